/*
 * Builds the right-hand toolbox menu. Its four items each map to a page fragment, and the chosen
 * page is shown in the host activity through LeftSlidingMenuFragment.switchContent.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;

/**
 * Right menu: the toolbox. Each item shows its page in the activity's content and closes the menu.
 */
public class RightSlidingMenuFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_menu_main_rigth_fragment, container, false);
		view.findViewById(R.id.toolbox_friend).setOnClickListener(this);
		view.findViewById(R.id.toolbox_group).setOnClickListener(this);
		view.findViewById(R.id.toolbox_list).setOnClickListener(this);
		view.findViewById(R.id.toolbox_setting).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id not listed, and then nothing happens.
		Fragment page = null;
		int id = v.getId();
		if (id == R.id.toolbox_friend) {
			page = new FragmentFriend();
		} else if (id == R.id.toolbox_group) {
			page = new FragmentGroup();
		} else if (id == R.id.toolbox_list) {
			page = new FragmentList();
		} else if (id == R.id.toolbox_setting) {
			page = new FragmentSetting();
		}
		if (page != null) {
			// Uses the left menu's dispatch, so both menus support the same host activities.
			LeftSlidingMenuFragment.switchContent(getActivity(), page);
		}
	}
}
