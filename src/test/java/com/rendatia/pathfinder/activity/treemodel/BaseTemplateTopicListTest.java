/*
 * Robolectric tests cover the disease-topic list and the screens it leads to, each backed by
 * replies queued on the StandInServer. The list is opened from a home screen and polled until rows
 * appear. Rows are read through the wrapped adapter, so counts and positions leave out the
 * pull-to-refresh header, while tapItem on mListView still counts it. Requests are tallied by
 * their "service/method" key to show when the list comes from the cache and when it is asked for
 * again. The longest test follows a topic to its templates, a template to its mind map and a
 * branch to its advice.
 */
package com.rendatia.pathfinder.activity.treemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.diabetes.DbtMainActivity;
import com.rendatia.pathfinder.activity.target.TargetTreatActivity;
import com.rendatia.pathfinder.activity.target.TargetYSBJDetailActivity;
import com.rendatia.pathfinder.activity.target.TargetWomanMainActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 36: the disease-topic lists (妇科疾病 ...) and their templates. */
public class BaseTemplateTopicListTest extends AppTest {

	/**
	 * Two 妇科 topics, u1 月经不调 and u2 盆腔炎, queued by logIn as the getTempletGroupList reply for
	 * every test.
	 */
	private static final String TOPICS = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"name\\\":\\\"月经不调\\\","
			+ "\\\"classify\\\":\\\"妇科\\\",\\\"uuid\\\":\\\"u1\\\"},{\\\"name\\\":\\\"盆腔炎\\\",\\\"classify\\\":\\\"妇科\\\","
			+ "\\\"uuid\\\":\\\"u2\\\"}]\"}";

	@Before
	public void logIn() {
		// Clears the static helper instance so nothing made under an earlier test is reused.
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		server.reply("levdooKmManage", "getTempletGroupList", TOPICS);
	}

	/** Opens the 妇科疾病 list from the woman's home and waits for its rows. */
	private BaseTemplateTopicListActivity topics() throws Exception {
		Activity home = Robolectric.buildActivity(TargetWomanMainActivity.class).setup().get();
		Touch.tap(home.findViewById(R.id.target_titlebtn3));
		Intent i = shadowOf(home).getNextStartedActivity();
		// The -1 default makes the check fail when the extra is missing, not only when it differs.
		assertEquals(BaseTemplateTopicListActivity.TYPE_WOMAN, i.getIntExtra(BaseTemplateTopicListActivity.TYPE_KEY, -1));
		final BaseTemplateTopicListActivity a = Robolectric.buildActivity(BaseTemplateTopicListActivity.class, i)
				.setup().get();
		until("the topics", () -> rows(a).getCount() > 0);
		return a;
	}

	private static ListAdapter rows(BaseTemplateTopicListActivity a) {
		ListAdapter l = a.mListView.getAdapter();
		// A ListView with header views wraps its adapter in a HeaderViewListAdapter whose count
		// includes the headers; the wrapped adapter holds only the topics.
		return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
	}

	private static List<String> names(BaseTemplateTopicListActivity a) {
		List<String> n = new ArrayList<String>();
		for (int k = 0; k < rows(a).getCount(); k++) {
			// Asks the adapter for a row with no view to reuse at each position, so titles are
			// read without a layout pass; rows(a) is fetched again each time, so an adapter
			// swapped in later is followed.
			n.add(((TextView) rows(a).getView(k, null, a.mListView).findViewById(R.id.target_fkjb_adapter_title))
					.getText().toString());
		}
		return n;
	}

	@Test
	public void aDiseaseTopicLeadsToItsTemplates() throws Exception {
		server.reply("levdooKmManage", "getListByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"data\\\":["
				+ "{\\\"id\\\":5,\\\"name\\\":\\\"盆腔炎的调理\\\",\\\"rootNodeUuid\\\":\\\"r5\\\",\\\"upCount\\\":2,"
				+ "\\\"downCount\\\":0,\\\"collectCount\\\":1,\\\"useCount\\\":9}]}\"}");
		BaseTemplateTopicListActivity a = topics();
		// The woman's topics are requested with these three comma-joined keyword ids; the template
		// list below sends the same ones.
		assertEquals("153250,153253,153290", request("levdooKmManage", "getTempletGroupList").params.get("keyWordsId"));
		assertEquals("[月经不调, 盆腔炎]", names(a).toString());

		// row 0 of the list is its pull-to-refresh header
		Touch.tapItem(a.mListView, 2);
		// Counting the header, position 2 is 盆腔炎, the disease the Intent must carry.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TemplateListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("盆腔炎", i.getStringExtra(TemplateListActivity.DISEASE_KEY));
		// The woman's list hands a purple top bar on to the template list.
		assertEquals(TopBarColors.PURPLE, i.getSerializableExtra(TemplateListActivity.TOP_BAR_COLOR));

		final TemplateListActivity templates = Robolectric.buildActivity(TemplateListActivity.class, i).setup().get();
		StandInServer.Request asked = request("levdooKmManage", "getListByKeyId");
		assertEquals("盆腔炎", asked.params.get("diseaseName"));
		assertEquals("153250,153253,153290", asked.params.get("keyWordsId"));
		// Polls until the adapter exists and holds the single template of the reply.
		until("the templates", () -> templates.mAdapter != null && templates.mAdapter.getCount() == 1);
		// a like is sent from the row's 好 button
		server.reply("Cure2", "evaluate", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		// Position 1 is the template counting the header; subtracting the first visible position
		// turns it into an index among the ListView's child views.
		Touch.tap(templates.listView.getChildAt(1 - templates.listView.getFirstVisiblePosition())
				.findViewById(R.id.cure_good_button));
		// evaluateType "1" is what the 好 button sends.
		assertEquals("1", request("Cure2", "evaluate").params.get("evaluateType"));
		Touch.tap(templates.listView.getChildAt(1 - templates.listView.getFirstVisiblePosition())
				.findViewById(R.id.top_info));
		Intent open = shadowOf(templates).getNextStartedActivity();
		assertEquals(TargetTreatActivity.class.getName(), open.getComponent().getClassName());
		// The mind map is opened by the template's rootNodeUuid under "uuidkey".
		assertEquals("r5", open.getStringExtra("uuidkey"));

		// its mind map: a tab 生活调理 whose branch 多休息 leads to the advice
		server.reply("levdooKmManage", "getMinderTreeByUuid_v2", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"uuid\\\":\\\"r5\\\",\\\"context\\\":\\\"盆腔炎的调理\\\",\\\"childNodes\\\":[{\\\"uuid\\\":\\\"n1\\\","
				+ "\\\"context\\\":\\\"生活调理\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"uuid\\\":\\\"n2\\\","
				+ "\\\"context\\\":\\\"多休息\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"uuid\\\":\\\"n3\\\","
				+ "\\\"context\\\":\\\"卧床\\\",\\\"context_json\\\":\\\"每天卧床休息\\\"}]}]}]}\"}");
		// In the tree queued above, the leaf 卧床 under 多休息 carries the advice text in context_json,
		// which must reach content_key.
		final TargetTreatActivity map = Robolectric.buildActivity(TargetTreatActivity.class, open).setup().get();
		assertEquals("r5", request("levdooKmManage", "getMinderTreeByUuid_v2").params.get("uuid"));
		// Polls until the expandable list exists and shows its one row, the 多休息 branch opened
		// below.
		until("the branches", () -> map.findViewById(R.id.fragment_targettreat_listView) != null
				&& ((ExpandableListView) map.findViewById(R.id.fragment_targettreat_listView)).getCount() == 1);
		Touch.tapItem((ExpandableListView) map.findViewById(R.id.fragment_targettreat_listView), 0);
		Intent advice = shadowOf(map).getNextStartedActivity();
		assertEquals(TargetYSBJDetailActivity.class.getName(), advice.getComponent().getClassName());
		assertEquals("多休息", advice.getStringExtra("namekey"));
		assertTrue(advice.getStringExtra("content_key").contains("每天卧床休息"));
		// the mind map is kept app-wide until its screen is left
		TreeModelParamHelper.releaseInstance();
	}

	/** The template list's search asks for the templates of the keyword typed. */
	@Test
	public void aTemplateSearchAsksForTheKeyword() throws Exception {
		// An empty data array is enough here, as only the requests are checked.
		server.reply("levdooKmManage", "getListByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"data\\\":[]}\"}");
		BaseTemplateTopicListActivity a = topics();
		Touch.tapItem(a.mListView, 2);
		TemplateListActivity templates = Robolectric.buildActivity(TemplateListActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		request("levdooKmManage", "getListByKeyId");
		EditText field = (EditText) templates.findViewById(R.id.prj_search_keyword);
		Touch.tap(field);
		field.setText("调理");
		// The search button sends getListByKeyId again with the typed text as keyWords;
		// server.last reads the newest such request, so the first load's request does not end the
		// wait.
		Touch.tap(templates.findViewById(R.id.prj_search_button));
		until("the search", () -> "调理".equals(server.last("levdooKmManage", "getListByKeyId").params.get("keyWords")));
	}

	@Test
	public void searchingFiltersTheListAndClearingBringsItBack() throws Exception {
		BaseTemplateTopicListActivity a = topics();
		EditText search = (EditText) a.findViewById(R.id.prj_search_keyword);
		// Typing 盆腔 narrows the shown names to 盆腔炎 with no wait, and iv_clear brings both back.
		search.setText("盆腔");
		assertEquals("[盆腔炎]", names(a).toString());
		Touch.tap(a.findViewById(R.id.iv_clear));
		assertEquals("[月经不调, 盆腔炎]", names(a).toString());
	}

	/** The diabetes topics are not cached: clearing the search box asks for them again and shows them once. */
	@Test
	public void clearingTheSearchOfTheDiabetesTopicsShowsEachRowOnce() throws Exception {
		// The diabetes topics come from getListByKeyId, one 糖尿病饮食 row per reply.
		server.reply("levdooKmManage", "getListByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"data\\\":["
				+ "{\\\"name\\\":\\\"糖尿病饮食\\\",\\\"rootNodeUuid\\\":\\\"d1\\\"}]}\"}");
		Activity home = Robolectric.buildActivity(DbtMainActivity.class).setup().get();
		// titlebtn2 on the diabetes home opens the same topic list activity.
		Touch.tap(home.findViewById(R.id.target_titlebtn2));
		final BaseTemplateTopicListActivity a = Robolectric.buildActivity(BaseTemplateTopicListActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		until("the topics", () -> rows(a).getCount() > 0);
		EditText search = (EditText) a.findViewById(R.id.prj_search_keyword);
		Touch.tap(search);
		search.setText("饮食");
		Touch.tap(a.findViewById(R.id.iv_clear));
		// Waits until three getListByKeyId requests are recorded, the first load included.
		until("the reloads", () -> count("levdooKmManage/getListByKeyId") == 3);
		until("the replies", () -> server.quietFor(100));
		// The sleep and the idled main looper let a reply still being handled post its rows before
		// the names are read; one row must be left.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("[糖尿病饮食]", names(a).toString()); // each reload added its rows to those shown
	}

	@Test
	public void aSecondVisitIsServedFromTheCacheAndARefreshReplacesIt() throws Exception {
		topics();
		// The second visit sends no new request: one getTempletGroupList over two openings.
		BaseTemplateTopicListActivity again = topics();
		assertEquals(1, count("levdooKmManage/getTempletGroupList"));

		server.reply("levdooKmManage", "getTempletGroupList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"["
				+ "{\\\"name\\\":\\\"宫颈炎\\\",\\\"classify\\\":\\\"妇科\\\",\\\"uuid\\\":\\\"u3\\\"}]\"}");
		// Calls the refresh callback directly instead of pulling the header down.
		again.onRefresh();
		until("the refreshed list", () -> count("levdooKmManage/getTempletGroupList") == 2);
		// The refreshed reply replaces the cached rows instead of adding to them, so one row is
		// left.
		until("the new rows", () -> rows(again).getCount() == 1);
		assertEquals("[宫颈炎]", names(again).toString());
	}

	/**
	 * Counts the recorded requests whose key, written "service/method", equals key.
	 */
	private int count(String key) {
		int n = 0;
		for (StandInServer.Request r : server.requests()) {
			if (r.key().equals(key)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void aReplyThatIsNoListLeavesTheListEmpty() throws Exception {
		// A flag 1 reply with empty mainData holds no list.
		server.reply("levdooKmManage", "getTempletGroupList", "{\"flag\":1,\"errorInfo\":\"服务器忙\",\"mainData\":\"\"}");
		Activity home = Robolectric.buildActivity(TargetWomanMainActivity.class).setup().get();
		Touch.tap(home.findViewById(R.id.target_titlebtn3));
		final BaseTemplateTopicListActivity a = Robolectric.buildActivity(BaseTemplateTopicListActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		request("levdooKmManage", "getTempletGroupList");
		// There is no change to wait for, so the test sleeps and then runs posted main-thread work
		// before checking that no row appeared.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows(a).getCount());
	}
}
