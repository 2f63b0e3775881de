/*
 * Checks the care-plan screen that group homes open: each test registers canned replies for the
 * classification tree and the plan text, builds TargetYsbjActivity from the intent a home's button
 * starts, and then checks the ids and names the screen sends, the pages and rows it builds from
 * the tree, and where taps lead. The tree registered in logIn is a root with two children, the
 * second of which has one child of its own. Tests that need another shape register their own tree.
 * The age-list tests check that choosing a row sends a new keyWordsId set and hides the list.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 35: the wellness-care plans (养生保健 / 育儿指导). */
public class TargetYsbjTest extends AppTest {

	/**
	 * Two top-level children give the two pager pages expected in aWomansCarePlanIsRead; every
	 * node has hasRule 0.
	 */
	private static final String TREE = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"name\\\":\\\"妇科保健\\\",\\\"hasRule\\\":0,"
			+ "\\\"childNodes\\\":[{\\\"name\\\":\\\"饮食\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[]},"
			+ "{\\\"name\\\":\\\"运动\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"name\\\":\\\"瑜伽\\\",\\\"hasRule\\\":0,"
			+ "\\\"childNodes\\\":[]}]}]}\"}";

	@Before
	public void logIn() {
		// The database helper is a static singleton, so it is cleared and each test starts on its
		// own database.
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		// The default tree for every test; tests that need another shape register their own reply
		// for the same action after this one.
		server.reply("levdooKmManage", "getClassifyByKeyId", TREE);
	}

	/** Opens the plans from a group home's button, as the home does. */
	private TargetYsbjActivity plans(Class<? extends Activity> home, int button) throws Exception {
		Activity h = Robolectric.buildActivity(home).setup().get();
		Touch.tap(h.findViewById(button));
		// The button's intent must name TargetYsbjActivity, and the screen is built from that
		// intent so its extras are the home's.
		Intent i = shadowOf(h).getNextStartedActivity();
		assertEquals(TargetYsbjActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(TargetYsbjActivity.class, i).setup().get();
	}

	@Test
	public void aWomansCarePlanIsRead() throws Exception {
		server.reply("levdooKmManage", "getScheme",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"context\\\":\\\"<p>少吃生冷</p>\\\"}]\"}");
		TargetYsbjActivity a = plans(TargetWomanMainActivity.class, R.id.target_titlebtn2);
		assertEquals("妇科保健", ((TextView) a.findViewById(R.id.prj_top_text)).getText().toString());
		// The woman's home opens the plans with this id set.
		assertEquals("153250,153256,153251", request("levdooKmManage", "getClassifyByKeyId").params.get("keyWordsId"));
		final ViewPager pager = (ViewPager) a.findViewById(R.id.target_treat_pager);
		// The pager's adapter is only set once the tree reply arrives.
		until("the pages", () -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		// Page titles follow the tree's top-level children in order.
		assertEquals("饮食", pager.getAdapter().getPageTitle(0));

		// The first page asks for its plan by its own name, sending the same id set as the tree
		// request.
		assertEquals("饮食", request("levdooKmManage", "getScheme").params.get("subjectName"));
		assertEquals("153250,153256,153251", server.last("levdooKmManage", "getScheme").params.get("keyWordsId"));
		final WebView web = (WebView) a.findViewById(R.id.ysbj_webview);
		// The plan's HTML reaches the web view through loadDataWithBaseURL, which the shadow
		// records.
		until("the plan", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("少吃生冷"));
	}

	@Test
	public void aPlansDetailOpensFromItsChildRow() throws Exception {
		// A single group whose only child has a name with HTML markup, so the list text and the
		// detail title can be checked for stripped tags.
		server.reply("levdooKmManage", "getClassifyByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"name\\\":\\\"妇科保健\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"name\\\":\\\"运动\\\","
				+ "\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"name\\\":\\\"瑜伽\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":"
				+ "[{\\\"name\\\":\\\"<p>晨间瑜伽</p>\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[]}]}]}]}\"}");
		final TargetYsbjActivity a = plans(TargetWomanMainActivity.class, R.id.target_titlebtn2);
		until("the groups", () -> a.findViewById(R.id.fragment_targettreat_listView) != null);
		ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.fragment_targettreat_listView);
		// Flat position 0 is the group; after it expands, flat position 1 is its first child.
		Touch.tapItem(groups, 0);
		assertEquals(true, groups.isGroupExpanded(0));
		TextView child = (TextView) groups.getChildAt(1).findViewById(R.id.target_treat_child_adapter_text);
		assertEquals("晨间瑜伽", child.getText().toString());
		Touch.tapItem(groups, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TargetYSBJDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extra keeps the markup, and only the detail's title strips it.
		assertEquals("<p>晨间瑜伽</p>", detail.getStringExtra(com.rendatia.pathfinder.fragments.target.TargetYSBJDetailFragment.NAME_KEY));
		// its title shows the name, not its markup
		TargetYSBJDetailActivity page = Robolectric.buildActivity(TargetYSBJDetailActivity.class, detail).setup().get();
		assertEquals("晨间瑜伽", ((TextView) page.findViewById(R.id.prj_top_text_marquee)).getText().toString());
	}

	@Test
	public void backFromAPlansAssessmentReturnsToThePlans() throws Exception {
		// Releases the shared TreeModelParamHelper instance before this test builds its tree.
		TreeModelParamHelper.releaseInstance();
		// The only child has hasRule 1, so tapping it at flat position 0 starts the
		// condition-match screen instead of expanding it.
		server.reply("levdooKmManage", "getClassifyByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"name\\\":\\\"妇科保健\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"name\\\":\\\"饮食\\\","
				+ "\\\"hasRule\\\":0,\\\"childNodes\\\":[{\\\"name\\\":\\\"营养评估\\\",\\\"hasRule\\\":1,"
				+ "\\\"childNodes\\\":[]}]}]}\"}");
		final TargetYsbjActivity a = plans(TargetWomanMainActivity.class, R.id.target_titlebtn2);
		until("the groups", () -> a.findViewById(R.id.fragment_targettreat_listView) != null);
		Touch.tapItem((ExpandableListView) a.findViewById(R.id.fragment_targettreat_listView), 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TreeModelConditionMatchActivity.class.getName(), i.getComponent().getClassName());
		TreeModelConditionMatchActivity assess = Robolectric.buildActivity(TreeModelConditionMatchActivity.class, i)
				.setup().get();
		// The back button must finish the assessment and start no other screen.
		Touch.tap(assess.findViewById(R.id.prj_top_back));
		assertEquals(true, assess.isFinishing());
		// no mind map is open: nothing else is started, the plans show again
		assertEquals(null, shadowOf(assess).getNextStartedActivity());
	}

	@Test
	public void theAgeListChoosesThePlanAsked() throws Exception {
		TargetYsbjActivity a = plans(TargetWomanMainActivity.class, R.id.target_titlebtn2);
		// The first tree request is checked before the menu is opened, so the one awaited below
		// has to be new.
		request("levdooKmManage", "getClassifyByKeyId");
		Touch.tap(a.findViewById(R.id.prj_top_menu));
		ListView ages = (ListView) a.findViewById(R.id.target_ysbj_tab_listview);
		assertEquals(android.view.View.VISIBLE, ages.getVisibility());
		// Row 3 of the age list must ask for its own id set and hide the list again.
		Touch.tapItem(ages, 3);
		until("the 更年期 plan", () -> "153250,153259,153251"
				.equals(server.last("levdooKmManage", "getClassifyByKeyId").params.get("keyWordsId")));
		assertEquals(android.view.View.GONE, ages.getVisibility());
	}

	@Test
	public void eachCarePagesAgeListChoosesThePlanAsked() throws Exception {
		// The cycle reply carries both ids, and the pregnancy start ids expected below include the
		// pregnancyId it returns.
		server.reply("minderPeopleInfoManage", "getPregnantCycleWithUserId",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"pregnancyId\\\":\\\"153400\\\",\\\"childPeriodId\\\":\\\"153300\\\"}\"}");
		// Pre-pregnancy, pregnancy, after birth and child care: each start asks for its own ids.
		int[] types = { Target_Tab.TYPE_BEIYUN_BYBJ, Target_Tab.TYPE_YUNQI_YQBJ, Target_Tab.TYPE_CHANHOU_CHBJ,
				Target_Tab.TYPE_YRZD };
		String[] startIds = { "153250,153274,153251", "153250,153251,153400", "153250,153260,153251",
				"153260,153261,153262,153263,153264,153265,153266,153251" };
		for (int i = 0; i < types.length; i++) {
			Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
					new Intent().putExtra(Target_Tab.KEY_TYPE, types[i])).setup().get();
			final String start = startIds[i];
			// server.last is checked for null first, since the tab may not have sent its tree
			// request yet.
			until("the start's ids " + start, () -> server.last("levdooKmManage", "getClassifyByKeyId") != null
					&& start.equals(server.last("levdooKmManage", "getClassifyByKeyId").params.get("keyWordsId")));
			// Each type's tab shows the same age list, and row 3 must lead to the same id set from
			// every start.
			Touch.tapItem((ListView) tab.findViewById(R.id.target_ysbj_tab_listview), 3);
			until("the 更年期 plan", () -> "153250,153259,153251"
					.equals(server.last("levdooKmManage", "getClassifyByKeyId").params.get("keyWordsId")));
		}
	}

	@Test
	public void childCareAsksForTheChildsPeriodFirst() throws Exception {
		server.reply("minderPeopleInfoManage", "getPregnantCycleWithUserId",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"childPeriodId\\\":\\\"153300\\\",\\\"pregnancyId\\\":\\\"153400\\\"}\"}");
		TargetYsbjActivity a = plans(TargetChildrenMainActivity.class, R.id.target_titlebtn2);
		assertEquals("育儿指导", ((TextView) a.findViewById(R.id.prj_top_text)).getText().toString());
		// From the children's home, the returned childPeriodId comes first in the ids sent.
		assertEquals("153300,153251", request("levdooKmManage", "getClassifyByKeyId").params.get("keyWordsId"));
	}
}
