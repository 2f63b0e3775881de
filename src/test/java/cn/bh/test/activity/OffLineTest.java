/*
 * Robolectric tests of the offline health archive, driven by taps from the offline grid down to a
 * record form. openRecords walks grid, category list, type list and records screen, and returns
 * the records controller so a test can pause and resume it. Forms are built from the Intent each
 * tap started, and saved rows are read back through ArchiveDao. Most tests log in first, because
 * the archive tile sends a logged-out user to the login screen.
 */
package cn.bh.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Press;
import cn.bh.test.activity.archives.entity.Weight;
import cn.bh.test.activity.archives.ui.HealthRecordActivity;
import cn.bh.test.activity.archives.ui.HealthRecordGeneralReadActivity;
import cn.bh.test.activity.archives.ui.HealthRecordSubActivity;
import cn.bh.test.activity.archives.ui.MedicineManageWriteActivity;
import cn.bh.test.activity.archives.ui.PressWriteActivity;
import cn.bh.test.activity.archives.ui.WeightWriteActivity;
import cn.bh.test.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 41: the offline health archive (健康档案): category, record type, the records, a new record. */
public class OffLineTest extends AppTest {

	/**
	 * Taps a row of the AdapterView with this id and returns the Intent it started, or null if it
	 * started none.
	 */
	static Intent click(Activity from, int listId, int position) {
		Touch.tapItem((AdapterView<?>) from.findViewById(listId), position);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The button that shows this word. */
	static View button(Activity a, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case.
		// Requiring exactly one match makes a second view with that word fail the test instead of
		// picking one silently.
		a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	/** From the offline grid to the records of one type: measurements (0) or a type of it. */
	static ActivityController<HealthRecordGeneralReadActivity> openRecords(int category, int type) {
		OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		// Grid position 4 is the archive tile.
		Intent archive = click(offline, R.id.offline_gridview, 4);
		assertEquals(HealthRecordActivity.class.getName(), archive.getComponent().getClassName());
		HealthRecordActivity categories = Robolectric.buildActivity(HealthRecordActivity.class, archive).setup().get();
		Intent sub = click(categories, R.id.record_listview, category);
		assertEquals(HealthRecordSubActivity.class.getName(), sub.getComponent().getClassName());
		HealthRecordSubActivity types = Robolectric.buildActivity(HealthRecordSubActivity.class, sub).setup().get();
		// The indexes pick rows by position: (0, 2) gives the weight records, (0, 5) blood
		// pressure and (3, 0) medicine.
		Intent read = click(types, R.id.record_listview, type);
		assertEquals(HealthRecordGeneralReadActivity.class.getName(), read.getComponent().getClassName());
		// The controller comes back after setup(), still resumed, so callers can drive pause and
		// resume themselves.
		return Robolectric.buildActivity(HealthRecordGeneralReadActivity.class, read).setup();
	}

	@Test
	public void newWeightRecordIsSavedAndListed() {
		loggedIn("13800000000", "secret", "张三");
		ActivityController<HealthRecordGeneralReadActivity> controller = openRecords(0, 2);
		HealthRecordGeneralReadActivity records = controller.get();
		assertEquals("体重测量查看", ((TextView) records.findViewById(R.id.health_record_title)).getText().toString());
		ListView list = (ListView) records.findViewById(R.id.measure_record_listview);
		// The store starts empty in each test, so no records are listed.
		assertEquals(0, list.getAdapter().getCount());
		// the title heads the screen
		View title = records.findViewById(R.id.health_record_title);
		// Index 0 in its parent makes the title the screen's top view.
		assertEquals(0, ((android.view.ViewGroup) title.getParent()).indexOfChild(title));

		Touch.tap(button(records, "添加"));
		Intent write = shadowOf(records).getNextStartedActivity();
		assertEquals(WeightWriteActivity.class.getName(), write.getComponent().getClassName());
		WeightWriteActivity form = Robolectric.buildActivity(WeightWriteActivity.class, write).setup().get();
		((EditText) form.findViewById(R.id.measure_weight_input_test)).setText("70.5");
		Touch.tap(button(form, "保存"));
		// A successful save shows 保存成功 and closes the form.
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// Read straight from the store: one row, with the value as typed and the logged-in user's
		// name.
		List<Weight> saved = new ArchiveDao<Weight>(records).getListByClass(Weight.class);
		assertEquals(1, saved.size());
		assertEquals("70.5", saved.get(0).getWeight());
		assertEquals("13800000000", saved.get(0).getUsername());
		// back on the records, the new one is listed
		controller.pause().resume();
		// pause then resume makes the screen reload its records, and the ListView found earlier
		// now lists the new one.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("content").toString().contains("70.5"));
	}

	/** A required value left empty is refused and nothing is saved. */
	@Test
	public void emptyBloodPressureIsRefused() {
		loggedIn("13800000000", "secret", "张三");
		HealthRecordGeneralReadActivity records = openRecords(0, 5).get();
		Touch.tap(button(records, "添加"));
		Intent write = shadowOf(records).getNextStartedActivity();
		assertEquals(PressWriteActivity.class.getName(), write.getComponent().getClassName());
		PressWriteActivity form = Robolectric.buildActivity(PressWriteActivity.class, write).setup().get();
		((EditText) form.findViewById(R.id.measure_press_input_ss)).setText("120");
		((EditText) form.findViewById(R.id.measure_press_input_sz)).setText("80");
		// Two inputs are filled but another required one is left empty.
		Touch.tap(button(form, "保存"));
		assertEquals("内容不得为空", ShadowToast.getTextOfLatestToast());
		// The form stays open and nothing reaches the store.
		assertTrue(!form.isFinishing());
		assertEquals(0, new ArchiveDao<Press>(records).getListByClass(Press.class).size());
	}

	/** A listed record opens for editing with its values, and saving changes that record. */
	@Test
	public void editingARecordUpdatesIt() {
		loggedIn("13800000000", "secret", "张三");
		ArchiveDao<Weight> dao = new ArchiveDao<Weight>(RuntimeEnvironment.getApplication());
		// Yesterday at 15:30:00.000; zeroing seconds and milliseconds lets the saved date be
		// compared exactly after the edit.
		java.util.Calendar yesterday = java.util.Calendar.getInstance();
		yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
		yesterday.set(java.util.Calendar.HOUR_OF_DAY, 15);
		yesterday.set(java.util.Calendar.MINUTE, 30);
		yesterday.set(java.util.Calendar.SECOND, 0);
		yesterday.set(java.util.Calendar.MILLISECOND, 0);
		Weight old = new Weight(yesterday.getTime(), "68", "饭后", "13800000000", "secret");
		// A server id is set so the test can show the edit keeps it.
		old.setWebId(55);
		dao.save(old);
		HealthRecordGeneralReadActivity records = openRecords(0, 2).get();
		ListView list = (ListView) records.findViewById(R.id.measure_record_listview);
		// Only the time of day at the end of the title is checked; the date before it is not.
		assertTrue(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("title").toString().endsWith(" 15:30"));
		// The edit button inside the listed row opens the record, not the add button.
		Touch.tap(list.getChildAt(0).findViewById(R.id.measure_read_item_edit));
		Intent edit = shadowOf(records).getNextStartedActivity();
		assertEquals(WeightWriteActivity.class.getName(), edit.getComponent().getClassName());
		WeightWriteActivity form = Robolectric.buildActivity(WeightWriteActivity.class, edit).setup().get();
		EditText value = (EditText) form.findViewById(R.id.measure_weight_input_test);
		// The form comes up filled with the stored value and time.
		assertEquals("68", value.getText().toString());
		assertEquals("15:30", ((TextView) form.findViewById(R.id.measure_weight_input_time)).getText().toString());
		value.setText("67");
		Touch.tap(button(form, "保存"));
		List<Weight> saved = dao.getListByClass(Weight.class);
		// Still one row, so saving updated the record rather than adding one.
		assertEquals(1, saved.size());
		assertEquals("67", saved.get(0).getWeight());
		// The date and time are kept exactly, down to the millisecond.
		assertEquals(yesterday.getTime().toString(), saved.get(0).getDate().toString());
		assertEquals(55, saved.get(0).getWebId());
		// changed since the last sync
		assertEquals(0, saved.get(0).getIsUpdate());
	}

	/** The medicine's intake method is chosen from the methods, not picked as a date. */
	@Test
	public void medicineIntakeMethodIsChosenFromTheMethods() {
		loggedIn("13800000000", "secret", "张三");
		// Category 3, type 0 is the medicine list.
		HealthRecordGeneralReadActivity records = openRecords(3, 0).get();
		Touch.tap(button(records, "添加"));
		Intent write = shadowOf(records).getNextStartedActivity();
		assertEquals(MedicineManageWriteActivity.class.getName(), write.getComponent().getClassName());
		MedicineManageWriteActivity form = Robolectric.buildActivity(MedicineManageWriteActivity.class, write).setup().get();
		TextView method = (TextView) form.findViewById(R.id.medicine_manage_input_eatting_pattern);
		// Tapping the method field opens a popup, and the newest popup is taken as the picker.
		Touch.tap(method);
		List<View> popups = Touch.popupWindows();
		View picker = popups.get(popups.size() - 1);
		assertNotNull("a wheel of methods is offered", picker.findViewById(R.id.general_wheel));
		// Confirming without turning the wheel keeps its first entry, 口服.
		Touch.tap(picker.findViewById(R.id.time_complete));
		assertEquals("口服", method.getText().toString());
	}

	@Test
	public void loggedOutArchiveAsksToLogIn() {
		// No login here, which is what sends the tile to the login screen.
		OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		// the tile shows its picture, not the picture's number
		AdapterView<?> grid = (AdapterView<?>) offline.findViewById(R.id.offline_gridview);
		assertNotNull(((ImageView) grid.getChildAt(4).findViewById(R.id.gridview_item_img)).getDrawable());
		// The same tile that opens the archive when logged in starts LoginActivity instead.
		Intent next = click(offline, R.id.offline_gridview, 4);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// A toast explains that the feature needs a login.
		assertEquals("该功能需要登录才能使用", ShadowToast.getTextOfLatestToast());
	}
}
