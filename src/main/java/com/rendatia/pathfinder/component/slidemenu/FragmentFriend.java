/*
 * Inflates the friend menu layout without attaching it to the container, because the fragment
 * manager adds the returned view itself; it keeps no state and registers no listeners.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;

public class FragmentFriend extends Fragment {
 
	/*
	 * onCreateView()创建Fragment的布局，
	 * 假如我们想要Fragment中的view有不同的颜色，那么可以在这里进行修改
	 * 当然也可以在直接在xml中进行定义
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 		View view=inflater.inflate(R.layout.ui_menu_fragment_friend, container, false);
		return view;
	}
 
}
