/*
 * Drives the health-encyclopedia and doctor-consultation screens under Robolectric, one screen at
 * a time: a test taps a view, reads the intent the screen tried to start, then builds the next
 * activity from that intent itself. Server replies are queued with server.reply before the
 * activity that asks for them is built, and each sent request is then read back with request to
 * check its parameters. Replies are wrapped by ok in the envelope the app parses, and until waits
 * for lists and toasts that do not appear at once. The age choice is static state shared by all
 * tests, and the stored treatment tables are emptied before each one.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.CloudActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisorQuestionActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryDepartmentActivity;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.AgeParam;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.utilities.GlobalParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 20: the self-check encyclopedia (Cloud › 自查) and disease consultation (Cloud search, 疾病咨询). */
public class SelfCheckTest extends AppTest {

	/**
	 * Wraps a payload in a success envelope: flag 0, an empty errorInfo and three empty attach
	 * fields. The payload goes into mainData as a string, so its JSON travels as escaped text, not
	 * as a nested object; ok("[]") yields mainData "[]". The refusal in the last test writes its
	 * own envelope with flag 1.
	 */
	static String ok(String mainData) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData);
		o.addProperty("attachData1", "");
		o.addProperty("attachData2", "");
		o.addProperty("attachData3", "");
		return o.toString();
	}

	/** The app's database outlives a test: start each test with no treatment template kept. */
	@Before
	public void emptyTemplates() throws Exception {
		// Both the templates and their items are cleared, so a template fetched by an earlier test
		// is not found already stored when this one starts.
		TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), TemplateInfo.class);
		TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), ItemInfo.class);
	}

	/**
	 * setup() runs create through resume and makes the window visible, so the screen's views can
	 * be found and tapped at once.
	 */
	static CloudActivity cloud() {
		return Robolectric.buildActivity(CloudActivity.class).setup().get();
	}

	/**
	 * Returns the result list of the first fragment that has a view, or null if no fragment has
	 * one yet. Callers test it for null inside until, because the fragments may not have views
	 * right after setup.
	 */
	static ListView firstList(Activity screen) {
		for (android.app.Fragment f : screen.getFragmentManager().getFragments()) {
			if (f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.result_list);
			}
		}
		return null;
	}

	/** The top bar's back reads 返回 and, tapped, closes the screen. */
	static void goBack(Activity screen) {
		TextView back = (TextView) screen.findViewById(R.id.prj_top_back);
		assertEquals("返回", back.getText().toString());
		Touch.tap(back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bodyRegionListsItsDiseasesAndOpensOne() throws Exception {
		CloudActivity cloud = cloud();
		Touch.tap(cloud.findViewById(R.id.zicha));
		Intent intent = shadowOf(cloud).getNextStartedActivity();
		assertEquals(BodyActivity2.class.getName(), intent.getComponent().getClassName());
		BodyActivity2 body = Robolectric.buildActivity(BodyActivity2.class, intent).setup().get();
		// The body screen starts in adult mode; the keyword test switches it back to adult at its
		// end to keep this true.
		assertEquals(AgeParam.ADULT, EncyclopediaParamHelper.ageParam);
		ListView regions = (ListView) body.findViewById(R.id.body_check_region_listview);
		Touch.tapItem(regions, 2); // 胸部
		Intent detail = shadowOf(body).getNextStartedActivity();
		assertEquals(BodyDetailActivity.class.getName(), detail.getComponent().getClassName());

		// The third row ["null",""] must be dropped: until below waits for exactly two diseases,
		// not three.
		server.reply("HealthKonwledge", "getDiseaseList", ok("[[\"7\",\"胸膜炎\"],[\"3\",\"肺炎\"],[\"null\",\"\"]]"));
		server.reply("HealthKonwledge", "getSymptomList", ok("[[\"s1\",\"胸痛\"]]"));
		server.reply("HealthKonwledge", "getOperationList", ok("[[\"o1\",\"肺叶切除术\"]]"));
		final BodyDetailActivity part = Robolectric.buildActivity(BodyDetailActivity.class, detail).setup().get();
		StandInServer.Request sent = request("HealthKonwledge", "getDiseaseList");
		// Row 2 was tapped, so the region id sent must be entry 2 of body_region_disease_id.
		assertEquals(body.getResources().getStringArray(R.array.body_region_disease_id)[2], sent.params.get("BodyPartID"));
		// The screen asks for symptoms and operations as well when it opens, so those requests are
		// read too.
		request("HealthKonwledge", "getSymptomList");
		request("HealthKonwledge", "getOperationList");
		until("diseases listed", () -> firstList(part) != null && firstList(part).getAdapter().getCount() == 2);
		ListView diseases = firstList(part);
		// grouped by the initial of the name: 肺炎 (F) before 胸膜炎 (X)
		ResultData first = (ResultData) diseases.getAdapter().getItem(0);
		assertEquals("肺炎", first.name);
		assertEquals("F", first.sortLetter);
		assertEquals("X", ((ResultData) diseases.getAdapter().getItem(1)).sortLetter);

		// After sorting, position 1 is 胸膜炎, so the id stored globally is its server id "7", not
		// the row position.
		Touch.tapItem(diseases, 1);
		Intent disease = shadowOf(part).getNextStartedActivity();
		assertEquals(EncyclopediaDetailActivity.class.getName(), disease.getComponent().getClassName());
		assertEquals(81, disease.getIntExtra("from", 0));
		assertEquals("7", GlobalParams.getInstance().getSymOrDiseOrOperID());

		// the disease's detail: its description open, a section opened by touch shows on the screen
		server.reply("HealthKonwledge", "getDiseaseByID", ok("[[\"呼吸科\",\"胸部\",\"胸膜的炎症\",{\"explain\":\"胸膜受刺激\","
				+ "\"cause\":\"感染\",\"symptom\":\"\",\"diet\":\"\",\"nurse\":\"\",\"treat\":\"\",\"check\":\"\","
				+ "\"identify\":\"\",\"complications\":\"\"}]]"));
		EncyclopediaDetailActivity page = Robolectric.buildActivity(EncyclopediaDetailActivity.class, disease).setup().get();
		// The detail page reads the disease id from the global value set by the tap above, and
		// sends "7".
		assertEquals("7", request("HealthKonwledge", "getDiseaseByID").params.get("DiseaseID"));
		final TextView cause = (TextView) page.findViewById(R.id.disease_detail_cause_text);
		until("the detail", () -> "感染".equals(cause.getText().toString()));
		CheckBox causeSwitch = (CheckBox) page.findViewById(R.id.disease_detail_cause_switch);
		assertEquals("病因", causeSwitch.getText().toString());
		// Tapping the 病因 switch opens the cause section; the check that follows wants its top
		// inside the root view's height, so the section is on screen and not pushed below it.
		Touch.tap(causeSwitch);
		int[] at = new int[2];
		cause.getLocationInWindow(at);
		assertTrue(cause.isShown() && at[1] < cause.getRootView().getHeight());
		// The test ends by leaving through the body screen's back button, which also checks its 返回
		// label.
		goBack(body);
	}

	@Test
	public void keywordSearchNeedsAKeywordAndListsResultsByInitial() throws Exception {
		BodyActivity2 body = Robolectric.buildActivity(BodyActivity2.class).setup().get();
		// With the keyword field still empty, search starts no screen and only shows the prompt
		// toast.
		Touch.tap(body.findViewById(R.id.body_check_search));
		assertNull(shadowOf(body).getNextStartedActivity());
		assertEquals("请输入您要查的疾病，症状，或者手术", ShadowToast.getTextOfLatestToast());

		((EditText) body.findViewById(R.id.body_check_keyword)).setText("胸");
		Touch.tap(body.findViewById(R.id.body_check_search));
		Intent intent = shadowOf(body).getNextStartedActivity();
		assertEquals(SearchFragmentActivity.class.getName(), intent.getComponent().getClassName());
		server.reply("HealthKonwledge", "getDiseaseListByName", ok("[[\"d7\",\"胸膜炎\"],[\"d3\",\"肺炎\"]]"));
		server.reply("HealthKonwledge", "getSymptomListByName", ok("[[\"s1\",\"胸痛\"]]"));
		server.reply("HealthKonwledge", "getOperationListByName", ok("[[\"o1\",\"肺叶切除术\"]]"));
		final SearchFragmentActivity search = Robolectric.buildActivity(SearchFragmentActivity.class, intent).setup().get();
		// The keyword typed on the body screen reaches the server as illName.
		assertEquals("胸", request("HealthKonwledge", "getDiseaseListByName").params.get("illName"));
		// Replies come back in the order 胸膜炎, 肺炎, but the list groups by initial, so 肺炎 under F
		// comes first, as in the region test.
		until("diseases listed", () -> firstList(search) != null && firstList(search).getAdapter().getCount() == 2);
		ResultData first = (ResultData) firstList(search).getAdapter().getItem(0);
		assertEquals("肺炎", first.name);
		assertEquals("F", first.sortLetter);

		// Choosing child changes the static age value and hides the region list.
		Touch.tap(body.findViewById(R.id.body_check_child));
		assertEquals(AgeParam.CHILD, EncyclopediaParamHelper.ageParam);
		assertEquals(View.GONE, body.findViewById(R.id.body_check_region_listview).getVisibility());
		Touch.tap(body.findViewById(R.id.body_check_adult)); // the age choice is global: leave it as it starts
	}

	@Test
	public void cloudSearchAsksQuestionsAndRelatedItemsAndOpensAQuestion() throws Exception {
		CloudActivity cloud = cloud();
		((EditText) cloud.findViewById(R.id.prj_search_keyword)).setText("头痛");
		Touch.tap(cloud.findViewById(R.id.prj_search_button));
		Intent intent = shadowOf(cloud).getNextStartedActivity();
		assertEquals(AdvisoryDepartmentActivity.class.getName(), intent.getComponent().getClassName());

		// Questions are replied in the order q2, q1; the list shows 偏头痛 first, so tapping row 0
		// must send id q1.
		server.reply("AskDoctor", "getMatchQuestion", ok("[{\"id\":\"q2\",\"name\":\"头痛伴呕吐\"},{\"id\":\"q1\",\"name\":\"偏头痛\"}]"));
		server.reply("AskDoctor", "getRelSymptom", ok("[{\"id\":\"s5\",\"name\":\"眩晕\"}]"));
		// Empty arrays for the cure and healthcare lists still have to be answered, since the
		// screen asks for all four at once.
		server.reply("AskDoctor", "getRelCure", ok("[]"));
		server.reply("AskDoctor", "getRelHealthCare", ok("[]"));
		AdvisoryDepartmentActivity advisory = Robolectric.buildActivity(AdvisoryDepartmentActivity.class, intent).setup()
				.get();
		StandInServer.Request asked = request("AskDoctor", "getMatchQuestion");
		// The search keyword is sent as keyWords to both the question and related-symptom calls.
		assertEquals("头痛", asked.params.get("keyWords"));
		assertEquals("头痛", request("AskDoctor", "getRelSymptom").params.get("keyWords"));
		request("AskDoctor", "getRelCure");
		request("AskDoctor", "getRelHealthCare");
		final ListView list = (ListView) advisory.findViewById(R.id.advisory_depart_listview);
		until("questions listed", () -> list.getAdapter().getCount() == 2);
		assertEquals("偏头痛", ((AdvisoryQuestions) list.getAdapter().getItem(0)).getName()); // P before T
		Touch.tapItem(list, 0);
		Intent question = shadowOf(advisory).getNextStartedActivity();
		assertEquals(AdvisorQuestionActivity.class.getName(), question.getComponent().getClassName());
		assertEquals("q1", question.getStringExtra("id"));

		// The symptom tab swaps the same list's contents, so the list now holds the single 眩晕 row.
		Touch.tap(advisory.findViewById(R.id.advisory_tab_symptom));
		assertEquals(1, list.getAdapter().getCount());
		Touch.tapItem(list, 0);
		Intent symptom = shadowOf(advisory).getNextStartedActivity();
		assertEquals(EncyclopediaDetailActivity.class.getName(), symptom.getComponent().getClassName());
		// A symptom opens the encyclopedia detail page, with a different from extra than the 81
		// sent from the region list.
		assertEquals(83, symptom.getIntExtra("from", 0));
		goBack(advisory);
	}

	@Test
	public void consultationDepartmentsThenTheDepartmentsQuestionsWithConditions() throws Exception {
		// Departments are shown in the order the server gives: row 1 is 消化科, the second one
		// replied.
		server.reply("AskDoctor", "getDepartByHospiatl", ok("[{\"depart\":\"神经科\"},{\"depart\":\"消化科\"}]"));
		AdvisoryActivity departs = Robolectric.buildActivity(AdvisoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AdvisoryActivity.class)).setup().get();
		request("AskDoctor", "getDepartByHospiatl");
		final ListView list = (ListView) departs.findViewById(R.id.advisory_layout_depart_listview);
		until("departments listed", () -> list.getAdapter().getCount() == 2);
		Touch.tapItem(list, 1);
		Intent intent = shadowOf(departs).getNextStartedActivity();
		assertEquals("消化科", intent.getStringExtra("department"));
		// The department screen is closed before its intent is used to build the next screen.
		goBack(departs);

		server.reply("AskDoctor", "getMatchQuestion", ok("[{\"id\":\"q9\",\"name\":\"胃痛\"}]"));
		AdvisoryDepartmentActivity advisory = Robolectric.buildActivity(AdvisoryDepartmentActivity.class, intent).setup()
				.get();
		StandInServer.Request asked = request("AskDoctor", "getMatchQuestion");
		assertEquals("消化科", asked.params.get("depart"));
		// With only a department given, keyWords is sent as an empty string, not left out.
		assertEquals("", asked.params.get("keyWords"));

		// The count is taken first so that until can wait for the one request sent after the
		// settings dialog is confirmed.
		int before = server.requests().size();
		Touch.tap(advisory.findViewById(R.id.advisory_search_settings_button));
		Dialog settings = ShadowDialog.getLatestDialog();
		((RadioGroup) settings.findViewById(R.id.advisory_settings_sex)).check(R.id.advisory_settings_sex_female);
		((RadioGroup) settings.findViewById(R.id.advisory_settings_age)).check(R.id.advisory_settings_age_middle);
		Touch.tap(settings.findViewById(R.id.advisory_settings_ok));
		until("asked again", () -> server.requests().size() > before);
		asked = server.last("AskDoctor", "getMatchQuestion");
		assertEquals("消化科", asked.params.get("depart"));
		// Female is sent as "2" and middle age as "3", and the department is still sent with them.
		assertEquals("2", asked.params.get("gender"));
		assertEquals("3", asked.params.get("age"));
	}

	@Test
	public void aTreatmentLoadsItsTemplateBeforeOpeningIt() throws Exception {
		server.reply("AskDoctor", "getMatchQuestion", ok("[]"));
		server.reply("AskDoctor", "getRelSymptom", ok("[]"));
		server.reply("AskDoctor", "getRelCure", ok("[{\"id\":\"501\",\"name\":\"偏头痛治疗\"},{\"id\":\"502\",\"name\":\"针灸\"}]"));
		server.reply("AskDoctor", "getRelHealthCare", ok("[]"));
		// The searchKey extra gives the keyword directly, without going through the cloud screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvisoryDepartmentActivity.class)
				.putExtra("searchKey", "头痛");
		final AdvisoryDepartmentActivity advisory = Robolectric.buildActivity(AdvisoryDepartmentActivity.class, intent)
				.setup().get();
		request("AskDoctor", "getRelCure");
		request("AskDoctor", "getMatchQuestion");
		// Switching to the cure tab before this would be undone when the questions reply comes in.
		until("questions answered", () -> advisory.mProgressDialog == null); // they bring the questions tab back
		Touch.tap(advisory.findViewById(R.id.advisory_tab_cure));
		final ListView list = (ListView) advisory.findViewById(R.id.advisory_depart_listview);
		until("treatments listed", () -> list.getAdapter().getCount() == 2);

		// The template reply holds one item, whose templateId 501 points back to the template.
		server.reply("Cure2", "getTemplate", ok("{\"id\":501,\"name\":\"偏头痛治疗\",\"itemList\":[{\"id\":601,"
				+ "\"name\":\"疼痛程度\",\"templateId\":501}],\"answerList\":[],\"programList\":[]}"));
		Touch.tapItem(list, 0); // 偏头痛治疗 (P) before 针灸 (Z)
		// The tapped row's id 501 is sent as templateId. The next screen opens only after the
		// reply is handled, so until peeks for it before getNextStartedActivity takes it.
		assertEquals("501", request("Cure2", "getTemplate").params.get("templateId"));
		until("template opened", () -> shadowOf(advisory).peekNextStartedActivity() != null);
		assertEquals(SelectTypeActivity.class.getName(),
				shadowOf(advisory).getNextStartedActivity().getComponent().getClassName());

		// Refusal envelope: flag 1 with an errorInfo text. The app must show its own 获取数据失败 toast,
		// not that text, and open no screen.
		server.reply("Cure2", "getTemplate", "{\"flag\":1,\"errorInfo\":\"无此模板\",\"mainData\":\"\",\"attachData1\":\"\","
				+ "\"attachData2\":\"\",\"attachData3\":\"\"}");
		final int asked = server.requests().size();
		Touch.tapItem(list, 1);
		// The tap on 针灸 sends its own id, 502, so the wait is for any new request and the last
		// getTemplate call is then checked.
		until("asked for 502", () -> server.requests().size() > asked);
		assertEquals("502", server.last("Cure2", "getTemplate").params.get("templateId"));
		until("refusal shown", () -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal no SelectTypeActivity is started for 502.
		assertNull(shadowOf(advisory).getNextStartedActivity());
	}
}
