/*
 * Base for the record-entry screens: init() reads an optional "id" extra to choose between editing
 * and creating. It then has the subclass build its DAO and, when editing, fill the form from the
 * stored record.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;

import cn.bh.test.activity.archives.dao.ArchiveDao;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * @des 抽象出的wirte activity父类
 * @parm
 *       <T> 传入的实体类
 */
public abstract class BaseWriteActivity<T> extends BaseActivity {

	protected int webId;
	protected String id;
	protected ArchiveDao<T> dao;
	protected boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化工作(输入界面初始化设置为编辑view)
	 */
	protected void init() {
		// 初始化关键键
		String tId = getIntent().getStringExtra("id");
		if (tId != null) {
			id = tId;
			isEdit = true;
		} else {
			isEdit = false;
		}

		// Must run before editOrNew, because the edit branch reads the record through dao.
		initDao();

		editOrNew(isEdit);
	}

	/** 初始化数据库操作实例 */
	protected abstract void initDao();

	/**
	 * 编辑界面的配置，传入的是标记是否为编辑界面
	 * 
	 * @param isEdit
	 *            标记是否为编辑界面
	 */
	protected abstract void editOrNew(boolean isEdit);
}
