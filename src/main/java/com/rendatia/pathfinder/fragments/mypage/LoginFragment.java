/*
 * Inflates the fragment_login layout as this fragment's view and keeps no state of its own.
 */
package com.rendatia.pathfinder.fragments.mypage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;

public class LoginFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing false leaves attaching to the fragment framework, while the container still
		// supplies the layout parameters.
		return inflater.inflate(R.layout.fragment_login, container, false);
	}
}
