/*
 * Sets up the template database for ORMLite: onCreate builds the item, template and type tables
 * from the entity classes. An upgrade only creates whichever of those tables are missing, so
 * existing tables keep their columns and rows.
 */
package cn.bh.test.diagnose.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.diagnose.entity.DiaItemInfo;
import cn.bh.test.diagnose.entity.DiaTemplateInfo;
import cn.bh.test.diagnose.entity.DiaTypeInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

/**
 * 
 * ClassName: TemplateOpenHelper 
 * Function: 初始化模板数据库
 *
 */
public class TemplateOpenHelper extends BaseOpenHelper
{

	/**
	 * 
	 * @param context 上下文
	 * @param databaseName 数据库名
	 * @param factory 游标工厂
	 * @param databaseVersion 数据库版本
	 */
	public TemplateOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion)
	{
		super(context, databaseName, factory, databaseVersion);
	}

	/**
	 * 
	 * 建表
	 * @param database
	 * @param connectionSource
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource)
	{
		try
		{
			// Each creation runs in order and an SQLException is only printed, so a failure leaves
			// the later tables uncreated while the helper carries on.
			TableUtils.createTableIfNotExists(connectionSource,
					DiaItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DiaTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DiaTypeInfo.class);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 如果没表就重新创建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
		try
		{
			// No table is dropped or altered, whatever the old and new versions are.
			TableUtils.createTableIfNotExists(connectionSource,
					DiaItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DiaTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DiaTypeInfo.class);

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

	}

}
