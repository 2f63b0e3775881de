/*
 * Shows a tree of treatment nodes, identified by a uuid, as swipeable tabs, with a share button
 * and, for type -5, a publish action. onCreate reads the intent and sets up the title bar. It then
 * either fetches the tree over HTTP or reuses the tree already held by the TreeModelParamHelper
 * singleton. Both paths post to dataHandler, which sorts the nodes recursively and builds the
 * pager. TreatAdapter turns each top-level child node into a fragment, choosing the fragment class
 * by the node's rule flag. The static name, type and page fields outlive one instance; page and
 * the singleton are reset on back press or after a successful publish.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.target.TargetTreat_Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCusDialogInterface;
import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;
import com.rendatia.pathfinder.model.target.TreatChildNodes;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.Debugger;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.TreatNodeComparator;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TargetTreatActivity extends BaseActivity {
	/**
	 * Intent extra keys read in onCreate and publishTemplate; UUID_KEY selects the tree requested
	 * from the server.
	 */
	public static final String NAME_KEY = "name_key";
	public static final String UUID_KEY = "uuidkey";
	public static final String KEYWORDSID_KEY = "keywords_id_key";
	public static final String ID_KEY = "idkey";
	/**
	 * Static, so a title from an earlier launch stays when a later intent has no NAME_KEY;
	 * initTitleView fills in a default only when it is null or empty.
	 */
	private static String name;
	static int type = -1;// 要加载哪个专科病，渠道来源
	/**
	 * Static tab index written by the page listener while scrolling; -1 means no tab to restore,
	 * and initViewPager then leaves the pager on its first tab.
	 */
	static int page = -1;
	private String uuid;
	private String url_picture;
	/**
	 * Image handed to ShareDialog; it is set by the image-load callbacks in openshareDialog and
	 * keeps its last value between shares.
	 */
	Bitmap bitmap = null;

	private PagerSlidingTabStrip titleTab;
	private TargetTreat_Fragment[] arrFragment;

	private TreatAdapter mAdapter;
	private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList<TargetTreatTitleEntity>();

	private ViewPager mPager;

	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Builds ten placeholder titles, "title 0" to "title 9", with only index 0 selected, and sizes
	 * arrFragment to match (10 slots).
	 */
	private void addTestData() {
		for (int i = 0; i < 10; i++) {
			TargetTreatTitleEntity dataEntity = new TargetTreatTitleEntity();
			dataEntity.setTitle("title " + i);
			dataEntity.setCurIndex(i);
			if (i == 0) {
				dataEntity.setSelected(true);
			} else {
				dataEntity.setSelected(false);
			}
			titleList.add(dataEntity);
		}
		arrFragment = new TargetTreat_Fragment[titleList.size()];
	}

	/**
	 * Must run before initTitleView and initViewPager, which use titleTab and mPager.
	 */
	private void findViews() {
		titleTab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mPager = (ViewPager) findViewById(R.id.target_treat_pager);
	}

	private ImageView rightIV;

	/**
	 * 标题初始化
	 */
	private void initTitleView() {
		// type is static. It is read from the intent when the intent carries it; otherwise the
		// previous value is kept.
		if(type==-1 || getIntent().hasExtra("curehealth_type_key")){
			type = getIntent().getIntExtra("curehealth_type_key", -1);
		}
		
		// The back area goes through onBackPressed, so it also releases the cached tree and resets
		// page.
		LinearLayout prjTopBack = (LinearLayout) findViewById(R.id.prj_top_back);
		prjTopBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TargetTreatActivity.this.onBackPressed();
			}
		});
		View prjTopText = findViewById(R.id.prj_top_text);
		prjTopText.setVisibility(View.GONE);
		MarqueeText mt = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
		rightIV = (ImageView) findViewById(R.id.iv_wenhao);
		rightIV.setImageResource(R.drawable.wenyisheng_wenhao);
		prjTopBack.setVisibility(View.VISIBLE);
		mt.setVisibility(View.VISIBLE);

		TextView share = (TextView) findViewById(R.id.prj_top_adv_search);
		share.setBackgroundResource(R.drawable.impt_specific_doctor_share);
		share.setText("");
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openshareDialog();
			}

		});
		// Types 11 and 10 hide the question icon that opens AdvisoryActivity; all other types keep
		// it visible.
		if (type == 11
				|| type == 10) {
			rightIV.setVisibility(View.GONE);
		}
		rightIV.setClickable(true);
		rightIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						AdvisoryActivity.class));
			}
		});

		// Types 10 and 11 get a fixed default title and leave the top bar colour unchanged; any
		// other type takes its colour and default title from the saved enter state (0 to 4). An
		// unmatched state changes neither.
		if (type != -1
				&& (type == 11
						|| type == 10)) {

			switch (type) {
			case 11:
				if (name == null || name.equals("")) {
					name = "疾病治疗";
				}
				break;
			case 10:
				if (name == null || name.equals("")) {
					name = "养生保健";
				}
				break;

			default:
				break;
			}

		}else {
			switch (SharedPreferencesUtils.getTargetEnterState(this)) {
			case 0:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				if (name == null || name.equals("")) {
					name = "妇科疾病";
				}
				break;
			case 1:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				if (name == null || name.equals("")) {
					name = "产科疾病";
				}
				break;
			case 2:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				if (name == null || name.equals("")) {
					name = "产科疾病";
				}
				break;
			case 3:
				setTopBarColor(TopBarColors.PURPLE);
				if (name == null || name.equals("")) {
					name = "妇科疾病";
				}
				break;
			case 4:
				setTopBarColor(TopBarColors.ORANGE);
				if (name == null || name.equals("")) {
					name = "儿科疾病";
				}
				break;
			}
		}

		// By this point name is set from the intent, from an earlier launch, or from one of the
		// defaults above, unless the enter state matched no case.
		mt.setText(name);// 标题设置
	}

	/**
	 * 弹出 分享对话框
	 */
	final void openshareDialog() {
		hideProgressDialog();
		// title, text and targetUrl are captured now, so a later change to name does not affect a
		// load already in progress.
		String title = name;
		String text = "智慧专家找毗邻，健康服务只为您！";
		String targetUrl = "https://app.example/smart/public/hospital/mindmap/topic.jsf?&actionType=levdooKmManage&actionCode=getMinderTreeByUuid_v2&uuid="
				+ uuid;
		// The image loads asynchronously. The callbacks assign the bitmap field and then build the
		// dialog, so it gets this image, or the share_tacitly drawable on failure or cancel.
		if (url_picture != null && !url_picture.equals("")) {
			ImageLoader.getInstance().displayImage(url_picture, new ImageView(getApplicationContext()), null,
					new PersistantImageLoadingListener(new ImageView(this)) {

						public void onLoadingStarted(String imageUri, View view) {
							mProgressDialog = Utils
									.showProgressDialog(TargetTreatActivity.this);
						}

						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							hideProgressDialog();
							bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_tacitly);// 获取分享所需图片的资源
							showShareDialog(targetUrl, title, text);
						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							hideProgressDialog();
							bitmap = loadedImage;
							showShareDialog(targetUrl, title, text);
						}

						public void onLoadingCancelled(String imageUri, View view) {
							hideProgressDialog();
							bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_tacitly);// 获取分享所需图片的资源
							showShareDialog(targetUrl, title, text);
						}
					});
		} else {
			// With no picture URL the dialog opens at once with the current bitmap field, which is
			// null unless an earlier share loaded an image.
			showShareDialog(targetUrl, title, text);
		}
	}

	/**
	 * Opens the share sheet at the bottom of the screen. Its width is set to the full display
	 * width after show(), once the dialog window exists.
	 */
	final void showShareDialog(String targetUrl, String title, String text) {
		hideProgressDialog();
		ShareDialog dialog = new ShareDialog(this, R.style.dialogTheme,
				targetUrl, url_picture, title, text, bitmap, this,
				1);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * pager is built on that thread even when triggered from the network callback.
	 */
	Handler dataHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The root node's model type is copied as the sub-model type before the tree is sorted
			// and shown.
			TreeModelParamHelper.getInstance().setSubModelType(
					TreeModelParamHelper.getInstance().getData().getModelType());
			sortTreatNodes(TreeModelParamHelper.getInstance().getData()
					.getChildNodes());
			initViewPager();
		}

	};

	/**
	 * 初始化分页
	 * */
	final void initViewPager() {
		// Tabs are the root's direct child nodes, sorted beforehand by sortTreatNodes.
		mAdapter = new TreatAdapter(getFragmentManager(), TreeModelParamHelper
				.getInstance().getData().getChildNodes());
		mPager.setAdapter(mAdapter);
		// 4 dp converted to pixels and truncated to int; for example, at density 1.5 this gives 6
		// px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mPager.setPageMargin(pageMargin);
		mPager.setOffscreenPageLimit(0);
		// The strip is bound only after the adapter is set, so it can read page titles and the tab
		// count from it.
		titleTab.setViewPager(mPager);
		titleTab.setOnPageChangeListener(new mPageChangeListener());
		if (type != -1
				&& (type == 11
						|| type == 10 || type == -5)) {
			titleTab.setIndicatorColor(getResources().getColor(
					R.color.top_bar));// 下划线颜色
			// Type -5 swaps the question icon for a check icon, which asks for confirmation before
			// publishTemplate runs.
			if (type == -5) {
				ImageView iv = (ImageView) findViewById(R.id.prj_top_check);
				rightIV.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OnCusDialogInterface mOnCusDialogInterface = new OnCusDialogInterface() {

							@Override
							public void onConfirmClick() {
								publishTemplate();
							}

							@Override
							public void onCancelClick() {

							}
						};

						Utils.showDialog(
								TargetTreatActivity.this, "模板发布",
								"确定要发布这个模板吗？", "确定", "取消",
								mOnCusDialogInterface).show();

					}
				});
			}
		} else {

			switch (SharedPreferencesUtils.getTargetEnterState(this)) {
			case 0:
			case 1:
			case 2:
				titleTab.setIndicatorColor(getResources().getColor(
						R.color.light_purple_top_bar));
				break;
			case 3:
				titleTab.setIndicatorColor(getResources().getColor(
						R.color.purple_top_bar));
				break;
			case 4:
				titleTab.setIndicatorColor(getResources().getColor(
						R.color.orange_top_bar));
				break;
			}

		}
		// Restores the tab last recorded in the static page field; an index the adapter cannot
		// serve is caught here and only logged.
		if (page != -1) {
			try {
				mPager.setCurrentItem(page);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mAdapter.notifyDataSetChanged();

	}

	class mPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Records the position while scrolling rather than on selection, so page follows the
			// tab currently under the drag.
			page = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

	/**
	 * Builds one fragment per child node and caches it in fragments, so a repeated request for a
	 * position returns the same instance.
	 */
	public class TreatAdapter extends FragmentStatePagerAdapter {

		private List<TreatChildNodes> tabsLayer;
		private Fragment[] fragments;

		public TreatAdapter(FragmentManager fm, List<TreatChildNodes> tabsLayer) {
			super(fm);
			this.tabsLayer = tabsLayer;
		}

		@Override
		public int getCount() {
			return (tabsLayer == null ? 0 : tabsLayer.size());
		}

		@Override
		public Fragment getItem(int pos) {
			// The cache is sized on first use from the list length, so it assumes tabsLayer is
			// non-null and does not change size afterwards.
			if (fragments == null) {
				fragments = new Fragment[tabsLayer.size()];
			}
			if (fragments[pos] == null) {
				TreatChildNodes tabLayer = tabsLayer.get(pos);
				// A node without a rule becomes a TargetTreat_Fragment that gets its position, the
				// node and type. A node with a rule becomes a TreeModelConditionMatchFragment that
				// gets the node's context as name, its model type and uuid, and from_pager=true.
				// For example, position 2 without a rule gets key_type 2.
				if (!tabLayer.getHasRule()) {
					fragments[pos] = new TargetTreat_Fragment();
					Bundle bundle = new Bundle();
					bundle.putInt("key_type", pos);
					bundle.putSerializable("key_data", tabLayer);
					bundle.putInt("curehealth_type_key", type);
					fragments[pos].setArguments(bundle);
				} else {
					fragments[pos] = new TreeModelConditionMatchFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("curehealth_type_key", type);
					bundle.putString("name_key", tabLayer.getContext());
					bundle.putInt("submodel_key", tabLayer.getModelType());
					bundle.putString("subjectid_key", tabLayer.getUuid());
					bundle.putBoolean("from_pager", true);
					fragments[pos].setArguments(bundle);
				}
			}

			return fragments[pos];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles are each node's context text; a null list yields an empty title.
			return tabsLayer == null ? "" : tabsLayer.get(position)
					.getContext();
		}
	}

	/**
	 * 获取内容
	 */
	private void loadData() {
		// The dialog shown here is dismissed by whichever callback ends the request: success,
		// error code or HTTP failure.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getMinderTreeByUuid(uuid),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(TargetTreatActivity.this,
						ReturnInfo.class) {
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						try {
							Gson gson = new Gson();
							Debugger.writeToSDCard(returnInfo.mainData);
							// mainData is parsed as a single root TreatChildNodes and stored in
							// the singleton, so later launches with cached data skip this request.
							TreeModelParamHelper.getInstance().setData(
									gson.fromJson(returnInfo.mainData,
											TreatChildNodes.class));
							// A null parse result leaves the screen without tabs; only a non-null
							// tree goes on to dataHandler.
							if (TreeModelParamHelper.getInstance().getData() == null) {
								return;
							}
							dataHandler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// This runs on every path out of the try, including the early return
							// and a parse exception, so the progress dialog is always dismissed.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onErrorCodeError(int statusCode,
							String errorInfo) {
						super.onErrorCodeError(statusCode, errorInfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int errorno, String strMsg) {
						super.onHttpError(errorno, strMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_treat);
		// Read before initTitleView and loadData, which use uuid, name and url_picture.
		uuid = getIntent().getStringExtra(UUID_KEY);
		if (getIntent().getStringExtra(NAME_KEY) != null) {
			name = getIntent().getStringExtra(NAME_KEY);
		}
		url_picture = getIntent().getStringExtra("url_picture");

		mAsyncHttpClient = new AsyncHttpClient();
		findViews();
		initTitleView();
		// A tree already in the singleton (for example, left by an earlier screen that did not
		// release it) is shown without a network request; otherwise it is fetched first.
		if (TreeModelParamHelper.getInstance().getData() == null) {
			loadData();
		} else {
			dataHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void setFinishingTransaction() {
		// Applies the start_new/start_old transition pair when the activity finishes.
		overridePendingTransition(R.anim.start_new, R.anim.start_old);
	}

	@Override
	public void onBackPressed() {
		// Releasing the singleton means the next launch fetches again instead of reusing this
		// tree; page = -1 stops that launch from restoring this tab.
		TreeModelParamHelper.releaseInstance();
		page = -1;
		super.onBackPressed();
		overridePendingTransition(R.anim.end_new, R.anim.end_old);
	}

	@Override
	public String getFeedbackTitle() {
		// Returns the simple class name, "TargetTreatActivity".
		return this.getClass().getSimpleName();
	}

	/**
	 * 发布模板
	 * */
	final void publishTemplate() {
		// A missing ID_KEY extra yields the default -1, and in that case no request is sent.
		Long id = getIntent().getLongExtra(ID_KEY, -1);

		// equals on the boxed Long compares values, so only an id of exactly -1 is skipped.
		if (!id.equals(-1L)) {// 参数有效
			mAsyncHttpClient.post(this,
					NetLayerConfigParams.BASE_URL,
					null,
					RequestParamsHelper
							.publishMinderTemplate(id.toString()),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(TargetTreatActivity.this,
							ReturnInfo.class) {
						protected void onSuccess(int statusCode,
								ReturnInfo returnInfo) {
							super.onSuccess(statusCode, returnInfo);
							// flag 0 counts as success. The activity then clears the cached tree
							// and the saved tab before finishing, as back navigation does; any
							// other flag shows the server's errorInfo.
							if (returnInfo.flag == 0) {
								Toast.makeText(TargetTreatActivity.this, "发布成功", Toast.LENGTH_SHORT)
										.show();
								TreeModelParamHelper.releaseInstance();
								page = -1;
								finish();
							} else {
								Toast.makeText(TargetTreatActivity.this,
										returnInfo.errorInfo, Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onErrorCodeError(int statusCode,
								String errorInfo) {
							super.onErrorCodeError(statusCode, errorInfo);
							Toast.makeText(TargetTreatActivity.this, "发布失败", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onHttpError(int errorno, String strMsg) {
							super.onHttpError(errorno, strMsg);
							Toast.makeText(TargetTreatActivity.this, "发布失败", Toast.LENGTH_SHORT)
									.show();
						}
					});
		}

	}

	/**
	 * 诊疗路径节点递归排序
	 * */
	final void sortTreatNodes(List<TreatChildNodes> list) {
		// Sorts each level in place with TreatNodeComparator and then recurses into every node
		// that has children, so the whole tree is ordered depth-first; a null or empty list is
		// left untouched.
		if (list == null || list.size() == 0) {
			return;
		}
		Collections.sort(list, new TreatNodeComparator());
		for (TreatChildNodes nodes : list) {
			if (nodes.getChildNodes() != null
					&& nodes.getChildNodes().size() != 0) {
				sortTreatNodes(nodes.getChildNodes());

			}
		}
	}
}
