/*
 * Walks the post-visit guidance flow from choosing a department and template, through fetching and
 * saving the template's plan, to recording an answer to a daily item. It also follows the
 * questions behind an answer to an advice, and covers favourites, health logs and the expert tips.
 * The listed, row and plan helpers build the Observation2 replies, and plan puts the template id
 * in place of every ID in its text. Each test starts screens through CloudTab's start and started,
 * registers replies on the server, and waits with until because the plan is fetched and saved
 * asynchronously. Before each test the database is fresh and the user is logged in; after each
 * test the hospital variant is set back to SXFY.
 */
package com.rendatia.pathfinder.activity.observation;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPInquiryQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.utilities.Config;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 16: daily observation / post-visit guidance (诊后指导), from the choice of template to the daily items. */
public class DailyObservationTest extends AppTest {

	/** A department's templates as Observation2/searchSimpleObservationInfos lists them. */
	static String listed(int id, String doctor, int otherId, String otherDoctor) {
		// Returns a two-element JSON array in argument order. For example, listed(611, "张医生", 612,
		// "李医生") gives row 611 followed by row 612.
		return "[" + row(id, doctor) + "," + row(otherId, otherDoctor) + "]";
	}

	static String row(int id, String doctor) {
		// Each row's illName is 高血压随访 followed by the id, for example 高血压随访601, which the daily
		// screen later shows as its title. useCount is a number here, while the other counts are
		// strings.
		return "{'id':" + id + ",'illName':'高血压随访" + id + "','doctorName':'" + doctor + "','doctorLevel':'主任医师',"
				+ "'doctorDepartment':'心内科','updateTime':'2024-05-01 10:00','upCount':'1','downCount':'0',"
				+ "'collectCount':'0','useCount':3}";
	}

	/**
	 * The observation plan of a template (Observation2/getTemplateById): one daily item with two answers, the first
	 * of which has a guide. The ids of its rows start with the template id.
	 */
	static String plan(int id) {
		// replace puts the number in place of every ID. For example, plan(601) gives item 6011,
		// answers 60111 and 60112, and guide 601111 tied to answer 60111. The cycle is daily, and
		// the start and end dates lie far on either side of any test day, so the item is due
		// today.
		return ("[{'id':ID,'illName':'高血压随访ID','doctorName':'王医生','updateTime':'2024-05-01 10:00',"
				+ "'startDate':'2000-01-01','endDate':'2099-12-31',"
				+ "'itemList':[{'id':ID1,'observationId':ID,'name':'测血压','delay':0,'delayUnit':'天','duration':0,"
				+ "'durationUnit':'天','cycle':'1','cycleValue':1,'unit':'mmHg','time':'08:00','importantFlag':'1',"
				+ "'showOrder':1}],"
				+ "'itemAnswerList':[{'id':ID11,'itemId':ID1,'value':'偏高'},{'id':ID12,'itemId':ID1,'value':'正常'}],"
				+ "'itemGuideList':[{'id':ID111,'answerId':ID11,'questionContent':'请三日内复诊','questionNo':''}],"
				+ "'questionList':[],'questionAnswerList':[],'questionAdviceList':[],'directionList':[],"
				+ "'cureResultList':[],'effectList':[],'suggestionList':[],'itemRecordList':[]}]").replace("ID", "" + id);
	}

	/** Taps a view by touch and returns the Intent of the screen it starts. */
	static Intent tap(Activity a, int id) throws Exception {
		Touch.tap(a.findViewById(id));
		return started(a);
	}

	@Before
	public void logIn() {
		// The database is reset first, so no test starts with plans, favourites or logs saved by
		// an earlier one.
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		// Login and Cure2/stat get successful replies for every test, whichever screen sends them.
		// The test that reopens a saved plan reads the stat request's templateId.
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
		server.reply("Cure2", "stat", ok(""));
	}

	@After
	public void resetVariant() {
		// Config holds the hospital variant statically, so it is set back after each test to keep
		// later tests from inheriting a changed one.
		Config.setHospital(Config.Hospital.SXFY);
	}

	@Test
	public void postVisitGuidanceShowsTodaysItemsAndRecordsAnAnswer() throws Exception {
		server.reply("Observation2", "getDepart", ok("[{'depart':'心内科','count':'2','imagepath':''}]"));
		server.reply("Observation2", "searchSimpleObservationInfos", ok("[" + row(601, "王医生") + "]"));
		server.reply("Observation2", "getTemplateById", ok(plan(601)));
		// Opens the cloud tab for SXFY and taps zhenhouzhidao. The Intent it starts is built into
		// SelectTemplateActivity, which then requests the departments.
		SelectTemplateActivity select = start(tap(CloudTab.open(Config.Hospital.SXFY), R.id.zhenhouzhidao));
		request("Observation2", "getDepart");
		final GridView departs = ((PullToRefreshGridView) select.findViewById(R.id.departView)).getRefreshableView();
		// One department comes back, yet the adapter counts 3, because the grid pads the row out
		// to its three columns.
		until("the departments", () -> departs.getAdapter().getCount() == 3);
		assertEquals(3, departs.getNumColumns()); // the code pads the departments to three a row
		EditText keyword = (EditText) select.findViewById(R.id.prj_search_keyword);
		keyword.setText("高血压");
		Touch.tap(select.findViewById(R.id.iv_clear));
		assertEquals("", keyword.getText().toString());

		Touch.tapItem(departs, 0);
		// the filler cells show no placeholder picture
		org.junit.Assert.assertNull(((android.widget.ImageView) departs.getChildAt(2).findViewById(R.id.gridview_item_img))
				.getDrawable());
		// The expert list sends searchSimpleObservationInfos with departName set to the department
		// that was tapped.
		ObservationExpertListActivity experts = start(started(select));
		assertEquals("心内科", request("Observation2", "searchSimpleObservationInfos").params.get("departName"));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		// One template row arrives but the adapter counts 2. The list keeps one entry ahead of the
		// templates, so position 1 is the first template.
		until("the templates", () -> templates.getAdapter().getCount() == 2);

		Touch.tapItem(templates, 1);
		DailyObserveActivity daily = start(started(experts));
		// The daily screen fetches the plan by templateId 601, then lists its one daily item and
		// shows the plan's illName as its title.
		assertEquals("601", request("Observation2", "getTemplateById").params.get("templateId"));
		final ListView today = (ListView) daily.findViewById(R.id.daily_observe2_rczd_leap_listview);
		until("today's items", () -> today.getAdapter().getCount() == 1);
		assertEquals("测血压", ((ItemRecordVo) today.getAdapter().getItem(0)).getName());
		assertEquals("高血压随访601", ((TextView) daily.findViewById(R.id.prj_top_text_marquee)).getText().toString());

		// a tap while the plan is still being saved is held and replayed once it is saved
		Touch.tapItem(today, 0);
		// RecordValueActivity lists the item's two answers. Choosing 偏高 saves it, and because that
		// answer has a guide, GuideActivity opens next.
		RecordValueActivity record = start(started(daily));
		ListView answers = (ListView) record.findViewById(R.id.observation2_select_record_value_listview);
		assertEquals(2, answers.getAdapter().getCount());
		Touch.tapItem(answers, 0); // 偏高
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		GuideActivity guide = start(started(record));
		ListView guides = (ListView) guide.findViewById(R.id.observation2_item_guide_listview);
		// getView is called directly to read the first row's text without laying out the list.
		TextView content = (TextView) guides.getAdapter().getView(0, null, guides).findViewById(R.id.item_guide_content);
		assertEquals("请三日内复诊", content.getText().toString());
	}

	/** Searches the templates from 诊后指导 by keyword and taps the first one listed; returns the Intent it builds. */
	private Intent searchAndOpen(String found) throws Exception {
		server.reply("Observation2", "getDepart", ok("[]"));
		server.reply("Observation2", "searchSimpleObservationInfos", ok(found));
		SelectTemplateActivity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectTemplateActivity.class));
		EditText keyword = (EditText) select.findViewById(R.id.prj_search_keyword);
		Touch.tap(keyword); // the user taps into the box
		keyword.setText("高血压");
		ObservationExpertListActivity experts = start(tap(select, R.id.prj_search_button));
		// The search sends the typed text as keyWords.
		assertEquals("高血压", request("Observation2", "searchSimpleObservationInfos").params.get("keyWords"));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		// More than one entry means at least the first template has arrived behind the leading
		// entry.
		until("the templates", () -> templates.getAdapter().getCount() > 1);
		Touch.tapItem(templates, 1);
		return started(experts);
	}

	@Test
	public void theTemplateKeptForOfflineUseIsTheOneTapped() throws Exception {
		// the list is shown sorted by the doctors' names: 李 before 张
		Intent daily = searchAndOpen(listed(611, "张医生", 612, "李医生"));
		// Position 1 opened 612 (李医生) although 612 came second in the reply. The templateId extra
		// and the serialized template both name that same id.
		assertEquals("612", daily.getStringExtra("templateId"));
		assertEquals(612L, ((TEMPAdDepartmentTemplateInfo) daily.getSerializableExtra("adDepartmentTemplateInfo"))
				.getId().longValue());
	}

	@Test
	public void aFavouriteTemplateIsKeptOnThePhoneForTheUser() throws Exception {
		server.reply("Observation2", "getDepart", ok("[]"));
		server.reply("Observation2", "searchSimpleObservationInfos", ok("[" + row(641, "王医生") + "]"));
		server.reply("Cure2", "evaluate", ok(""));
		SelectTemplateActivity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectTemplateActivity.class));
		((EditText) select.findViewById(R.id.prj_search_keyword)).setText("高血压");
		ObservationExpertListActivity experts = start(tap(select, R.id.prj_search_button));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		until("the templates", () -> templates.getAdapter().getCount() == 2);
		// Child views are indexed from the first visible position, so list position 1 is converted
		// to a child index. The arrow and then the favourite button are tapped within that same
		// row.
		Touch.tap(templates.getChildAt(1 - templates.getFirstVisiblePosition()).findViewById(R.id.cure_listItem_Arrowitem));
		Touch.tap(templates.getChildAt(1 - templates.getFirstVisiblePosition()).findViewById(R.id.cure_favorite_button));
		// The favourite sends Cure2/evaluate with evaluateType 3 and stores one
		// CHCureFavoriteEntity locally, for template 641 and the logged-in user.
		assertEquals("3", request("Cure2", "evaluate").params.get("evaluateType"));

		List<CHCureFavoriteEntity> saved = new CureFavoriteService<CHCureFavoriteEntity>(experts)
				.getListByClass(CHCureFavoriteEntity.class);
		assertEquals(1, saved.size());
		assertEquals(641, saved.get(0).getTemplateId());
		assertEquals("13800000000", saved.get(0).getUsername());
	}

	@Test
	public void aTemplateKeptWithTheSameUpdateTimeOpensFromTheDatabase() throws Exception {
		server.reply("Observation2", "getTemplateById", ok(plan(621)));
		Intent open = searchAndOpen("[" + row(621, "王医生") + "]");
		final DailyObserveActivity first = start(open);
		// isFinishLoad becomes true only once the plan is saved, and the second start depends on
		// finding it saved.
		until("the plan is saved", () -> first.isFinishLoad);

		// Started again with the same Intent and therefore the same updateTime. getTemplateById is
		// sent only once in total, the stat request still names template 621, and the item is
		// listed at once without until.
		DailyObserveActivity again = start(open);
		assertEquals("621", request("Cure2", "stat").params.get("templateId"));
		assertEquals(1, server.requests().stream().filter(r -> r.key().equals("Observation2/getTemplateById")).count());
		ListView today = (ListView) again.findViewById(R.id.daily_observe2_rczd_leap_listview);
		assertEquals(1, today.getAdapter().getCount());
		assertEquals("测血压", ((ItemRecordVo) today.getAdapter().getItem(0)).getName());
	}

	/** Questions behind the answer 偏高 of plan(631): 头痛 leads to question 2, 恶心 and 不痛 have advices. */
	static final String QUESTIONS = "'questionList':[{'id':6311,'observationId':631,'questionNo':'Q1','questionDescription':'头痛吗',"
			+ "'showOrder':'1'},{'id':6312,'observationId':631,'questionNo':'Q2','questionDescription':'恶心吗','showOrder':'2'}],"
			+ "'questionAnswerList':[{'id':63111,'questionId':6311,'answer':'头痛','answerNo':'H1','nextQuestionNo':'2'},"
			+ "{'id':63112,'questionId':6311,'answer':'不痛','answerNo':'H2','nextQuestionNo':''},"
			+ "{'id':63121,'questionId':6312,'answer':'恶心','answerNo':'N1','nextQuestionNo':''}],"
			+ "'questionAdviceList':[{'id':63101,'observationId':631,'name':'继续观察','content':'每日测量','ruleUse':'H2'},"
			+ "{'id':63102,'observationId':631,'name':'立即就医','content':'到急诊就诊','ruleUse':'N1'}]";

	@Test
	public void theQuestionsBehindAnAnswerLeadToTheAdviceOfTheLastAnswer() throws Exception {
		// The guide of answer 偏高 now points at question Q1 instead of carrying text, and the empty
		// question lists are replaced by QUESTIONS. Choosing 偏高 therefore opens QuestionActivity
		// instead of GuideActivity.
		server.reply("Observation2", "getTemplateById", ok(plan(631)
				.replace("'questionContent':'请三日内复诊','questionNo':''", "'questionContent':'','questionNo':'Q1'")
				.replace("'questionList':[],'questionAnswerList':[],'questionAdviceList':[]", QUESTIONS)));
		// The daily screen is started directly with templateId and updateTime extras, which skips
		// the template search.
		DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
				.putExtra("templateId", "631").putExtra("updateTime", "2024-05-01 10:00"));
		final ListView today = (ListView) daily.findViewById(R.id.daily_observe2_rczd_leap_listview);
		until("today's items", () -> today.getAdapter().getCount() == 1);
		Touch.tapItem(today, 0);
		RecordValueActivity record = start(started(daily));
		Touch.tapItem((ListView) record.findViewById(R.id.observation2_select_record_value_listview), 0);

		QuestionActivity questions = start(started(record));
		ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.question_listview);
		// The list shows one group at a time, the current question, with its answers as children.
		// Flat position 0 is the group, so position 1 is its first answer.
		assertEquals("头痛吗", question(list));
		Touch.tapItem(list, 1); // 头痛: no advice, question 2 follows
		assertEquals("恶心吗", question(list));
		Touch.tapItem(list, 1); // 恶心
		AdviceActivity advice = start(started(questions));
		ExpandableListView advices = (ExpandableListView) advice.findViewById(R.id.el_advice);
		// Only the advice whose ruleUse matches the last answer, N1 for 恶心, is listed. The advice
		// for H2 is left out.
		assertEquals(1, advices.getExpandableListAdapter().getGroupCount());
		assertEquals("立即就医", ((TEMPQuestionAdviceInfo) advices.getExpandableListAdapter().getGroup(0)).getName());
	}

	/**
	 * Reads the text of the current question from group 0, the only group shown.
	 */
	private static String question(ExpandableListView list) {
		return ((TEMPInquiryQuestionInfo) list.getExpandableListAdapter().getGroup(0)).getQuestion().getQuestionDescription();
	}

	@Test
	public void aPlanWithNothingDueTodayClosesItsSpinner() throws Exception {
		// The end date is moved into the past, so nothing is due today. Once the title appears,
		// the loading dialog must already be dismissed.
		server.reply("Observation2", "getTemplateById", ok(plan(661).replace("2099-12-31", "2020-12-31")));
		final DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
				.putExtra("templateId", "661").putExtra("updateTime", "2024-05-01 10:00"));
		request("Observation2", "getTemplateById");
		until("the day shown", () -> "高血压随访661".equals(
				((TextView) daily.findViewById(R.id.prj_top_text_marquee)).getText().toString()));
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aHealthLogIsSavedOnlyWhenCompleteAndThenListed() throws Exception {
		server.reply("Observation2", "getTemplateById", ok(plan(641)));
		DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
				.putExtra("templateId", "641").putExtra("updateTime", "2024-05-01 10:00"));
		until("the plan is saved", () -> daily.isFinishLoad);
		TextView dailyTab = (TextView) daily.findViewById(R.id.daily_observe2_rczd_radio);
		// The first tab's text colour is compared with department_select before and after
		// switching to the log tab.
		int marked = daily.getResources().getColor(R.color.department_select);
		assertEquals(marked, dailyTab.getCurrentTextColor()); // the checked first tab is marked
		Touch.tap(daily.findViewById(R.id.daily_observe2_jkrz_radio));
		assertTrue(marked != dailyTab.getCurrentTextColor()); // and no longer once the log tab is shown
		// the log tab shows its own list and search, not the daily items
		assertFalse(daily.findViewById(R.id.daily_observe2_rczd_leap_listview).isShown());
		Touch.tap(daily.findViewById(R.id.daily_observe2_jkrz_search_log_btn));
		// prj_top_favorite on the log tab starts DailyObserveHealthLogActivity, and its Intent is
		// kept so the result can be delivered later.
		Touch.tap(daily.findViewById(R.id.prj_top_favorite));
		Intent add = started(daily);
		DailyObserveHealthLogActivity log = start(add);
		((EditText) log.findViewById(R.id.observe_health_log_name)).setText("晨起血压");
		((TextView) log.findViewById(R.id.observe_health_log_type)).setText("血压");
		// Saving with the value and unit still empty is refused with a toast, and the screen stays
		// open.
		Touch.tap(log.findViewById(R.id.prj_top_requestion));
		assertEquals("数据不得为空!", ShadowToast.getTextOfLatestToast());

		((EditText) log.findViewById(R.id.observe_health_log_value)).setText("150");
		((TextView) log.findViewById(R.id.observe_health_log_unit)).setText("mmHg");
		Touch.tap(log.findViewById(R.id.prj_top_requestion));
		assertTrue(log.isFinishing());
		// The result is delivered to the daily screen by hand; after it the log list must show the
		// saved entry.
		shadowOf(daily).receiveResult(add, Activity.RESULT_OK, null);
		ListView logs = (ListView) daily.findViewById(R.id.daily_observe2_jkrz_listView);
		assertEquals(1, logs.getAdapter().getCount());
		// The list items are maps, and the name key holds the entry's name.
		assertEquals("晨起血压", ((Map<?, ?>) logs.getAdapter().getItem(0)).get("name"));
		// the row shows the entry's value, not its database id
		android.view.View row = logs.getAdapter().getView(0, null, logs);
		assertEquals("150", ((TextView) row.findViewById(R.id.daily_observe_jkrz_item_value)).getText().toString());
		assertEquals(android.view.View.GONE, row.findViewById(R.id.daily_observe_jkrz_item_id).getVisibility());
	}

	/** A log saved in the afternoon is stamped with its hour on the 24-hour clock. */
	@Test
	public void aHealthLogSavedInTheAfternoonIsStampedWithItsHour() throws Exception {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// the phone's zone is one where it is now 15:xx
		int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
		// Picks a fixed offset that makes the local hour 15. For example, with UTC hour 9 the
		// offset is (15 − 9) × 3,600,000 = 21,600,000 ms, and with UTC hour 20 it is −18,000,000
		// ms.
		java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
		try {
			server.reply("Observation2", "getTemplateById", ok(plan(671)));
			DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
					.putExtra("templateId", "671").putExtra("updateTime", "2024-05-01 10:00"));
			until("the plan is saved", () -> daily.isFinishLoad);
			Touch.tap(daily.findViewById(R.id.daily_observe2_jkrz_radio));
			Touch.tap(daily.findViewById(R.id.prj_top_favorite));
			DailyObserveHealthLogActivity log = start(started(daily));
			((EditText) log.findViewById(R.id.observe_health_log_name)).setText("午后血压");
			((TextView) log.findViewById(R.id.observe_health_log_type)).setText("血压");
			((EditText) log.findViewById(R.id.observe_health_log_value)).setText("130");
			((TextView) log.findViewById(R.id.observe_health_log_unit)).setText("mmHg");
			Touch.tap(log.findViewById(R.id.prj_top_requestion));
			String stamped = com.rendatia.pathfinder.db.BHOpenHelper.getInstance()
					.getDao(com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog.class).queryForAll().get(0).getUpdateTime();
			// The hour is read from characters 11 and 12 of the stamp. A 24-hour stamp reads 15
			// and passes the check, while a 12-hour one would read 03 and fail.
			assertTrue(stamped, Integer.parseInt(stamped.substring(11, 13)) >= 13);
		} finally {
			// Restored in finally, so later tests run in the real default zone even when an
			// assertion above fails.
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theExpertTipsListOnlyTheSectionsThePlanHas() throws Exception {
		// One effect and one suggestion are added, so the tips list has exactly two sections, with
		// 预防保健建议 second. Sections the plan has no rows for are not listed.
		server.reply("Observation2", "getTemplateById", ok(plan(651).replace("'effectList':[],'suggestionList':[]",
				"'effectList':[{'id':6511,'observationId':651,'abnormalShow':'头晕','itemType':'头部','actionMethod':'平躺'}],"
						+ "'suggestionList':[{'id':6512,'observationId':651,'itemType':'饮食','suggestion_json':'少盐'}]")));
		DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
				.putExtra("templateId", "651").putExtra("updateTime", "2024-05-01 10:00"));
		until("the plan is saved", () -> daily.isFinishLoad);
		Touch.tap(daily.findViewById(R.id.daily_observe2_other_radio));
		ListView tips = (ListView) daily.findViewById(R.id.daily_observe2_other_listview);
		assertEquals(2, tips.getAdapter().getCount());
		assertEquals("预防保健建议", tips.getAdapter().getItem(1));

		Touch.tapItem(tips, 1);
		OtherActivity other = start(started(daily));
		String shown = shadowOf((WebView) other.findViewById(R.id.observation2_other_detail_webview))
				.getLastLoadDataWithBaseURL().data;
		// The suggestion text 少盐 must appear in the HTML data loaded into the detail WebView.
		assertTrue(shown, shown.contains("少盐"));
		// the log tab leaves 专家提示 unmarked
		Touch.tap(daily.findViewById(R.id.daily_observe2_jkrz_radio));
		assertTrue(daily.getResources().getColor(R.color.department_select)
				!= ((TextView) daily.findViewById(R.id.daily_observe2_other_radio)).getCurrentTextColor());
	}

	@Test
	public void anAdverseReactionWrittenAsJsonShowsItsText() throws Exception {
		// The effect uses the _json fields, each a JSON array of objects with a body key. Each
		// \\\" in the Java source becomes \" in the reply, an escaped quote inside the
		// single-quoted value.
		server.reply("Observation2", "getTemplateById", ok(plan(652).replace("'effectList':[]",
				"'effectList':[{'id':6521,'observationId':652,'itemType':'头部',"
						+ "'abnormalShow_json':'[{\\\"body\\\":\\\"头晕\\\"}]','actionMethod_json':'[{\\\"body\\\":\\\"平躺\\\"}]'}]")));
		DailyObserveActivity daily = start(new Intent(RuntimeEnvironment.getApplication(), DailyObserveActivity.class)
				.putExtra("templateId", "652").putExtra("updateTime", "2024-05-01 10:00"));
		until("the plan is saved", () -> daily.isFinishLoad);
		Touch.tap(daily.findViewById(R.id.daily_observe2_other_radio));
		ListView tips = (ListView) daily.findViewById(R.id.daily_observe2_other_listview);
		assertEquals("不良反应及处理", tips.getAdapter().getItem(0));
		Touch.tapItem(tips, 0);
		OtherActivity other = start(started(daily));
		ListView rows = (ListView) other.findViewById(R.id.lv_observation2_other_detail);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		// the icon, then the text
		assertEquals("\uFFFC头晕", ((TextView) row.findViewById(R.id.tv_show_context)).getText().toString());
		assertEquals("\uFFFC平躺", ((TextView) row.findViewById(R.id.tv_method_context)).getText().toString());
	}
}
