/*
 * Builds and shows a sub-model fragment in the activity's container from a message that carries a
 * condition and a subject id. Each message adds one fragment tagged with its subject id and hides
 * the fragment that was on top, so earlier screens stay underneath. The first fragment shown
 * becomes the activity's initFrg and is not put on the back stack; later ones are, so back
 * navigation pops toward it.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.bh.test.R;

class SubModel2PostHandler extends Handler{
	
	public static final String CONDITION_KEY = "condition";
	final TreeModelConditionMatchActivity activity;
	
	SubModel2PostHandler(TreeModelConditionMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String condition = b.getString(SubModel2PostHandler.CONDITION_KEY);
		String subjectId = b.getString(TreeModelConditionMatchActivity.SUBJECTID_KEY);
		
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		TreeModelConditionMatchFragmentSubModel2 fragment = new TreeModelConditionMatchFragmentSubModel2();
		Bundle bundle = new Bundle();
		bundle.putString(TreeModelConditionMatchActivity.NAME_KEY, activity.name);
		bundle.putString(TreeModelConditionMatchActivity.KEYWORDSID_KEY, activity.keywordsId);
		bundle.putString(TreeModelConditionMatchActivity.SUBJECTID_KEY, subjectId);
		bundle.putInt("curehealth_type_key", activity.type);
		bundle.putString(TreeModelConditionMatchFragmentSubModel2.CONDITION, condition);
		fragment.setArguments(bundle);
		

        // The name of the top back stack entry is the tag of the fragment that entry added, which
        // lets findFragmentByTag find the visible fragment to hide.
        int entryCount = fm.getBackStackEntryCount();   
		if(entryCount > 0) {// touch more than once, using back stack entry mode
			String backEntryTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getName();
			transaction.hide(fm.findFragmentByTag(backEntryTag));
		} else if (activity.initFrg != null) {// touch once firstly, using initFrg as the lastFragment.
			transaction.hide(activity.initFrg);
		}
		transaction.add(R.id.ysbj_item_container, fragment, subjectId);
		
		if(activity.initFrg == null) {
			activity.initFrg = fragment;
		} else {// having hidden the initFrag
			transaction.addToBackStack(subjectId);
		}
		transaction.commit();
	}
}
