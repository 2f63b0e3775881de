package com.rendatia.pathfinder.activity.healthforecast;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.activity.usercenter.JkycResultDetailActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.utilities.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 18: the health forecast, from the questionnaire to the risk advice. */
public class HealthForecastTest extends AppTest {

	static final String LISTED = "[{'id':701,'name':'高血压风险评估','doctorName':'王医生','doctorLevel':'主任医师',"
			+ "'doctorDepartment':'心内科','collectCount':'0','upCount':'1','downCount':'0','imagepath':'','useCount':3,"
			+ "'doctorId':'d9'}]";

	/**
	 * The questionnaire: a single-choice question (its type ends with ￥) and a multiple-choice one; answers are
	 * numbered by show order. Item 9 (flag 4) is a rule: 40岁以上 and 吸烟 together. Each program gives the advice and
	 * risk level of the answer or rule with its number.
	 */
	static final String TEMPLATE = "{'id':701,'name':'高血压风险评估','itemList':["
			+ "{'id':7011,'templateId':701,'name':'40岁以下','type':'年龄￥','showOrder':1},"
			+ "{'id':7012,'templateId':701,'name':'40岁以上','type':'年龄￥','showOrder':2},"
			+ "{'id':7013,'templateId':701,'name':'吸烟','type':'生活习惯','showOrder':3},"
			+ "{'id':7014,'templateId':701,'name':'熬夜','type':'生活习惯','showOrder':4},"
			+ "{'id':7019,'templateId':701,'name':'2,3','type':'规则','flag':'4','showOrder':9}],"
			+ "'programList':["
			+ "{'id':70111,'templateId':701,'number':'1','level':'低','program':'保持良好习惯'},"
			+ "{'id':70121,'templateId':701,'number':'2','level':'中','program':'定期测量血压'},"
			+ "{'id':70131,'templateId':701,'number':'3','level':'中','program':'戒烟'},"
			+ "{'id':70191,'templateId':701,'number':'9','level':'高','program':'尽快就医评估'}]}";

	@Before
	public void logIn() {
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
		server.reply("Assess", "getAssessTemplates", ok(LISTED));
	}

	@After
	public void resetVariant() {
		Config.setHospital(Config.Hospital.SXFY);
	}

	/** Taps a view by touch and returns the Intent of the screen it starts. */
	public static Intent tap(Activity a, int id) throws Exception {
		Touch.tap(a.findViewById(id));
		return started(a);
	}

	/** Opens the forecast as the Cloud tile does and waits for its list of assessments. */
	private HealthForecastActivity forecast() throws Exception {
		return listed(start(tap(CloudTab.open(Config.Hospital.SXFY), R.id.jiankangyuce)));
	}

	private HealthForecastActivity listed(HealthForecastActivity forecast) throws Exception {
		final ListView list = (ListView) forecast.findViewById(R.id.forecast_listview);
		until("the assessments", () -> list.getAdapter().getCount() == 2);
		return forecast;
	}

	/** Taps the given answers (flat positions of the expanded list) and submits; returns the advice screen. */
	private <T extends Activity> T answer(HealthForecastActivity forecast, int... positions) throws Exception {
		Touch.tapItem((ListView) forecast.findViewById(R.id.forecast_listview), 1);
		QuestionActivity questions = start(started(forecast));
		ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.assess_question_listview);
		for (int position : positions) {
			Touch.tapItem(list, position);
		}
		ViewGroup submit = (ViewGroup) questions.findViewById(R.id.prj_top_next);
		assertEquals("提交", ((TextView) submit.getChildAt(0)).getText().toString().trim());
		return start(tap(questions, R.id.prj_top_next));
	}

	/** The texts a list shows in the given view of each row. */
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void answersGiveTheRiskLevelsAndTheirAdvice() throws Exception {
		server.reply("Assess", "getTemplate", ok(TEMPLATE));
		HealthForecastActivity forecast = forecast();
		assertEquals("0", request("Assess", "getAssessTemplates").params.get("isDiabetes"));
		// 使用次数 is the assessment's use count (3), not its collect count (0)
		ListView list = (ListView) forecast.findViewById(R.id.forecast_listview);
		assertEquals("3", ((TextView) list.getChildAt(1 - list.getFirstVisiblePosition())
				.findViewById(R.id.cure_use_account)).getText().toString());
		Touch.tap(forecast.findViewById(R.id.prj_search_keyword));
		((EditText) forecast.findViewById(R.id.prj_search_keyword)).setText("血压");
		Touch.tap(forecast.findViewById(R.id.prj_search_button));
		until("the search", () -> "血压".equals(server.last("Assess", "getAssessTemplates").params.get("keyWords")));
		Touch.tap(forecast.findViewById(R.id.iv_clear));
		until("the cleared search", () -> "".equals(server.last("Assess", "getAssessTemplates").params.get("keyWords")));

		// flat positions: 0 年龄, 1 40岁以下, 2 40岁以上, 3 生活习惯, 4 吸烟, 5 熬夜
		AdviceActivity advice = answer(forecast, 2, 4);
		assertEquals("701", server.last("Assess", "getTemplate").params.get("templateId"));
		ListView results = (ListView) advice.findViewById(R.id.health_resultLs);
		assertEquals("[高风险因素, 中风险因素]", texts(results, R.id.health_advice_element).toString());
		assertEquals("[尽快就医评估, 定期测量血压, 戒烟]",
				texts((ListView) advice.findViewById(R.id.health_guideLs), R.id.health_advice_result_title).toString());

		Touch.tapItem(results, 0);
		AdviceLastActivity detail = start(started(advice));
		assertEquals("高风险等级因素", ((TextView) detail.findViewById(R.id.health_last_text)).getText().toString());
		until("the use count", () -> useCount(701) == 4);
	}

	/** The use count the app keeps for an assessment in its local list. */
	private static int useCount(long id) {
		Cursor c = BHOpenHelper.getInstance().getReadableDatabase().rawQuery(
				"SELECT use_count FROM bh_assess_healthforcast_table WHERE id = ?", new String[] { "" + id });
		try {
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	@Test
	public void anAdviceOfTheUsersForecastIsSavedAsAReminder() throws Exception {
		server.reply("Assess", "getTemplate", ok(TEMPLATE));
		server.reply("healthReminder", "saveReminderConfig", ok("添加成功"));
		JkycResultDetailActivity result = answer(listed(start(UserCenterTest.topBar(3))), 2, 4);
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.template_result_Layout);
		assertEquals("戒烟", ((TextView) rows.getChildAt(1).findViewById(R.id.advice_id_tv)).getText().toString());
		Touch.tap(rows.getChildAt(1).findViewById(R.id.choose_addAdvice));
		View dialog = UserCenterTest.dialog(result, "AdviceDialog");
		// the week days and 确定 are in sight as the dialog opens, not below its fold
		for (int id : new int[] {R.id.user_zhouqi_Saturday_tv, R.id.user_advice_OK}) {
			View v = dialog.findViewById(id);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			assertTrue(at[1] + v.getHeight() <= v.getRootView().getHeight());
		}
		Touch.tap(dialog.findViewById(R.id.user_zhouqi_Monday_tv));
		Touch.tap(dialog.findViewById(R.id.user_zhouqi_Saturday_tv));
		Touch.tap(dialog.findViewById(R.id.user_advice_OK));
		Map<String, String> saved = request("healthReminder", "saveReminderConfig").params;
		assertEquals("70131", saved.get("itemId"));
		assertEquals("1,6", saved.get("cycle"));
	}

	@Test
	public void aRuleCountsOnlyWhenAllItsAnswersAreGiven() throws Exception {
		server.reply("Assess", "getTemplate", ok(TEMPLATE));
		AdviceActivity advice = answer(forecast(), 1, 4, 5); // 40岁以下, 吸烟, 熬夜
		assertEquals("[中风险因素, 低风险因素]",
				texts((ListView) advice.findViewById(R.id.health_resultLs), R.id.health_advice_element).toString());
		assertEquals("[戒烟, 保持良好习惯]",
				texts((ListView) advice.findViewById(R.id.health_guideLs), R.id.health_advice_result_title).toString());
	}

	@Test
	public void eachOfTwoRiskLevelsOpensItsOwnAdvice() throws Exception {
		server.reply("Assess", "getTemplate", ok(TEMPLATE));
		AdviceActivity advice = answer(forecast(), 1, 4); // 40岁以下, 吸烟: rows 中风险因素, 低风险因素
		ListView results = (ListView) advice.findViewById(R.id.health_resultLs);
		for (String level : new String[] {"中风险等级因素", "低风险等级因素"}) {
			Touch.tapItem(results, level.startsWith("中") ? 0 : 1); // they opened an empty page and 中's advice
			Intent detail = started(advice);
			assertEquals(level, detail.getStringExtra("level"));
			// the factor's type as the question shows it, without the single-choice mark (年龄￥)
			assertEquals(level.startsWith("中") ? "[生活习惯]" : "[年龄]", detail.getStringArrayListExtra("lastType").toString());
		}
	}

	@Test
	public void aSingleChoiceQuestionKeepsOnlyTheLastAnswer() throws Exception {
		server.reply("Assess", "getTemplate", ok(TEMPLATE));
		AdviceActivity advice = answer(forecast(), 1, 2, 4); // 40岁以下, then 40岁以上, 吸烟
		assertEquals("[尽快就医评估, 定期测量血压, 戒烟]",
				texts((ListView) advice.findViewById(R.id.health_guideLs), R.id.health_advice_result_title).toString());
	}

	@Test
	public void anAssessmentThatCannotBeFetchedIsNotOpened() throws Exception {
		server.reply("Assess", "getTemplate", "{'flag':1,'errorInfo':'模板不存在'}".replace('\'', '"'));
		HealthForecastActivity forecast = forecast();
		Touch.tapItem((ListView) forecast.findViewById(R.id.forecast_listview), 1);
		until("the failure", () -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(forecast).getNextStartedActivity());
	}
}
