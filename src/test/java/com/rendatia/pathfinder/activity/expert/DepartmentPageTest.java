/*
 * Drives the expert screens under Robolectric: the department grid and all-experts list, a
 * department's expert list with search, ordering and the letter sidebar, and the doctor detail
 * page with follow, unfollow, works and share. Each test first sets the server replies an activity
 * will ask for, builds the activity with setup(), then checks the call with request(...) and waits
 * with until(...) for its effect on the views. The static builders ok, expert and detailRow
 * produce the JSON those replies carry. The @Before step clears the three expert tables and logs
 * in, so every test starts with empty caches and a logged-in user. In the first test later steps
 * depend on earlier ones: the department list reuses the experts the experts tab already loaded.
 */
package com.rendatia.pathfinder.activity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 14: browse experts by department (Wise tab, SXFY build), a doctor's detail, follow and unfollow. */
public class DepartmentPageTest extends AppTest {

	/**
	 * Builds the success envelope used by every accepted reply here: flag 0, an empty errorInfo
	 * and attachData1 to attachData3, with the payload in mainData. Gson stores mainData as a JSON
	 * string, so an array passed in arrives quoted with its inner quotes escaped, not as nested
	 * JSON.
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
	 * Builds one expert object by plain concatenation with no escaping, so a name holding a quote
	 * would break the JSON. id is written as a bare number while orderNO, isAttion and total are
	 * strings; the followed argument fills isAttion and fans fills total, and title and imagepath
	 * are fixed.
	 */
	static String expert(long id, String name, String department, String order, String followed, String fans) {
		return "{\"id\":" + id + ",\"fullname\":\"" + name + "\",\"title\":\"主任医师\",\"department\":\"" + department
				+ "\",\"imagepath\":\"\",\"orderNO\":\"" + order + "\",\"isAttion\":\"" + followed + "\",\"total\":\""
				+ fans + "\"}";
	}

	/** The detail reply (appointment/getDoctorInfo2): one row read by position, 9 fans, 10 followed, 11 id. */
	static String detailRow(String name, String department, String fans, String followed, long id) {
		// The row is built by concatenation and then wrapped by ok, so it reaches the app as the
		// mainData string. fans is written as a bare number while followed and id are quoted.
		// Index 5 carries the introduction as HTML, whose text the first test expects without the
		// tags.
		return ok("[[\"" + name + "\",\"\",\"\",\"" + department + "\",\"主任医师\",\"<p>擅长头痛诊治</p>\",\"\",\"\","
				+ "\"10000001000000\"," + fans + ",\"" + followed + "\",\"" + id + "\"]]");
	}

	/** The app's database outlives a test: start each test with the expert caches empty. */
	@Before
	public void emptyExpertCaches() throws Exception {
		// ORMLite's clearTable deletes every row of each table through the app's shared helper;
		// rows left by an earlier test could change counts asserted below, such as the 2 experts
		// of a department.
		for (Class<?> table : new Class<?>[] { DepartmentEntity.class, ExpertEntity.class, ExpertDetailEntity.class }) {
			TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), table);
		}
		loggedIn("13800000000", "secret", "张三");
		Context app = RuntimeEnvironment.getApplication();
		// The hospital-name preference is set to this build's app_hospitalNames string before any
		// screen is built.
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.app_hospitalNames));
	}

	/** Opens the detail page as the expert lists do: id, name and the list's entity. */
	ExpertDetailPageActivity openDetail(ExpertEntity entity, String reply) throws Exception {
		// The id travels as a String: an entity with id 91 sends "91".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailPageActivity.class);
		intent.putExtra("doctorDetaiId", entity.getId().toString());
		intent.putExtra("doctorName", entity.getFullname());
		intent.putExtra("EXPERTENTITY_INFO", entity);
		// The reply is registered before setup(), because building the activity runs its lifecycle
		// and the detail request can go out during it.
		server.reply("appointment", "getDoctorInfo2", reply);
		final ExpertDetailPageActivity detail = Robolectric.buildActivity(ExpertDetailPageActivity.class, intent).setup()
				.get();
		// A non-empty department field marks that the detail reply has reached the views.
		until("detail shown", () -> ((TextView) detail.findViewById(R.id.expert_detail_doctor_depart)).length() > 0);
		return detail;
	}

	static ExpertEntity entity(long id, String name, String followed, String fans) {
		ExpertEntity e = new ExpertEntity();
		e.setId(id);
		e.setFullname(name);
		e.setIsAttion(followed);
		e.setTotal(fans);
		// orderNO is fixed at "01"; tests vary only id, name, followed flag and fan count.
		e.setOrderNO("01");
		return e;
	}

	/** Taps tab N of the screen's tab strip and lets the pager slide to its page, as the screen is drawn. */
	static void tab(android.app.Activity a, int n) {
		// The tab strip's first child holds the tab views, so its child n is tab n.
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
		Touch.tap(tabs.getChildAt(n));
		// One second of main-looper time lets the pager finish sliding before anything is
		// measured.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		View root = a.getWindow().getDecorView();
		// Drawing the decor view into a bitmap of its own size makes the views lay out and draw,
		// so grid cells report real getTop and getHeight values; createBitmap rejects a zero width
		// or height, so the window must already have a size.
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)));
	}

	static String text(ExpertDetailPageActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void departmentToItsExpertsToADoctorAndFollowHim() throws Exception {
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		// The expert entry on the Wise tab must start DepartmentPageActivity; its Intent is then
		// reused to build that page.
		Touch.tap(wise.findViewById(R.id.zhuanjiajieshao));
		Intent intent = shadowOf(wise).getNextStartedActivity();
		assertEquals(DepartmentPageActivity.class.getName(), intent.getComponent().getClassName());

		server.reply("appointment", "getDepart", ok("[{\"departName\":\"神经内科\",\"imagepath\":\"\"},"
				+ "{\"departName\":\"眼科\",\"imagepath\":\"\"}]"));
		// 赵医生 (order 2) and 钱医生 (order 1) are in 神经内科; 孙医生 is in 眼科, already followed, with 9
		// fans.
		server.reply("DoctorInfo", "getDoctor", ok("[" + expert(81, "赵医生", "神经内科", "2", "0", "7") + ","
				+ expert(82, "钱医生", "神经内科", "1", "0", "4") + "," + expert(83, "孙医生", "眼科", "1", "1", "9") + "]"));
		final DepartmentPageActivity page = Robolectric.buildActivity(DepartmentPageActivity.class, intent).setup().get();
		request("appointment", "getDepart");
		request("DoctorInfo", "getDoctor");
		final GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.expert_departView)).getRefreshableView();
		final ListView all = (ListView) page.findViewById(R.id.bh_XPullToRefreshListView);
		// The grid holds 3 cells for 2 departments, one of them the filler; the list adapter
		// counts its header and footer views besides the 3 experts.
		until("departments and experts shown", () -> grid.getAdapter().getCount() == 3
				&& all.getAdapter().getCount() == 3 + all.getHeaderViewsCount() + all.getFooterViewsCount());

		tab(page, 1); // the experts tab
		Touch.tapItem(all, 3); // the experts tab: row 3 under the list header is 孙医生
		Intent fromAll = shadowOf(page).getNextStartedActivity();
		assertEquals(ExpertDetailPageActivity.class.getName(), fromAll.getComponent().getClassName());
		assertEquals("孙医生", fromAll.getStringExtra("doctorName"));
		// The list hands its own entity on, so the followed flag "1" from the reply arrives
		// unchanged.
		assertEquals("1", ((ExpertEntity) fromAll.getSerializableExtra("EXPERTENTITY_INFO")).getIsAttion());

		tab(page, 0); // the departments tab
		// three departments a row, as the list is padded: the filler ends the first row
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		assertEquals(grid.getChildAt(0).getHeight(), grid.getChildAt(2).getHeight()); // no taller for its image
		Touch.tapItem(grid, 2); // the filler cell opens nothing
		assertNull(shadowOf(page).getNextStartedActivity());
		Touch.tapItem(grid, 0);
		Intent list = shadowOf(page).getNextStartedActivity();
		assertEquals(ExpertListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("神经内科", list.getStringExtra("department"));

		// the department's experts were kept when the experts tab loaded them: no new request
		ExpertListActivity experts = Robolectric.buildActivity(ExpertListActivity.class, list).setup().get();
		ListView rows = (ListView) experts.findViewById(R.id.departListview);
		// Of the three experts only the two in 神经内科 are listed.
		assertEquals(2, rows.getAdapter().getCount());
		// A department request would carry departmentName, so a null on the latest getDoctor call
		// means it is still the page's full-list request.
		assertNull(server.last("DoctorInfo", "getDoctor").params.get("departmentName"));
		Touch.tapItem(rows, 0); // 钱医生, first by order number
		Intent doctor = shadowOf(experts).getNextStartedActivity();
		assertEquals("钱医生", doctor.getStringExtra("doctorName"));
		// a search by name opens the list of that name's experts
		Touch.tap(experts.findViewById(R.id.prj_search_keyword));
		((EditText) experts.findViewById(R.id.prj_search_keyword)).setText("钱");
		Touch.tap(experts.findViewById(R.id.diagnose_query_search));
		// The typed name is passed to the next screen under the doctor extra.
		assertEquals("钱", shadowOf(experts).getNextStartedActivity().getStringExtra("doctor"));
		Touch.tap(experts.findViewById(R.id.query_delete_edit));
		Touch.tap(experts.findViewById(R.id.diagnose_query_search));
		// Once the clear button empties the field, a search is refused with this toast.
		assertEquals("请输入专家姓名", ShadowToast.getTextOfLatestToast());
		// the order drop-down opens under its row (a full-height one was pushed up over the title)
		View sort = experts.findViewById(R.id.depart_order_rule);
		Touch.tap(sort);
		int[] at = new int[2];
		sort.getLocationInWindow(at);
		// The popup window's y must equal the order row's bottom edge in window coordinates: its
		// top from getLocationInWindow plus its height.
		assertEquals(at[1] + sort.getHeight(),
				((android.view.WindowManager.LayoutParams) experts.mPopupWindow.getContentView().getRootView().getLayoutParams()).y);

		// Fans 4 and followed "0" give the labels 4粉丝 and +关注 checked below.
		server.reply("appointment", "getDoctorInfo2", detailRow("钱医生", "神经内科", "4", "0", 82));
		final ExpertDetailPageActivity detail = Robolectric.buildActivity(ExpertDetailPageActivity.class, doctor).setup()
				.get();
		// The detail request carries the name passed in the list's intent.
		assertEquals("钱医生", request("appointment", "getDoctorInfo2").params.get("doctorName"));
		until("detail shown", () -> text(detail, R.id.expert_detail_doctor_depart).equals("神经内科"));
		assertEquals("4粉丝", text(detail, R.id.expert_detail_doctor_fans));
		assertEquals("+关注", text(detail, R.id.expert_detail_doctor_collect));
		// The introduction view is looked up on its own because it can appear after the header
		// fields.
		until("introduction shown", () -> detail.findViewById(R.id.tv_expert_detail) != null);
		assertEquals("擅长头痛诊治", text(detail, R.id.tv_expert_detail).trim());
		View monday = detail.findViewById(R.id.monday);
		assertEquals(View.VISIBLE, monday.findViewById(R.id.am).getVisibility());
		assertEquals(View.VISIBLE, monday.findViewById(R.id.pm).getVisibility());

		server.reply("attention", "addDoctor", ok("关注成功"));
		Touch.tap(detail.findViewById(R.id.expert_detail_doctor_collect));
		// A follow sends the doctor's id 82 as doctorInfoId; on success the count rises by one, 4
		// to 5.
		assertEquals("82", request("attention", "addDoctor").params.get("doctorInfoId"));
		until("followed", () -> text(detail, R.id.expert_detail_doctor_collect).equals("取消关注"));
		assertEquals("5粉丝", text(detail, R.id.expert_detail_doctor_fans));

		// his works, ordered by popularity through the works tab's arrow
		server.reply("expert", "getTemplateList", ok("[]"));
		// Opening the works tab loads the list once; the arrow then opens a popup whose max item
		// asks for it again.
		Touch.tap(detail.findViewById(R.id.bar_expert_works_tv));
		request("expert", "getTemplateList");
		Touch.tap(detail.findViewById(R.id.expert_detail_doctor_select));
		Touch.tap(detail.mPopupWindow.getContentView().findViewById(R.id.expert_detail_pop_max_tv));
		// The latest getTemplateList call is polled, since the reordered request follows the tab's
		// first load.
		until("works by popularity", () -> "3".equals(server.last("expert", "getTemplateList").params.get("orderBy")));
	}

	@Test
	public void unfollowAsksFirstThenCancels() throws Exception {
		final ExpertDetailPageActivity detail = openDetail(entity(91, "周医生", "1", "12"),
				detailRow("周医生", "眼科", "12", "1", 91));
		// The followed flag "1" shows the cancel label from the start.
		assertEquals("取消关注", text(detail, R.id.expert_detail_doctor_collect));
		Touch.tap(detail.findViewById(R.id.expert_detail_doctor_collect));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The tap only opens the confirm dialog: no attention request has gone out yet.
		assertEquals(0, server.requests().stream().filter(r -> r.actionType.equals("attention")).count());

		server.reply("attention", "cancelDoctor", ok("已取消关注"));
		Touch.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("91", request("attention", "cancelDoctor").params.get("doctorInfoId"));
		until("unfollowed", () -> text(detail, R.id.expert_detail_doctor_collect).equals("+关注"));
		// Cancelling lowers the fans by one, 12 to 11.
		assertEquals("11粉丝", text(detail, R.id.expert_detail_doctor_fans));
	}

	@Test
	public void aRefusedFollowChangesNothing() throws Exception {
		final ExpertDetailPageActivity detail = openDetail(entity(92, "吴医生", "0", "3"),
				detailRow("吴医生", "眼科", "3", "0", 92));
		// A refused reply: flag 1 with an errorInfo, and without the attachData fields that ok
		// adds.
		server.reply("attention", "addDoctor", "{\"flag\":1,\"errorInfo\":\"请先登录\",\"mainData\":\"关注失败\"}");
		Touch.tap(detail.findViewById(R.id.expert_detail_doctor_collect));
		request("attention", "addDoctor");
		// A cleared progress dialog field marks the reply as handled; the label and the count 3
		// must then be as before.
		until("reply handled", () -> detail.mProgressDialog == null);
		assertEquals("+关注", text(detail, R.id.expert_detail_doctor_collect));
		assertEquals("3粉丝", text(detail, R.id.expert_detail_doctor_fans));
	}

	@Test
	public void aWorkWithNoSharePageOpensNoShareDialog() throws Exception {
		final ExpertDetailPageActivity detail = openDetail(entity(95, "孙医生", "0", "2"),
				detailRow("孙医生", "眼科", "2", "0", 95));
		// Two works of templateType 5 and 2, in single-quoted JSON; the test expects a share page
		// for the first and none for the second.
		server.reply("expert", "getTemplateList", ok("[{'id':'41','name':'降压方案','templateType':'5','hasCollect':'false',"
				+ "'collectCount':1,'useCount':2},{'id':'42','name':'门诊随访','templateType':'2','hasCollect':'false',"
				+ "'collectCount':0,'useCount':0}]"));
		Touch.tap(detail.findViewById(R.id.bar_expert_works_tv));
		final ListView rows = (ListView) detail.findViewById(R.id.bh_XPullToRefreshListView);
		// Only data rows count: adapter count minus header and footer views must be 2.
		until("his works", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
		Touch.tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.works_item_share));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		Touch.tap(share.findViewById(R.id.share_cancel));
		// the second work's type has no share page: the first one's link is not offered for it
		Touch.tap(rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.works_item_share));
		assertEquals("此模板暂未有分享", ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the first share dialog, so none was created for the second
		// work.
		assertSame(share, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aRefusedDetailClosesItsSpinnerAndShareWaits() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailPageActivity.class);
		intent.putExtra("doctorDetaiId", "93");
		intent.putExtra("doctorName", "郑医生");
		intent.putExtra("EXPERTENTITY_INFO", entity(93, "郑医生", "0", "1"));
		// A refused detail reply with an empty mainData leaves the page with no doctor data.
		server.reply("appointment", "getDoctorInfo2", "{\"flag\":1,\"errorInfo\":\"无此医生\",\"mainData\":\"\",\"attachData1\":\"\",\"attachData2\":\"\",\"attachData3\":\"\"}");
		final ExpertDetailPageActivity detail = Robolectric.buildActivity(ExpertDetailPageActivity.class, intent).setup()
				.get();
		request("appointment", "getDoctorInfo2");
		until("reply handled", () -> detail.mProgressDialog == null);
		Touch.tap(detail.findViewById(R.id.prj_top_favorite)); // share: nothing to share yet
		// With nothing loaded, the share tap must not end the activity.
		assertEquals(false, detail.isFinishing());
	}

	/** The older detail screen (no list opens it today) closes its spinner on a refused reply too. */
	@Test
	public void aRefusedDetailOnTheOlderScreenClosesItsSpinner() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class);
		intent.putExtra("doctorDetaiId", "94");
		intent.putExtra("doctorName", "王医生");
		server.reply("DoctorInfo", "getDoctorDetailInfo", "{\"flag\":1,\"errorInfo\":\"无此医生\",\"mainData\":\"\","
				+ "\"attachData1\":\"\",\"attachData2\":\"\",\"attachData3\":\"\"}");
		final ExpertDetailActivity detail = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
		// This screen asks DoctorInfo/getDoctorDetailInfo and sends the doctorDetaiId extra as the
		// id parameter.
		assertEquals("94", request("DoctorInfo", "getDoctorDetailInfo").params.get("id"));
		until("reply handled", () -> detail.mProgressDialog == null);
	}

	/** The experts kept by the experts tab are the ones a department's list shows: they can be ordered by initial. */
	@Test
	public void expertsCanBeListedByInitialLetter() throws Exception {
		server.reply("appointment", "getDepart", ok("[{\"departName\":\"骨外科\",\"imagepath\":\"\"}]"));
		server.reply("DoctorInfo", "getDoctor", ok("[" + expert(71, "张医生", "骨外科", "1", "0", "1") + ","
				+ expert(72, "李医生", "骨外科", "2", "0", "2") + "]"));
		// The page is built directly with a from extra of 6, without the Wise tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentPageActivity.class).putExtra("from", 6);
		final DepartmentPageActivity page = Robolectric.buildActivity(DepartmentPageActivity.class, intent).setup().get();
		final GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.expert_departView)).getRefreshableView();
		final ListView all = (ListView) page.findViewById(R.id.bh_XPullToRefreshListView);
		// One department is padded to 3 grid cells, a full row.
		until("departments and experts shown", () -> grid.getAdapter().getCount() == 3
				&& all.getAdapter().getCount() == 2 + all.getHeaderViewsCount() + all.getFooterViewsCount());
		Touch.tapItem(grid, 0);
		ExpertListActivity experts = Robolectric.buildActivity(ExpertListActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();

		Touch.tap(experts.findViewById(R.id.depart_order_rule));
		Touch.tapItem(experts.popOrderList, 1); // 按首字母排序
		ShadowLooper.idleMainLooper();
		ListView rows = (ListView) experts.findViewById(R.id.departListview);
		// By order number 张医生 (order 1) would come first; by initial 李 (L) precedes 张 (Z), so 李医生
		// leads and 张医生's letter is Z.
		assertEquals("李医生", ((ExpertEntity) rows.getAdapter().getItem(0)).getFullname());
		assertEquals(View.VISIBLE, experts.findViewById(R.id.sidrbar).getVisibility());
		assertEquals("Z", ((ExpertEntity) rows.getAdapter().getItem(1)).getSortLetters());
		// the letters run beside the list, which still takes a touch
		Touch.tapItem(rows, 0);
		assertEquals("李医生", shadowOf(experts).getNextStartedActivity().getStringExtra("doctorName"));
		// a department chosen next keeps the order its label names
		Touch.tap(experts.findViewById(R.id.depart_order));
		// Choosing the first department reloads the list; the label and the initial-letter order
		// must both survive it.
		Touch.tapItem(experts.popDepartList, 0);
		assertEquals("按首字母排序", ((TextView) experts.findViewById(R.id.depart_order_rule_text)).getText().toString());
		assertEquals("李医生", ((ExpertEntity) rows.getAdapter().getItem(0)).getFullname());
	}
}
