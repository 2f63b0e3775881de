/*
 * Sends form-encoded POST requests to the mobile server endpoint and turns the JSON reply into a
 * ReturnInfo. It also has helpers that download text from a URL and write a string to a file.
 * getData adds the hospital name to the caller's parameters, runs the request on a lazily built
 * shared HttpClient, reports failures through toasts posted to a Handler, and returns whatever
 * ReturnInfo state was set. One instance is shared through getInstance, and getData blocks, so it
 * belongs on a background thread while the Handler is created on the constructing thread, which
 * needs a Looper.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;


import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.NetworkCheckor;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataRequest {
	Context mContext;
	private static DataRequest request;
	
	public DataRequest(Context mContext){
		this.mContext = mContext;
	}
	
	public static DataRequest getInstance(Context context){
		if(request == null){
			// Later calls return this instance even when given a different context.
			request = new DataRequest(context);
		}
		return request;
	}
	private String baseUrl = "https://" + Config.IP_WITH_PORT
			+ "/smart/mobile/";

	private HttpClient client = null;
	private HttpPost postMethod;
	private Handler handler = new Handler();

	/**
	 * Appends to the caller's own list and returns it, so a list reused across calls gains one
	 * more hospitalName entry per call.
	 */
	private List<BasicNameValuePair> getRequestParams(
			List<BasicNameValuePair> requestParams) {
		requestParams.add(new BasicNameValuePair("hospitalName",SharedPreferencesUtils
				.getHospitalName(mContext)));
		return requestParams;
	}

	/**
	 * Reads the entity content as a UTF-8 string.
	 */
	private String retrieveInputStream(HttpEntity entity) {
		// getContentLength is negative when the size is unknown, in which case a 10000-char buffer
		// is used.
		int length = (int) entity.getContentLength();
		if (length < 0)
			length = 10000;
		StringBuffer stringBuffer = new StringBuffer(length);
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					entity.getContent(), "UTF-8");
			char buffer[] = new char[length];
			int count;
			// Reads until the reader reports no more characters; an IOException stops reading, and
			// the text gathered so far is returned.
			while ((count = inputStreamReader
					.read(buffer, 0, buffer.length - 1)) > 0)
				stringBuffer.append(buffer, 0, count);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	public void close() {
	}

	public HttpClient getHttpClient() {
    	// Built on first use and then reused by every request; the thread-safe connection manager
    	// allows up to 100 pooled connections, and each connect or read waits at most 10 seconds.
    	if(client==null){
    		HttpParams params = new BasicHttpParams(); 
    		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1); 
    		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1); 
    		HttpProtocolParams.setUseExpectContinue(params, true); 
    		ConnManagerParams.setMaxTotalConnections(params, 100); 
    		HttpConnectionParams.setConnectionTimeout(params, 10000); 
    		HttpConnectionParams.setSoTimeout(params, 10000); 

    		SchemeRegistry schemeRegistry = new SchemeRegistry(); 
    		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 8443));
    		// 服务器设置（Config.serverUrl）可指向本机的 http 地址
    		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry); 
    		client = new DefaultHttpClient(cm, params); 
        }
    	return client;
    }

	public ReturnInfo getData(List<BasicNameValuePair> requestParams) {
		ReturnInfo returnInfo = new ReturnInfo();
		// With no network, a toast is posted and the fresh ReturnInfo is returned without any
		// request being made.
		if(!NetworkCheckor.checkNetwork(mContext)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}
			});
			return returnInfo;
		}
		HttpPost postMethod = null;
		try {
			// 服务器设置（Config.serverUrl）可指向本机
			postMethod = new HttpPost(com.rendatia.pathfinder.utilities.Config.serverUrl(baseUrl));
			List<BasicNameValuePair> params = getRequestParams(requestParams);
			Log.v("mzc", " request: " + params);
			postMethod.setEntity(new UrlEncodedFormEntity(
					params, HTTP.UTF_8));
			HttpResponse httpResponse = getHttpClient().execute(postMethod);
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				String result = EntityUtils.toString(entity, "utf-8");
				// The reply must be a JSON object holding all six keys. A missing key throws
				// JSONException, which lands in the general catch below and leaves the fields read
				// so far set; for example, flag and errorInfo may be set while mainData is not.
				JSONObject json = (JSONObject) new JSONTokener(result)
						.nextValue();
				returnInfo.setFlag(json.getInt("flag"));
				returnInfo.setErrorInfo(json.getString("errorInfo"));
				returnInfo.setMainData(json.getString("mainData"));
				returnInfo.setAttachData1(json.getString("attachData1"));
				returnInfo.setAttachData2(json.getString("attachData2"));
				returnInfo.setAttachData3(json.getString("attachData3"));

			} else {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(mContext, "服务器返回状态错误", Toast.LENGTH_SHORT).show();
					}
				});
				// Any non-200 status, such as 500, yields flag 1 and a fixed error text.
				returnInfo.setFlag(1);
				System.out.println("error  ==> " + returnInfo.errorInfo);
				returnInfo.setErrorInfo("服务器返回状态错误");
				
			}
		}catch(ConnectTimeoutException e){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
				}
			});
			return returnInfo;
		} catch (SocketTimeoutException e){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mContext, "响应超时", Toast.LENGTH_SHORT).show();
				}
			});
			return returnInfo;
		} catch (UnknownHostException e){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mContext, "当前网络环境较差", Toast.LENGTH_SHORT).show();
				}
			});
			return returnInfo;
		} catch (Exception e) {
			if(!(e instanceof IOException)){// IOException 不弹出提示
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(mContext, "连接异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Every other failure keeps its message in errorInfo for the caller.
			System.out.println("DataRequest Error : " + e);
			returnInfo.setErrorInfo(e.getMessage());

		} finally {
			// Aborting releases the connection back to the shared pool whether or not the request
			// succeeded.
			if (postMethod != null)
				postMethod.abort();
			postMethod = null;
		}
		return returnInfo;
	}

	public void shutdown(){
	}

	/**
	 * Downloads the whole body of url with a plain HttpURLConnection and decodes it as UTF-8; any
	 * exception, such as a malformed URL or an HTTP error status, returns null.
	 */
	public String getFileString(String url){
		try {
		    URL imageUrl = new URL(url);
		    HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
		    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		    InputStream inputStream = conn.getInputStream();
		    byte[] buffer = new byte[1024];
		    int len = 0 ;
		    while ((len = inputStream.read(buffer)) != -1){
		        outputStream.write(buffer,0,len);
		    }

		    return outputStream.toString("UTF-8");
		} catch (Exception e) {
		    e.printStackTrace();
		    return null;
		}
	}

	/**
	 * Creates missing parent folders and the file, then overwrites its content with data encoded
	 * in the platform default charset; IO errors are printed and swallowed.
	 */
	public void saveFile1(String data ,String filePath) {
	    FileOutputStream fos;  
	    try {
	    	File file = new File(filePath);
	        if(!file.exists()){
	        	File parent = new File(file.getParent());
	        	parent.mkdirs();
	            file.createNewFile();
	        }

	        fos = new FileOutputStream(file);
	        fos.write(data.getBytes());
	        fos.close();
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	}
}
