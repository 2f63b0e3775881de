/*
 * Opens the check-up lists from the pre-pregnancy and pregnancy homes, and a check's detail
 * screen, with the checkList and getCheckDetail replies scripted. The checks() helper builds
 * whichever activity class the home's second button names and waits for its expandable list
 * adapter. The tests then read groups and children straight from that adapter, tap flat positions,
 * and follow the started intent to the detail. The detail tests check which sections show and that
 * a section header toggles its text.
 */
package com.rendatia.pathfinder.activity.target.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TargetPntMainActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TargetPreMainActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 34: the pre-pregnancy / pregnancy / postnatal check-up lists and a check's detail. */
public class TargetPregnancyCheckTest extends AppTest {

	/**
	 * Two groups: the first holds checks 11 and 12, the second holds check 21.
	 */
	private static final String CHECKS = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"name\\\":\\\"准妈妈检查\\\","
			+ "\\\"detail\\\":[{\\\"id\\\":11,\\\"name\\\":\\\"血常规\\\",\\\"need\\\":1},{\\\"id\\\":12,\\\"name\\\":\\\"B超\\\",\\\"need\\\":0}]},"
			+ "{\\\"name\\\":\\\"准爸爸检查\\\",\\\"detail\\\":[{\\\"id\\\":21,\\\"name\\\":\\\"精液检查\\\",\\\"need\\\":1}]}]\"}";

	@Before
	public void logIn() {
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		server.reply("pregnant", "checkList", CHECKS);
	}

	/** Opens the check list from a group home's second button. */
	private TargetPregnancyCheckActivity checks(Class<? extends Activity> home) throws Exception {
		Activity h = Robolectric.buildActivity(home).setup().get();
		Touch.tap(h.findViewById(R.id.target_titlebtn2));
		Intent i = shadowOf(h).getNextStartedActivity();
		// The intent may name a subclass of TargetPregnancyCheckActivity, so the class is read
		// from it and cast.
		@SuppressWarnings("unchecked")
		Class<? extends TargetPregnancyCheckActivity> c = (Class<? extends TargetPregnancyCheckActivity>) Class
				.forName(i.getComponent().getClassName());
		final TargetPregnancyCheckActivity a = Robolectric.buildActivity(c, i).setup().get();
		// The adapter is only set once the checkList reply arrives.
		until("the check list", () -> a.mListView.getExpandableListAdapter() != null);
		return a;
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, not only the content view.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aPregnancyCheckIsLookedUp() throws Exception {
		server.reply("pregnant", "getCheckDetail", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"正常值\\\":\\\"110-150 g/L\\\",\\\"介绍\\\":\\\"<b>血红蛋白</b>检查\\\",\\\"相关症状\\\":\\\"\\\","
				+ "\\\"临床意义\\\":\\\"贫血筛查\\\",\\\"注意事项\\\":\\\"空腹\\\",\\\"相关疾病\\\":\\\"\\\",\\\"检查过程\\\":\\\"抽血\\\"}\"}");
		TargetPregnancyCheckActivity a = checks(TargetPntMainActivity.class);
		assertEquals("孕期检查", text(a, R.id.prj_top_text));
		// The pregnancy home asks for type 2 and the pre-pregnancy home for type 1.
		assertEquals("2", request("pregnant", "checkList").params.get("type"));

		ExpandableListView list = a.mListView;
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		// Rows are built straight from the adapter with no view to reuse, to read their texts
		// without scrolling.
		assertEquals("准妈妈检查", text(groups.getGroupView(0, false, null, list), R.id.target_pre_title_));
		assertEquals("B超", text(groups.getChildView(0, 1, false, null, list), R.id.target_pre_title));
		// Flat position 0 is the first group; tapping it expands it.
		Touch.tapItem(list, 0);
		// flat position 1 is the first check of the expanded first group
		Touch.tapItem(list, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The first check's id travels as checkDetailID; the default of 0 makes a missing extra
		// fail.
		assertEquals(11, i.getIntExtra("checkDetailID", 0));

		final Activity detail = Robolectric.buildActivity(TargetPregnancyCheckDetailActivity.class, i).setup().get();
		assertEquals("11", request("pregnant", "getCheckDetail").params.get("id"));
		// The detail's mainData maps section titles to texts, and the screen fills it in after the
		// reply arrives.
		until("the detail", () -> "110-150 g/L".equals(text(detail.getWindow().getDecorView(), R.id.disease_detail_cause_text)));
		// The HTML markup in the introduction is stripped before display.
		assertEquals("血红蛋白检查", text(detail.getWindow().getDecorView(), R.id.disease_detail_explain_text));
		assertEquals("空腹", text(detail.getWindow().getDecorView(), R.id.disease_detail_diet_text));
		// empty sections are left out
		assertEquals(View.GONE, detail.findViewById(R.id.disease_detail_check_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.disease_detail_treat_layout).getVisibility());
		// A section with text stays visible, so sections are hidden one by one.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.disease_detail_nurse_layout).getVisibility());
	}

	@Test
	public void anEmptyCheckListOpensWithNoRows() throws Exception {
		server.reply("pregnant", "checkList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[]\"}");
		Activity h = Robolectric.buildActivity(TargetPntMainActivity.class).setup().get();
		Touch.tap(h.findViewById(R.id.target_titlebtn2));
		Intent i = shadowOf(h).getNextStartedActivity();
		// asSubclass lets buildActivity take the class named by the intent without an unchecked
		// cast.
		final TargetPregnancyCheckActivity a = (TargetPregnancyCheckActivity) Robolectric
				.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		request("pregnant", "checkList");
		// The progress dialog is cleared once the reply is handled, which marks the moment to
		// check.
		until("the reply", () -> a.mProgressDialog == null);
		// An empty list leaves the adapter unset instead of setting an empty one.
		assertEquals(null, a.mListView.getExpandableListAdapter());
	}

	@Test
	public void eachGroupAsksForItsOwnChecks() throws Exception {
		TargetPregnancyCheckActivity a = checks(TargetPreMainActivity.class);
		assertEquals("孕前检查", text(a, R.id.prj_top_text));
		assertEquals("1", request("pregnant", "checkList").params.get("type"));
	}

	@Test
	public void aSectionRowFoldsAndUnfoldsItsText() throws Exception {
		// An empty detail, since this test only folds and unfolds a section.
		server.reply("pregnant", "getCheckDetail", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{}\"}");
		Activity detail = Robolectric.buildActivity(TargetPregnancyCheckDetailActivity.class,
				new Intent().putExtra("checkDetailID", 11)).setup().get();
		View text = detail.findViewById(R.id.disease_detail_diet_text_layout);
		// Each tap on the section header flips its text between shown and hidden.
		Touch.tap(detail.findViewById(R.id.disease_detail_diet_layout));
		assertEquals(View.VISIBLE, text.getVisibility());
		Touch.tap(detail.findViewById(R.id.disease_detail_diet_layout));
		assertEquals(View.GONE, text.getVisibility());
	}
}
