/*
 * Walks the health comparison from the Cloud tile through an assessment's intro, its branching
 * questions and the result page. The server replies are set in logIn before each test. ASSESSMENT
 * holds the branching: the pre-question picks a situation, and each answer's nextQuestionNo names
 * the next question, ends with an empty value, or moves on with 顺延. A question with a situationNo
 * is skipped outside that situation. questions opens the intro and answers the pre-question,
 * answer and shown work on the question screen, and submitted reads back the answers sent with the
 * result.
 */
package com.rendatia.pathfinder.activity.compare;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastTest;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildHealthCompareActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.utilities.Config;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 23: the health comparison (比比数据库): an assessment's questions and its result. */
public class HealthCompareTest extends AppTest {

	/**
	 * One category holding a single assessment with id 81, the same id ASSESSMENT carries and the
	 * intro requests.
	 */
	static final String CLASSIFIED = "[{'name':'心理','list':[{'id':81,'name':'压力测试','describe':'测测你的压力',"
			+ "'useCount':12,'imagePath':''}]}]";

	/**
	 * The assessment: a pre-question (性别) whose answers name situations, then three questions. 你常熬夜吗 leads to
	 * question 2 or ends; 你睡得好吗 goes on to the next question (顺延), which is asked only in situation F.
	 */
	static final String ASSESSMENT = "{'id':81,'name':'压力测试','fullName':'李医生','level':'主任医师','depart':'心理科',"
			+ "'organizationUnitName':'市医院',"
			+ "'preQuestionList':[{'question':'性别','answer':[{'answer':'男','situationNo':'M'},{'answer':'女','situationNo':'F'}]}],"
			+ "'questionList':[{'questionId':1,'no':'1','question':'你常熬夜吗','classNo':'A'},"
			+ "{'questionId':2,'no':'2','question':'你睡得好吗','classNo':'A'},"
			+ "{'questionId':3,'no':'3','question':'经期前烦躁吗','classNo':'B','situationNo':'F'}],"
			+ "'answerList':[{'id':11,'questionId':1,'answer':'常熬夜','answerNo':'1A','grade':2,'nextQuestionNo':'2'},"
			+ "{'id':12,'questionId':1,'answer':'不熬夜','answerNo':'1B','grade':0,'nextQuestionNo':''},"
			+ "{'id':21,'questionId':2,'answer':'睡不好','answerNo':'2A','grade':2,'nextQuestionNo':'顺延'},"
			+ "{'id':31,'questionId':3,'answer':'烦躁','answerNo':'3A','grade':1,'nextQuestionNo':''}]}";

	/**
	 * Runs before each test: a fresh database, a login, and shared replies for the list, the
	 * detail and the result. A test that needs a different result sets its own submitResult reply
	 * in its body, as the recommendation test does.
	 */
	@Before
	public void logIn() {
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
		server.reply("evaluating", "getEvaluatingListByType", ok(CLASSIFIED));
		server.reply("evaluating", "getEvaluatingDetail", ok(ASSESSMENT));
		server.reply("evaluating", "submitResult", ok("{'result':'<p>你的压力偏高，请注意休息</p>',"
				+ "'askTemplateList':[],'expertTemplateList':[],'knowledgeTemplateList':[]}"));
	}

	@After
	public void resetVariant() {
		// Tests open the Cloud tab in the complete version, so the variant is put back to SXFY
		// after each one.
		Config.setHospital(Config.Hospital.SXFY);
	}

	/** Opens the assessment from the Cloud tile of the complete version and answers its pre-question. */
	private HealthCompareQuestionActivity questions(int preAnswer) throws Exception {
		final HealthCompareActivity compare = start(HealthForecastTest.tap(CloudTab.open(Config.Hospital.ALL), R.id.bbsjk));
		until("the assessments", () -> compare.findViewById(R.id.health_compare_fragment_listview) != null);
		ListView list = (ListView) compare.findViewById(R.id.health_compare_fragment_listview);
		// Child 0 is not the assessment row, so the list needs more than one child before row 1 is
		// read.
		until("the rows", () -> list.getChildCount() > 1);
		View row = list.getChildAt(1);
		assertEquals("压力测试", ((TextView) row.findViewById(R.id.health_compare_fragment_adapter_headline_tv)).getText()
				.toString());
		assertEquals("开始测试", ((TextView) row.findViewById(R.id.health_compare_fragment_adapter_check_tv)).getText()
				.toString());
		Touch.tap(row.findViewById(R.id.health_compare_fragment_adapter_rl));

		HealthCompareIntroActivity intro = start(started(compare));
		assertEquals("81", request("evaluating", "getEvaluatingDetail").params.get("id"));
		final LinearLayout pre = (LinearLayout) intro.findViewById(R.id.intro_question_container);
		// Three children are the pre-question and its two answers, so answer n sits at child 1 +
		// n. For example, 1 picks 女, situation F.
		until("the pre-question", () -> pre.getChildCount() == 3);
		assertFalse(intro.findViewById(R.id.appraisal_intro_iv).isShown()); // an assessment with no doctor hides his part
		Touch.tap(pre.getChildAt(1 + preAnswer).findViewById(R.id.question_selection));
		return start(HealthForecastTest.tap(intro, R.id.health_compare_intro_start));
	}

	/** Taps the words of an answer of the question shown (flat position: the question is 0). */
	private static void answer(HealthCompareQuestionActivity q, int position) {
		ExpandableListView list = (ExpandableListView) q.findViewById(R.id.child_question_lv);
		// Positions are flat in the expandable list: the question group is 0 and its answers
		// follow at 1, 2 and so on. Subtracting the first visible position gives the child view
		// that holds that position.
		Touch.tap(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.question_selection));
	}

	private static String shown(HealthCompareQuestionActivity q) {
		ExpandableListView list = (ExpandableListView) q.findViewById(R.id.child_question_lv);
		// The group view for the question is taken from the adapter and not from the list's
		// children, so the current question's text is read whatever the list has laid out.
		View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		return ((TextView) group.findViewById(R.id.child_question_tv)).getText().toString();
	}

	/** The answers sent with the result, as answerNo list. */
	private String submitted() throws Exception {
		// The result parameter is a JSON object. Its templateId must be 81, and its answer array
		// gives each chosen answer's answerNo, which are joined with single spaces.
		JsonObject result = JsonParser.parseString(request("evaluating", "submitResult").params.get("result"))
				.getAsJsonObject();
		assertEquals(81, result.get("templateId").getAsInt());
		StringBuilder s = new StringBuilder();
		result.getAsJsonArray("answer").forEach(a -> s.append(a.getAsJsonObject().get("answerNo").getAsString()).append(' '));
		return s.toString().trim();
	}

	@Test
	public void theTitleOpensNoIntroWithoutAnAssessment() throws Exception {
		HealthCompareActivity compare = start(HealthForecastTest.tap(CloudTab.open(Config.Hospital.ALL), R.id.bbsjk));
		Touch.tap(compare.findViewById(R.id.prj_top_text)); // it opened the intro with no extras, which crashed
		assertEquals(null, shadowOf(compare).getNextStartedActivity());
	}

	@Test
	public void anAssessmentIsAnsweredAndItsResultShown() throws Exception {
		HealthCompareQuestionActivity q = questions(1); // 女
		assertEquals("你常熬夜吗", shown(q));
		answer(q, 1); // 常熬夜 leads to question 2
		assertEquals("你睡得好吗", shown(q));
		answer(q, 1); // 睡不好 goes on to question 3
		assertEquals("经期前烦躁吗", shown(q));
		answer(q, 1); // 烦躁 ends the questions

		HealthCompareDetailActivity detail = start(started(q));
		String sent = submitted();
		// Only presence is checked here, so the order in which the answers are sent does not
		// matter.
		assertTrue(sent, sent.contains("1A") && sent.contains("2A") && sent.contains("3A"));
		until("the result", () -> shadowOf((WebView) detail.findViewById(R.id.child_assessment_detail))
				.getLastLoadDataWithBaseURL() != null);
		String page = shadowOf((WebView) detail.findViewById(R.id.child_assessment_detail)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("你的压力偏高"));
	}

	@Test
	public void aQuestionOfAnotherSituationIsLeftOut() throws Exception {
		// In situation M, the 顺延 after 睡不好 would lead to question 3, but that question has
		// situationNo F. The assessment therefore ends after two answers.
		HealthCompareQuestionActivity q = questions(0); // 男: 经期前烦躁吗 is not asked
		answer(q, 1);
		answer(q, 1); // 睡不好: the next question would be question 3
		start(started(q));
		// sortedSubmitted sorts the answer numbers, giving "1A 2A" whatever order they were sent
		// in.
		assertEquals("1A 2A", sortedSubmitted());
	}

	@Test
	public void anAnswerWithoutANextQuestionEndsTheAssessment() throws Exception {
		HealthCompareQuestionActivity q = questions(1);
		// Position 2 is the second answer, 不熬夜. Its nextQuestionNo is empty, so the result comes
		// after this single answer.
		answer(q, 2); // 不熬夜
		start(started(q));
		assertEquals("1B", sortedSubmitted());
	}

	@Test
	public void aTemplateTheResultRecommendsOpensItsCategories() throws Exception {
		// The result recommends template 501. Tapping it asks Cure2/getTemplate and opens the
		// template's categories.
		server.reply("evaluating", "submitResult", ok("{'result':'<p>压力正常</p>','askTemplateList':[],"
				+ "'expertTemplateList':[{'id':'501','title':'减压指导','type':'6'}],'knowledgeTemplateList':[]}"));
		server.reply("Cure2", "getTemplate", ok("{'id':501,'name':'减压指导','price':0,'type':'6','itemList':["
				+ "{'id':5011,'templateId':501,'name':'压力大吗','type':'压力','showOrder':1}],'answerList':[],'programList':[]}"));
		HealthCompareQuestionActivity q = questions(1);
		answer(q, 2);
		HealthCompareDetailActivity detail = start(started(q));
		final ListView liked = (ListView) detail.findViewById(R.id.assessment_result_listview);
		until("the recommendations", () -> liked.getAdapter() != null && liked.getAdapter().getCount() == 1);
		Touch.tapItem(liked, 0);
		assertEquals("501", request("Cure2", "getTemplate").params.get("templateId"));
		SelectTypeActivity types = start(started(detail));
		// The template's one item has type 压力, which becomes the first category listed.
		assertEquals("压力", ((ListView) types.findViewById(R.id.hospital_listview)).getAdapter().getItem(0));
	}

	@Test
	public void aChildsAssessmentOpensFromTheChildHome() throws Exception {
		// The child home reads its assessments from childManage/getEvaluatingList, not from the
		// evaluating list the Cloud tile uses.
		server.reply("childManage", "getEvaluatingList", ok("[{'id':'81','name':'压力测试','describe':'测测你的压力','imagePath':''}]"));
		TargetChildrenMainActivity home = Robolectric.buildActivity(TargetChildrenMainActivity.class).setup().get();
		TargetChildHealthCompareActivity list = start(HealthForecastTest.tap(home, R.id.target_titlebtn4));
		final ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		until("the assessments", () -> pager.getAdapter() != null && pager.findViewById(R.id.child_assess_start) != null);
		assertEquals("测测你的压力", ((TextView) pager.findViewById(R.id.child_assess_description)).getText().toString());
		HealthCompareQuestionActivity q = start(HealthForecastTest.tap(list, R.id.child_assess_start));
		// The id arrives as the string '81' and is passed on as the int extra idkey.
		assertEquals(81, q.getIntent().getIntExtra("idkey", -1));
	}

	/**
	 * Returns submitted in sorted order, so tests can compare answers without relying on the order
	 * they are sent in.
	 */
	private String sortedSubmitted() throws Exception {
		String[] parts = submitted().split(" ");
		Arrays.sort(parts);
		return String.join(" ", parts);
	}
}
