package com.rendatia.pathfinder.activity.im.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.sbnk.SBNK_DiseaseActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMainDoctorAdapter;
import com.rendatia.pathfinder.component.calendar.ImPtPhoneWaitRateEvaluateCalendarAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtMainDoctorListModel;
import com.rendatia.pathfinder.model.im.patient.SubmitConsultInfoModel;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 19: ask a doctor — departments, doctors, sorting and a doctor's page. */
public class ImPtAskDoctorTest extends AppTest {

	/**
	 * Two doctors of one department with different ratings and collect numbers. page() uses the
	 * first; sorting by popularity must put the second one first.
	 */
	static final String DOCTORS = "[{'uid':'d1','uname':'蒋医生','title':'主任医师','deptart':'内科','isCollect':'0','collectNum':'3','imagetextCharges':'0',"
			+ "'synthesizeAssess':'4.5','inquiryEffect':'90','serviceAndttitude':'4.8','regenerationRate':'0.9'},"
			+ "{'uid':'d2','uname':'沈医生','title':'主治医师','deptart':'内科','isCollect':'1','collectNum':'0',"
			+ "'synthesizeAssess':'3.0','inquiryEffect':'30','serviceAndttitude':'4.0','regenerationRate':'0.5'}]";

	@Before
	public void logIn() {
		// Every test starts logged in.
		loggedIn("13800000012", "secret", "韩一");
	}

	/** Opens 问医生 from the disease hub. */
	private ImPtMain open() {
		// The disease hub is built with an explicit intent, and its 问医生 tile starts ImPtMain,
		// which is then built from that intent.
		SBNK_DiseaseActivity hub = Robolectric.buildActivity(SBNK_DiseaseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SBNK_DiseaseActivity.class)).setup().get();
		Touch.tap(hub.findViewById(R.id.sbnk_wenyisheng));
		return Robolectric.buildActivity(ImPtMain.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	private static ImPtMainDoctorAdapter doctors(ImPtMain m) {
		// Reads the activity's adapter field directly, so the count is what was bound, not how
		// many rows are laid out.
		return m.mDoctorAdapter;
	}

	/**
	 * The department bar's text, which shows the department now chosen.
	 */
	private static String bar(ImPtMain m) {
		return ((TextView) m.findViewById(R.id.im_pt_main_xzks_bar_tv)).getText().toString();
	}

	/** Taps a bar and picks a row of the popup list it opens, which drops down under the bar. */
	private static void pick(ImPtMain m, int bar, int list, int row) {
		Touch.tap(m.findViewById(bar));
		// The popup the bar tap opened; it is the latest popup of the application.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		int[] at = new int[2];
		m.findViewById(bar).getLocationInWindow(at);
		// The popup's window must start at the bar's bottom edge: a bar at y 120 and 48 high must
		// give a popup y of 168.
		assertEquals(at[1] + m.findViewById(bar).getHeight(),
				((android.view.WindowManager.LayoutParams) pop.getContentView().getRootView().getLayoutParams()).y);
		// Picks the row by its position in the popup's list.
		Touch.tapItem((ListView) pop.getContentView().findViewById(list), row);
	}

	@Test
	public void doctorsOfTheFirstDepartmentAreSortedAndOpened() throws Exception {
		server.reply("dPExchangeManage", "getDepartList", UserCenterTest.ok("[{'departName':'内科'},{'departName':'外科'}]"));
		server.reply("dPExchangeManage", "getDoctorList", UserCenterTest.ok(DOCTORS));
		final ImPtMain m = open();
		// Departments are fetched first; the doctor request then carries the first department's
		// name.
		request("dPExchangeManage", "getDepartList");
		assertEquals("内科", request("dPExchangeManage", "getDoctorList").params.get("departmentName"));
		until("the doctors", () -> doctors(m).getCount() == 2);
		assertEquals("内科", bar(m));

		// The second sort row is 按人气排序; the bar takes its name and the doctor list is reordered.
		pick(m, R.id.im_pt_main_mrsx_bar_tv, R.id.impt_mrsx_pop_list, 1);
		assertEquals("按人气排序", ((TextView) m.findViewById(R.id.im_pt_main_mrsx_bar_tv)).getText().toString());
		assertEquals("沈医生", doctors(m).getAllDoctors().get(0).getUname());

		// Position 1 is the first doctor: the list counts one more row than it has doctors, as the
		// account list below also shows.
		Touch.tapItem((ListView) m.findViewById(R.id.Refresh_im_pt_listview), 1);
		Intent detail = shadowOf(m).getNextStartedActivity();
		assertEquals(ImPtDoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The chosen doctor's model goes to the detail screen as a serializable extra.
		assertEquals("沈医生", ((ImPtMainDoctorListModel) detail.getSerializableExtra("IMPT_DOCTOR_DETAIL")).getUname());
	}

	@Test
	public void aChosenDepartmentIsKeptForNextTime() throws Exception {
		server.reply("dPExchangeManage", "getDepartList", UserCenterTest.ok("[{'departName':'内科'},{'departName':'外科'}]"));
		server.reply("dPExchangeManage", "getDoctorList", UserCenterTest.ok(DOCTORS));
		final ImPtMain m = open();
		until("the doctors", () -> doctors(m).getCount() == 2);
		pick(m, R.id.im_pt_main_xzks_bar_tv, R.id.impt_xzks_pop_list, 1);
		assertEquals("外科", bar(m));
		// A second doctor request among all those recorded shows that the new department started a
		// new list.
		until("the second list", () -> server.requests().stream().filter(r -> "dPExchangeManage/getDoctorList".equals(r.key())).count() == 2);
		assertEquals("外科", server.last("dPExchangeManage", "getDoctorList").params.get("departmentName"));
		// The department is stored in shared preferences, and a later open() shows it in the bar.
		assertEquals("外科", SharedPreferencesUtils.getImPtDepart(m));

		ImPtMain again = open();
		assertEquals("外科", bar(again));
	}

	@Test
	public void withoutDepartmentsNoDoctorsAreAsked() throws Exception {
		server.reply("dPExchangeManage", "getDepartList", UserCenterTest.ok("[]"));
		ImPtMain m = open();
		request("dPExchangeManage", "getDepartList");
		// Gives a reply on another thread time to come back, and the idle runs what it posted,
		// before checking that no doctor request followed.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertNull(server.last("dPExchangeManage", "getDoctorList"));
		assertEquals(0, doctors(m).getCount());
	}

	/** The page of the first doctor, who takes phone consultations when isPhone is "1". */
	private static ImPtDoctorDetailActivity page(String isPhone) {
		// The first doctor is parsed from DOCTORS after its single quotes are made double for
		// Gson. It is then set to take or refuse phone calls, with a phone charge of 30 that later
		// shows as 30元/30分钟.
		ImPtMainDoctorListModel doctor = new com.google.gson.Gson().fromJson(com.google.gson.JsonParser
				.parseString(DOCTORS.replace('\'', '"')).getAsJsonArray().get(0), ImPtMainDoctorListModel.class);
		doctor.setIsPhone(isPhone);
		doctor.setPhoneCharges(30);
		return Robolectric.buildActivity(ImPtDoctorDetailActivity.class,
				new Intent().putExtra("IMPT_DOCTOR_DETAIL", doctor)).setup().get();
	}

	@Test
	public void anImageTextQuestionIsAskedOnlyWhenTheFormIsComplete() throws Exception {
		ImPtDoctorDetailActivity page = page("0");
		View stars = page.findViewById(R.id.ratingBar1); // five stars, not a row of them across the screen
		// The rating bar must stay narrower than three quarters of the screen.
		assertTrue(stars.getWidth() < stars.getRootView().getWidth() * 3 / 4);
		// The 评分详情 checkbox folds the ratings, hiding the stars.
		Touch.tap(page.findViewById(R.id.impt_specific_doctor_yhpf_cb)); // 评分详情 folds the ratings
		assertFalse(stars.isShown());
		Touch.tap(page.findViewById(R.id.impt_specific_doctor_twwz_btn));
		ImPtBasicInformationActivity form = Robolectric.buildActivity(ImPtBasicInformationActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// Closed again by Back, so the panel does not cover the form.
		photoPanelReopens(form.findViewById(R.id.take_picture));
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_illnessname)).setText("高血压");
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_name)).setText("韩一");
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_illness_describe)).setText("头晕一周");
		// the birth date, picked in a date dialog, goes with the question as the age
		TextView birth = (TextView) form.findViewById(R.id.im_pt_basic_brithtime);
		assertEquals("出生日期", birth.getHint().toString());
		Touch.tap(birth);
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// updateDate counts months from zero, so month 4 shows as 05.
		picker.updateDate(1980, 4, 6);
		Touch.tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertEquals("1980-05-06", birth.getText().toString());
		Touch.tap(form.findViewById(R.id.im_pt_commit_btn));
		// Without a gender the form only toasts and sends nothing.
		assertEquals("请选择性别", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(server.last("dPExchangeManage", "submiConsultInfo"));

		Touch.tap(form.findViewById(R.id.im_pt_basic_rbtn_nan));
		server.reply("dPExchangeManage", "submiConsultInfo", UserCenterTest.ok("{'consultId':'c1'}"));
		Touch.tap(form.findViewById(R.id.im_pt_commit_btn));
		String sent = request("dPExchangeManage", "submiConsultInfo").params.get("jsonStr");
		// The question goes to the doctor whose page it came from (uid d1) and is sent as unpaid.
		assertTrue(sent.contains("\"asktoRelationId\":\"d1\"") && sent.contains("\"isPayment\":\"0\""));
		// The age depends on today's date, so it is checked against a range instead of one value.
		int age = com.google.gson.JsonParser.parseString(sent).getAsJsonObject().get("consulterAge").getAsInt();
		assertTrue(sent, age >= 46 && age < 70);
		// After the submit the form finishes and starts the account screen.
		until("the account", () -> form.isFinishing());
		assertEquals(ImPtAccount.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** The photo panel the button opens, closed by Back, opens again from the button. */
	private static void photoPanelReopens(View button) {
		// Opened, closed by Back and opened again: the panel must show a second time.
		Touch.tap(button);
		backOnPanel();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		Touch.tap(button);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		backOnPanel(); // closed again, as a user does to go on with the form
	}

	private static void backOnPanel() {
		// Back goes to the popup's own root view, as the popup has its own window and the activity
		// does not get these keys.
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aQuestionToADepartmentTakesPhotosAgainAfterBack() throws Exception {
		server.reply("dPExchangeManage", "getDepartList", UserCenterTest.ok("[{'departName':'内科'}]"));
		// Built without extras; the department reply is set beforehand, in case the screen asks
		// for it on start.
		ImPtMeAskQuestionActivity ask = Robolectric.buildActivity(ImPtMeAskQuestionActivity.class).setup().get();
		photoPanelReopens(ask.findViewById(R.id.take_picture));
	}

	@Test
	public void anImageTextRatingOpensAndSendsTheHeartsChosen() throws Exception {
		server.reply("dPExchangeManage", "saveAssessInfo", UserCenterTest.ok("感谢评价"));
		ImPtImageTextWaitRateServeEvaluateActivity rate = Robolectric.buildActivity(
				ImPtImageTextWaitRateServeEvaluateActivity.class).setup().get();
		android.widget.ExpandableListView hearts = (android.widget.ExpandableListView) rate.findViewById(R.id.im_pt_evaluate_list);
		// Expanding the first group shows its heart buttons; the third one is chosen.
		Touch.tapItem(hearts, 0);
		Touch.tap(hearts.findViewById(R.id.grade_btn3));
		// the open group fills the screen: it is closed again to reach the comment and 提交
		Touch.tapItem(hearts, 0);
		((TextView) rate.findViewById(R.id.im_pt_et)).setText("很耐心");
		Touch.tap(rate.findViewById(R.id.btn_commit));
		org.json.JSONObject sent = new org.json.JSONObject(request("dPExchangeManage", "saveAssessInfo").params.get("jsonStr"));
		// The overall score sent must be "6" for the hearts chosen.
		assertEquals("6", sent.getString("synthesizeAssess"));
		assertEquals("很耐心", sent.getString("assessInfo"));
	}

	@Test
	public void anImageTextRatingIsSentForTheConsultationItWasOpenedFor() throws Exception {
		server.reply("dPExchangeManage", "saveAssessInfo", UserCenterTest.ok("感谢评价"));
		ImPtImageTextWaitRateServeEvaluateActivity rate = Robolectric.buildActivity(
				ImPtImageTextWaitRateServeEvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						ImPtImageTextWaitRateServeEvaluateActivity.class).putExtra("CONSULTID", "c7")).setup().get();
		((TextView) rate.findViewById(R.id.im_pt_et)).setText("很耐心");
		Touch.tap(rate.findViewById(R.id.btn_commit));
		org.json.JSONObject sent = new org.json.JSONObject(request("dPExchangeManage", "saveAssessInfo").params.get("jsonStr"));
		// The CONSULTID extra is sent back as the rating's consultId.
		assertEquals("c7", sent.getString("consultId"));
	}

	/** Opens 我的账号's phone consultations listing this one and taps its row. */
	private ImPtAccount phoneConsultationTapped(String consultation) throws Exception {
		// One consultation in the list reply, which the list shows as row 1 of two.
		server.reply("dPExchangeManage", "getAskToList", UserCenterTest.ok("[" + consultation + "]"));
		ImPtAccount account = Robolectric.buildActivity(ImPtAccount.class, new Intent().putExtra(
				com.rendatia.pathfinder.utilities.ImPtUtil.LISTTYPE_KEY, com.rendatia.pathfinder.utilities.ImPtUtil.TYPE_KEY_PHONE))
				.setup().get();
		final ListView asked = (ListView) account.findViewById(R.id.Refresh_im_pt_listview);
		// Two rows for one consultation, so position 1 is that consultation.
		until("the consultation", () -> asked.getCount() == 2);
		Touch.tapItem(asked, 1);
		return account;
	}

	@Test
	public void aBookedCallShowsItsDayFromTheAccount() throws Exception {
		// Booked with date digits (yyyyMMdd) and times (HHmm), which must reach the next screen as
		// "yyyy-MM-dd HH:mm-HH:mm".
		ImPtAccount account = phoneConsultationTapped("{'id':'c5','askStatus':'0','askType':'phone',"
				+ "'asktoRelationName':'蒋医生','startConsultTime':'0930','endConsultTime':'1000','consultRealtionDate':'20261216'}");
		// booked as 20261216 (yyyyMMdd), shown as a date, not the digits run into the time
		assertEquals("2026-12-16 09:30-10:00", shadowOf(account).getNextStartedActivity().getStringExtra("timeconsult"));
	}

	@Test
	public void anEvaluatedCallClosesTheAccountItWasOpenedFrom() throws Exception {
		// Status 3 opens the evaluation; result code 64 is delivered back to the account as if
		// that screen had finished.
		ImPtAccount account = phoneConsultationTapped("{'id':'c6','askStatus':'3','askType':'phone','asktoRelationName':'沈医生'}");
		// the evaluation opens a fresh account (64): the one beneath closes, as for an image-text question
		shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivity(), 64, null);
		assertTrue(account.isFinishing());
	}

	@Test
	public void aPhoneConsultationIsBookedForAFreeSlot() throws Exception {
		// A doctor who takes phone calls at 30 per call, so the phone consultation button leads
		// on.
		ImPtDoctorDetailActivity page = page("1");
		Touch.tap(page.findViewById(R.id.impt_specific_doctor_dhwz_btn));
		ImPtBasicInformationActivity form = Robolectric.buildActivity(ImPtBasicInformationActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_illnessname)).setText("高血压");
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_name)).setText("韩一");
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_phonenum)).setText("13800000012");
		((android.widget.EditText) form.findViewById(R.id.im_pt_basic_illness_describe)).setText("头晕一周");
		Touch.tap(form.findViewById(R.id.im_pt_basic_rbtn_nan));
		// Registered before the commit, because the commit opens the time choice, which asks for
		// the free slots.
		server.reply("dPExchangeManage", "findPhoneTime", UserCenterTest.ok("[{'id':'t1','startConsultTime':'0930',"
				+ "'endConsultTime':'1000'},{'id':'t2','startConsultTime':'1400','endConsultTime':'1430'}]"));
		Touch.tap(form.findViewById(R.id.im_pt_commit_btn));
		ImPtPhoneWaitRateSelectTimeActivity times = Robolectric.buildActivity(ImPtPhoneWaitRateSelectTimeActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		final ListView slots = (ListView) times.findViewById(R.id.impt_select_time_list);
		until("the free slots", () -> slots.getCount() == 2);
		// The second slot is chosen, so its 1400 start time must be in the booking sent.
		Touch.tapItem(slots, 1);
		Touch.tap(times.findViewById(R.id.select_time_btn_commit));
		ImPtPhoneWaitRateAffirmPayActivity pay = Robolectric.buildActivity(ImPtPhoneWaitRateAffirmPayActivity.class,
				shadowOf(times).getNextStartedActivity()).setup().get();
		server.reply("dPExchangeManage", "submiConsultInfo", UserCenterTest.ok("{'consultId':'c2'}"));
		assertEquals("确认支付", ((TextView) pay.findViewById(R.id.im_pt_phone_rate_mfyy_btn)).getText().toString());
		Touch.tap(pay.findViewById(R.id.im_pt_phone_rate_mfyy_btn));
		String sent = request("dPExchangeManage", "submiConsultInfo").params.get("jsonStr");
		assertTrue(sent, sent.contains("\"startConsultTime\":\"1400\"") && sent.contains("\"askType\":\"phone\""));
		until("the booking", () -> pay.isFinishing());
		Intent booked = shadowOf(pay).getNextStartedActivity();
		assertEquals(ImPtPhoneWaitRatePhoneConsultActivity.class.getName(), booked.getComponent().getClassName());
		// the booked consultation shows what it costs, not a fixed 200元
		ListView rows = (ListView) Robolectric.buildActivity(ImPtPhoneWaitRatePhoneConsultActivity.class, booked).setup().get()
				.findViewById(R.id.phone_result_listview);
		assertEquals("30元/30分钟", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.qrzf_tv)).getText().toString());
		// the booked call closes the time choice, the filled-in form and the doctor's page behind it
		shadowOf(times).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
		assertTrue(times.isFinishing());
		shadowOf(form).receiveResult(times.getIntent(), shadowOf(times).getResultCode(), null);
		assertTrue(form.isFinishing());
		shadowOf(page).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aTappedDayIsMarkedInItsOwnCellOfTheCalendar() throws Exception {
		// Charges of "0", passed as IMPT_SUBINFR, the extra the time screen is given.
		SubmitConsultInfoModel consult = new SubmitConsultInfoModel();
		consult.setCharges("0");
		ImPtPhoneWaitRateSelectTimeActivity times = Robolectric.buildActivity(ImPtPhoneWaitRateSelectTimeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ImPtPhoneWaitRateSelectTimeActivity.class)
						.putExtra("IMPT_SUBINFR", consult)).setup().get();
		GridView days = (GridView) times.findViewById(R.id.calendar_gridview);
		ImPtPhoneWaitRateEvaluateCalendarAdapter adapter = (ImPtPhoneWaitRateEvaluateCalendarAdapter) days.getAdapter();
		// a day beside today that is not the last of its week (the last cell sets its row's height)
		int today = adapter.getDatetimeList().indexOf(com.roomorama.caldroid.CalendarHelper.convertDateToDateTime(new java.util.Date()));
		int pos = today % 7 < 5 ? today + 1 : today - 1;
		Touch.tapItem(days, pos);
		ShadowLooper.idleMainLooper();
		// Children are counted from the first visible cell.
		View mark = days.getChildAt(pos - days.getFirstVisiblePosition()).findViewById(R.id.calendar_date_item_circle_selectday_im_pt);
		assertTrue(mark.isShown());
		int[] at = new int[2];
		int[] in = new int[2];
		mark.getLocationInWindow(at);
		days.getLocationInWindow(in);
		// the mark lies over the tapped day, not over the next week's; today's bigger number keeps its cell's height
		assertEquals(pos, days.pointToPosition(at[0] - in[0] + mark.getWidth() / 2, at[1] - in[1] + mark.getHeight() / 2));
		// Every cell must be as tall as the first, today's included.
		for (int k = 0; k < days.getChildCount(); k++) {
			assertEquals(days.getChildAt(0).getHeight(), days.getChildAt(k).getHeight());
		}
	}

	@Test
	public void aMessageIsSentInAnAnsweredConsultationOnly() throws Exception {
		// An answered consultation (status 1) and one still waiting (status 0); the list shows
		// three rows for them.
		server.reply("dPExchangeManage", "getAskToList", UserCenterTest.ok("[{'id':'c1','askStatus':'1','askType':'imagetext',"
				+ "'asktoRelationName':'蒋医生','deptart':'内科'},{'id':'c2','askStatus':'0','askType':'imagetext',"
				+ "'asktoRelationName':'沈医生','deptart':'内科'}]"));
		server.reply("dPExchangeManage", "getAskToDetial", UserCenterTest.ok("[{'createUtype':'patient','newsType':'text',"
				+ "'consultInfoDetialStr':'头晕一周'},{'createUtype':'doctor','newsType':'text','consultInfoDetialStr':'请测血压'}]"));
		ImPtAccount account = Robolectric.buildActivity(ImPtAccount.class, new Intent().putExtra(
				com.rendatia.pathfinder.utilities.ImPtUtil.LISTTYPE_KEY, com.rendatia.pathfinder.utilities.ImPtUtil.TYPE_KEY_IMAGETEXT))
				.setup().get();
		final ListView asked = (ListView) account.findViewById(R.id.Refresh_im_pt_listview);
		until("the consultations", () -> asked.getCount() == 3);
		Touch.tapItem(asked, 1);
		ImPtMessage_new chat = Robolectric.buildActivity(ImPtMessage_new.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		final ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
		// The two replied messages, the patient's first and the doctor's second.
		until("the messages", () -> messages.getChildCount() == 2);
		// the user's message stands to the right of the doctor's
		assertTrue(messages.getChildAt(0).findViewById(R.id.tv_chatcontent).getLeft()
				> messages.getChildAt(1).findViewById(R.id.tv_chatcontent).getLeft());

		((android.widget.EditText) chat.findViewById(R.id.chat_sendmessage_edt)).setText("已测，150/95");
		server.reply("dPExchangeManage", "sendNews", UserCenterTest.ok(""));
		Touch.tap(chat.findViewById(R.id.chat_send_btn));
		// The typed text is sent as sendInfo.
		assertEquals("已测，150/95", request("dPExchangeManage", "sendNews").params.get("sendInfo"));
		// Switching to voice shows the voice button and hides the text field.
		Touch.tap(chat.findViewById(R.id.impt_chat_msg_voice_PopUp));
		assertTrue(chat.findViewById(R.id.chat_voice_playing_imgbtn).isShown());
		assertFalse(chat.findViewById(R.id.chat_sendmessage_edt).isShown());
		photoPanelReopens(chat.findViewById(R.id.impt_camera_btn));

		// The waiting consultation shows neither the text field nor the send button.
		Touch.tapItem(asked, 2); // still 待回复: nothing can be written
		ImPtMessage_new waiting = Robolectric.buildActivity(ImPtMessage_new.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		assertFalse(waiting.findViewById(R.id.chat_sendmessage_edt).isShown());
		assertFalse(waiting.findViewById(R.id.chat_send_btn).isShown());
	}

	@Test
	public void aConsultationWithoutItsCollectStateCanBeCollected() throws Exception {
		server.reply("dPExchangeManage", "getAskToDetial", UserCenterTest.ok("[]"));
		server.reply("dPExchangeManage", "saveCollectInfo", UserCenterTest.ok(""));
		ImPtDoctorAskToDetailActivity detail = Robolectric.buildActivity(ImPtDoctorAskToDetailActivity.class,
				new Intent().putExtra("IMPT_CONSULTID", "c1").putExtra("IMPt_ISCOLLECT", "")).setup().get();
		Touch.tap(detail.findViewById(R.id.prj_top_adv_search));
		assertEquals("c1", request("dPExchangeManage", "saveCollectInfo").params.get("relationItemId"));
	}
}
