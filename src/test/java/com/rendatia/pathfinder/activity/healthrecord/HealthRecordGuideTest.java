package com.rendatia.pathfinder.activity.healthrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.view.internal.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 27: the lifestyle-habit assessment (倡导生活习惯): topic, conditions, questions, result, advice. */
public class HealthRecordGuideTest extends AppTest {

	/**
	 * One habit type with two questions of two answers each; taking the first answer of each gives
	 * the ids a1 and b1, which the submit test expects sent as "a1,b1". With the type and its two
	 * questions, answerAll expects the adapter to show three groups.
	 */
	static final String QUESTIONS = "[{'type':'饮酒','questionAndAnswerList':["
			+ "{'question':'每周饮酒几次?','answerList':[{'answerId':'a1','answer':'少于1次'},{'answerId':'a2','answer':'多于3次'}]},"
			+ "{'question':'每次饮酒多少?','answerList':[{'answerId':'b1','answer':'一两以下'},{'answerId':'b2','answer':'半斤以上'}]}]}]";

	private HealthRecordGuide guide;

	@Before
	public void openTopics() throws Exception {
		loggedIn("13800000007", "secret", "吴九");
		// A single topic with id 11, which later comes back as lifeHabitId in the condition and
		// question requests.
		server.reply("dailyRecord", "getLifeHabitList", UserCenterTest.ok("[{'lifeHabitId':11,'description':'戒烟限酒','imagePath':''}]"));
		// The intent the user-center top bar builds for its third entry; the category extra is
		// checked before it is used.
		Intent intent = UserCenterTest.topBar(2);
		assertEquals("生活习惯", intent.getStringExtra("category"));
		// setup() runs the activity through create, start and resume, so the first fragment and
		// its request exist before the tests start.
		guide = Robolectric.buildActivity(HealthRecordGuide.class, intent).setup().get();
		// Takes the topic-list request the activity sent on creation; its parameters are not
		// needed here.
		request("dailyRecord", "getLifeHabitList");
	}

	/** The view of the page now shown. */
	private View page() {
		// Looked up on every call because each step replaces the fragment in the container, so a
		// view held from an earlier page would be stale.
		Fragment f = guide.getFragmentManager().findFragmentById(R.id.container);
		return f.getView();
	}

	private void pickTopic() throws Exception {
		// The topic list counts as loaded once its no-result view is hidden.
		until("the topics", () -> page().findViewById(R.id.search_result_none).getVisibility() == View.GONE);
		XListView list = (XListView) page().findViewById(R.id.list);
		// The container must be as tall as its parent, so the topic list fills the screen.
		View page = guide.findViewById(R.id.container); // the topics have the whole screen, not its upper half
		assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
		// getView with a null convertView builds a fresh row only to read its title; the tap below
		// goes to the first row the list has actually laid out.
		View topic = list.getAdapter().getView(0, null, list);
		assertEquals("戒烟限酒", ((TextView) topic.findViewById(R.id.news_title)).getText().toString());
		Touch.tap(list.findViewById(R.id.news_title));
		// Runs the work the tap posted, such as the fragment change, before the caller looks for
		// the next page.
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the question page and answers the first choice of every question. */
	private void answerAll() throws Exception {
		// The question page arrives only after the server reply, so both the list view and its
		// adapter must exist before answering.
		until("the questions", () -> page().findViewById(R.id.question_listview) != null
				&& ((ExpandableListView) page().findViewById(R.id.question_listview)).getExpandableListAdapter() != null);
		ExpandableListView list = (ExpandableListView) page().findViewById(R.id.question_listview);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		// Group 0 is passed over; groups 1 and 2 each get their first child tapped.
		for (int g = 1; g < adapter.getGroupCount(); g++) {
			// Turns (group g, child 0) into the flat row index the ListView itself uses.
			int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
			// Only rows on screen have child views, so an off-screen answer is scrolled to and
			// laid out before it is tapped.
			if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
				list.setSelection(flat);
				ShadowLooper.idleMainLooper();
			}
			// Children are indexed from the first visible row: flat row 5 with row 2 first visible
			// is child 3.
			Touch.tap(list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.tv1));
		}
	}

	@Test
	public void fromATopicThroughConditionsAndQuestionsToTheAdvice() throws Exception {
		// One condition of type 性别 with two choices, so the condition page is shown rather than
		// skipped.
		server.reply("dailyRecord", "getMatchList", UserCenterTest.ok("[{'conditionList':'男,女','type':'性别'}]"));
		server.reply("dailyRecord", "getHabitItemList", UserCenterTest.ok(QUESTIONS));
		server.reply("dailyRecord", "getLifeHabitResult", UserCenterTest.ok("{'habitTotal':'2','goodHabitSum':'1',"
				+ "'badHabitSum':'1','goodHabitIdList':'21','badHabitIdList':'22'}"));
		pickTopic();
		assertEquals("11", request("dailyRecord", "getMatchList").params.get("lifeHabitId"));
		until("the condition", () -> page().findViewById(R.id.selector_pulldown) != null);
		Touch.tap(page().findViewById(R.id.selector_pulldown));
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		// The wheel is confirmed without being turned.
		Touch.tap(wheel.getButton(DialogInterface.BUTTON_POSITIVE));
		Touch.tap(page().findViewById(R.id.next));

		StandInServer.Request items = request("dailyRecord", "getHabitItemList");
		assertEquals("11", items.params.get("lifeHabitId"));
		assertTrue(items.params.get("matchCondition").contains("性别"));
		// OK without turning the wheel takes the choice shown in its middle
		assertTrue(items.params.get("matchCondition").contains("\"conditionList\":\"女\""));
		answerAll();
		Touch.tap(page().findViewById(R.id.submit_answer));
		// The tapped first answers of both questions are sent as one comma-joined list.
		assertEquals("a1,b1", request("dailyRecord", "getLifeHabitResult").params.get("chooseList"));
		// The result page counts as shown once the good-habit count shows the reply's
		// goodHabitSum.
		until("the result", () -> page().findViewById(R.id.goodhabit_tv) != null
				&& "1".equals(((TextView) page().findViewById(R.id.goodhabit_tv)).getText().toString()));

		// Tapping the bad-habit row starts the detail screen with the reply's badHabitIdList and
		// the 不良习惯 label.
		Touch.tap(page().findViewById(R.id.badhabit_ll));
		Intent detail = shadowOf(guide).getNextStartedActivity();
		assertEquals(HealthRecordAssessmentResultDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("22", detail.getStringExtra("ids"));
		assertEquals("不良习惯", detail.getStringExtra("type"));
	}

	@Test
	public void backOnAPageGoesBackToThePageBefore() throws Exception {
		server.reply("dailyRecord", "getMatchList", UserCenterTest.ok("[{'conditionList':'男,女','type':'性别'}]"));
		pickTopic();
		until("the condition", () -> page().findViewById(R.id.selector_pulldown) != null);
		// The page's own back button returns to the topic list without closing the activity.
		Touch.tap(page().findViewById(R.id.fragment_back));
		until("the topics again", () -> page().findViewById(R.id.list) != null
				&& page().findViewById(R.id.list).findViewById(R.id.news_title) != null);
		assertFalse(guide.isFinishing());
		pickTopic();
		until("the condition", () -> page().findViewById(R.id.selector_pulldown) != null);
		// Both DOWN and UP are sent, as the system Back key is handled when it is released.
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(guide.isFinishing());
		assertTrue(page().findViewById(R.id.list) != null);
	}

	@Test
	public void withoutConditionsTheQuestionsComeAtOnceAndMustBeAnswered() throws Exception {
		// An empty choice list means no condition page: the question request follows the topic tap
		// straight away, with an empty condition array.
		server.reply("dailyRecord", "getMatchList", UserCenterTest.ok("[{'conditionList':'','type':'性别'}]"));
		server.reply("dailyRecord", "getHabitItemList", UserCenterTest.ok(QUESTIONS));
		pickTopic();
		assertEquals("[]", request("dailyRecord", "getHabitItemList").params.get("matchCondition"));
		until("the questions", () -> page().findViewById(R.id.submit_answer) != null);
		Touch.tap(page().findViewById(R.id.submit_answer));
		// Submitting with nothing answered only toasts, and no result request is made.
		assertEquals("请回答问题", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("dailyRecord", "getLifeHabitResult"));
	}

	@Test
	public void noGoodHabitsMeansNoAdvice() throws Exception {
		// No conditions at all, so the questions come straight after the topic.
		server.reply("dailyRecord", "getMatchList", UserCenterTest.ok("[]"));
		server.reply("dailyRecord", "getHabitItemList", UserCenterTest.ok(QUESTIONS));
		server.reply("dailyRecord", "getLifeHabitResult", UserCenterTest.ok("{'habitTotal':'2','goodHabitSum':'0',"
				+ "'badHabitSum':'2','goodHabitIdList':'','badHabitIdList':'22,23'}"));
		pickTopic();
		answerAll();
		Touch.tap(page().findViewById(R.id.submit_answer));
		request("dailyRecord", "getLifeHabitResult");
		until("the result", () -> page().findViewById(R.id.goodhabit_tv) != null
				&& "0".equals(((TextView) page().findViewById(R.id.goodhabit_tv)).getText().toString()));
		// With a good-habit count of 0, tapping its row toasts and starts nothing.
		Touch.tap(page().findViewById(R.id.goodhabit_ll));
		assertEquals("没有指导建议", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void anAdviceBecomesAReminderAndCancellingUnticksItsOwnRow() throws Exception {
		// 第一条没有建议，不显示；第二条可加入提醒
		server.reply("dailyRecord", "getGoodOrBadHabitDetail", UserCenterTest.ok("[{'answerId':'a8','advice':'','exist':'false'},"
				+ "{'answerId':'a9','advice':'每天快走30分钟','exist':'false','limitTimes':'','goal':'控制体重'}]"));
		HealthRecordAssessmentResultDetailActivity detail = Robolectric.buildActivity(HealthRecordAssessmentResultDetailActivity.class,
				new Intent().putExtra("ids", "22").putExtra("type", "不良习惯")).setup().get();
		assertEquals("22", request("dailyRecord", "getGoodOrBadHabitDetail").params.get("habitIdList"));
		final android.view.ViewGroup rows = (android.view.ViewGroup) detail.findViewById(R.id.template_result_Layout);
		until("the advice", () -> rows.getChildCount() > 0);
		android.widget.CheckBox box = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).findViewById(R.id.choose_addAdvice).getVisibility() == View.VISIBLE) {
				box = (android.widget.CheckBox) rows.getChildAt(i).findViewById(R.id.choose_addAdvice);
			}
		}
		// Ticking the box opens the reminder dialog; cancelling it must untick this row's box.
		box.setChecked(true);
		Touch.tap(UserCenterTest.dialog(detail, "AdviceDialog").findViewById(R.id.user_advice_cancel));
		assertEquals(false, box.isChecked());

		server.reply("healthReminder", "saveReminderConfig", UserCenterTest.ok("添加成功"));
		box.setChecked(true);
		View d = UserCenterTest.dialog(detail, "AdviceDialog");
		Touch.tap(d.findViewById(R.id.user_advice_OK));
		// The reminder is not saved until at least one week day is chosen.
		assertEquals("请先选择周期", ShadowToast.getTextOfLatestToast());
		Touch.tap(d.findViewById(R.id.user_zhouqi_Monday_tv));
		Touch.tap(d.findViewById(R.id.user_advice_OK));
		StandInServer.Request saved = request("healthReminder", "saveReminderConfig");
		assertEquals("a9", saved.params.get("itemId"));
		// Monday alone is sent as cycle "1".
		assertEquals("1", saved.params.get("cycle"));
		assertEquals("每天快走30分钟", saved.params.get("advice"));
	}
}
