/*
 * Gathers static helpers used across the app. These show toasts and read the package version,
 * choose icons by a type string, and map medicine and blood-glucose unit names to and from their
 * codes. Others read version fields from properties text, sort maps by percentage rate and
 * download a URL's body as a UTF-8 string. The methods share no state, and each can be called on
 * its own.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import cn.bh.test.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Common {

	
	
	/**
	 * Toast提示框
	 */
	public static void ToastWarning(Context n,String value){
		// Uses the short toast duration and must run where Toast.show is allowed, normally the UI
		// thread.
		Toast.makeText(n, value, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * 获取版本名称
	 */
	public static String getCurrentVersionName(Context context) {  
        // Returns null when the package lookup throws; the exception is printed, not rethrown.
        String version=null;  
        PackageInfo packInfo;  
        try {  
            packInfo = context.getPackageManager().getPackageInfo(  
                    context.getPackageName(), 0);  
            version = packInfo.versionName;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        return version;
    } 
    	
	/**
	 * 根据服用方式和重要度获取icon
	 */
	public static int getIconWithFunctionTypeAndImportance(String startegyType,
			boolean isImportant) {
		int rIcon;
		// "1" selects the u1 icons and "2" the u2 icons. Any other value, including null, falls
		// through to u3.
		if ("1".equals(startegyType)) {
			rIcon = isImportant ? R.drawable.u1_important : R.drawable.u1_normal;
		} else if ("2".equals(startegyType)) {
			rIcon = isImportant ? R.drawable.u2_important : R.drawable.u2_normal;
		} else {
			rIcon = isImportant ? R.drawable.u3_important : R.drawable.u3_normal;
		}
		return rIcon;
	}
	

	/**
	 * 根据中文获取药品单位编码
	 */
	public static int getMedicineIDByUnitName(String unitName) {
		// Matching is exact, including the bracketed symbols; an unknown or null name returns -1.
		int unit = -1;
		if ("包".equals(unitName)) {
			unit = 401;
		} else if ("板".equals(unitName)) {
			unit = 402;
		} else if ("茶匙".equals(unitName)) {
			unit = 403;
		} else if ("大茶匙".equals(unitName)) {
			unit = 404;
		} else if ("片".equals(unitName)) {
			unit = 405;
		} else if ("勺".equals(unitName)) {
			unit = 406;
		} else if ("百分比(%)".equals(unitName)) {
			unit = 103233;
		} else if ("毫克(mg)".equals(unitName)) {
			unit = 304;
		} else if ("毫升(ml)".equals(unitName)) {
			unit = 103234;
		} else if ("毫克/毫升(mg/ml)".equals(unitName)) {
			unit = 103235;
		}

		return unit;
	}
	
	/**
	 * 根据药品单位ID获取药品单位名称
	 */
	public static String getMedicineUnitNameByID(String medicineUnitID) {
		String unitName = null;
		
		// parseInt throws NumberFormatException for null or non-numeric input, and a valid number
		// with no case returns null.
		int unitId = Integer.parseInt(medicineUnitID);
		switch (unitId) {
		case 401:
			unitName = "包";
			break;
		case 402:
			unitName = "板";
			break;
		case 403:
			unitName = "茶匙";
			break;
		case 404:
			unitName = "大茶匙";
			break;
		case 405:
			unitName = "片";
			break;
		case 406:
			unitName = "勺";
			break;
		case 103233:
			unitName = "百分比(%)";
			break;
		case 304:
			unitName = "毫克(mg)";
			break;
		case 103234:
			unitName = "毫升(ml)";
			break;
		case 103235:
			unitName = "毫克/毫升(mg/ml)";
			break;
		}
		
		return unitName;
	}
	
	
	/**
	 * 获取血糖的typeID
	 */
	public static String getTypeIdByUnitName (String unitName){
		// Only an exact "mg/dL" yields "103228", and every other input, including null, yields
		// "103225". getUnitNameByID reverses this, so a round trip gives "mg/dL" for "mg/dL" and
		// "mmol/L" otherwise.
		String unit = "103225";
		
		if ("mg/dL".equals(unitName)) {
			unit = "103228";
		} 
		
		return unit;
	}
	
	/**
	 * 获取血糖的unit名
	 */
	public static String getUnitNameByID(String typeId) {
		
		String unitName = "mmol/L";
		
		if ("103228".equals(typeId)) {
			unitName = "mg/dL";
		} 
		
		return unitName;
	}
	
	
	
	public static int getVersionCode(Context activity) {  
        try {  
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);  
            return pi.versionCode;
        } catch (Exception e) {  
            // Unlike getCurrentVersionName, a failed lookup here propagates as a RuntimeException
            // wrapping the cause.
            throw new RuntimeException(e);  
        }  
    }  

    /**
     * 从字符串形式（Properties格式）的配置中获取版本信息 
     * param xmlStr
     *                String型的版本信息 
     * return 
     *       HashMap类型的版本信息，其中包括版本号、版本名称和版本的下载地址；读取失败时为null
     */
    public static HashMap<String, String> mapFromXmlString(String xmlStr) {
        // The text is parsed as key=value properties, not XML. The "url" property is stored under
        // "path", and missing properties become null values. A null xmlStr throws
        // NullPointerException from getBytes.
        HashMap<String, String> version = new HashMap<String, String>();
        try {  
            Properties properties = new Properties();  
            // 将String转换为InputStream。
            properties.load(new ByteArrayInputStream(xmlStr.getBytes())); 
            version.put("version", properties.getProperty("version"));
            version.put("path", properties.getProperty("url"));
            version.put("versionName", properties.getProperty("versionName"));
        } catch (IOException e) {  
            e.printStackTrace();  
            version = null;
        }
        return version;
    }
    
    public static List<Map<String, String>> sortByRate(List<Map<String, String>> mapList) {
    	// Sorts the given list in place and returns that same list. Rates look like "85%", and the
    	// part before '%' is parsed. For "85%" vs "90%", rate2 - rate1 = 5 > 0, so the 90% map
    	// comes first. A missing "rate" key or '%' sign throws.
    	Collections.sort(mapList, new Comparator<Map<String, String>>() {
    		public int compare(Map<String, String> map1, Map<String, String> map2) {
    			int rate1 = Integer.parseInt(map1.get("rate").substring(
    					0, map1.get("rate").indexOf('%')));
    			int rate2 = Integer.parseInt(map2.get("rate").substring(
    					0, map2.get("rate").indexOf('%')));
    			return rate2 - rate1;
    		}
    	});
    	return mapList;
    }
    
    /**
     * 该方法可从指定的网页地址中获取该网页的内容 
     * return 
     *       网页的内容，404时为null 
     */
    public static String stringFromURL(String urlString) throws IOException {
        HttpURLConnection urlConnection = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {  
            URL url = new URL(urlString);  
            urlConnection = (HttpURLConnection) url.openConnection();  
            // Only the connect phase is limited to 5000 ms; no read timeout is set here.
            urlConnection.setConnectTimeout(5000);  
            urlConnection.setRequestMethod("GET");  
            int responesCode = urlConnection.getResponseCode();  
            // Only 404 maps to null. Other error codes make getInputStream throw IOException to
            // the caller, and disconnect still runs in finally.
            if (responesCode == HttpURLConnection.HTTP_NOT_FOUND) {  
                return null;  
            }  
            // 获取HTTP服务器响应的数据流。
            InputStream is = urlConnection.getInputStream();  
            byte[] buf = new byte[1024];  
            int read = 0;  
            while ((read = is.read(buf)) != -1) {  
                baos.write(buf, 0, read);  
            }  
        } finally {  
            // 释放HTTP连接资源。
            if (urlConnection != null) {  
                urlConnection.disconnect();  
            }  
        }  
        // The body is buffered whole and decoded as UTF-8 regardless of any charset the server
        // declares.
        return baos.toString("UTF-8");  
    }
    
}
