/*
 * Hosts the question screen for a tree-model condition match. It reads a name, keywords id,
 * subject id and type from the launching intent, shows the name in the marquee title and colors
 * the top bar. It then either puts a TreeModelConditionMatchFragment in the container or, when
 * launched for model two, posts the intent's condition to SubModel2PostHandler, which adds the
 * sub-model fragment. That handler reads and writes name, keywordsId, type and initFrg, so
 * getIntentInfo must run before any message is sent.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

public class TreeModelConditionMatchActivity extends BaseActivity {
	private String subjectId = "";
	
	/*
	 * 传递name给当前界面，显示在标题栏
	 */
	public static final String NAME_KEY = "name_key";
	/*
	 * 传递keywordsid给当前界面
	 */
	public static final String KEYWORDSID_KEY = "keywordsid_key";
	/*
	 * 传递subjectid给当前界面， 用于向服务器发起请求
	 */
	public static final String SUBJECTID_KEY = "subjectid_key";
	public static final String COLOR_KEY = "color_key";
	/*
	 * 传递模型二状态标志
	 */
	public static final String LAUNCH_MODEL2 = "launch_model2";

	String name, keywordsId;
	LinearLayout backLayout;
	int type;

	/**
	 * The first fragment shown in the container; SubModel2PostHandler hides it when it adds the
	 * next fragment while the back stack is still empty.
	 */
	Fragment initFrg;
	private TextView titleTextView;

	/**
	 * The handler is bound to this activity and sendMessage only queues work on the thread's
	 * looper, so onCreate finishes before the sub-model fragment is added.
	 */
	public Handler submodel2PostHandler = new SubModel2PostHandler(this);
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.target_ysbj_question);

		// Must run before the title and the fragment arguments below, because both read the fields
		// it fills.
		getIntentInfo();

		// The plain title view is hidden and the marquee variant shows the name instead.
		titleTextView = ButterKnife.findById(this, R.id.prj_top_text);
		titleTextView.setVisibility(View.GONE);

		titleTextView = ButterKnife.findById(this, R.id.prj_top_text_marquee);
		titleTextView.setText(name);
		titleTextView.setVisibility(View.VISIBLE);

		backLayout = ButterKnife.findById(this, R.id.prj_top_back);
		backLayout.setVisibility(View.VISIBLE);

		// Types 10 and 11 get the default color. Any other type, including -1 when the extra is
		// missing, takes its color from the stored enter state: for example, state 3 gives purple,
		// and states outside 0 to 4 give the default.
		if (type != -1
				&& (type == 11 || type == 10)) {
			setTopBarColor(TopBarColors.DEFAULT);
		} else {
			// set top line
			int state = SharedPreferencesUtils.getTargetEnterState(this);
			switch (state) {
			case 0:
			case 1:
			case 2:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				break;
			case 3:
				setTopBarColor(TopBarColors.PURPLE);
				break;
			case 4:
				setTopBarColor(TopBarColors.ORANGE);
				break;
			default:
				setTopBarColor(TopBarColors.DEFAULT);
			}
		}
		
		// 处理模型二提交信息
		Boolean isLaunchModel2 = Boolean.valueOf(getIntent().getBooleanExtra(LAUNCH_MODEL2, false));
		if(isLaunchModel2 == false) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
	
			TreeModelConditionMatchFragment fragment = new TreeModelConditionMatchFragment();
			Bundle bundle = new Bundle();
			bundle.putString(NAME_KEY, name);
			bundle.putString(KEYWORDSID_KEY, keywordsId);
			bundle.putString(SUBJECTID_KEY, subjectId);
			bundle.putInt("curehealth_type_key", type);
			fragment.setArguments(bundle);
			initFrg = fragment;
	
			String tag = "";
			if (subjectId != null) {
				tag = subjectId;
			} else {
				tag = keywordsId;
			}
			transaction.replace(R.id.ysbj_item_container, fragment, tag);
			transaction.commit();
		} else {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString(SubModel2PostHandler.CONDITION_KEY, getIntent().getStringExtra(SubModel2PostHandler.CONDITION_KEY));
			b.putString(SUBJECTID_KEY, subjectId);
			msg.setData(b);
			submodel2PostHandler.sendMessage(msg);
		}
	}
	
	private void getIntentInfo() {
		Intent data = getIntent();
		name = data.getStringExtra(NAME_KEY);
		keywordsId = data.getStringExtra(KEYWORDSID_KEY);
		subjectId = data.getStringExtra(SUBJECTID_KEY);
		type = getIntent().getIntExtra("curehealth_type_key", -1);
	}

	@Override
	public void finish() {
		// Every finish, including back, goes back to the mind map (TargetTreatActivity, rebuilt from
		// the tree TreeModelParamHelper keeps) when one is open; the wellness-care plans keep none.
		if (TreeModelParamHelper.getInstance().getData() != null) {
			startActivity(new Intent(this, TargetTreatActivity.class));
		}
		super.finish();
	}
}
