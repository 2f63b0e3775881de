/*
 * Checks the collections screen reached from the personal centre: listing a user's collected
 * templates, removing one after a confirm dialog, a refused removal, and where each part of a row
 * leads. open() sets the two-template reply, taps my_collect on MyPage, builds the screen from the
 * Intent it started and stores it in collects, which row() reads, so every test calls open()
 * first. Rows are taken from the on-screen ListView after idling the main looper, so assertions
 * see the views as redrawn after each reply.
 */
package com.rendatia.pathfinder.activity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.mypage.MyPage;
import com.rendatia.pathfinder.activity.observation.DailyObserveActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 6: my collections, opened from the personal centre. */
public class MyCollectTest extends AppTest {

	/**
	 * Two collected templates in single-quoted JSON: 31 of templateType 7 with collectCount 5 by
	 * doctor 12, and 32 of type 6 with count 2 by doctor 13.
	 */
	static final String COLLECTS = "[{'id':'31','name':'高血压日常观察','description':'每日记录血压','templateType':'7','hasCollect':'true','collectCount':5,"
			+ "'useCount':9,'fullname':'张医生','doctorId':'12','createTime':'2015-03-01 10:00:00'},"
			+ "{'id':'32','name':'糖尿病饮食','templateType':'6','hasCollect':'true','collectCount':2,'useCount':1,"
			+ "'fullname':'李医生','doctorId':'13','createTime':'2015-03-02 10:00:00'}]";

	@Before
	public void logIn() {
		// Each test starts logged in before any screen is built.
		loggedIn("13800000004", "secret", "赵六");
	}

	/** Opens my collections from the personal centre and waits for the list. */
	private ListAdapter open() throws Exception {
		server.reply("attention", "getCollectTemplateList", UserCenterTest.ok(COLLECTS));
		MyPage page = Robolectric.buildActivity(MyPage.class, new Intent(RuntimeEnvironment.getApplication(), MyPage.class))
				.setup().get();
		Touch.tap(page.findViewById(R.id.my_collect));
		Intent intent = shadowOf(page).getNextStartedActivity();
		final Activity a = Robolectric.buildActivity(MyCollectViewPageActivity.class, intent).setup().get();
		collects = a;
		request("attention", "getCollectTemplateList");
		// Both templates must be in the adapter before any row is read.
		until("the collections", () -> adapter(a).getCount() == 2);
		return adapter(a);
	}

	private Activity collects;

	/**
	 * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter;
	 * unwrapping leaves only the templates, so a count of 2 means two collections.
	 */
	static ListAdapter adapter(Activity a) {
		ListAdapter l = ((ListView) a.findViewById(R.id.bh_XPullToRefreshListView)).getAdapter();
		return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
	}

	/** Row i of the list as shown on the screen. */
	View row(ListAdapter adapter, int i) {
		ListView list = (ListView) collects.findViewById(R.id.bh_XPullToRefreshListView);
		// Idling first lets pending list updates draw, so the row reflects the latest reply.
		ShadowLooper.idleMainLooper();
		// Maps an adapter position to a child index: with one header and nothing scrolled,
		// position 1 is child 2.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void removingACollectionAfterConfirming() throws Exception {
		ListAdapter adapter = open();
		assertEquals("高血压日常观察", ((TextView) row(adapter, 0).findViewById(R.id.works_item_title)).getText().toString());
		server.reply("Cure2", "evaluate", UserCenterTest.ok(""));
		Touch.tap(row(adapter, 0).findViewById(R.id.works_item_collect));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		Touch.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		// A removal goes to Cure2/evaluate with evaluateType "4" and the template's id; after
		// success the row's count drops from 5 to 4.
		assertEquals("4", request("Cure2", "evaluate").params.get("evaluateType"));
		assertEquals("31", server.last("Cure2", "evaluate").params.get("templateId"));
		until("the toast", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", ((TextView) row(adapter, 0).findViewById(R.id.works_item_collect_num)).getText().toString());
	}

	@Test
	public void aRefusedRemovalKeepsTheCount() throws Exception {
		ListAdapter adapter = open();
		// A refused reply: its errorInfo becomes the toast and the row keeps its count of 2.
		server.reply("Cure2", "evaluate", "{\"flag\":1,\"errorInfo\":\"收藏不存在\"}");
		Touch.tap(row(adapter, 1).findViewById(R.id.works_item_collect));
		Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		until("the toast", () -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ((TextView) row(adapter, 1).findViewById(R.id.works_item_collect_num)).getText().toString());
	}

	@Test
	public void anObservationTemplateOpensTheDailyObservation() throws Exception {
		ListAdapter adapter = open();
		// the template's title and description open it, the doctor's name opens the doctor
		Touch.tap(row(adapter, 0).findViewById(R.id.works_item_content));
		Intent next = shadowOf(collects).getNextStartedActivity();
		assertEquals(DailyObserveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("31", next.getStringExtra("templateId"));
		// The second row's doctor name opens the detail page with doctorId 13 under doctorDetaiId.
		Touch.tap(row(adapter, 1).findViewById(R.id.myconcern_item_doctor_name));
		next = shadowOf(collects).getNextStartedActivity();
		assertEquals(ExpertDetailPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13", next.getStringExtra("doctorDetaiId"));
		// 观察模板没有分享页
		Touch.tap(row(adapter, 0).findViewById(R.id.works_item_share));
		assertEquals("此模板暂未有分享", ShadowToast.getTextOfLatestToast());
		// The share tap only shows a toast; no screen starts.
		assertNull(shadowOf(collects).getNextStartedActivity());
	}
}
