/*
 * Drives the patient account screen: a three-tab bar above R.id.impt_Account_Layout, whose icon,
 * label and row views are looked up by index from parallel id arrays. onCreate reads the list type
 * from the launching intent, highlights tab 1 for the image-text type or tab 0 otherwise, and
 * fills the layout with a picture fragment for that type. Tab clicks restyle the bar through
 * setImage and replace the fragment. The phone and picmsg rows get picture fragments, and the
 * collect row gets a collect fragment.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.im.patient.ImPtAccountCollectFragment;
import com.rendatia.pathfinder.fragments.im.patient.ImPtAccountPictureFragment;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 功能：账号界面 1.电话图文 2.传图图文 3.收藏图文
 *
 */
public class ImPtAccount extends BaseActivity implements View.OnClickListener {
	FragmentManager fragmentManager;
	private AsyncHttpClient mAsyncHttpClient;

	private TextView titleText;

	/**
	 * Slot i of these arrays and of the id and drawable arrays below belongs to the same tab: 0
	 * phone, 1 picmsg, 2 collect.
	 */
	private ImageView[] accountIcon = new ImageView[3];
	private TextView[] accountTv = new TextView[3];
	private LinearLayout[] accountLayout = new LinearLayout[3];

	private int[] accountIconId = { R.id.impt_account_phone_icon,
			R.id.impt_account_picmsg_icon, R.id.impt_account_collect_icon, };
	private int[] accountTvId = { R.id.impt_account_phone_text,
			R.id.impt_account_picmsg_text, R.id.impt_account_collect_text };
	private int accountLayoutID[] = { R.id.impt_account_phone,
			R.id.impt_account_picmsg, R.id.impt_account_collect };

	private int normals[] = { R.drawable.im_pt_account_phone_normal_icon,
			R.drawable.im_pt_account_picmsg_normal_icon,
			R.drawable.im_pt_account_collect_normal_icon };
	private int selecteds[] = { R.drawable.im_pt_account_phone_selected_icon,
			R.drawable.im_pt_account_picmsg_selected_icon,
			R.drawable.im_pt_account_collect_selected_icon };

	/**
	 * Any value other than ImPtUtil.TYPE_KEY_IMAGETEXT, including this empty default, opens the
	 * phone tab.
	 */
	private String listtype = "";

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void findView() {
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("我的账号");
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Bounded by accountIconId's length, so the label and row id arrays need at least as many
		// entries.
		for (int i = 0; i < accountIconId.length; ++i) {
			accountIcon[i] = (ImageView) findViewById(accountIconId[i]);
			accountTv[i] = (TextView) findViewById(accountTvId[i]);
			accountLayout[i] = ((LinearLayout) findViewById(accountLayoutID[i]));
			accountLayout[i].setOnClickListener(this);
		}
	}

	private void initCollectFragments(String listType) {
		fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		Fragment fragment = ImPtAccountCollectFragment
				.newInstance(listType);
		transaction.replace(R.id.impt_Account_Layout,
				fragment);
		transaction.commit();
	}

	private void initPicFragments(String listType, boolean isFirstFill) {
		fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		Fragment fragment = ImPtAccountPictureFragment
				.newInstance(listType);
		if (isFirstFill)
			transaction.add(R.id.impt_Account_Layout,
					fragment);
		else
			transaction.replace(R.id.impt_Account_Layout,
					fragment);
		// No back-stack entry is added here or in initCollectFragments, so Back does not undo a
		// tab switch.
		transaction.commit();
	}

	private void loadData() {
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.impt_account_phone) {
			setImage(0);
			initPicFragments(ImPtUtil.TYPE_KEY_PHONE, false);
		} else if (id == R.id.impt_account_picmsg) {
			setImage(1);
			initPicFragments(ImPtUtil.TYPE_KEY_IMAGETEXT, false);
		} else if (id == R.id.impt_account_collect) {
			setImage(2);
			// The collect fragment gets its own TYPE_KEY_IMAGETEXT constant rather than
			// ImPtUtil's.
			initCollectFragments(ImPtAccountCollectFragment.TYPE_KEY_IMAGETEXT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_account);
		if (getIntent() != null)
			listtype = getIntent().getExtras().getString(ImPtUtil.LISTTYPE_KEY);
		mAsyncHttpClient = new AsyncHttpClient();
		findView();
		loadData();
		if (listtype.equals(ImPtUtil.TYPE_KEY_IMAGETEXT)) {
			setImage(1);
			// savedInstanceState is null only on a fresh launch, so the fragment is added then;
			// after recreation the framework has already restored a fragment into the layout, and
			// replace swaps it out.
			initPicFragments(ImPtUtil.TYPE_KEY_IMAGETEXT, savedInstanceState == null);
		} else {
			setImage(0);
			initPicFragments(ImPtUtil.TYPE_KEY_PHONE, savedInstanceState == null);
		}
	}

	/**
	 * Resets every tab to its normal icon and color, then marks one; current must be 0 to 2, e.g.
	 * setImage(2) gives the collect icon its selected drawable and its label
	 * R.color.selected_color.
	 */
	protected void setImage(int current) {
		for (int i = 0; i < normals.length; ++i) {
			accountIcon[i].setBackgroundResource(normals[i]);
			accountTv[i]
					.setTextColor(getResources().getColor(R.color.impt_account_title_normal_color));
		}
		accountIcon[current].setBackgroundResource(selecteds[current]);
		accountTv[current].setTextColor(getResources().getColor(
				R.color.selected_color));
	}
}
