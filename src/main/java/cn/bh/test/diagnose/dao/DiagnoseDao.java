/*
 * Reads and replaces a doctor's diagnosis templates through ORMLite DAOs taken from a shared
 * helper. Templates are found by doctor_id, and their items and item types by template_id, so the
 * read methods query templates first and then run one query per template. saveDiagnoseWithJSON
 * swaps a doctor's templates wholesale: it parses and checks the JSON, deletes the old rows, then
 * inserts the new ones. Every method catches SQLException, prints it, and returns whatever it had
 * built so far.
 */
package cn.bh.test.diagnose.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.diagnose.entity.DiaItemInfo;
import cn.bh.test.diagnose.entity.DiaTemplateInfo;
import cn.bh.test.diagnose.entity.DiaTypeInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnoseDao
{

	/**
	 * Static, so all instances share one helper and each constructor call replaces it for every
	 * other instance.
	 */
	static BaseOpenHelper helper;

	public DiagnoseDao(BaseOpenHelper helper)
	{
		this.helper = helper;
	}

	/** 创建空的诊断模板数据库**/
	public void createNewDB(Context context)
	{
		// Only opens a writable database through the helper and closes it again.
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db != null)
		{
			if(db.isOpen())
			{
				db.close();
			}
		}
	}

	/** 获取所有指标项**/
	public ArrayList<DiaItemInfo> getItemInfos(Context context,
			String doctorId)
	{
		ArrayList<DiaItemInfo> diaItemInfos = new ArrayList<DiaItemInfo>();
		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			Dao<DiaItemInfo, Integer> itemDao = helper
					.getDao(DiaItemInfo.class);
			List<DiaTemplateInfo> diaTemplateInfos = templateDao
					.queryBuilder().where().eq("doctor_id", doctorId).query();
			// Items from all of the doctor's templates are appended in template order, then in
			// each template's query order.
			for(int i = 0 ; i < diaTemplateInfos.size() ; i++)
			{
				ArrayList<DiaItemInfo> itemInfos = (ArrayList<DiaItemInfo>) itemDao
						.queryBuilder().where()
						.eq("template_id", diaTemplateInfos.get(i).getId())
						.query();
				for(int j = 0 ; j < itemInfos.size() ; j++)
				{
					diaItemInfos.add(itemInfos.get(j));
				}
			}
		}
		catch(SQLException e)
		{
			// A failure part way returns the items collected before it.
			e.printStackTrace();
		}
		return diaItemInfos;
	}

	/** 获取某一种类中的所有指标项 ID和名称**/
	public ArrayList<Map<String, String>> getItems(Context context,
			int type, String doctorId)
	{
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			// Only the first template matched for the doctor is used, and its items are filtered
			// further by type.
			DiaTemplateInfo diaTemplateInfo = templateDao.queryBuilder()
					.where().eq("doctor_id", doctorId).queryForFirst();
			long id = diaTemplateInfo.getId();
			Dao<DiaItemInfo, Integer> itemDao = helper
					.getDao(DiaItemInfo.class);
			List<DiaItemInfo> diaItemInfos = itemDao.queryBuilder().where()
					.eq("template_id", id).and().eq("type", type).query();
			for(int i = 0 ; i < diaItemInfos.size() ; i++)
			{
				Map<String, String> temp = new HashMap<String, String>();
				// Each map holds the item id as a string under "id" and the item name under
				// "name".
				temp.put("id", String.valueOf(diaItemInfos.get(i).getId()));
				temp.put("name", diaItemInfos.get(i).getName());
				items.add(temp);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return items;
	}

	/**获取保存在离线中的医生**/
	public List<? extends Map<String, ?>> getOfflineDoctor(
			Context context)
	{
		List<Map<String, String>> doctors = new ArrayList<Map<String, String>>();

		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			// Grouping by doctor_id gives one row per doctor. The "id" key holds the doctor id,
			// which the doctor list passes on as the doctor uid.
			List<DiaTemplateInfo> diaTemplateInfos = templateDao
					.queryBuilder().groupBy("doctor_id").query();
			for(int i = 0 ; i < diaTemplateInfos.size() ; i++)
			{
				Map<String, String> tempInfo = new HashMap<String, String>();
				tempInfo.put("id",
						diaTemplateInfos.get(i).getDoctorId());
				tempInfo.put("name", diaTemplateInfos.get(i).getDoctorName());
				doctors.add(tempInfo);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return doctors;
	}

	/** 获取某一个医生的所有模板**/
	public ArrayList<DiaTemplateInfo> getTemplates(Context context,
			String doctorId)
	{
		ArrayList<DiaTemplateInfo> diaTemplateInfos = new ArrayList<DiaTemplateInfo>();
		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			// On an SQLException the empty list created above is returned.
			diaTemplateInfos = (ArrayList<DiaTemplateInfo>) templateDao
					.queryBuilder().where().eq("doctor_id", doctorId).query();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return diaTemplateInfos;
	}

	/** 获取所有指标类别**/
	public ArrayList<DiaTypeInfo> getTypeInfos(Context context,
			String doctorId)
	{
		ArrayList<DiaTypeInfo> typeInfos = new ArrayList<DiaTypeInfo>();
		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			Dao<DiaTypeInfo, Integer> typeDao = helper
					.getDao(DiaTypeInfo.class);
			List<DiaTemplateInfo> diaTemplateInfos = templateDao
					.queryBuilder().where().eq("doctor_id", doctorId).query();
			// Same two-step lookup as getItemInfos, collecting item types instead of items.
			for(int i = 0 ; i < diaTemplateInfos.size() ; i++)
			{
				List<DiaTypeInfo> templateTypes = typeDao.queryBuilder().where()
						.eq("template_id", diaTemplateInfos.get(i).getId())
						.query();
				for(int j = 0 ; j < templateTypes.size() ; j++)
				{
					typeInfos.add(templateTypes.get(j));
				}
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return typeInfos;
	}

	/** 将JSON数据转换成模板，保存到诊断模板中**/
	/*
	 * @param json:模板的json数据
	 */
	public void saveDiagnoseWithJSON(Context context, String json,
			String doctorId)
	{
		try
		{
//			创建操作语句
			Dao<DiaTemplateInfo, Integer> templateDao = helper
					.getDao(DiaTemplateInfo.class);
			Dao<DiaItemInfo, Integer> itemDao = helper
					.getDao(DiaItemInfo.class);
			Dao<DiaTypeInfo, Integer> typeDao = helper
					.getDao(DiaTypeInfo.class);
//			将JSON转换成模板列表
			Gson gson = new Gson();
			// The JSON must be an array of templates. Each template's item and type lists must be
			// non-null; this is checked before the old templates are deleted.
			List<DiaTemplateInfo> templateInfos = gson.fromJson(json,
					new TypeToken<List<DiaTemplateInfo>>()
					{
					}.getType());
			// If parsing yields null, nothing is deleted or written.
			if(templateInfos == null)
			{
				return;
			}
			for(int i = 0 ; i < templateInfos.size() ; i++)
			{
				if(templateInfos.get(i) == null
						|| templateInfos.get(i).getItemList() == null
						|| templateInfos.get(i).getTypeList() == null)
				{
					// One bad template aborts the whole save before anything is deleted.
					return;
				}
			}
//			先删除该医生的模板信息（包括指标和类别）
			List<DiaTemplateInfo> diaTemplateInfos = templateDao
					.queryBuilder().where().eq("doctor_id", doctorId).query();
			// Items and types are deleted per old template before the templates themselves, since
			// they are found through the template ids.
			for(int i = 0 ; i < diaTemplateInfos.size() ; i++)
			{
				DiaTemplateInfo diaTemplateInfo = diaTemplateInfos.get(i);
				itemDao.delete(itemDao.queryBuilder().where()
						.eq("template_id", diaTemplateInfo.getId()).query());
				typeDao.delete(typeDao.queryBuilder().where()
						.eq("template_id", diaTemplateInfo.getId()).query());
			}
			templateDao.delete(diaTemplateInfos);
//			遍历模板 创建模板与指标 添加进去
			for(int i = 0 ; i < templateInfos.size() ; i++)
			{
				// Templates, items and types are stored as parsed; this code sets no doctor_id or
				// template_id on them, so those values come from the JSON.
				templateDao.create(templateInfos.get(i));
				for(int j = 0 ; j < templateInfos.get(i).getItemList()
						.size() ; j++)
				{
					itemDao.create(templateInfos.get(i).getItemList().get(j));
				}
				for(int k = 0 ; k < templateInfos.get(i).getTypeList()
						.size() ; k++)
				{
					typeDao.create(templateInfos.get(i).getTypeList().get(k));
				}
			}

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
}
