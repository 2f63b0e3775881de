/*
 * Reads and writes records through the ORMLite DAOs of a BaseOpenHelper, plus one raw SQL update
 * on the guide patient table. The helper lives in a static field, so each new instance replaces it
 * for every instance. Every method except update prints and swallows its exception, returning null
 * where it returns a value.
 */
package cn.bh.test.cure3.dao;

import cn.bh.test.activity.archives.entity.BaseEntity;
import cn.bh.test.cure3.entity.GuidePatient;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class GuidePatientDao<T> {

	static BaseOpenHelper helper;

	public GuidePatientDao(BaseOpenHelper baseOpenHelper) {
		this.helper = baseOpenHelper;
	}

	public void save(T t) {
		try {
			// The DAO is picked by the runtime class of t, so the row goes to the table of that
			// class.
			helper.getDao((Class<T>) t.getClass()).create(t);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(GuidePatient guidePatient) {
		// Fifteen placeholders, fourteen SET columns then the username key; the args array below
		// must keep exactly this order.
		String sql = "UPDATE bh_guid_patient_table " + "SET ageIds = ?"
				+ ", agestring = ?" + ",cities = ?"
				+ ",citystring = ?" + ",departments = ?"
				+ ",departmentstring = ?"
				+ ",expertName = ?" + ",hospitalNames = ?"
				+ ",hospitalstring = ?"
				+ ",provinces = ?" + ",provincestring = ?"
				+ ",searchText = ?"
				+ ",sexIds = ?" + ",sexstring = ?"
				+ " WHERE username = ?";
		Object[] args = new Object[] { toNullableString(guidePatient.getAgeIds()),
				toNullableString(guidePatient.getAgestring()), toNullableString(guidePatient.getCities()),
				toNullableString(guidePatient.getCitystring()), toNullableString(guidePatient.getDepartments()),
				toNullableString(guidePatient.getDepartmentstring()), toNullableString(guidePatient.getExpertName()),
				toNullableString(guidePatient.getHospitalNames()), toNullableString(guidePatient.getHospitalstring()),
				toNullableString(guidePatient.getProvinces()), toNullableString(guidePatient.getProvincestring()),
				toNullableString(guidePatient.getSearchText()), toNullableString(guidePatient.getSexIds()),
				toNullableString(guidePatient.getSexstring()), toNullableString(guidePatient.getUsername()) };
		helper.getWritableDatabase().execSQL(sql, args);
	}

	private static String toNullableString(Object value) {
		// Null stays null so the column becomes SQL NULL rather than the text "null"; other values
		// go through String.valueOf.
		return value == null ? null : String.valueOf(value);
	}

	public List<T> getListByClass(Class<? extends BaseEntity> clazz) {
		List<T> list = null;
		try {
			// Selects rows whose date lies between DateUtil.minusMonths(now, 3) and now. Any
			// exception leaves the result null, not an empty list.
			list = (List<T>) helper
					.getDao(clazz)
					.queryBuilder()
					.where()
					.between("date", DateUtil.minusMonths(new Date(), 3),
							new Date()).query();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return list;
	}

	public void delete() {
		try {
			// A delete builder with no where clause removes every GuidePatient row.
			helper.getDao(GuidePatient.class).deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public T getOneByUsername(Class<T> clazz, String username) {
		T t = null;
		try {
			// username must be non-null, since a NullPointerException from trim() is not caught
			// here. Returns the first row matching the trimmed name, or null when nothing matches
			// or a SQLException occurs.
			t = (T) helper.getDao(clazz).queryBuilder().where()
					.eq("username", username.trim()).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return t;
	}
}
