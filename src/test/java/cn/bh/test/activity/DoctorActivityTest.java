/*
 * Robolectric tests that walk the legacy doctor, diagnosis, template, expert, aim and education
 * screens against a scripted test server. Each step queues a reply with server.reply before
 * building the activity that asks for it, then uses request to read the call it sent and until to
 * wait for its list to fill. Diagnosis is tested online, where the server computes illnesses, and
 * offline, where stored templates are scored in the app and shown in a dialog. online() resets the
 * shared offline flag after every test.
 */
package cn.bh.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.cure.dao.CureDao;
import cn.bh.test.diagnose.activity.DiagnoseQueryActivity;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.activity.curecenter.QuestionActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 43: the legacy pickers: doctor → diagnosis check-list → possible illnesses; doctor → templates. */
public class DoctorActivityTest extends AppTest {

	/**
	 * Builds the server's success envelope: flag 0, an empty errorInfo, the payload as mainData
	 * and the three attachData fields empty. mainData is added as a string, so a JSON payload is
	 * embedded as escaped text, not as a nested object.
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

	/** Doctor d1's diagnosis templates: 感冒 (头痛 settles it, 发热), and 偏头痛, which needs 畏光. */
	static final String TEMPLATES = "[{\"id\":1,\"doctorId\":\"d1\",\"doctorName\":\"王医生\",\"ill\":\"感冒\",\"name\":\"感冒诊断\","
			+ "\"itemList\":[{\"id\":11,\"templateId\":1,\"name\":\"头痛\",\"type\":\"0\",\"important\":\"一定是\"},"
			+ "{\"id\":12,\"templateId\":1,\"name\":\"发热\",\"type\":\"0\",\"important\":\"高\"},"
			+ "{\"id\":13,\"templateId\":1,\"name\":\"受凉\",\"type\":\"4\",\"important\":\"中\"}],"
			+ "\"typeList\":[{\"id\":1,\"templateId\":1,\"type\":\"0\",\"percentage\":60},{\"id\":2,\"templateId\":1,\"type\":\"4\",\"percentage\":40}]},"
			+ "{\"id\":2,\"doctorId\":\"d1\",\"doctorName\":\"王医生\",\"ill\":\"偏头痛\",\"name\":\"偏头痛诊断\","
			+ "\"itemList\":[{\"id\":21,\"templateId\":2,\"name\":\"畏光\",\"type\":\"1\",\"important\":\"高\",\"isNeed\":\"是\"}],"
			+ "\"typeList\":[{\"id\":3,\"templateId\":2,\"type\":\"1\",\"percentage\":100}]}]";

	/**
	 * Runs after each test, failed ones included, because offline is held by the GlobalParams
	 * singleton and outlives one test; the offline tests turn it on.
	 */
	@After
	public void online() {
		GlobalParams.getInstance().setOffline(false);
	}

	/** Opens the doctor picker as its own code expects ("from" names the feature) and clicks the first doctor. */
	Intent pickDoctor(int from) throws Exception {
		// The reply is queued before the picker is built, so it is ready when the screen asks.
		// Each row is [id, name, department, title], and the list shows it as name(title). The
		// returned Intent is whatever the tap started; "from" picks the next screen, 5 giving
		// DiagnoseQueryActivity and 9 giving ModuleActivity in these tests.
		server.reply("Common", "getExpert", ok("[[\"d1\",\"王医生\",\"内科\",\"主任医师\"]]"));
		final DoctorActivity doctors = Robolectric.buildActivity(DoctorActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class).putExtra("from", from)).setup().get();
		final ListView list = (ListView) doctors.findViewById(R.id.hospital_listview);
		// The list fills only after the reply is handled, so the test waits for its single row
		// before reading it.
		until("doctors listed", () -> list.getAdapter().getCount() == 1);
		assertEquals("王医生(主任医师)", ((Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
		Touch.tapItem(list, 0);
		// getNextStartedActivity takes the Intent off the shadow's queue, so calling it again
		// would give the next one or null.
		return shadowOf(doctors).getNextStartedActivity();
	}

	/** Ticks the check box of the listed item with this name. */
	static void check(DiagnoseQueryActivity query, String name) {
		ListView items = (ListView) query.findViewById(R.id.diagnose_query_listview);
		// Idling the main looper first lets the list lay out its rows. Only laid-out children are
		// searched, so an item outside the visible rows is reported as not listed.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < items.getChildCount(); i++) {
			CheckBox box = (CheckBox) items.getChildAt(i).findViewById(R.id.select_list_checkbox);
			// Matches the check box's own text, and the first match is tapped.
			if (name.equals(box.getText().toString())) {
				Touch.tap(box);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void doctorToCheckListToPossibleIllnesses() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Intent diagnose = pickDoctor(5);
		// The doctor picker asks with flag 0, unlike the template list's flag 1 in
		// doctorToTemplateToItsQuestions.
		assertEquals("0", server.last("Common", "getExpert").params.get("flag"));
		assertEquals(DiagnoseQueryActivity.class.getName(), diagnose.getComponent().getClassName());
		assertEquals(5, diagnose.getIntExtra("from", -1));

		server.reply("Cure", "getTemplatesByDoctor", ok(TEMPLATES));
		final DiagnoseQueryActivity query = Robolectric.buildActivity(DiagnoseQueryActivity.class, diagnose).setup().get();
		// The template request names the doctor by the id from the tapped row.
		assertEquals("d1", request("Cure", "getTemplatesByDoctor").params.get("doctorUid"));
		final ListView items = (ListView) query.findViewById(R.id.diagnose_query_listview);
		// the symptoms of the doctor's (first) template
		until("symptoms listed", () -> items.getAdapter().getCount() == 2);
		((android.widget.RadioButton) query.findViewById(R.id.diagnose_query_factor)).setChecked(true);
		// With the factor tab chosen, only the type-4 item 受凉 is listed. The symptom tab lists the
		// two type-0 items 头痛 and 发热, so each tab filters the first template's items by type.
		assertEquals("受凉", items.getAdapter().getItem(0));
		((android.widget.RadioButton) query.findViewById(R.id.diagnose_query_symptom)).setChecked(true);
		check(query, "头痛");

		// The reply is queued before submitting, because the result screen built below sends the
		// possibility request.
		server.reply("Diagnose", "computerIllPossibility", ok("[{\"illName\":\"感冒\",\"possibility\":\"99%\",\"classification\":\"风寒\"}]"));
		Touch.tap(query.findViewById(R.id.diagnose_query_submit));
		Intent guess = shadowOf(query).getNextStartedActivity();
		assertEquals(GuessResultActivity.class.getName(), guess.getComponent().getClassName());
		GuessResultActivity result = Robolectric.buildActivity(GuessResultActivity.class, guess).setup().get();
		StandInServer.Request sent = request("Diagnose", "computerIllPossibility");
		// keyWords is trimmed before comparing, so the checked names may carry surrounding spaces;
		// with one item checked it is just 头痛.
		assertEquals("头痛", sent.params.get("keyWords").trim());
		assertEquals("d1", sent.params.get("doctorUid"));
		final ListView ills = (ListView) result.findViewById(R.id.guess_disease_listview);
		until("illnesses listed", () -> ills.getAdapter().getCount() == 1);
		// The row is built straight from the adapter, so the check does not depend on the list
		// being laid out.
		View row = ills.getAdapter().getView(0, null, ills);
		assertEquals("99%", ((TextView) row.findViewById(R.id.checkself_result_rate)).getText().toString());
	}

	/** Nothing checked: no diagnosis is asked for. */
	@Test
	public void submittingNothingIsRefused() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Intent diagnose = pickDoctor(5);
		server.reply("Cure", "getTemplatesByDoctor", ok(TEMPLATES));
		DiagnoseQueryActivity query = Robolectric.buildActivity(DiagnoseQueryActivity.class, diagnose).setup().get();
		// The template load is confirmed before the empty submit, so the refusal below comes from
		// the empty selection and not from an unloaded screen.
		request("Cure", "getTemplatesByDoctor");
		Touch.tap(query.findViewById(R.id.diagnose_query_submit));
		assertEquals("没有勾选任何查询条件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// No screen is started, which shows the refusal happens before any diagnosis is requested.
		assertEquals(null, shadowOf(query).getNextStartedActivity());
	}

	/**
	 * Offline, the stored doctor is picked from the stored templates and the diagnosis is computed here: a
	 * "一定是" item settles 99%, and a template whose required item is not checked is left out.
	 */
	@Test
	public void offlineDiagnosisFromTheStoredTemplates() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Intent diagnose = pickDoctor(5);
		server.reply("Cure", "getTemplatesByDoctor", ok(TEMPLATES));
		// An online pass runs first so the app stores the doctor and the templates; the offline
		// screens below read only that stored copy.
		final DiagnoseQueryActivity online = Robolectric.buildActivity(DiagnoseQueryActivity.class, diagnose).setup().get();
		final ListView onlineItems = (ListView) online.findViewById(R.id.diagnose_query_listview);
		until("templates stored", () -> onlineItems.getAdapter().getCount() == 2);

		// From here on no server replies are queued, so everything shown must come from storage.
		GlobalParams.getInstance().setOffline(true);
		DoctorActivity doctors = Robolectric.buildActivity(DoctorActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class).putExtra("from", 5)).setup().get();
		ListView list = (ListView) doctors.findViewById(R.id.hospital_listview);
		// The stored doctor is listed at once, without a wait, since no reply is involved.
		assertEquals(1, list.getAdapter().getCount());
		Touch.tapItem(list, 0);
		DiagnoseQueryActivity query = Robolectric.buildActivity(DiagnoseQueryActivity.class,
				shadowOf(doctors).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ListView) query.findViewById(R.id.diagnose_query_listview)).getAdapter().getCount());
		check(query, "头痛");
		// Offline, submitting opens an AlertDialog with the scored illnesses instead of starting
		// GuessResultActivity.
		Touch.tap(query.findViewById(R.id.diagnose_query_submit));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView ills = dialog.getListView();
		// 头痛 is the 一定是 item of 感冒, which settles that ill at 99%. 偏头痛 requires 畏光 (isNeed 是),
		// which is unchecked, so its template is left out and one row remains.
		assertEquals(1, ills.getAdapter().getCount());
		Map<?, ?> ill = (Map<?, ?>) ills.getAdapter().getItem(0);
		assertEquals("感冒", ill.get("name"));
		assertEquals("99%", ill.get("rate"));
	}

	/** Offline, a symptom that two templates share is counted in each template's likelihood once, not twice. */
	@Test
	public void offlineLikelihoodCountsOnlyTheTemplatesOwnItems() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Intent diagnose = pickDoctor(5);
		// Both templates list 发热. 感冒 also has 咳嗽 with scale 20, and each template has one type
		// weighted at percentage 1.
		server.reply("Cure", "getTemplatesByDoctor", ok("[{\"id\":1,\"doctorId\":\"d1\",\"ill\":\"感冒\",\"itemList\":["
				+ "{\"id\":11,\"templateId\":1,\"name\":\"发热\",\"type\":\"0\",\"important\":\"高\"},"
				+ "{\"id\":12,\"templateId\":1,\"name\":\"咳嗽\",\"type\":\"0\",\"scale\":20}],"
				+ "\"typeList\":[{\"id\":1,\"templateId\":1,\"type\":\"0\",\"percentage\":1}]},"
				+ "{\"id\":2,\"doctorId\":\"d1\",\"ill\":\"肺炎\",\"itemList\":["
				+ "{\"id\":21,\"templateId\":2,\"name\":\"发热\",\"type\":\"0\",\"important\":\"高\"}],"
				+ "\"typeList\":[{\"id\":2,\"templateId\":2,\"type\":\"0\",\"percentage\":1}]}]"));
		final ListView stored = (ListView) Robolectric.buildActivity(DiagnoseQueryActivity.class, diagnose).setup().get()
				.findViewById(R.id.diagnose_query_listview);
		until("templates stored", () -> stored.getAdapter().getCount() == 2);

		GlobalParams.getInstance().setOffline(true);
		// The same Intent is used again to build a second query screen, now offline, which reads
		// the templates stored by the first.
		DiagnoseQueryActivity query = Robolectric.buildActivity(DiagnoseQueryActivity.class, diagnose).setup().get();
		check(query, "发热");
		Touch.tap(query.findViewById(R.id.diagnose_query_submit));
		ListView ills = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Both templates contain the checked 发热, so both are scored.
		assertEquals(2, ills.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			Map<?, ?> ill = (Map<?, ?>) ills.getAdapter().getItem(i);
			// 感冒: 发热 holds all of its checked points, times the 80 of 100 that 咳嗽's scale of 20 leaves
			assertEquals(ill.get("name") + "", "感冒".equals(ill.get("name")) ? "80%" : "100%", ill.get("rate"));
		}
	}

	/** Doctor → his templates → a template not stored yet is fetched and stored, then its questions open. */
	@Test
	public void doctorToTemplateToItsQuestions() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		// from 9 sends the picked doctor to the template list instead of the diagnosis screen.
		Intent modules = pickDoctor(9);
		assertEquals(ModuleActivity.class.getName(), modules.getComponent().getClassName());
		server.reply("Cure", "getTemplatesByDoctor", ok("[{\"id\":\"31\",\"name\":\"高血压随访\",\"ill\":\"高血压\"}]"));
		final ModuleActivity templates = Robolectric.buildActivity(ModuleActivity.class, modules).setup().get();
		// The template list asks with flag 1.
		assertEquals("1", request("Cure", "getTemplatesByDoctor").params.get("flag"));
		final ListView list = (ListView) templates.findViewById(R.id.forecast_listview);
		// the list's first row is its pull-to-refresh header
		until("templates listed", () -> list.getAdapter().getCount() == 2);
		// Row 1 is the one template, and its map labels the ill with 疾病名称:.
		assertEquals("疾病名称:", ((Map<?, ?>) list.getAdapter().getItem(1)).get("label"));

		server.reply("Cure", "getTemplate", ok("{\"id\":31,\"doctorId\":\"d1\",\"name\":\"高血压随访\",\"itemList\":"
				+ "[{\"id\":311,\"templateId\":31,\"name\":\"血压\",\"type\":\"1\"}],\"orderRuleList\":[],\"programList\":[],"
				+ "\"ruleList\":[],\"ruleRelationshipList\":[]}"));
		// Template 31 is not stored yet, so tapping it makes the screen fetch it with getTemplate
		// before anything opens.
		Touch.tapItem(list, 1);
		assertEquals("31", request("Cure", "getTemplate").params.get("templateId"));
		// The questions screen opens only after the fetched template is handled, so the test waits
		// for the started Intent.
		until("questions opened", () -> shadowOf(templates).peekNextStartedActivity() != null);
		Intent questions = shadowOf(templates).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), questions.getComponent().getClassName());
		assertEquals(9, questions.getIntExtra("from", -1));
		// The fetched template is now stored under its id, so a later tap need not fetch it again.
		assertEquals(true, CureDao.hasCureTemplate(templates, "31"));
		// Runs any work still queued on the main looper before the test ends.
		ShadowLooper.idleMainLooper();
	}

	/** Expert v1: department → its doctors → the chosen doctor's details. */
	@Test
	public void departmentToDoctorToExpert() throws Exception {
		// One named department and one null row; the null name is expected to be dropped.
		server.reply("DepartmentDoctor", "getDepartments", ok("[[\"心内科\"],[null]]"));
		final cn.bh.test.activity.expert.DepartmentActivity departments = Robolectric.buildActivity(
				cn.bh.test.activity.expert.DepartmentActivity.class).setup().get();
		final android.widget.ExpandableListView groups = (android.widget.ExpandableListView) departments.findViewById(R.id.elist);
		// The adapter is set only once the reply is handled, so its presence marks the departments
		// as loaded.
		until("departments listed", () -> groups.getExpandableListAdapter() != null);
		// grouped by initial (the null name is left out); the first row under the group is the department
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
		// Position 1 counts group 0's header at 0, so it lands on the department under it.
		Touch.tapItem(groups, 1);
		Intent doctorsIntent = shadowOf(departments).getNextStartedActivity();
		// The tapped department's name is passed on as the department extra.
		assertEquals("心内科", doctorsIntent.getStringExtra("department"));

		server.reply("DepartmentDoctor", "getExperts", ok("[[\"d9\",\"李医生\",\"心内科\",\"副主任医师\"]]"));
		final cn.bh.test.activity.expert.DoctorActivity doctors = Robolectric.buildActivity(
				cn.bh.test.activity.expert.DoctorActivity.class, doctorsIntent).setup().get();
		// The doctor list asks by the department name taken from that extra.
		assertEquals("心内科", request("DepartmentDoctor", "getExperts").params.get("departmentName"));
		final ListView list = (ListView) doctors.findViewById(R.id.forecast_listview);
		// Two rows: the one doctor plus a leading header row, which is why the tap goes to
		// position 1.
		until("doctors listed", () -> list.getAdapter().getCount() == 2);
		Touch.tapItem(list, 1);
		Intent expertIntent = shadowOf(doctors).getNextStartedActivity();
		// The doctor's id from the row's first field is what the details screen receives.
		assertEquals("d9", expertIntent.getStringExtra("doctorId"));

		// photoUrl is empty, so the photo step has nothing to load.
		server.reply("DepartmentDoctor", "getExpert", ok("{\"name\":\"李医生\",\"professional\":\"副主任医师\","
				+ "\"department\":\"心内科\",\"description\":\"冠心病\",\"photoUrl\":\"\"}"));
		final cn.bh.test.activity.expert.ExpertActivity expert = Robolectric.buildActivity(
				cn.bh.test.activity.expert.ExpertActivity.class, expertIntent).setup().get();
		assertEquals("d9", request("DepartmentDoctor", "getExpert").params.get("doctorId"));
		final TextView level = (TextView) expert.findViewById(R.id.expert_level);
		// The title arrives prefixed with 职称：, and its appearing marks the details as shown.
		until("expert shown", () -> "职称：副主任医师".equals(level.getText().toString()));
		assertEquals("李医生", ((TextView) expert.findViewById(R.id.expert_name)).getText().toString());
		// the details' spinner gives way to the photo's, which closes when the photo step ends: none is left up
		until("the photo step ends", () -> expert.mProgressDialog == null);
		// Every dialog shown during the test must be closed by now.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
	}

	/** 健康目标: a tapped project type opens the health forecast, which asks for its assessments. */
	@Test
	public void anAimRowOpensTheHealthForecast() throws Exception {
		// An empty template list is enough: the test checks only that the forecast screen asks and
		// shows its title.
		server.reply("Assess", "getAssessTemplates", ok("[]"));
		cn.bh.test.activity.aim.AimActivity aims = Robolectric.buildActivity(cn.bh.test.activity.aim.AimActivity.class).setup().get();
		// Position 1 is the tapped project type; the forecast is built from the Intent that tap
		// started.
		Touch.tapItem((ListView) aims.findViewById(R.id.forecast_listview), 1);
		com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity forecast = Robolectric.buildActivity(
				com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity.class,
				shadowOf(aims).getNextStartedActivity()).setup().get();
		request("Assess", "getAssessTemplates");
		assertEquals("健康风险评估", ((TextView) forecast.findViewById(R.id.prj_top_text)).getText().toString());
	}

	/** The education departments are asked for again from the search row's button. */
	@Test
	public void educationDepartmentsAreAskedAgainFromTheSearchButton() throws Exception {
		server.reply("HealthEducation", "getDepartment", ok("[\"内科\"]"));
		// Clears the static names field, which outlives any one activity, so this test starts
		// without names left by an earlier test.
		org.robolectric.util.ReflectionHelpers.setStaticField(
				com.rendatia.pathfinder.activity.education.DepartmentActivity.class, "names", null);
		com.rendatia.pathfinder.activity.education.DepartmentActivity d = Robolectric.buildActivity(
				com.rendatia.pathfinder.activity.education.DepartmentActivity.class).setup().get();
		request("HealthEducation", "getDepartment");
		Touch.tap(d.findViewById(R.id.diagnose_query_search));
		// Exactly two asks are expected: one at startup and one from the search button.
		until("asked again", () -> asked("HealthEducation/getDepartment") == 2);
	}

	private long asked(String key) {
		// Counts every recorded request whose key is the service and method joined by a slash.
		return server.requests().stream().filter(r -> key.equals(r.key())).count();
	}
}
