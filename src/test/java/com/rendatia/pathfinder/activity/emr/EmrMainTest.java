/*
 * Builds the EMR home screen through Robolectric and checks its list: it has six entries, the
 * first and last titles match, and the first visible row is at least one line tall.
 */
package com.rendatia.pathfinder.activity.emr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;

/** Job 45: the EMR home list. */
public class EmrMainTest extends AppTest {

	@Test
	public void theHomeListsTheSixEntries() {
		// setup() takes the activity through its lifecycle to visible, so the list has laid-out
		// children when getChildAt(0) and getHeight() read them.
		EmrMainActivity emr = Robolectric.buildActivity(EmrMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EmrMainActivity.class)).setup().get();
		ListView list = (ListView) emr.findViewById(R.id.emr_main_listview);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("检查报告分析", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("我要做检查", ((TextView) list.getAdapter().getView(5, null, list)).getText().toString());
		// each row on the screen is as tall as its title
		TextView row = (TextView) list.getChildAt(0);
		assertTrue(row.getHeight() + " px", row.getHeight() >= row.getLineHeight());
	}
}
