/*
 * Exercises the clinical-thinking template screens, none of which asks the server: the main
 * template list and its 添加 button, the edit screen whose fragment lists steps that open the
 * condition and advice screens, the sliding left and right menus, and the Back key. next, row and
 * shows are the shared helpers. next pops the started Intent, checks its class and builds that
 * screen; row idles the looper and turns a list position into the child on screen; shows checks
 * that the content_frame fragment's view is visible. Two tests type into a row, redraw the list
 * with 添加 and check that the text survives.
 */
package com.rendatia.pathfinder.activity.clinicalthinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.slidemenu.FragmentAddTempIllSatusMain;
import com.rendatia.pathfinder.component.slidemenu.FragmentAddTempMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 44: the clinical-thinking template editor. */
public class ClinicalThinkingTest extends AppTest {

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the Intent, so successive calls move through the screens
		// in the order they were started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Row i as the list shows it. */
	static View row(ListView list, int i) {
		// Idling first lets layout queued by a tap run before the children are read.
		ShadowLooper.idleMainLooper();
		// getChildAt counts only the children on screen, so the first visible position is
		// subtracted: row 3 with the list scrolled to 1 is child 2.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** The screen shows the content its fragment draws. */
	static void shows(FragmentActivity screen) {
		ShadowLooper.idleMainLooper();
		// The fragment in content_frame must exist and have its view on screen.
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().isShown());
	}

	@Test
	public void templatesAreAddedAndEditedStepByStep() throws Exception {
		ClinicalThinkingMainActivity main = Robolectric.buildActivity(ClinicalThinkingMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClinicalThinkingMainActivity.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.ll_clinical_thinking);
		// Three templates to start; 添加 adds a fourth, numbered 4.
		assertEquals(3, list.getAdapter().getCount());
		Touch.tap(main.findViewById(R.id.btn_add));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("4", ((TextView) row(list, 3).findViewById(R.id.tv_id)).getText().toString());
		Touch.tap(main.findViewById(R.id.btn_review));
		// The review button answers with a toast.
		assertEquals("开发中...", ShadowToast.getTextOfLatestToast());

		Touch.tap(row(list, 3).findViewById(R.id.tv_edit));
		AddTempClinicalThinkingActivity edit = next(main, AddTempClinicalThinkingActivity.class);
		// Editing row 3 opens the edit screen, whose title the test expects to read 编号：1.
		assertEquals("编号：1", ((TextView) edit.findViewById(R.id.prj_top_text)).getText().toString());
		assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentAddTempMain);
		// The step list lives inside the fragment in content_frame, so it is looked up there.
		ListView temps = (ListView) edit.findViewById(R.id.content_frame).findViewById(R.id.ll_clinical_thinking);
		Touch.tap(row(temps, 0).findViewById(R.id.btn_ill));
		AddTempIllStatusClinicalThinkingActivity ill = next(edit, AddTempIllStatusClinicalThinkingActivity.class);
		shows(ill);
		// the conditions are listed and 添加 adds one
		View conditions = ill.findViewById(R.id.content_frame);
		// The condition screen's list starts with three rows, and its own 添加 adds one.
		ListView rows = (ListView) conditions.findViewById(R.id.ll_clinical_thinking);
		assertEquals(3, rows.getAdapter().getCount());
		Touch.tap(conditions.findViewById(R.id.btn_add));
		assertEquals(4, rows.getAdapter().getCount());
		// The advice screen is read from edit, not ill, because the edit screen started it.
		Touch.tap(row(temps, 0).findViewById(R.id.btn_advice));
		shows(next(edit, AddTempAdviceClinicalThinkingActivity.class));
	}

	@Test
	public void aTypedDescriptionStaysWhenTheListIsDrawnAgain() throws Exception {
		ClinicalThinkingMainActivity main = Robolectric.buildActivity(ClinicalThinkingMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClinicalThinkingMainActivity.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.ll_clinical_thinking);
		TextView description = (TextView) row(list, 0).findViewById(R.id.tv_description);
		// The field is tapped before its text is set, as a user would focus it and then type.
		Touch.tap(description);
		description.setText("控制饮食");
		// 添加 draws the list again
		Touch.tap(main.findViewById(R.id.btn_add));
		assertEquals("控制饮食", ((TextView) row(list, 0).findViewById(R.id.tv_description)).getText().toString());
		// The text also reaches templateModels, which is where the redrawn row gets it from.
		assertEquals("控制饮食", main.templateModels.get(0).getDescription());
	}

	@Test
	public void aTypedDescriptionStaysOnTheEditScreenWhenItsListIsDrawnAgain() throws Exception {
		AddTempClinicalThinkingActivity edit = Robolectric.buildActivity(AddTempClinicalThinkingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddTempClinicalThinkingActivity.class)).setup().get();
		View content = edit.findViewById(R.id.content_frame);
		ListView list = (ListView) content.findViewById(R.id.ll_clinical_thinking);
		TextView description = (TextView) row(list, 0).findViewById(R.id.tv_description);
		Touch.tap(description);
		description.setText("控制饮食");
		// 添加 draws the list again
		Touch.tap(content.findViewById(R.id.btn_add));
		// The same survival holds on the edit screen's fragment list after its own 添加.
		assertEquals("控制饮食", ((TextView) row(list, 0).findViewById(R.id.tv_description)).getText().toString());
	}

	@Test
	public void theLeftMenuOpensTheIllStatusTemplates() throws Exception {
		AddTempClinicalThinkingActivity edit = Robolectric.buildActivity(AddTempClinicalThinkingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddTempClinicalThinkingActivity.class)).setup().get();
		ListView outline = (ListView) edit.findViewById(R.id.left_menu_outline);
		// The left menu is closed when the screen opens.
		assertFalse(outline.isShown());
		// the title bar's left button opens the menu
		Touch.tap(edit.findViewById(R.id.ivTitleBtnLeft));
		assertTrue(outline.isShown());
		ListAdapter a = outline.getAdapter();
		// The outline starts with one group; tapping it shows four rows.
		assertEquals(1, a.getCount());
		Touch.tapItem(outline, 0);
		assertEquals(4, outline.getAdapter().getCount());
		// Row 2 switches the content fragment to the ill-status templates.
		Touch.tapItem(outline, 2);
		// Fragment changes are committed later, so running them now lets findFragmentById see the
		// new fragment.
		edit.getSupportFragmentManager().executePendingTransactions();
		assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentAddTempIllSatusMain);
	}

	@Test
	public void theRightMenusListShowsItsTenRows() throws Exception {
		AddTempClinicalThinkingActivity edit = Robolectric.buildActivity(AddTempClinicalThinkingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddTempClinicalThinkingActivity.class)).setup().get();
		// The right title button opens the right menu, and toolbox_list puts a ten-row list in the
		// content.
		Touch.tap(edit.findViewById(R.id.ivTitleBtnRight));
		Touch.tap(edit.findViewById(R.id.toolbox_list));
		edit.getSupportFragmentManager().executePendingTransactions();
		shows(edit);
		ListView list = (ListView) edit.findViewById(R.id.content_frame).findViewById(R.id.listview);
		assertEquals(10, list.getAdapter().getCount()); // no list was given the rows
		// Each row shows its position, starting at 0.
		assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.textView_item)).getText().toString());
	}

	@Test
	public void backClosesTheOpenMenuBeforeTheScreen() throws Exception {
		AddTempClinicalThinkingActivity edit = Robolectric.buildActivity(AddTempClinicalThinkingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddTempClinicalThinkingActivity.class)).setup().get();
		View outline = edit.findViewById(R.id.left_menu_outline);
		Touch.tap(edit.findViewById(R.id.ivTitleBtnLeft));
		assertTrue(outline.isShown());
		// The first Back closes the open menu and leaves the screen running.
		back(edit);
		assertFalse(outline.isShown());
		assertFalse(edit.isFinishing());
		// The second Back, with no menu open, closes the screen.
		back(edit);
		assertTrue(edit.isFinishing());
	}

	/** The Back key pressed and let go. */
	static void back(Activity screen) {
		// Sends a key down and then a key up, as a real press does, so handlers that act on either
		// one see it.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
