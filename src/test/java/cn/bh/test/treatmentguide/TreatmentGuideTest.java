/*
 * Drives the visit-guide screens end to end under Robolectric. Each step queues a canned reply on
 * the shared server for the service and method the next screen calls. It then taps a list row to
 * start that screen and waits until the screen's list or text reflects the reply. The helpers
 * chain together: openFromWise reaches the guide from the Wise tab, open taps a row, checks which
 * activity the started Intent targets and builds it from that Intent, and ok wraps data in the
 * reply envelope. A reply must be queued before open runs, because setup runs the new screen's
 * creation, which sends its request.
 */
package cn.bh.test.treatmentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.treatmentguide.commontest.children.ChildrenTestListActivity;
import cn.bh.test.treatmentguide.commontest.marry.MarryTestListActivity;
import cn.bh.test.treatmentguide.commontest.marry.SubMarryTestListActivity;
import cn.bh.test.treatmentguide.commontest.pregnancy.PregnancyTestInfoActivity;
import cn.bh.test.treatmentguide.commontest.pregnancy.PregnancyTestListActivity;
import cn.bh.test.treatmentguide.commontest.pregnancy.SubPregnancyTestListActivity;
import cn.bh.test.treatmentguide.commontest.vaccine.VaccineTestInfoActivity;
import cn.bh.test.treatmentguide.commontest.vaccine.VaccineTestListActivity;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.activity.WebViewActivity;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.activity.encyclopedia.CheckSelectActivity;
import com.rendatia.pathfinder.activity.encyclopedia.CheckSelectItemActivity;
import com.rendatia.pathfinder.activity.encyclopedia.HealthDetailActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 9: the visit guide (就诊指南) from the Wise tab: routine tests, lab-test lookup, record copies. */
public class TreatmentGuideTest extends AppTest {

	/**
	 * Builds an envelope with flag 0 and empty errorInfo and attachments; mainData goes in as a
	 * string property, so an array passed here travels as escaped JSON text, not as a nested
	 * array.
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
	 * Stores the hospital name from the app's own string resource before WiseActivity is built,
	 * then taps the guide entry.
	 */
	static TreatmentGuideActivity openFromWise() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.app_hospitalNames));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.jiuzhenzhinan));
		Intent next = shadowOf(wise).getNextStartedActivity();
		assertEquals(TreatmentGuideActivity.class.getName(), next.getComponent().getClassName());
		// The guide is built from the exact Intent that Wise started, so any extras Wise put on it
		// reach the guide.
		return Robolectric.buildActivity(TreatmentGuideActivity.class, next).setup().get();
	}

	/** Clicks a row of a list and opens the screen it starts. */
	static <T extends Activity> T open(Activity from, int listId, int position, Class<T> expected) {
		Touch.tapItem((ListView) from.findViewById(listId), position);
		// getNextStartedActivity consumes the Intent; if the tap started nothing it returns null
		// and the next line fails with a NullPointerException rather than an assertion message.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	static String rowText(ListView list, int position, int textId) {
		// Asks the adapter for a fresh row with no recycled view, so the text can be read even
		// when the row is not laid out; positions include any header row.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	@Test
	public void routineMarriageCheckToItsDetails() throws Exception {
		TreatmentGuideActivity guide = openFromWise();
		// Three entries: row 0 opens routine exams, row 1 the lab-test lookup and row 2 the record
		// copies, as the tests below use them.
		assertEquals(3, ((ListView) guide.findViewById(R.id.information_listview)).getAdapter().getCount());
		RoutineExamActivity routine = open(guide, R.id.information_listview, 0, RoutineExamActivity.class);

		// Queued before open, since building MarryTestListActivity sends marrytest during its
		// setup.
		server.reply("CommonTest", "marrytest", ok("[{\"id\":11,\"type\":\"血常规\"},{\"id\":12,\"type\":\"胸透\"}]"));
		final MarryTestListActivity marry = open(routine, R.id.routine_exam_listview, 0, MarryTestListActivity.class);
		final ListView items = (ListView) marry.findViewById(R.id.marry_listview);
		// the pull-to-refresh header is the list's first row
		until("items listed", () -> items.getAdapter().getCount() == 3);
		// With the header at row 0, row 2 is the second item, id 12, which the next step opens.
		assertEquals("胸透", rowText(items, 2, R.id.information_item_name));

		server.reply("CommonTest", "marrytestItem", ok("[\"空腹抽血\",\"当天出结果\"]"));
		SubMarryTestListActivity detail = open(marry, R.id.marry_listview, 2, SubMarryTestListActivity.class);
		// The tapped item's id is sent as itemTypeId, so row 2 yields "12".
		assertEquals("12", request("CommonTest", "marrytestItem").params.get("itemTypeId"));
		final ListView lines = (ListView) detail.findViewById(R.id.marry_listview);
		// Two detail lines plus the header give 3, putting the second line at row 2.
		until("details listed", () -> lines.getAdapter().getCount() == 3);
		assertEquals("当天出结果", rowText(lines, 2, R.id.content));
	}

	@Test
	public void labTestLookupToTheCheckDetail() throws Exception {
		TreatmentGuideActivity guide = openFromWise();
		server.reply("HealthKonwledge", "getCheckClassList", ok("[{\"id\":\"5\",\"name\":\"血液检查\"}]"));
		final CheckSelectActivity classes = open(guide, R.id.information_listview, 1, CheckSelectActivity.class);
		// Opening the screen asks for the chemistry classes with flag 1.
		assertEquals("1", request("HealthKonwledge", "getCheckClassList").params.get("flag"));
		final ListView chemistry = (ListView) classes.findViewById(R.id.check_huaxue_leap_listview);
		// One class plus a header row gives 2.
		until("classes listed", () -> chemistry.getAdapter().getCount() == 2);
		// 物理检查 shows its own list alone, 化学检查 brings its list back
		Touch.tap(classes.findViewById(R.id.prj_expert_tab));
		// server.last reads the newest getCheckClassList request, so this waits for the tab's flag
		// 2 request instead of matching the earlier flag 1 one.
		until("physical classes asked", () -> "2".equals(server.last("HealthKonwledge", "getCheckClassList").params.get("flag")));
		final ListView physical = (ListView) classes.findViewById(R.id.check_wuli_leap_listview);
		until("physical classes listed", () -> physical.getAdapter().getCount() == 2);
		assertTrue(physical.isShown());
		assertFalse(chemistry.isShown());
		Touch.tap(classes.findViewById(R.id.prj_depart_tab));
		assertTrue(chemistry.isShown());
		assertFalse(physical.isShown());

		server.reply("HealthKonwledge", "getCheckListByClassID", ok("[{\"id\":\"51\",\"check\":\"血糖\"}]"));
		// the arrow beside a class's name opens its checks too: the row has nothing to fold out
		Touch.tap(chemistry.getChildAt(1 - chemistry.getFirstVisiblePosition()).findViewById(R.id.cure_listItem_Arrow));
		// This started Intent is consumed here, so the open call below taps the row itself and
		// checks a fresh Intent.
		assertEquals(CheckSelectItemActivity.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
		final CheckSelectItemActivity checks = open(classes, R.id.check_huaxue_leap_listview, 1, CheckSelectItemActivity.class);
		// The class id "5" from the reply is sent back as ClassID.
		assertEquals("5", request("HealthKonwledge", "getCheckListByClassID").params.get("ClassID"));
		final ListView checkList = (ListView) checks.findViewById(R.id.select_main_disease_listview);
		// This list has no header row: one check gives a count of 1.
		until("checks listed", () -> checkList.getAdapter().getCount() == 1);

		// checkDesc is itself a JSON string holding an object, so desc is serialized and wrapped
		// in a JsonPrimitive, which quotes and escapes it inside the array text.
		JsonObject desc = new JsonObject();
		desc.addProperty("explain", "<b>空腹</b>血糖");
		desc.addProperty("normalVal", "3.9-6.1");
		server.reply("HealthKonwledge", "getCheckByID", ok("[{\"checkDesc\":" + new com.google.gson.JsonPrimitive(desc.toString()) + "}]"));
		final HealthDetailActivity detail = open(checks, R.id.select_main_disease_listview, 0, HealthDetailActivity.class);
		assertEquals("51", request("HealthKonwledge", "getCheckByID").params.get("CheckID"));
		assertEquals("检查名称：血糖", ((TextView) detail.findViewById(R.id.disease_detail_instroduce)).getText().toString());
		final TextView normal = (TextView) detail.findViewById(R.id.jyjc_detail_normalval_text);
		until("detail shown", () -> normal.getText().toString().equals("3.9-6.1"));
		// the explanation opens by itself; sections without text are hidden
		assertEquals("空腹血糖", ((TextView) detail.findViewById(R.id.jyjc_detail_explain_text)).getText().toString());
		// The bold markup in explain is dropped from the shown text, and that section is open
		// without a tap.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.jyjc_detail_explain_text_layout).getVisibility());
		// The reply carries no relill value, so that section is GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.jyjc_detail_relill_layout).getVisibility());
		// a section's header opens and folds its text
		View normalText = detail.findViewById(R.id.jyjc_detail_normalval_text_layout);
		// The normal-value body starts folded even though normal already holds its text.
		assertEquals(View.GONE, normalText.getVisibility());
		Touch.tap(detail.findViewById(R.id.jyjc_detail_normalval_layout));
		assertEquals(View.VISIBLE, normalText.getVisibility());
		// isShown also needs every ancestor visible, so it holds only after the header tap.
		assertTrue(normal.isShown());
		Touch.tap(detail.findViewById(R.id.jyjc_detail_explain_layout));
		// Tapping the header of the already-open explanation folds it.
		assertEquals(View.GONE, detail.findViewById(R.id.jyjc_detail_explain_text_layout).getVisibility());
	}

	@Test
	public void recordCopiesOpenTheRecheckPage() {
		TreatmentGuideActivity guide = openFromWise();
		// Row 2 starts no list screen but a WebViewActivity, with the recheck URL under url_key.
		Touch.tapItem((ListView) guide.findViewById(R.id.information_listview), 2);
		Intent web = shadowOf(guide).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(com.rendatia.pathfinder.utilities.Config.getRecheckUrl(), web.getStringExtra("url_key"));
	}

	/** The pregnancy stage picked is carried to the examination detail, whose lines are stored per stage. */
	@Test
	public void pregnancyStageToExaminationAndItsStoredLines() throws Exception {
		// Built with no Intent extras, skipping the guide.
		Activity routine = Robolectric.buildActivity(RoutineExamActivity.class).setup().get();
		server.reply("CommonTest", "yunqi", ok("[{\"id\":2,\"type\":\"孕中期\"}]"));
		// Row 1 of the routine list is the pregnancy stages.
		final PregnancyTestListActivity stages = open(routine, R.id.routine_exam_listview, 1, PregnancyTestListActivity.class);
		final ListView stageList = (ListView) stages.findViewById(R.id.pregnancy_listview);
		until("stages listed", () -> stageList.getAdapter().getCount() == 2);

		server.reply("CommonTest", "yunjian", ok("[{\"id\":7,\"type\":\"唐氏筛查\"}]"));
		// Row 1 is stage id 2, which is carried forward as yqid.
		final SubPregnancyTestListActivity exams = open(stages, R.id.pregnancy_listview, 1, SubPregnancyTestListActivity.class);
		final ListView examList = (ListView) exams.findViewById(R.id.pregnancy_listview);
		until("examinations listed", () -> examList.getAdapter().getCount() == 2);

		server.reply("CommonTest", "yunjianDetail", ok("[\"15-20周检查\"]"));
		// Only the Intent is taken, so its extras can be checked before the detail screen is built
		// from it.
		Intent infoIntent = openIntent(exams, R.id.pregnancy_listview, 1);
		// Both ids arrive as strings, although the replies held them as numbers.
		assertEquals("2", infoIntent.getStringExtra("yqid"));
		assertEquals("7", infoIntent.getStringExtra("yjid"));
		final PregnancyTestInfoActivity info = Robolectric.buildActivity(PregnancyTestInfoActivity.class, infoIntent).setup().get();
		// The stage id, not the examination id, is sent as yunqiId.
		assertEquals("2", request("CommonTest", "yunjianDetail").params.get("yunqiId"));
		final ListView lines = (ListView) info.findViewById(R.id.marry_listview);
		until("lines listed", () -> lines.getAdapter().getCount() == 2);

		// opened again, the lines come from the store: no second request
		int asked = server.requests().size();
		PregnancyTestInfoActivity again = Robolectric.buildActivity(PregnancyTestInfoActivity.class, infoIntent).setup().get();
		// Drains posted main-thread work so a load from the store finishes before the rows are
		// counted.
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) again.findViewById(R.id.marry_listview)).getAdapter().getCount());
		assertEquals(asked, server.requests().size());
	}

	/** Listed again from the store, a stage row opens its own stage though a stage with no name is left out. */
	@Test
	public void storedPregnancyStageOpensItsOwnStage() throws Exception {
		Activity routine = Robolectric.buildActivity(RoutineExamActivity.class).setup().get();
		// A stage with an empty type comes before the named stage.
		server.reply("CommonTest", "yunqi", ok("[{\"id\":1,\"type\":\"\"},{\"id\":2,\"type\":\"孕中期\"}]"));
		final PregnancyTestListActivity first = open(routine, R.id.routine_exam_listview, 1, PregnancyTestListActivity.class);
		// The progress dialog field turning null marks the load as finished, and by then the
		// stages are stored.
		until("stages stored", () -> first.mProgressDialog == null);
		// No reply is queued for this second open, so its rows come from the store.
		PregnancyTestListActivity stored = open(routine, R.id.routine_exam_listview, 1, PregnancyTestListActivity.class);
		// The header plus the one named stage: the nameless stage is left out.
		assertEquals(2, ((ListView) stored.findViewById(R.id.pregnancy_listview)).getAdapter().getCount());
		// Row 1 still carries id "2", so leaving out the nameless stage does not shift the rows
		// onto the wrong stage.
		assertEquals("2", openIntent(stored, R.id.pregnancy_listview, 1).getStringExtra("id"));
	}

	/**
	 * Works like open but returns the started Intent without building it, for tests that check
	 * extras or build the screen themselves.
	 */
	static Intent openIntent(Activity from, int listId, int position) {
		Touch.tapItem((ListView) from.findViewById(listId), position);
		return shadowOf(from).getNextStartedActivity();
	}

	/** A vaccine's detail comes as one object; an error reply leaves the list empty. */
	@Test
	public void vaccineListThenDetailAndAnErrorReply() throws Exception {
		Activity routine = Robolectric.buildActivity(RoutineExamActivity.class).setup().get();
		// No vaccineList reply is queued before this screen opens.
		final VaccineTestListActivity empty = open(routine, R.id.routine_exam_listview, 3, VaccineTestListActivity.class);
		request("CommonTest", "vaccineList");
		// Runs the main-thread work that handles the answer before waiting on the dialog.
		ShadowLooper.idleMainLooper();
		until("error handled", () -> empty.mProgressDialog == null);
		// Only the header row remains, so the count is 1.
		assertEquals(1, ((ListView) empty.findViewById(R.id.pregnancy_listview)).getAdapter().getCount());

		server.reply("CommonTest", "vaccineList", ok("[\"乙肝疫苗\"]"));
		// A second screen from the same routine activity, this time with a reply queued.
		final VaccineTestListActivity vaccines = open(routine, R.id.routine_exam_listview, 3, VaccineTestListActivity.class);
		final ListView list = (ListView) vaccines.findViewById(R.id.pregnancy_listview);
		// One vaccine plus the header gives 2.
		until("vaccines listed", () -> list.getAdapter().getCount() == 2);
		// mainData here is one object rather than an array, and duixiang is empty.
		server.reply("CommonTest", "vaccineDetail", ok("{\"name\":\"乙肝疫苗\",\"zuoyong\":\"预防乙肝\",\"duixiang\":\"\","
				+ "\"jinjizheng\":\"发热\",\"fuzuoyong\":\"低热\"}"));
		final VaccineTestInfoActivity info = open(vaccines, R.id.pregnancy_listview, 1, VaccineTestInfoActivity.class);
		// The vaccine name from the tapped row is the lookup key.
		assertEquals("乙肝疫苗", request("CommonTest", "vaccineDetail").params.get("vaccineName"));
		final TextView use = (TextView) info.findViewById(R.id.vaccine_use);
		// Waits for zuoyong to reach vaccine_use; after that, the empty duixiang field is checked.
		until("detail shown", () -> "预防乙肝".equals(use.getText().toString()));
		// no target group given: shown as 无
		assertEquals("无", ((TextView) info.findViewById(R.id.vaccine_vaccination)).getText().toString());
	}

	/** Newborn screening: the server's lines are listed, and a pull asks the server again. */
	@Test
	public void newbornScreeningLines() throws Exception {
		Activity routine = Robolectric.buildActivity(RoutineExamActivity.class).setup().get();
		server.reply("CommonTest", "childselect", ok("[\"足跟血筛查\",\"听力筛查\"]"));
		final ChildrenTestListActivity screening = open(routine, R.id.routine_exam_listview, 2, ChildrenTestListActivity.class);
		final ListView lines = (ListView) screening.findViewById(R.id.marry_listview);
		// Two lines plus the header give 3, so row 1 is the first line.
		until("lines listed", () -> lines.getAdapter().getCount() == 3);
		assertEquals("足跟血筛查", rowText(lines, 1, R.id.content));
		// A shorter reply is queued, so the count falling to 2 shows that a new request was made.
		server.reply("CommonTest", "childselect", ok("[\"足跟血筛查\"]"));
		// Calls the refresh listener directly instead of simulating a pull gesture.
		screening.onRefresh();
		until("lines refreshed", () -> lines.getAdapter().getCount() == 2);
	}
}
