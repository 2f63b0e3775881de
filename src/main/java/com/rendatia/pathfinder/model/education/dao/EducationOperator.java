/*
 * Reads and writes health education rows through ORMLite DAOs taken from an open helper. The
 * constructor stores that helper in a static field, so all instances share the most recently
 * passed helper, and one instance must be built before any method is used. Each query joins two
 * conditions with AND and runs a prepared statement. The save methods upsert rows with
 * createOrUpdate. Every method catches SQLException and prints it; the query methods then return
 * null.
 */
package com.rendatia.pathfinder.model.education.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class EducationOperator {


	private Context mContext;
	
	/**
	 * Static, so constructing another EducationOperator with a different helper redirects every
	 * existing instance too.
	 */
	static BaseOpenHelper helper;
	
	public EducationOperator(BaseOpenHelper helper)
	{
		EducationOperator.helper = helper;
	}
	
	public List<HealthEducation> getHealthEducation(Context context, String filter, String keywords)
	{
		List<HealthEducation> educationInfos = null;
		try 
		{
			Dao dao = helper.getDao(HealthEducation.class);
			QueryBuilder qb = dao.queryBuilder();
			Where wh = qb.where();
			wh.eq("type", filter);
			wh.and();
			// bind the user's keywords as an argument instead of inlining them into the SQL
			wh.like("title", new SelectArg("%" + keywords + "%"));
			// Stays null only when an SQLException was thrown.
			educationInfos = dao.query(qb.prepare());
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return educationInfos;
	}
	
	public List<HealthEducationContent> getHealthEducationContent(Context context, String attributeKey, String attributeValue){
		List<HealthEducationContent> results = null;
		try 
		{
			Dao dao = helper.getDao(HealthEducationContent.class);
			QueryBuilder qb = dao.queryBuilder();
			Where wh = qb.where();
			// Despite the parameter names, the columns are fixed: attributeKey is matched against
			// id and attributeValue against type.
			wh.eq("id", attributeKey);
			wh.and();
			wh.eq("type", attributeValue);
			PreparedQuery pq = qb.prepare();
			results = dao.query(pq);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return results;
	}
	
	public void saveHealthEducationContent(Context context, HealthEducationContent content){
		try 
		{
			Dao dao = helper.getDao(HealthEducationContent.class);
			DeleteBuilder deleteBuilder = dao.deleteBuilder();
			Where<?, Integer> where = deleteBuilder.where();
			where.eq("id", content.getId());
			where.and();
			where.eq("type", content.getType());
			// Inserts the row if no row with its id exists, otherwise updates that row in place.
			dao.createOrUpdate(content);
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}		
	}
	
	public void saveHealthEducationInfos(Context context, List<HealthEducation> infos){
		Dao dao;
		try 
		{
			dao = helper.getDao(HealthEducation.class);
			if (dao.countOf() > 0 && infos.size() > 0)
			{		
				DeleteBuilder deleteBuilder = dao.deleteBuilder();
				Where<?, Integer> where = deleteBuilder.where();
				where.eq("type", infos.get(0).getType());
				
			}
			// Each entity is upserted on its own, so a failure partway leaves the earlier entities
			// saved and skips the rest.
			for (HealthEducation entity : infos)
			{
				dao.createOrUpdate(entity);
			}
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public List<TEMPTemplateInfo> getTemplates(Context applicationContext, String depart) 
	{		
		List<TEMPTemplateInfo> results = null;
		try 
		{
			// The template DAO comes from the same helper as the education tables.
			Dao dao = helper.getDao(TEMPTemplateInfo.class);		
			QueryBuilder qb = dao.queryBuilder();			
			Where where = qb.where();			
			where.eq("uid", GlobalParams.getInstance().getUser().account);
		
			// Only templates whose uid equals the current user's account are returned.
			PreparedQuery pq = qb.prepare();
			results = ( List<TEMPTemplateInfo>) dao.query(pq);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return results;
	}
}
