/*
 * Exercises guided triage from the Wise tab. openFromWise stores the hospital name and follows
 * 导诊中心 to GuidePatientCenterActivity, where an age group, a hospital and symptom text are chosen
 * before a search starts GuidePatientQueryProbabilityActivity. From there the row buttons open
 * dialogs and the row itself opens GuidePatientDetailActivity. Replies are built by ok() around a
 * JSON string and queued before the tap that sends each call. Static fields on GuidePatientParams,
 * guideInfo and attachedKeys, outlive a single screen, so guideInfo is cleared to force the age
 * groups to be fetched. The last test builds GuidePatientAdapter on its own to check that a picked
 * cell survives row recycling.
 */
package cn.bh.test.cure3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.view.GridSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 13: guided triage (导诊中心) from the Wise tab: symptoms and age group in, possible illnesses out. */
public class GuidePatientTest extends AppTest {

	/**
	 * Puts mainData in as a string property, not as nested JSON, inside the success envelope: flag
	 * 0, an empty errorInfo and three empty attachData fields. For example, ok("[]") carries the
	 * text "[]" as mainData.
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

	/**
	 * One illness, 感冒, with two main symptoms (头痛 and 咳嗽), one inducement, and possibility 80%. A
	 * later test replaces 80% with 90% to give a changed answer.
	 */
	static final String ILLNESS = "{\"id\":1,\"illName\":\"感冒\",\"classification\":\"\",\"doctorName\":\"王医生\","
			+ "\"doctorUid\":\"d1\",\"doctorDepart\":\"内科\",\"doctorHospital\":\"示例医院\",\"possibility\":\"80%\","
			+ "\"mainSymList\":[{\"name\":\"头痛\"},{\"name\":\"咳嗽\"}],\"signList\":[],\"illHisList\":[],"
			+ "\"illTypeList\":[],\"inducementList\":[{\"name\":\"受凉\"}],\"vddConditionList\":[],"
			+ "\"vddSymMustBeList\":[],\"vddSymRequireList\":[],\"identifyList\":[]}";

	/**
	 * Stores app_hospitalNames as the hospital name before WiseActivity is built. It then asserts
	 * that the 导诊中心 tap starts GuidePatientCenterActivity and builds that screen from the started
	 * intent.
	 */
	static GuidePatientCenterActivity openFromWise() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.app_hospitalNames));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.daozhenzhognxin));
		Intent next = shadowOf(wise).getNextStartedActivity();
		assertEquals(GuidePatientCenterActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GuidePatientCenterActivity.class, next).setup().get();
	}

	@Test
	public void symptomsAndAgeToPossibleIllnessesAndTheirDetail() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		final GuidePatientCenterActivity center = openFromWise();
		assertEquals("导诊中心", ((TextView) center.findViewById(R.id.prj_top_text)).getText().toString());

		// the age groups come from the guide-patient server (once per run) and are picked on a grid
		GuidePatientParams.guideInfo = null;
		server.reply("DoctorDiagnosis", "getCommonInfo", ok("{\"ageList\":[{\"id\":\"3\",\"name\":\"青年\"}],"
				+ "\"sexList\":[],\"districtList\":[]}"));
		Touch.tap(center.findViewById(R.id.guide_patient_suitable));
		request("DoctorDiagnosis", "getCommonInfo");
		final GridSpinner ages = (GridSpinner) center.findViewById(R.id.guide_patient_spinner);
		// The adapter exists only after the reply is handled, so the wait covers both a non-null
		// adapter and its single age group.
		until("age groups shown", () -> ages.getAdapter() != null && ages.getAdapter().getCount() == 1);
		// Picking 青年 makes its id "3" the ageIds value sent with the search later.
		Touch.tapItem(ages, 0);
		assertEquals("青年", ((TextView) center.findViewById(R.id.guide_patient_suitable)).getText().toString());

		// the hospital picked goes with the query
		server.reply("DoctorDiagnosis", "getHospital", ok("[{\"id\":7,\"name\":\"示例医院\"}]"));
		Touch.tap(center.findViewById(R.id.guide_patient_hospital));
		// The hospitals appear in a popup once getHospital is answered, so the application's
		// latest popup is waited for.
		until("hospitals offered", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow hospitals = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("the popup is not see-through", hospitals.getContentView().getBackground() != null);
		Touch.tapItem((ListView) hospitals.getContentView().findViewById(R.id.pop_gridview), 0);
		assertEquals("示例医院", ((TextView) center.findViewById(R.id.guide_patient_hospital)).getText().toString());

		((EditText) center.findViewById(R.id.guide_patient_input)).setText("头痛，发热");
		server.reply("DoctorDiagnosis", "computerIllPossibility", ok("[" + ILLNESS + "]"));
		Touch.tap(center.findViewById(R.id.guide_patient_search));
		// The search tap starts the result screen at once. The computerIllPossibility request is
		// looked up only after that screen is built.
		Intent result = shadowOf(center).getNextStartedActivity();
		assertEquals(GuidePatientQueryProbabilityActivity.class.getName(), result.getComponent().getClassName());
		final GuidePatientQueryProbabilityActivity illnesses = Robolectric.buildActivity(
				GuidePatientQueryProbabilityActivity.class, result).setup().get();
		StandInServer.Request sent = request("DoctorDiagnosis", "computerIllPossibility");
		String keyWords = sent.params.get("keyWords");
		// The words may be joined differently from the typed "头痛，发热", so only the presence of both
		// words is checked.
		assertTrue(keyWords, keyWords.contains("头痛") && keyWords.contains("发热"));
		// ageIds, userId and hospitalNames carry the picked age id, the logged-in account and the
		// picked hospital.
		assertEquals("3", sent.params.get("ageIds"));
		assertEquals("13800000000", sent.params.get("userId"));
		assertEquals("示例医院", sent.params.get("hospitalNames"));
		final ListView list = (ListView) illnesses.findViewById(R.id.diagnose_query_listview);
		until("illnesses listed", () -> list.getAdapter().getCount() == 1);
		// 头痛 is one of 感冒's main symptoms
		assertEquals(1, illnesses.adapter.getData().get(0).getMatchingMainSymList().size());

		// the tabs, and the row's own controls, each by touch
		Touch.tap(illnesses.findViewById(R.id.guide_expert_textview));
		Touch.tap(illnesses.findViewById(R.id.guide_depart_textview));
		// Child 0 is the laid-out row for 感冒. Each of its buttons opens a dialog, reached through
		// ShadowDialog.getLatestDialog.
		View row = list.getChildAt(0);
		Touch.tap(row.findViewById(R.id.diagnose_listview_item_all_symptom));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.check_alert_title).isShown());
		// The see-through check reads the background of the title's parent view.
		assertTrue("the dialog is not see-through", ((View) ShadowDialog.getLatestDialog().findViewById(R.id.check_alert_title).getParent()).getBackground() != null);
		ShadowDialog.getLatestDialog().dismiss();
		Touch.tap(row.findViewById(R.id.diagnose_identify_btn));
		assertEquals("鉴别诊断", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.diagnose_identify_alert_title)).getText().toString());
		assertTrue("the dialog is not see-through", ((View) ShadowDialog.getLatestDialog().findViewById(R.id.diagnose_identify_alert_title).getParent()).getBackground() != null);
		ShadowDialog.getLatestDialog().dismiss();
		// The feedback reply is queued before the button, because tapping OK in the dialog sends
		// saveFeedback.
		server.reply("DoctorDiagnosis", "saveFeedback", ok(""));
		Touch.tap(row.findViewById(R.id.diagnose_feedback_btn));
		Dialog feedback = ShadowDialog.getLatestDialog();
		((EditText) feedback.findViewById(R.id.feedback_alert_content)).setText("很准");
		Touch.tap(feedback.findViewById(R.id.feedback_alert_ok));
		assertEquals("感冒", request("DoctorDiagnosis", "saveFeedback").params.get("templateName"));
		// None of the row's own buttons starts another activity. Only a tap on the row itself
		// does, as tested next.
		assertEquals(null, shadowOf(illnesses).getNextStartedActivity());

		// Tapping the row starts the detail screen for a result, carrying the tapped illness.
		Touch.tapItem(list, 0);
		Intent detailIntent = shadowOf(illnesses).getNextStartedActivityForResult().intent;
		assertEquals(GuidePatientDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		GuidePatientDetailActivity detail = Robolectric.buildActivity(GuidePatientDetailActivity.class, detailIntent).setup().get();
		assertEquals("名称: 感冒", ((TextView) detail.findViewById(R.id.diagnose_listview_item_disease_name)).getText().toString());
		// 2个症状 counts both main symptoms of ILLNESS, and 1个匹配 counts only 头痛 from the search.
		assertEquals("2个症状", ((TextView) detail.findViewById(R.id.diagnose_listview_item_all_symptom)).getText().toString());
		assertEquals("1个匹配", ((TextView) detail.findViewById(R.id.diagnose_listview_item_all_symptom_match)).getText().toString());
		// An empty classification is shown as 无.
		assertEquals("疾病分型: 无", ((TextView) detail.findViewById(R.id.diagnose_listview_item_disease_type)).getText().toString());

		// back on the list, the filter box's search and clear buttons
		EditText filter = (EditText) illnesses.findViewById(R.id.prj_search_keyword);
		filter.setText("感冒");
		Touch.tap(illnesses.findViewById(R.id.prj_search_button));
		// iv_clear empties the filter box after a filter has run.
		Touch.tap(illnesses.findViewById(R.id.iv_clear));
		assertEquals("", filter.getText().toString());
		// the whole list is back with its matches counted once
		assertEquals(1, illnesses.adapter.getData().get(0).getMatchingMainSymList().size());
	}

	/** Without symptoms nothing is searched; typing offers keywords from the server. */
	@Test
	public void emptySearchIsRefusedAndTypingSuggestsKeywords() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		GuidePatientCenterActivity center = openFromWise();
		// (the account's last search may be shown)
		((EditText) center.findViewById(R.id.guide_patient_input)).setText(" ");
		// A single space counts as no symptoms, so the search is refused with a toast and no
		// screen is started. Setting the text also replaces any earlier search shown.
		Touch.tap(center.findViewById(R.id.guide_patient_search));
		assertEquals("请输入症状关键词", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(center).getNextStartedActivity());

		server.reply("DoctorDiagnosis", "getKeyWords", ok("[\"头痛\",\"头晕\"]"));
		((EditText) center.findViewById(R.id.guide_patient_input)).setText("发热 头");
		// Typing sends getKeyWords with only the last word after the space, 头, as keyWord.
		assertEquals("头", request("DoctorDiagnosis", "getKeyWords").params.get("keyWord"));
		final GuidePatientCenterActivity c = center;
		// autoCompleteShow is set once the suggestions have arrived.
		until("keywords offered", () -> c.autoCompleteShow != null);
		assertTrue(c.searchData.contains("头晕"));
		PopupWindow offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("the popup is not see-through", offered.getContentView().getBackground() != null);
		// The row is chosen by 头晕's index in searchData, so the tap does not depend on the order
		// of the server's list.
		Touch.tapItem((ListView) offered.getContentView().findViewById(R.id.associate_pop_listview), c.searchData.indexOf("头晕"));
		// Picking a suggestion replaces the partial word 头 with 头晕 and keeps 发热 before it.
		assertEquals("发热 头晕", ((EditText) center.findViewById(R.id.guide_patient_input)).getText().toString());
		assertTrue(GuidePatientParams.attachedKeys.contains("头晕"));
	}

	/** A word typed in the filter box and cleared before any filtering leaves the results listed. */
	@Test
	public void clearingTheFilterBoxBeforeFilteringKeepsTheResults() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		GuidePatientCenterActivity center = openFromWise();
		((EditText) center.findViewById(R.id.guide_patient_input)).setText("头痛");
		server.reply("DoctorDiagnosis", "computerIllPossibility", ok("[" + ILLNESS + "]"));
		// A one-illness result is set up, so the filter box can then be typed in and cleared
		// without any filter tap.
		Touch.tap(center.findViewById(R.id.guide_patient_search));
		GuidePatientQueryProbabilityActivity illnesses = Robolectric.buildActivity(
				GuidePatientQueryProbabilityActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		request("DoctorDiagnosis", "computerIllPossibility");
		final ListView list = (ListView) illnesses.findViewById(R.id.diagnose_query_listview);
		until("illnesses listed", () -> list.getAdapter().getCount() == 1);

		((EditText) illnesses.findViewById(R.id.prj_search_keyword)).setText("感冒");
		Touch.tap(illnesses.findViewById(R.id.iv_clear));
		// Clearing before any filtering must leave the single result listed.
		assertEquals(1, list.getAdapter().getCount());
	}

	/** No illness matching: the result list stays empty and says nothing was found. */
	@Test
	public void noMatchingIllnessSaysNothingFound() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		GuidePatientCenterActivity center = openFromWise();
		((EditText) center.findViewById(R.id.guide_patient_input)).setText("头痛");
		server.reply("DoctorDiagnosis", "computerIllPossibility", ok("[]"));
		Touch.tap(center.findViewById(R.id.guide_patient_search));
		final GuidePatientQueryProbabilityActivity illnesses = Robolectric.buildActivity(
				GuidePatientQueryProbabilityActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		request("DoctorDiagnosis", "computerIllPossibility");
		// mProgressDialog becoming null marks the reply as handled. Only then are the empty list
		// and the not-found toast checked.
		until("reply handled", () -> illnesses.mProgressDialog == null);
		assertEquals(0, ((ListView) illnesses.findViewById(R.id.diagnose_query_listview)).getAdapter().getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prj_search_not_found), ShadowToast.getTextOfLatestToast());
	}

	/** On an illness's detail, 确认 asks again with the symptoms held and shows the new possibility. */
	@Test
	public void confirmingRecomputesThePossibility() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		// The detail screen is built from an intent made by hand, with the illness parsed from
		// ILLNESS. 头痛 is added to its attached keys as the symptom already held.
		cn.bh.test.diagnose.entity.DiagnoseInfo ill = new com.google.gson.Gson().fromJson(ILLNESS,
				cn.bh.test.diagnose.entity.DiagnoseInfo.class);
		ill.getAttachedKeys().add("头痛");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePatientDetailActivity.class)
				.putExtra("data", ill).putExtra("position", 0).putExtra("intentFor", "");
		final GuidePatientDetailActivity detail = Robolectric.buildActivity(GuidePatientDetailActivity.class, intent).setup().get();
		final TextView possibility = (TextView) detail.findViewById(R.id.diagnose_listview_item_possibility);
		assertEquals("80%", possibility.getText().toString());

		// a symptom row is chosen by a touch anywhere on it
		Touch.tapItem((ListView) detail.findViewById(R.id.diagnose_query_list_check_symptom_listView1), 1);
		// Tapping row 1 picks a second symptom. The reply queued next answers the recomputation
		// with 90% instead of 80%.
		server.reply("DoctorDiagnosis", "computerIllPossibility", ok("[" + ILLNESS.replace("80%", "90%") + "]"));
		Touch.tap(detail.findViewById(R.id.plain_alert_yes));
		StandInServer.Request sent = request("DoctorDiagnosis", "computerIllPossibility");
		// keyWords holds 咳嗽 and 头痛 joined by one space, and isFromPad is "1".
		assertEquals("咳嗽 头痛", sent.params.get("keyWords"));
		assertEquals("1", sent.params.get("isFromPad"));
		until("new possibility shown", () -> "90%".equals(possibility.getText().toString()));
		// With both main symptoms now held, the match count reads 2个匹配.
		assertEquals("2个匹配", ((TextView) detail.findViewById(R.id.diagnose_listview_item_all_symptom_match)).getText().toString());
	}

	/** A grid cell is picked by a touch, still shows picked when its row is scrolled off and back, and a second touch unpicks it. */
	@Test
	public void aTappedCellStaysCheckedWhenItsRowIsDrawnAgain() throws Exception {
		// A bare Activity hosts the list because no screen of the app shows this adapter yet.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ListView rows = new ListView(screen);
		List<List<String>> data = new ArrayList<List<String>>();
		// Six rows of two cells each, enough that a 150-pixel-high list must scroll rows off.
		for (int i = 0; i < 6; i++) {
			data.add(Arrays.asList("头痛", "发热"));
		}
		GuidePatientAdapter adapter = new GuidePatientAdapter(rows, data);
		rows.setAdapter(adapter);
		// no screen of the tree shows this list yet: a short one on a bare screen, so rows scroll off
		screen.setContentView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
		// Idling lets the list lay out its rows before child 0 is read.
		ShadowLooper.idleMainLooper();
		Touch.tapItem((GridView) rows.getChildAt(0).findViewById(R.id.diagnose_listview_gridview), 0);
		// Picking the first cell makes the request data 头痛 with a trailing space.
		assertEquals("头痛 ", adapter.getRequestData());

		// the first row scrolled off and back is drawn again
		rows.setSelection(5);
		ShadowLooper.idleMainLooper();
		// Selecting row 5 must move the first visible row away from 0, or the redraw below would
		// test nothing.
		assertFalse(rows.getFirstVisiblePosition() == 0);
		rows.setSelection(0);
		ShadowLooper.idleMainLooper();
		// After scrolling back, the grid is fetched again from the newly drawn row 0.
		GridView grid = (GridView) rows.getChildAt(0).findViewById(R.id.diagnose_listview_gridview);
		CheckBox cell = (CheckBox) grid.getChildAt(0).findViewById(R.id.diagnose_listview_gridview_item_checkbox);
		assertTrue("the picked cell shows checked", cell.isChecked());
		Touch.tapItem(grid, 0);
		assertFalse(cell.isChecked());
		// A second tap unchecks the cell and leaves the request data empty.
		assertEquals("", adapter.getRequestData());
	}
}
