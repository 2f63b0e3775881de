package com.rendatia.pathfinder.activity.sbnk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;

import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.advisory.AdvisoryDepartmentActivity;
import com.rendatia.pathfinder.activity.im.patient.ImPtMain;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.sbnk.Answer;
import com.rendatia.pathfinder.model.sbnk.ProgramInfo;
import com.rendatia.pathfinder.model.sbnk.QuestionInfo;
import com.rendatia.pathfinder.model.sbnk.SBNKSymptom;
import com.rendatia.pathfinder.model.sbnk.TypeInfo;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 39: the SBNK variant's symptom self-test and its disease hub. */
public class SBNKTest extends AppTest {

	/**
	 * One template of type D with id 91, holding one symptom type with two questions and one
	 * program. In question 11, answer 111 has nextItemNo 2 and answer 112 has nextItemNo 0, while
	 * question 12's answers carry no nextItemNo. The self-test picks 111 and then 121, so both ids
	 * must appear in the submitted answerList.
	 */
	static final String TEMPLATE = "{'id':91,'type':'D','name':'症状自测','typeList':[{'id':1,'name':'头痛','imagepath':'',"
			+ "'questionList':[{'id':11,'type':'1','showOrder':1,'description':'头痛多久了?','answerList':["
			+ "{'id':111,'itemId':11,'answer':'一周内','nextItemNo':2},{'id':112,'itemId':11,'answer':'一个月以上','nextItemNo':0}]},"
			+ "{'id':12,'type':'1','showOrder':2,'description':'伴有发热吗?','answerList':[{'id':121,'itemId':12,'answer':'有'},"
			+ "{'id':122,'itemId':12,'answer':'没有'}]}]}],'programList':[{'id':7,'name':'休息','templateId':91}]}";

	/**
	 * Runs before each test. The hospital is set first because the stored hospital name is read
	 * from the string resource that Config.getHospitalName() returns for the current hospital.
	 */
	@Before
	public void sbnk() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Config.setHospital(Config.Hospital.SBNK);
		SharedPreferencesUtils.setHospitalName(app, app.getString(Config.getHospitalName()));
		// The tables are emptied so that a template seen in theSecondVisitUsesTheSavedTemplate can
		// only come from that test's own first visit.
		for (Class<?> table : new Class<?>[] { SBNKSymptom.class, TypeInfo.class, QuestionInfo.class, Answer.class,
				ProgramInfo.class }) {
			TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), table);
		}
	}

	/**
	 * Config's hospital is static, so without this reset SBNK would stay selected for every test
	 * run after this class.
	 */
	@After
	public void back() {
		Config.setHospital(Config.Hospital.SXFY);
	}

	/**
	 * Takes, and so consumes, the next started intent and asserts its target class. It then builds
	 * that activity with the intent, as the running app would. If nothing was started, the intent
	 * is null and the call fails with an exception.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in and queues the login and template replies before opening the tab, so both answers
	 * are already waiting when the screen asks.
	 */
	private SBNK_SymptomActivity symptoms() throws Exception {
		loggedIn("13800000011", "secret", "卫二");
		server.reply("Login", "mobileLogin", UserCenterTest.ok(""));
		server.reply("SymptomManage", "getTemplate", UserCenterTest.ok(TEMPLATE));
		return UserCenterTest.tab(R.id.sbnk_symptom, "sbnk_symptom");
	}

	/**
	 * Counts only data rows: the adapter's count minus header and footer views, with no adapter
	 * counting as zero. For example, an adapter reporting 2 items with one header view gives 1.
	 */
	private static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void aSymptomSelfTestEndsInAPlanAndAReminder() throws Exception {
		SBNK_SymptomActivity s = symptoms();
		request("SymptomManage", "getTemplate");
		final ListView list = (ListView) s.findViewById(R.id.hospital_listview);
		until("the symptoms", () -> rows(list) == 1);
		// List positions include a header, so the single symptom sits at position 1.
		Touch.tapItem(list, 1);

		SBNKTemplateQuestionActivity q = next(s, SBNKTemplateQuestionActivity.class);
		assertEquals("头痛", text(q, R.id.prj_top_text));
		assertEquals("1. 头痛多久了?", text(q, R.id.question_tv));
		// Pressing next before choosing must only show the toast and leave question 1 on screen.
		Touch.tap(q.findViewById(R.id.question_next));
		assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
		// Answer 111 carries nextItemNo 2, so the next press shows question number 2.
		Touch.tapItem((ListView) q.findViewById(R.id.question_lv), 0);
		Touch.tap(q.findViewById(R.id.question_next));
		assertEquals("2. 伴有发热吗?", text(q, R.id.question_tv));
		Touch.tapItem((ListView) q.findViewById(R.id.question_lv), 0);
		// Queued before the last press, because pressing next on the final question is what
		// submits the answers.
		server.reply("healthReminder", "submitResult", UserCenterTest.ok("{'advice':['<b>多休息</b>'],'item':[{'id':'42',"
				+ "'name':'每日测体温','existItem':'false','cycle':'0,6','time':'20:00','limitTimes':'1','limitTimesUnit':'天'}]}"));
		Touch.tap(q.findViewById(R.id.question_next));

		// The advice screen is started for a result, so it is built by hand from that intent.
		IntentForResult toAdvice = shadowOf(q).getNextStartedActivityForResult();
		final SBNKTemplateAdviceActivity advice = Robolectric.buildActivity(SBNKTemplateAdviceActivity.class, toAdvice.intent)
				.setup().get();
		StandInServer.Request sent = request("healthReminder", "submitResult");
		assertEquals("91", sent.params.get("templateId"));
		assertEquals("D", sent.params.get("type"));
		assertTrue(sent.params.get("answerList").contains("111") && sent.params.get("answerList").contains("121"));
		final ViewGroup rows = (ViewGroup) advice.findViewById(R.id.template_result_Layout);
		// The reply's single item gives one plan row. The advice arrives as HTML and is shown with
		// its bold tags rendered, not printed.
		until("the plan", () -> rows.getChildCount() == 1);
		assertEquals("多休息", text(advice, R.id.content));

		// Checking the row's box brings up the AdviceDialog. Its OK posts the reply's item id and
		// cycle unchanged.
		server.reply("healthReminder", "saveReminderConfig", UserCenterTest.ok("添加成功"));
		((CheckBox) rows.getChildAt(0).findViewById(R.id.choose_addAdvice)).setChecked(true);
		Touch.tap(UserCenterTest.dialog(advice, "AdviceDialog").findViewById(R.id.user_advice_OK));
		StandInServer.Request saved = request("healthReminder", "saveReminderConfig");
		assertEquals("42", saved.params.get("itemId"));
		assertEquals("0,6", saved.params.get("cycle"));
		until("the toast", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theSecondVisitUsesTheSavedTemplate() throws Exception {
		SBNK_SymptomActivity first = symptoms();
		request("SymptomManage", "getTemplate");
		// the reply is saved when the first visit shows it
		final ListView shown = (ListView) first.findViewById(R.id.hospital_listview);
		until("the symptoms", () -> rows(shown) == 1);
		// The second screen is checked at once, with no wait, so its row must come from the
		// template stored by the first visit. The final count proves getTemplate was requested
		// only once.
		SBNK_SymptomActivity again = Robolectric.buildActivity(SBNK_SymptomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SBNK_SymptomActivity.class)).setup().get();
		final ListView list = (ListView) again.findViewById(R.id.hospital_listview);
		assertEquals(1, rows(list));
		Touch.tapItem(list, 1);
		SBNKTemplateQuestionActivity q = next(again, SBNKTemplateQuestionActivity.class);
		assertEquals("1. 头痛多久了?", text(q, R.id.question_tv));
		assertEquals(1, server.requests().stream().filter(r -> "SymptomManage/getTemplate".equals(r.key())).count());
	}

	/**
	 * No getTemplate reply is queued here, so the load fails. The list must stay empty once the
	 * loading view is gone.
	 */
	@Test
	public void aFailedLoadLeavesAnEmptyList() throws Exception {
		loggedIn("13800000011", "secret", "卫二");
		SBNK_SymptomActivity s = Robolectric.buildActivity(SBNK_SymptomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SBNK_SymptomActivity.class)).setup().get();
		request("SymptomManage", "getTemplate");
		until("the loading hides", () -> s.findViewById(R.id.search_result_none).getVisibility() == android.view.View.GONE);
		assertEquals(0, rows((ListView) s.findViewById(R.id.hospital_listview)));
	}

	@Test
	public void loggedOutATappedSymptomOpensAfterLogin() throws Exception {
		// Not logged in: tapping a symptom shows the login toast and starts LoginActivity for a
		// result instead of the question screen.
		server.reply("SymptomManage", "getTemplate", UserCenterTest.ok(TEMPLATE));
		SBNK_SymptomActivity s = Robolectric.buildActivity(SBNK_SymptomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SBNK_SymptomActivity.class)).setup().get();
		final ListView list = (ListView) s.findViewById(R.id.hospital_listview);
		until("the symptoms", () -> rows(list) == 1);
		Touch.tapItem(list, 1);
		assertEquals("该功能需要登录才能使用", ShadowToast.getTextOfLatestToast());
		IntentForResult login = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		loggedIn("13800000011", "secret", "卫二");
		// Returning RESULT_OK after logging in resumes the pending tap and opens the question
		// screen for that same symptom.
		shadowOf(s).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("头痛", next(s, SBNKTemplateQuestionActivity.class).getIntent().getStringExtra(SBNK_SymptomActivity.ILLNAME_KEY));
	}

	@Test
	public void theDiseaseHubOpensItsTilesAndSearches() throws Exception {
		SBNK_DiseaseActivity d = Robolectric.buildActivity(SBNK_DiseaseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SBNK_DiseaseActivity.class)).setup().get();
		// Each tile is tapped in turn, and the intent it started is checked before the next tap.
		Touch.tap(d.findViewById(R.id.sbnk_jiankangjiaoyu));
		Intent edu = shadowOf(d).getNextStartedActivity();
		assertEquals(ErYuanJkjyActivity.class.getName(), edu.getComponent().getClassName());
		assertEquals("sbnk_jkjy", edu.getStringExtra("type"));
		// 问医生要先登录，登录后接着打开
		Touch.tap(d.findViewById(R.id.sbnk_wenyisheng));
		IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		loggedIn("13800000011", "secret", "卫二");
		shadowOf(d).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals(ImPtMain.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		Touch.tap(d.findViewById(R.id.sbnk_shuhouzhidao));
		Intent after = shadowOf(d).getNextStartedActivity();
		assertEquals(BaseTemplateTopicListActivity.class.getName(), after.getComponent().getClassName());
		// The default of 0 makes a missing extra fail the check.
		assertEquals(10, after.getIntExtra("targetfkjbactivity_type_key", 0));

		// An empty keyword is refused with a toast. A typed one opens the department search with
		// that keyword.
		Touch.tap(d.findViewById(R.id.prj_search_button));
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.prj_search_keyword)).setText("头痛");
		Touch.tap(d.findViewById(R.id.prj_search_button));
		Intent search = shadowOf(d).getNextStartedActivity();
		assertEquals(AdvisoryDepartmentActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("头痛", search.getStringExtra("searchKey"));
	}
}
