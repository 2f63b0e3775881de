/*
 * Serializable holder for one expert's name, professional, department, description and photo URL.
 * No constructor or setter fills the fields here, so they stay null unless set by field access
 * such as deserialization.
 */
package cn.bh.test.activity.expert;

import java.io.Serializable;

/**
 * 专家信息（DepartmentDoctor/getExpert 返回的 mainData）
 */
public class DoctorInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String professional;
	private String department;
	private String description;
	private String photoUrl;

	public String getDepartment() {
		return department;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getProfessional() {
		return professional;
	}
}
