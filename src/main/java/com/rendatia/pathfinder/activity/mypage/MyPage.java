/*
 * Builds the personal-centre screen: onCreate creates a LoginService and calls reload, which lays
 * out the page through initView and then fills the profile header through setProfile. initView
 * picks the header, logout-button and bottom colours from Config.hospital, hides rows for some
 * hospitals, and wires the back arrow, the logout button, the profile name and the six menu rows.
 * Login state comes from isLoggedIn and the user held by the GlobalParams singleton. setProfile
 * re-reads that state after login returns through onActivityResult and after logout. Renaming runs
 * through a dialog that posts messages to handler, which toggles the progress dialog and saves the
 * new name through service.login.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.activity.login.LoginService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.PhotoViewActivity;
import com.rendatia.pathfinder.activity.WebViewActivity;
import com.rendatia.pathfinder.activity.expert.MyCollectViewPageActivity;
import com.rendatia.pathfinder.activity.timescale.TimeScaleMainActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.view.MyPageChnageNameDialog;
import com.rendatia.pathfinder.view.NestedListView;
import com.tencent.tauth.Tencent;

public class MyPage extends BaseActivity implements OnClickListener {

	/**
	 * 手动注销返回码
	 */
	public static final int RESULT_LOGOUT = 4;
	/**
	 * 普通去按钮返回码
	 */
	public static final int RESULT_BACK = 8;
	private BigModuleListviewAdapter adapter;

	/**我的收藏**/
	private LinearLayout my_collect;
	/**分享给朋友**/
	private LinearLayout shared_app;
	/**检查更新**/
	private LinearLayout check_update;
	/**用户指南**/
	private LinearLayout direction_for_use ;
	/**关于我们**/
	private LinearLayout about_our ;
	/**免责声明**/
	private LinearLayout disclaimer;
	/**
	 * Holds the last intent built by onClick or by launchActionSXFY/launchActionOther; each of
	 * them passes it to startActivity after its switch or if-chain.
	 */
	private Intent intent;

	// 已登录:新增加的
	private ImageView profilePicture;
	/**
	 * Shows the user's name, or the not-logged-in prompt; it is clickable only while logged out,
	 * and then a tap opens LoginActivity for a result.
	 */
	TextView profileName;
	/**
	 * Shows the account; setProfile hides it for third-party logins or an empty account.
	 */
	private TextView profileDescriptor;

	private NestedListView listView;
	/** 注销按钮*/
	private TextView logout;
	/**
	 * Created only during a third-party logout, to sign the QQ session out.
	 */
	Tencent mTencent;
	private RelativeLayout loading;
	/**
	 * Created in onCreate before reload; saveChangeName reuses it, so it must exist before the
	 * rename handler receives a name.
	 */
	private LoginService service;
	private LinearLayout chnage_name_linear;
	/**
	 * At most one rename dialog is kept; closechnageNameDialog cancels and clears it before a new
	 * one is shown.
	 */
	private MyPageChnageNameDialog chnageDialog;

	private TextView titleText;

	/** 已登录列表样式*/
	private final int[] thumbnailsLogged = new int[] {R.drawable.mypage_agreement, R.drawable.mypage_usage,
			R.drawable.mypage_update, R.drawable.mypage_info,R.drawable.mypage_share_copy,
			R.drawable.mypage_sync,R.drawable.mypage_sync };
	/**
	 * Seven titles, one per case 0 to 6 of launchActionSXFY and in the same order;
	 * thumbnailsLogged holds the matching icons at the same indexes.
	 */
	private final int[] titlesLogged = new int[] {R.string.mypage_agreement, R.string.mypage_usage,R.string.mypage_update,
			R.string.mypage_info, R.string.mypage_share_copy,R.string.mypage_test, R.string.mypage_timescale};
	/**
	 * The NoGuide pair has four entries, matching the four cases of launchActionOther; initAdapter
	 * builds the list from this pair.
	 */
	private final int[] thumbnailsLoggedNoGuide = new int[] {R.drawable.mypage_agreement,
			R.drawable.mypage_update, R.drawable.mypage_info,R.drawable.mypage_sync};
	private final int[] titlesLoggedNoGuide = new int[] {R.string.mypage_agreement,R.string.mypage_update,
			R.string.mypage_info, R.string.mypage_share_copy};

	@Override
	public String getFeedbackTitle() {
		return "个人中心";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = new LoginService();
		// Runs after the LoginService exists, because the rename path reached from the views built
		// here uses it.
		reload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultExit, Intent data) {
		// Any result, including request code 1 from the profile-name tap, refreshes the header so
		// a fresh login shows at once; requestCode and data are not inspected.
		setProfile();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void reload() {
		// Views must exist before setProfile, which writes into profileName, profileDescriptor and
		// logout.
		initView();

		setProfile();
	}

	/**
	 * 点击不同的监听事件
	 */
	@Override
	public void onClick(View v) {
		//我的收藏
		if (v==my_collect){
			intent = new Intent(this, MyCollectViewPageActivity.class);

			//分享给个朋友
		}else if (v==shared_app){
			intent = new Intent(getApplicationContext(), ShareActivity.class);
		}
		//检查更新
		else if (v==check_update){
			intent = new Intent(getApplicationContext(), UpdateActivity.class);
		}
		//用户指南
		else if (v==direction_for_use){
			intent = new Intent(getApplicationContext(), UserGuideWeb.class);
		}
		//关于我们
		else if (v==about_our){
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			// WebViewActivity takes the page title and address from these two extras; the
			// disclaimer branch below uses the same keys.
			intent.putExtra("title_key", "关于我们");
			intent.putExtra("url_key", Config.getAboutUsUrl());
		}
		//免责声明
		else if (v==disclaimer){
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			intent.putExtra("title_key", "免责声明");
			intent.putExtra("url_key", Config.getDisclaimerUrl());
		}
		// Starts whichever intent the matching branch stored in the shared field.
		startActivity(intent);
	}

	/**
	 * @Title: findViews
	 * @Description: 注册监听器
	 */
	private void findViews() {
		// Looks the six menu rows up in the layout set by initView, so this must run after
		// setContainer.
		my_collect = (LinearLayout) findViewById(R.id.my_collect);
		shared_app = (LinearLayout) findViewById(R.id.shared_app);
		check_update = (LinearLayout) findViewById(R.id.check_update);
		direction_for_use = (LinearLayout) findViewById(R.id.direction_for_use);
		about_our = (LinearLayout) findViewById(R.id.about_our);
		disclaimer = (LinearLayout) findViewById(R.id.disclaimer);

		chnage_name_linear = (LinearLayout) findViewById(R.id.chnage_name_linear);

		my_collect.setOnClickListener(this);
		shared_app.setOnClickListener(this);
		check_update.setOnClickListener(this);
		direction_for_use.setOnClickListener(this);
		about_our.setOnClickListener(this);
		disclaimer.setOnClickListener(this);
		// Renaming gets its own listener because the shared onClick only handles the six menu
		// rows.
		chnage_name_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChnageNameDialog();
			}
		});
	}

	private void initView() {
		// Inflates the page into the BaseActivity container; every findViewById below depends on
		// it.
		setContainer(R.layout.mypage_loggedin_new_version);
		//onCreate就把这个隐藏掉
		findViewById(R.id.disclaimer_test).setVisibility(View.GONE);



		// SYDEY drops the user-guide row and keeps the space of disclaimer_test (INVISIBLE rather
		// than GONE).
		if (Config.hospital == Hospital.SYDEY) {
			findViewById(R.id.direction_for_use).setVisibility(View.GONE);
			findViewById(R.id.disclaimer_test).setVisibility(View.INVISIBLE);
		}
		RelativeLayout rela = (RelativeLayout)findViewById(R.id.mypage_top_bg_rela);
		RelativeLayout down_rela = (RelativeLayout)findViewById(R.id.down_bg_rela);
		TextView logout = (TextView) findViewById(R.id.logout);
		// Colour scheme per hospital: SXFY and SYDEY get the header drawable, ALL and DIABETES
		// blue, SBNK green; any other hospital keeps the layout's own colours.
		if(Config.hospital == Hospital.SXFY || Config.hospital == Hospital.SYDEY){
			rela.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypage_top_bg));
			logout.setBackgroundColor(getResources().getColor(R.color.top_bar));
			down_rela.setBackgroundColor(getResources().getColor(R.color.down_bg_rela));
		}else if(Config.hospital == Hospital.ALL||Config.hospital==Hospital.DIABETES){
			rela.setBackgroundColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			logout.setBackgroundColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			down_rela.setBackgroundColor(getResources().getColor(R.color.white));
		}else if(Config.hospital ==Hospital.SBNK){
			rela.setBackgroundColor(getResources().getColor(
					R.color.prj_green_top_bar));
			logout.setBackgroundColor(getResources().getColor(R.color.prj_green_top_bar));
			down_rela.setBackgroundColor(getResources().getColor(R.color.white));
		}
		loading = (RelativeLayout) ButterKnife.findById(LayoutInflater.from(this).inflate(R.layout.mypage_loggedin_new_version, null), R.id.loading_view);
		// Header views and the logout button are wired first, then the menu rows, then the back
		// arrow.
		initLoggedInView();

		findViews();
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// RESULT_BACK tells the caller the page was left through the back arrow, as
				// opposed to RESULT_LOGOUT from the logout button.
				MyPage.this.setResult(RESULT_BACK);
				MyPage.this.finish();
			}
		});

	}

	private void initLoggedInView() {
		profilePicture = (ImageView) findViewById(R.id.profile_picture);
		profileName = (TextView) findViewById(R.id.profile_name);

		profileDescriptor = (TextView) findViewById(R.id.profile_descriptor);
		logout = (TextView) findViewById(R.id.logout);
		// Sets only the starting visibility; setProfile makes the same decision again on each
		// refresh.
		if (isLoggedIn())
			logout.setVisibility(View.VISIBLE);
		else
			logout.setVisibility(View.GONE);
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A third-party (QQ) login also clears the stored username and signs out the
				// Tencent session; both branches then clear the global user, report RESULT_LOGOUT,
				// refresh the header and close the page.
				if(SharedPreferencesUtils.getThirdparty(getApplicationContext())){
					GlobalParams.getInstance().loginOut();
					new LoginService().setUsername("");
					mTencent = Tencent.createInstance(Constant.getQqAppId(),getApplicationContext());
					mTencent.logout(getApplicationContext());
					// The result is set before finish so the calling activity receives
					// RESULT_LOGOUT.
					setResult(MyPage.RESULT_LOGOUT);
					setProfile();
					Toast.makeText(getApplicationContext(), "注销成功", Toast.LENGTH_SHORT).show();
					MyPage.this.finish();
				}else{
					GlobalParams.getInstance().loginOut();
					setResult(MyPage.RESULT_LOGOUT);

					setProfile();
					Toast.makeText(getApplicationContext(), "注销成功", Toast.LENGTH_SHORT).show();

					MyPage.this.finish();
				}

			}
		});
		profileName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				// The for_result flag asks LoginActivity to return here; request code 1 comes back
				// through onActivityResult, which refreshes the header.
				intent.putExtra("for_result", true);
				startActivityForResult(intent, 1);
			}
		});
	}

	private void showLoading(RelativeLayout view) {
		view.setVisibility(View.VISIBLE);
	}

	private void hideLoading(RelativeLayout view) {
		view.setVisibility(View.GONE);
	}


	/**
	 * Reads login state from GlobalParams on every call, so it can be repeated after login, logout
	 * or rename.
	 */
	final void setProfile() {
		if (isLoggedIn()) {
			String name = GlobalParams.getInstance().getUser().name;
			String acount = GlobalParams.getInstance().getUser().account;
			if (!TextUtils.isEmpty(name)) {
				profileName.setText(GlobalParams.getInstance().getUser().name);
			} else {
				profileName.setVisibility(View.GONE);
			}
			// The account line shows only for a non-empty account on a non-third-party login; for
			// example, a QQ login with an account set still hides it.
			if (!TextUtils.isEmpty(acount) && !SharedPreferencesUtils.getThirdparty(getApplicationContext())) {
				profileDescriptor.setText(GlobalParams.getInstance().getUser().account);
			} else {
				profileDescriptor.setVisibility(View.GONE);
			}
			logout.setVisibility(View.VISIBLE);
			// Logged in, the name is not a login link; in the logged-out branch below, tapping it
			// opens LoginActivity.
			profileName.setClickable(false);
		} else {
			profileName.setText("还未登录");
			profileDescriptor.setText("");
			logout.setVisibility(View.GONE);
			profileName.setClickable(true);
		}
	}


	/**
	 * @Title: initAdapter
	 * @Description: 初始化列表样式
	 */
	private void initAdapter() {
		// Uses the four-entry NoGuide arrays, so list positions 0 to 3 line up with the cases of
		// launchActionOther.
		adapter = new BigModuleListviewAdapter(getApplicationContext(),
				titlesLoggedNoGuide, thumbnailsLoggedNoGuide);
		listView.setAdapter(adapter);

	}

	/**
	 * @Title: initActions
	 * @Description: 设置监听器
	 */
	private void initActions() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only SXFY goes through the seven-position mapping; every other hospital goes
				// through launchActionOther.
				if (Config.hospital == Hospital.SXFY) {
					launchActionSXFY(position);
				} else {
					launchActionOther(position);
				}
			}
		});
	}

	/**
	 * @Title: launchActionSXFY
	 * @Description: 设置各个模块的跳转
	 */
	final void launchActionSXFY(int position) {
		// Positions follow titlesLogged: 0 disclaimer, 1 guide, 2 update, 3 about, 4 share, 5
		// photo viewer, 6 time-scale screen.
		switch (position) {
		case 0:// 免责声明
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			intent.putExtra("title_key", "免责声明");
			intent.putExtra("url_key", Config.getDisclaimerUrl());
			break;
		case 1:// 用户指南
			if (Config.hospital == Hospital.SBNK) {
				Toast.makeText(this, "功能即将推出", Toast.LENGTH_SHORT).show();
				// Returns before startActivity, so the toast is all that happens.
				return;
			}
			intent = new Intent(getApplicationContext(), UserGuideWeb.class);
			break;
		case 2:// 版本升级
			intent = new Intent(getApplicationContext(), UpdateActivity.class);
			break;
		case 3:// 关于我们
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			intent.putExtra("title_key", "关于我们");
			intent.putExtra("url_key", Config.getAboutUsUrl());
			break;
		case 4:// 推荐给好友
			intent = new Intent(getApplicationContext(), ShareActivity.class);
			break;
		case 5:// 图片查看测试
			intent = new Intent(getApplicationContext(), PhotoViewActivity.class);
			intent.putExtra("imgurl_string","http://b.hiphotos.baidu.com/image/w%3D2048%3Bq%3D90/sign=f2f4397cf01fbe091c5ec4145f583742/c8177f3e6709c93df9f008fd9d3df8dcd10054bd.jpg");
			break;
		case 6://时光枕头界面
			// Stores 4 as the target enter state in shared preferences before the time-scale
			// screen starts.
			SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 4);
			intent = new Intent(getApplicationContext(), TimeScaleMainActivity.class);
			break;
			default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * @Title: launchActionOther
	 * @Description: 设置各个模块跳转
	 */
	final void launchActionOther(int position) {
		// Positions follow titlesLoggedNoGuide: 0 disclaimer, 1 update, 2 about, 3 share.
		switch (position) {
		case 0:// 免责声明
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			intent.putExtra("title_key", "免责声明");
			intent.putExtra("url_key", Config.getDisclaimerUrl());
			break;
		case 1:// 版本升级
			intent = new Intent(getApplicationContext(), UpdateActivity.class);
			break;
		case 2:// 关于我们
			intent = new Intent(getApplicationContext(), WebViewActivity.class);
			intent.putExtra("title_key", "关于我们");
			intent.putExtra("url_key", Config.getAboutUsUrl());
			break;
		case 3:
			intent = new Intent(getApplicationContext(), ShareActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * @Title: closechnageNameDialog
	 * @Description: 关闭更改昵称对话框
	 */
	private void closechnageNameDialog() {
		if (chnageDialog != null) {
			chnageDialog.cancel();
			// Clearing the field keeps a later call from cancelling a dialog that is already gone.
			chnageDialog = null;
		}
	}
	/**
	 * @Title: showChnageNameDialog
	 * @Description: 显示更改昵称对话框
	 */
	final void showChnageNameDialog() {
		closechnageNameDialog();
		// A null or empty name reaches the dialog as an empty string.
		String name = TextUtils.isEmpty(GlobalParams.getInstance().getUser().name) ? ""
				: GlobalParams.getInstance().getUser().name;
		// The dialog reports back through handler messages rather than a return value.
		chnageDialog = new MyPageChnageNameDialog(this, name,handler);
		// Android requires window features to be requested before the dialog's content is set up,
		// so this must come before show.
		chnageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnageDialog.show();
	}


	/**
	 * Expects msg.obj to be a string: an empty string is ignored, "start" shows the progress
	 * dialog, and any other text is taken as the new name, which hides the progress dialog,
	 * updates the header and saves the name.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!msg.obj.toString().equals("")) {
				if (msg.obj.toString().equals("start")) {
					showProgressDialog();
				}else{
					hideProgressDialog();
					profileName.setText(msg.obj.toString());
					saveChangeName(msg.obj.toString());
				}
			}
		}
	};

	final void saveChangeName(String name) {
		// Sends the stored account and password with the new name, so the rename goes out under
		// the current credentials.
		service.login(GlobalParams.getInstance().getUser().account, GlobalParams
				.getInstance().getUser().pwd, name);
	}
}
