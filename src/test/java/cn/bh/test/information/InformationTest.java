/*
 * Checks the two entries of the information tab's list: each label must match the activity class
 * its tap starts. The opens array holds label and target in pairs, so entry i's label is at 2*i
 * and its class name at 2*i+1. For example, i = 1 reads 自查 and EncyclopediaActivity.
 */
package cn.bh.test.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 43: the information tab's entries say what they open. */
public class InformationTest extends AppTest {

	@Test
	public void eachEntryOpensWhatItsLabelSays() {
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		ListView list = (ListView) info.findViewById(R.id.information_listview);
		assertEquals(2, list.getAdapter().getCount());
		String[] opens = { "新闻动态", ErYuanJkjyActivity.class.getName(), "自查", EncyclopediaActivity.class.getName() };
		for (int i = 0; i < 2; i++) {
			assertEquals(opens[2 * i], ((TextView) list.getChildAt(i).findViewById(R.id.information_item_name)).getText().toString());
			Touch.tapItem(list, i);
			assertEquals(opens[2 * i + 1], shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
