/*
 * Shows the essay list for one subtype by hosting a HealthEducation_Fragment in the search layout.
 * onCreate reads the subtype id and a collection string from the intent and sets up the title bar.
 * It then hands both values to the fragment as arguments before committing the fragment
 * transaction. Back, from either the key or the title bar, simply finishes this activity.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.fragments.healtheducation.HealthEducation_Fragment;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class HealthChannelSubEssayListActivity extends BaseActivity {

	/**
	 * Intent extra key for the collection string, reused unchanged as the fragment argument key.
	 */
	public static final String COLLECTION = "collection";

	/**
	 * Read as an int intent extra, but passed to the fragment as a string argument under the same
	 * key.
	 */
	public static final String SUBTYPE = "subtype";

	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private HealthEducation_Fragment newFragment;

	private PullRefreshAndLoadMoreListView mListView;

	private EssayList essayEntity = null;

	private List<EssayList> mList;

	private int subId;

	private String colleString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.health_channel_search);

		// Defaults to 0 when the extra is absent.
		subId = getIntent().getIntExtra(SUBTYPE, 0);

		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// default.
		colleString = getIntent().getStringExtra(COLLECTION);

		newFragment = new HealthEducation_Fragment();

		initTitleViews();

		Bundle bundle = new Bundle();
		// The id is wrapped in brackets; for example, subId 5 becomes the string "[5]".
		bundle.putString(SUBTYPE, "[" + subId + "]");

		bundle.putString(COLLECTION, colleString);

		// Arguments are set before the transaction is committed, so the fragment has them when it
		// is created.
		newFragment.setArguments(bundle);

		initFragment();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void initFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.search_content_list, newFragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

	private void initTitleViews() {
		LinearLayout prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		RelativeLayout prj_top_bar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		prj_top_bar.setBackgroundColor(getResources().getColor(
				R.color.prj_blue_top_bar));
		TextView textView = (TextView) findViewById(R.id.prj_top_text);
		ImageView ivwenhao = (ImageView) findViewById(R.id.iv_wenhao);
		ImageView ivBack = (ImageView) findViewById(R.id.prj_top_back_iv);// 页面标题返回我的图标
		ivwenhao.setImageResource(R.drawable.impt_main_searcht_btn);
		ivBack.setImageResource(R.drawable.goto_home);
		ivwenhao.setVisibility(View.GONE);
		prj_top_back.setVisibility(View.VISIBLE);
		prj_top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Title-bar back only finishes, unlike the search screen, which reopens
				// HealthChannelActivity.
				finish();
			}
		});
		textView.setVisibility(View.VISIBLE);
		textView.setText("文章列表");
	}

	// 重写键盘返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event (repeat count 0) finishes the activity; held-key repeats and
		// all other keys fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
