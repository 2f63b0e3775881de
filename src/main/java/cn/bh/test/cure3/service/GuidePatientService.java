package cn.bh.test.cure3.service;

import cn.bh.test.cure3.dao.GuidePatientDao;
import cn.bh.test.cure3.entity.GuidePatient;

import com.loopj.android.db.BaseOpenHelper;

public class GuidePatientService {
	private GuidePatientDao<GuidePatient> dao;

	public GuidePatientService(BaseOpenHelper helper) {
		dao = new GuidePatientDao<GuidePatient>(helper);
	}

	public void delete() {
		dao.delete();
	}
	/**
	 * 根据 name 查找
	 * 
	 * @param name
	 */
	public GuidePatient getUserByName(String name) {
		// The lookup key is the name passed in, matched against the table's username column.
		return dao.getOneByUsername(GuidePatient.class, name);
	}
	/**
	 * 保存user
	 * 
	 * @param user
	 */
	public void save(GuidePatient user) {
		dao.save(user);
	}

	/**
	 * 更新user
	 * 
	 * @param user
	 */
	public void update(GuidePatient user) {
		dao.update(user);
	}
}
