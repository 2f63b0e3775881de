/*
 * Records one lung-function reading for the ORMLite table peak (PEF, FEV1 and FEV6 with a flag and
 * a remark) and builds such readings from server JSON. listFromJson parses an array and passes
 * each element to objectFromJson. That method copies the date, measure id, flag and remark and
 * keeps only the leading token of each measured value. Neither method reads or changes its
 * receiver.
 */
package cn.bh.test.activity.archives.entity;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "peak")
public class Peak extends BaseEntity {

	// PEF
	@Expose
	@DatabaseField(columnName = PEF, useGetSet = true)
	private String pef;

	// 标志
	@Expose
	@DatabaseField(columnName = SIGN, useGetSet = true)
	private String sign;

	// FEV1
	@Expose
	@DatabaseField(columnName = FEV_1, useGetSet = true)
	private String fev1;

	// FEV6
	@Expose
	@DatabaseField(columnName = FEV_6, useGetSet = true)
	private String fev6;

	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;
	
	public Peak() {};

	public Peak(Date date, String pef, String sign, String fev1, String fev6, String notice,
			String username, String pwd) {
		this.date = date;
		this.pef = pef;
		this.sign = sign;
		this.fev1 = fev1;
		this.fev6 = fev6;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public String getFev1() {
		return fev1;
	}

	public String getFev6() {
		return fev6;
	}

	public String getNotice() {
		return notice;
	}

	public String getPef() {
		return pef;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * A parse failure is printed and ends the loop, so bad text gives an empty list and a
	 * non-object element keeps only the earlier readings.
	 */
	public List<Peak> listFromJson(String json) {
		List<Peak> list = new ArrayList<Peak>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Peak m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}

	/**
	 * The web id is set second, so a later missing key still leaves the date and id filled.
	 * Anything that is not a JSONException is swallowed silently by the outer catch.
	 */
	public Peak objectFromJson(JSONObject jsonObj) {
		Peak m = new Peak();
		try {
			try {
				m.setDate(DateUtil.dateFromString(jsonObj.getString("measureDate")));
				m.setWebId(jsonObj.getInt("measureId"));
				// split(" ")[0] keeps the text before the first space, so "2.5 L" becomes "2.5". A
				// value with no space is kept whole, and one starting with a space becomes empty.
				m.setFev1(jsonObj.getString("value2").split(" ")[0]);
				m.setFev6(jsonObj.getString("value3").split(" ")[0]);
				m.setNotice(jsonObj.getString("precaution"));
				m.setPef(jsonObj.getString("value1").split(" ")[0]);
				m.setSign(jsonObj.getString("flag"));
				m.setNotice(jsonObj.getString("precaution"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return m;
	}

	public void setFev1(String fev1) {
		this.fev1 = fev1;
	}

	public void setFev6(String fev6) {
		this.fev6 = fev6;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setPef(String pef) {
		this.pef = pef;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}


	public static final String PEF = "pef";

	public static final String NOTICE = "notice";

	public static final String FEV_1 = "fev_1";

	public static final String FEV_6 = "fev_6";

	public static final String SIGN = "sign";
}
