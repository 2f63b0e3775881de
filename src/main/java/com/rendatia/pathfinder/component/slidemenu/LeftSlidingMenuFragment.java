/*
 * Builds the left outline menu from a fixed list of four entries: one root with three children. At
 * first only entries without a parent are shown. allElements holds the whole tree, and
 * shownElements is the same list the adapter draws. A click on an entry with children inserts or
 * removes its rows, then refreshes the adapter. Any other entry builds its page, and switchContent
 * hands the page to whichever known activity hosts the fragment.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.clinicalthinking.AddTempAdviceClinicalThinkingActivity;
import com.rendatia.pathfinder.activity.clinicalthinking.AddTempClinicalThinkingActivity;
import com.rendatia.pathfinder.activity.clinicalthinking.AddTempIllStatusClinicalThinkingActivity;
import com.rendatia.pathfinder.activity.clinicalthinking.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Left menu: an outline of the template pages. A parent row opens or closes its children; a
 * child row shows its page in the activity's content and closes the menu.
 */
public class LeftSlidingMenuFragment extends Fragment {

	/**
	 * The whole tree, in the order children are inserted when expanding.
	 */
	private final List<PDFOutlineElement> allElements = new ArrayList<PDFOutlineElement>();
	/**
	 * The rows on screen; the adapter gets this very list, so changes to it plus
	 * notifyDataSetChanged update the view.
	 */
	private final List<PDFOutlineElement> shownElements = new ArrayList<PDFOutlineElement>();
	private TreeViewAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_menu_main_left_fragment, container, false);
		// Fills the lists before the adapter is given shownElements.
		initElements();
		ListView listView = (ListView) view.findViewById(R.id.left_menu_outline);
		adapter = new TreeViewAdapter(getActivity(), shownElements);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Click positions index shownElements, which matches what the adapter shows.
				onElementClick(shownElements.get(position));
			}
		});
		return view;
	}

	private void initElements() {
		allElements.clear();
		// Arguments: id, title, has parent, has children, parent id, level, expanded. The root has
		// level 0 and children name "1" as their parent.
		allElements.add(new PDFOutlineElement("1", "临床思维模板", false, true, "0", 0, false));
		allElements.add(new PDFOutlineElement("11", "疾病模板", true, false, "1", 1, false));
		allElements.add(new PDFOutlineElement("12", "病情模板", true, false, "1", 1, false));
		allElements.add(new PDFOutlineElement("13", "医嘱模板", true, false, "1", 1, false));
		shownElements.clear();
		for (PDFOutlineElement e : allElements) {
			// The initial view shows only the roots.
			if (!e.isMhasParent()) {
				shownElements.add(e);
			}
		}
	}

	private void onElementClick(PDFOutlineElement element) {
		if (element.isMhasChild()) {
			// PDFOutlineElement does not override equals, so this finds the very object clicked.
			int index = shownElements.indexOf(element);
			if (element.isExpanded()) {
				element.setExpanded(false);
				// close the element and everything shown below it at a deeper level
				while (index + 1 < shownElements.size() && shownElements.get(index + 1).getLevel() > element.getLevel()) {
					shownElements.get(index + 1).setExpanded(false);
					shownElements.remove(index + 1);
				}
			} else {
				element.setExpanded(true);
				// Only direct children are added, right after the parent, in allElements order;
				// their own children stay hidden until opened.
				int insert = index + 1;
				for (PDFOutlineElement e : allElements) {
					if (element.getId().equals(e.getParent())) {
						shownElements.add(insert++, e);
					}
				}
			}
			adapter.notifyDataSetChanged();
			return;
		}
		Fragment page;
		// Ids "11" and "12" get their own pages; any other child id, here "13", gets the advice
		// page.
		if ("11".equals(element.getId())) {
			page = new FragmentAddTempMain();
		} else if ("12".equals(element.getId())) {
			page = new FragmentAddTempIllSatusMain();
		} else {
			page = new FragmentAddTempAdviceMain();
		}
		switchContent(getActivity(), page);
	}

	/**
	 * Shows the fragment in the hosting clinical-thinking activity's content.
	 */
	static void switchContent(Activity activity, Fragment fragment) {
		// Each activity type is checked in turn; a host that is none of these gets no content
		// change.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).switchContent(fragment);
		} else if (activity instanceof AddTempClinicalThinkingActivity) {
			((AddTempClinicalThinkingActivity) activity).switchContent(fragment);
		} else if (activity instanceof AddTempIllStatusClinicalThinkingActivity) {
			((AddTempIllStatusClinicalThinkingActivity) activity).switchContent(fragment);
		} else if (activity instanceof AddTempAdviceClinicalThinkingActivity) {
			((AddTempAdviceClinicalThinkingActivity) activity).switchContent(fragment);
		}
	}
}
