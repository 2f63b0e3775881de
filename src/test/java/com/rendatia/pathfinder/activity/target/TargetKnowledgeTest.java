/*
 * Tests the knowledge page, the third title of Target_Tab: it asks getEBookTypeList3 for a
 * category's types and shows them as expandable groups. A group with sub-types expands to a row of
 * sub-type buttons; a group without them opens TargetPageJqzsInforMationActivity at once, with a
 * comma-joined path of category, group and sub-type. That list asks for articles by the path, and
 * an article row opens Target_WomanDetailActivity. KEY_TYPE values 0, 4 and 6 each use their own
 * list view and category name.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;

import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 33: the knowledge page of Target_Tab (经期知识), its article lists and an article. */
public class TargetKnowledgeTest extends AppTest {

	/**
	 * Two groups: the first has two sub-types, the second has an empty sub-type list.
	 */
	private static final String TYPES = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"ebookType\\\":\\\"女童保健\\\","
			+ "\\\"typeList\\\":[{\\\"type\\\":\\\"营养\\\",\\\"subTypeList\\\":[\\\"早餐\\\",\\\"午餐\\\"]},"
			+ "{\\\"type\\\":\\\"运动\\\",\\\"subTypeList\\\":[]}]}\"}";

	/**
	 * A single article with id 77 and pointValue 3.
	 */
	private static final String ARTICLES = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"id\\\":77,"
			+ "\\\"title\\\":\\\"宝宝早餐\\\",\\\"type\\\":\\\"营养\\\",\\\"imagePath\\\":\\\"\\\",\\\"pointValue\\\":3}]\"}";

	@Before
	public void logIn() {
		// the app's database helper is a static singleton: start each test on this test's own (empty) database
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		// The knowledge screens send their requests as the signed-in user set up here.
		loggedIn("13800000001", "secret", "小芳");
	}

	/** Opens the third page of the menstrual calendar and waits for the first category's groups. */
	private ExpandableListView knowledgePage(Target_Tab[] tabOut) throws Exception {
		server.reply("ebookHistory", "getEBookTypeList3", TYPES);
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 0))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(2));
		// KEY_TYPE 0 makes the page ask for the first category's types.
		assertEquals("女童保健", request("ebookHistory", "getEBookTypeList3").params.get("ebookType"));
		final ExpandableListView groups = ((PullToRefreshExpandableListView) tab
				.findViewById(R.id.fragment_targetpaper_jqzs_list)).getRefreshableView();
		until("the groups", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 2);
		tabOut[0] = tab;
		return groups;
	}

	@Test
	public void anArticleIsReadFromTheKnowledgePage() throws Exception {
		server.reply("ebookHistory", "getArticleListByTypeOrSubType", ARTICLES);
		server.reply("ebookHistory", "getArticleDetail2", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"id\\\":77,"
				+ "\\\"title\\\":\\\"宝宝早餐\\\",\\\"content\\\":\\\"<p>多吃蛋</p>\\\"}\"}");
		Target_Tab[] tab = new Target_Tab[1];
		ExpandableListView groups = knowledgePage(tab);
		Touch.tapItem(groups, 0);
		// After group 0 expands, its child row sits at list position 1 and holds one view per
		// sub-type.
		LinearLayout subTypes = (LinearLayout) groups.getChildAt(1).findViewById(R.id.jqzs_child_item_llscrollview);
		assertEquals(2, subTypes.getChildCount());
		Touch.tap(subTypes.getChildAt(0).findViewById(R.id.jqzs_child_item_rela));
		Intent i = shadowOf(tab[0]).getNextStartedActivity();
		// The path joins category, group and sub-type with commas.
		assertEquals("女童保健,营养,早餐", i.getStringExtra(TargetPageJqzsInforMationActivity.TYPE_KEY));
		// the list's top bar takes the woman's purple, under the key the list reads
		assertEquals(BaseActivity.TopBarColors.PURPLE, i.getSerializableExtra(TargetPageJqzsInforMationActivity.JQZS_TYPE_KEY));

		Activity articles = Robolectric.buildActivity(TargetPageJqzsInforMationActivity.class, i).setup().get();
		StandInServer.Request asked = request("ebookHistory", "getArticleListByTypeOrSubType");
		assertEquals("女童保健,营养,早餐", asked.params.get("typeList"));
		assertEquals("0", asked.params.get("startIndex"));
		// The list's title is the last part of the path.
		assertEquals("早餐", ((TextView) articles.findViewById(R.id.prj_top_text)).getText().toString());
		final ListView list = (ListView) articles.findViewById(R.id.targetpage_jqzs_information_listview);
		until("the articles", () -> rows(list) != null && rows(list).getCount() > 0);
		Touch.tapItem(list, list.getHeaderViewsCount());
		Intent open = shadowOf(articles).getNextStartedActivity();
		assertEquals(77L, open.getLongExtra("id", 0));
		// The reply's pointValue was 3, but the detail receives 4 in NUMBER and shows that 4 as
		// its view count below.
		assertEquals(4, open.getIntExtra(Target_WomanDetailActivity.NUMBER, 0));

		final Activity article = Robolectric.buildActivity(Target_WomanDetailActivity.class, open).setup().get();
		// The detail asks for the article by the id it received, sent as text.
		assertEquals("77", request("ebookHistory", "getArticleDetail2").params.get("id"));
		until("the article", () -> "宝宝早餐".equals(
				((TextView) article.findViewById(R.id.target_womandetail_title)).getText().toString()));
		assertEquals("浏览记录: 4",
				((TextView) article.findViewById(R.id.target_womandetail_liulannumber)).getText().toString());
	}

	@Test
	public void aGroupWithoutSubTypesOpensItsArticlesAtOnce() throws Exception {
		Target_Tab[] tab = new Target_Tab[1];
		ExpandableListView groups = knowledgePage(tab);
		Touch.tapItem(groups, 1);
		Intent i = shadowOf(tab[0]).getNextStartedActivity();
		assertEquals(TargetPageJqzsInforMationActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("女童保健,运动", i.getStringExtra(TargetPageJqzsInforMationActivity.TYPE_KEY));
		assertEquals(BaseActivity.TopBarColors.PURPLE, i.getSerializableExtra(TargetPageJqzsInforMationActivity.JQZS_TYPE_KEY));
		// A group without sub-types opens the list directly and is not expanded.
		assertEquals(false, groups.isGroupExpanded(1));
	}

	@Test
	public void aPregnancyGroupWithoutSubTypesOpensItsArticles() throws Exception {
		server.reply("ebookHistory", "getEBookTypeList3", TYPES);
		// KEY_TYPE 6 uses the fragment_yezs_list view. The path starts with the screen's own
		// category name rather than the ebookType in the reply.
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 6))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(2));
		final ExpandableListView groups = ((PullToRefreshExpandableListView) tab
				.findViewById(R.id.fragment_yezs_list)).getRefreshableView();
		until("the groups", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 2);
		Touch.tapItem(groups, 1);
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals(TargetPageJqzsInforMationActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("孕期保健,运动", i.getStringExtra(TargetPageJqzsInforMationActivity.TYPE_KEY));
	}

	@Test
	public void aPrePregnancyGroupWithNoSubTypeListOpensItsArticles() throws Exception {
		// Here the second group has no subTypeList key at all, and it must still open its articles
		// directly.
		server.reply("ebookHistory", "getEBookTypeList3", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"ebookType\\\":"
				+ "\\\"备孕保健\\\",\\\"typeList\\\":[{\\\"type\\\":\\\"营养\\\",\\\"subTypeList\\\":[\\\"早餐\\\"]},"
				+ "{\\\"type\\\":\\\"运动\\\"}]}\"}");
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 4))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(2));
		final ExpandableListView groups = ((PullToRefreshExpandableListView) tab
				.findViewById(R.id.fragment_byzs_list)).getRefreshableView();
		until("the groups", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 2);
		Touch.tapItem(groups, 1);
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals(TargetPageJqzsInforMationActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("备孕保健,运动", i.getStringExtra(TargetPageJqzsInforMationActivity.TYPE_KEY));
	}

	@Test
	public void aGroupWithSixSubTypesShowsThemAll() throws Exception {
		// Six sub-types in one group must all be laid out as buttons, with none dropped.
		server.reply("ebookHistory", "getEBookTypeList3", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"ebookType\\\":"
				+ "\\\"女童保健\\\",\\\"typeList\\\":[{\\\"type\\\":\\\"营养\\\",\\\"subTypeList\\\":[\\\"早餐\\\",\\\"午餐\\\","
				+ "\\\"晚餐\\\",\\\"加餐\\\",\\\"零食\\\",\\\"饮水\\\"]}]}\"}");
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 0))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(2));
		final ExpandableListView groups = ((PullToRefreshExpandableListView) tab
				.findViewById(R.id.fragment_targetpaper_jqzs_list)).getRefreshableView();
		until("the groups", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 1);
		Touch.tapItem(groups, 0);
		LinearLayout subTypes = (LinearLayout) groups.getChildAt(1).findViewById(R.id.jqzs_child_item_llscrollview);
		assertEquals(6, subTypes.getChildCount());
	}

	@Test
	public void anotherCategoryAsksForItsOwnTypes() throws Exception {
		Target_Tab[] tab = new Target_Tab[1];
		knowledgePage(tab);
		// The third category button makes the page ask again with another ebookType.
		Touch.tap(tab[0].findViewById(R.id.jqzs_radiobtn3));
		until("the second category", () -> server.requests().stream()
				.anyMatch(r -> "妇女保健".equals(r.params.get("ebookType"))));
	}

	@Test
	public void aSecondVisitShowsTheCachedArticlesWithoutAsking() throws Exception {
		server.reply("ebookHistory", "getArticleListByTypeOrSubType", ARTICLES);
		Intent i = new Intent().putExtra(TargetPageJqzsInforMationActivity.TYPE_KEY, "女童保健,营养,早餐");
		final Activity first = Robolectric.buildActivity(TargetPageJqzsInforMationActivity.class, i).setup().get();
		final ListView shown = (ListView) first.findViewById(R.id.targetpage_jqzs_information_listview);
		until("the articles", () -> rows(shown) != null && rows(shown).getCount() > 0);
		// Records how many requests the first visit made. The second visit must add none and still
		// show the article, read from what the first visit kept.
		int asked = server.requests().size();

		Activity again = Robolectric.buildActivity(TargetPageJqzsInforMationActivity.class, i).setup().get();
		ListView list = (ListView) again.findViewById(R.id.targetpage_jqzs_information_listview);
		assertEquals(asked, server.requests().size());
		assertEquals("宝宝早餐", ((TextView) rows(list).getView(0, null, list)
				.findViewById(R.id.target_woman_jqll_adapter_title)).getText().toString());
	}

	/** The list's own rows, without the pull-to-refresh header and footer. */
	private static ListAdapter rows(ListView list) {
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping it
		// means position 0 is the first article.
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
