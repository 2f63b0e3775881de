/*
 * One ORMLite database shared by the app's DAOs, exposed through a lazily created singleton.
 * Creating the file and upgrading it follow the same path: createTables walks TABLES and creates
 * each entity's table only if it is missing. Existing tables and their rows are never touched. A
 * SQLException from any table is rethrown unchecked, so opening the database fails rather than
 * going on with a partial schema.
 */
package com.rendatia.pathfinder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.cure3.entity.GuidePatient;
import cn.bh.test.diagnose.entity.DiaItemInfo;
import cn.bh.test.diagnose.entity.DiaTemplateInfo;
import cn.bh.test.diagnose.entity.DiaTypeInfo;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBQuestionInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.entity.OBRuleRelationshipInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;
import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.Treatment.entity.ChildrenEntity;
import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.rendatia.pathfinder.model.Treatment.entity.PregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.SubPregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.VaccineEntity;
import com.rendatia.pathfinder.model.appointment.TableDuty;
import com.rendatia.pathfinder.model.community.PostDetailsMode;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.model.curecenter.entity.CHOfflineHealthCureCenterEntity;
import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.model.encyclopedia.Encyclopedia;
import com.rendatia.pathfinder.model.eryuan.SpecialtyIntroductionEntity;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.model.healthforecast.entity.HFHealthforecast;
import com.rendatia.pathfinder.model.healthforecast.entity.HFItemInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFTemplateInfo;
import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.model.news.entity.NewsContent;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemRecordInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.model.sbnk.Answer;
import com.rendatia.pathfinder.model.sbnk.QuestionInfo;
import com.rendatia.pathfinder.model.sbnk.SBNKSymptom;
import com.rendatia.pathfinder.model.sbnk.TypeInfo;
import com.rendatia.pathfinder.model.target.CheckList;
import com.rendatia.pathfinder.model.target.Items;
import com.rendatia.pathfinder.model.target.ListData;
import com.rendatia.pathfinder.model.target.TPntType;
import com.rendatia.pathfinder.model.target.TargetFkjbSearchEntity;
import com.rendatia.pathfinder.model.target.TargetWomanDetailEntity;
import com.rendatia.pathfinder.model.target.TargetWomanEntity;

import java.sql.SQLException;

/**
 * 应用的公共数据库（ORMLite）：getHelper() 和 getInstance() 给出的唯一实例。建有其上各 DAO（AssessDao、
 * ObservationOperator、GuideDao、CureDao、DiagnoseDao、EducationOperator、NewsOperator、
 * CureHealthDaoOperator、GuidePatientDao）所用实体的表。
 */
public class BHOpenHelper extends BaseOpenHelper {

	/** 数据库文件名 */
	public static final String DATABASE_NAME = "bh_pathfinder.db";

	/** 数据库版本 */
	public static final int DATABASE_VERSION = 1;

	/** 各表的实体 */
	private static final Class<?>[] TABLES = {
			// AssessDao
			Answer.class, CheckList.class, ChildrenEntity.class, CureTEMPDepartment.class, DepartmentEntity.class, Encyclopedia.class,
			EssayList.class, ExpertDetailEntity.class, ExpertEntity.class, HFHealthforecast.class, HFItemInfo.class,
			HFProgramInfo.class, HFTemplateInfo.class, Items.class, ListData.class, MarryEntity.class,
			PostDetailsMode.class, PregnancyEntity.class, com.rendatia.pathfinder.model.sbnk.ProgramInfo.class,
			QuestionInfo.class, SBNKSymptom.class, SpecialtyIntroductionEntity.class, SpecialtyNewsEntity.class,
			SubPregnancyEntity.class, TPntType.class, TableDuty.class, TargetFkjbSearchEntity.class,
			TargetWomanDetailEntity.class, TargetWomanEntity.class, TopicListModel.class, TypeInfo.class,
			VaccineEntity.class,
			// ObservationOperator、ObservationService、EducationOperator
			TEMPAdDepartmentTemplateInfo.class, TEMPAdTemplateInfo.class, TEMPCureResult.class, TEMPDepartment.class,
			TEMPDirectionInfo.class, TEMPEffectInfo.class, TEMPHealthLog.class, TEMPItemAnswerInfo.class,
			TEMPItemGuideInfo.class, TEMPItemInfo.class, TEMPItemRecordInfo.class,
			TEMPOfflineAdDepartmentTemplateInfo.class, TEMPOfflineDepartment.class, TEMPQuestionAdviceInfo.class,
			TEMPQuestionAnswerInfo.class, TEMPQuestionInfo.class, TEMPSuggestionInfo.class, TEMPTemplateInfo.class,
			// GuideDao
			OBItemInfo.class, OBQuestionInfo.class, OBRuleInfo.class, OBRuleRelationshipInfo.class,
			// CureDao、CureHealthDaoOperator
			AnswerInfo.class, CHOfflineHealthCureCenterEntity.class, CureDepartmentEntity.class,
			CureExpertsEntity.class, HealthCenterDepartmentEntity.class, HealthCenterExpertsEntity.class,
			ItemInfo.class, com.rendatia.pathfinder.model.observation.bean.ProgramInfo.class, TemplateInfo.class,
			// DiagnoseDao
			DiaItemInfo.class, DiaTemplateInfo.class, DiaTypeInfo.class,
			// EducationOperator
			HealthEducation.class, HealthEducationContent.class,
			// NewsOperator
			News.class, NewsContent.class,
			// GuidePatientDao
			GuidePatient.class };

	/**
	 * Null until the first getInstance call, then kept for the life of the process.
	 */
	private static BHOpenHelper instance;

	/**
	 * 唯一实例，用应用的 Context 创建，所以在界面的字段初始化时也可以调用。
	 */
	public static synchronized BHOpenHelper getInstance() {
		// Because the method is synchronized, two threads calling it for the first time still
		// create only one helper.
		if (instance == null) {
			instance = new BHOpenHelper(MyApplication.getInstance().getContext());
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain a helper.
	 */
	private BHOpenHelper(Context context) {
		// DATABASE_VERSION is what the base helper compares against the stored version, and
		// raising it is what leads to onUpgrade. The null argument means no custom cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Runs on a fresh database file and creates every table in TABLES.
		createTables(connectionSource);
	}

	/**
	 * 缺少的表补建；已有的表不动。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		// oldVersion and newVersion are ignored, so every version step takes this same path. A
		// changed column in an entity whose table already exists is not altered.
		createTables(connectionSource);
	}

	private static void createTables(ConnectionSource connectionSource) {
		try {
			// Tables are created in array order. The two ProgramInfo entities are fully qualified
			// because they share a simple name. An entity added to TABLES reaches existing
			// installs only when onUpgrade runs.
			for (Class<?> table : TABLES) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			// The first failure stops the loop, so tables later in TABLES are not created in this
			// pass.
			throw new RuntimeException(e);
		}
	}
}
