/*
 * Main screen: a TabHost whose tabs each embed another activity, driven by a custom bottom bar of
 * layouts, icons and labels. onCreate finds the views, asks the server about community updates,
 * builds the tabs, then starts the update check and the automatic login. Clicks, returns from
 * login and new intents switch tabs by tag and recolor the bar through a show*View method, which
 * also records the tab in resumeTab. onResume reads resumeTab and loginCheck to restore the chosen
 * tab when another activity, such as the login screen, returns. Config.hospital decides which
 * bottom entries appear and which tab opens first.
 */
package cn.bh.test.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.bean.User;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.jump.JumpManager;
import cn.bh.test.update.UpdateTask;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.activity.CloudActivity;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.activity.community.CommunityActivity;
import com.rendatia.pathfinder.activity.diabetes.DbtMainActivity;
import com.rendatia.pathfinder.activity.mypage.MyPage;
import com.rendatia.pathfinder.activity.sbnk.SBNK_DiseaseActivity;
import com.rendatia.pathfinder.activity.sbnk.SBNK_SymptomActivity;
import com.rendatia.pathfinder.activity.target.TargetFastSetActivity;
import com.rendatia.pathfinder.activity.target.TargetWomanMainActivity;
import com.rendatia.pathfinder.activity.target.Target_Enter;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenCzrzCommitInforMationActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy.TargetPostCheckMainActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TargetPntMainActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TargetPreMainActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenter;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.weibo.AccessTokenKeeper;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

/**
 * TabActivity supplies getTabHost; the activity itself is the click listener for every bottom-bar
 * view registered in initView.
 */
@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements OnClickListener {
	private ViewGroup rootView;
	private LinearLayout mHealthLayout;
	private LinearLayout mUserLayout;
	private LinearLayout mCommunityLayout;
	private LinearLayout mCloudHealthLayout;
	private LinearLayout mTargetLayout;

	private ImageView mHealthImg;
	private ImageView mUserImg;
	private ImageView mCommunityImg;
	/**
	 * Package-visible so HasUpgradeHandler can show or hide the community update badge;
	 * showCommunityView hides it again.
	 */
	ImageView mCommunityHintImg;
	private Dialog mProgressDialog;
	/**
	 * Time of the last back press that only showed the exit prompt. It starts at 0, so the first
	 * press always prompts.
	 */
	private long lastMillionTime;
	private long currentMillionTime;
	private long diff;

	private TextView mHealthText;
	private TextView mUserText;
	private TextView mCommunityText;
	/**
	 * Static so HealthHintCallback can reach the health hint label through the class; each
	 * onCreate reassigns it to the newest layout's view.
	 */
	static TextView mHealthHintTv;

	private LinearLayout menuLayout;
	private TabHost tabHost;

	/**
	 * Each tag string also serves as the tab's indicator. setCurrentTabByTag finds a tab only when
	 * the tag matches exactly.
	 */
	private static final String TAB_HOSPITAL = "wise";
	private static final String TAB_THINKING = "thinking";
	private static final String TAB_OFFLINE = "offline";
	private static final String TAB_CHAT = "chat";
	private static final String TAB_CENTER = "setting";
	private static final String TAB_CLOUD = "cloud";

	private static final String SBNK_SYMPTOM = "sbnk_symptom";
	private static final String SBNK_DISEASE = "sbnk_disease";
	private static final String SBNK_SETTING = "sbnk_setting";
	private static final String TAB_COMMUNITY = "community";

	private LinearLayout sbnk_symptom;
	private LinearLayout sbnk_disease;
	private LinearLayout sbnk_setting;

	private ImageView sbnk_symptom_img;
	private ImageView sbnk_disease_img;
	private ImageView sbnk_setting_img;

	private TextView sbnk_symptom_text;
	private TextView sbnk_disease_text;
	private TextView sbnk_setting_text;

	private ImageView mCloudImg;
	private TextView mCloudText;
	private ImageView mTargetImg;
	private TextView mTargetText;

	/**
	 * Kept so showTargetTabContent can set new content on the target content tab after the tab has
	 * been added.
	 */
	private TabSpec targetEnterTab;
	private TabSpec targetContentTab;

	private static final String TAB_TARGET = "targetEnter";
	private static final String TAB_TARGET_CONTENT = "targetContent";

	/*
	 * 一个在targetEnter选择目标人群后跟新界面
	 * */
	public static final String TARGET_TABS_KEY = "reset_target_tabs";
	/**
	 * Values of the TARGET_TABS_KEY extra read by onNewIntent: 1 resets the target choice and 2
	 * opens the target content. A missing extra reads as 0 and does nothing.
	 */
	public static final int RESET_TARGET_TABS = 1;
	public static final String TARGET_TAB_SELECT_KEY = "target_tab_select";
	public static final int LAUNCH_TARGET_TABS = 2;
	/**
	 * Request code for the fast-set and children-info screens that showTargetTabContent starts;
	 * onActivityResult matches on it.
	 */
	public static final int FAST_SET = 3;

	/**
	 * Tab to restore in onResume. Every show*View method writes it, and initTabHost always calls
	 * one, so it is set before the first onResume.
	 */
	private ResumeTab resumeTab;

	/**
	 * Set when setTabLogin opens the login screen, so onResume moves on to a login-gated tab only
	 * after a return from that screen.
	 */
	private boolean loginCheck = false;
	private boolean isNew;
	private int expires;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_temp);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main_temp, null);
		// Registers this activity with JumpManager; the override of finish() pops it again.
		matchBaseActivity();

		// initView runs first because the show*View calls in initView and initTabHost, and
		// HasUpgradeHandler's badge updates, all use the views it finds.
		initView();

		//向服务器请求是否有是有活动更新
		LoadHasUpgrade("attention");
		LoadHasUpgrade("forum");

		initTabHost();

		// 移动版本115的bug
		fix115Bug();

		// 登录自动检测版本号
		loginTasks();
		// Installs a user with empty fields when none is stored, so later getUser() calls return
		// an object.
		if (!(GlobalParams.getInstance().getUser() != null)) {
			GlobalParams.getInstance().setUser(new User("", "", ""));
		}
	}

	/**
	 * Posts a has-upgrade query for one action type and sends the end time saved from the previous
	 * query. When no end time is saved (null or empty), no request goes out and the badge stays as
	 * it is.
	 */
	private void LoadHasUpgrade(String actionType) {
		// 获取上一次查询的时间
		String lastEndDate = SharedPreferencesUtils
				.getHasUpgardeEndTime(getApplicationContext(), actionType);

		if (!TextUtils.isEmpty(lastEndDate)) {
			AsyncHttpClient client = new AsyncHttpClient();

			// The handler keeps the action type so it can store the answer under the same key.
			client.post(MainActivity.this, NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.getHasUpgrade(actionType, lastEndDate),
					NetLayerConfigParams.CONTENT_TYPE, new HasUpgradeHandler(
					MainActivity.this, ReturnInfo.class, actionType));
		}
	}

	/**
	 * Acts only when the installed version code is 115 and the one-time preference flag is still
	 * true, which is also its value when unset. It then logs the user out and stores false, so
	 * later launches skip it. Other version codes never touch the flag.
	 */
	private void fix115Bug() {
		if (Common.getVersionCode(this) == 115 && getSharedPreferences("version115_logout_reset", MODE_PRIVATE).getBoolean("version115_logout_reset", true)) {
			System.out.print("Version need to be reset");
			GlobalParams.getInstance().loginOut();
			// commit() writes synchronously, so the flag is saved before onCreate goes on.
			getSharedPreferences("version115_logout_reset", MODE_PRIVATE).edit().putBoolean("version115_logout_reset", false).commit();
		}
	}

	/**
	 * Adds the tabs in a fixed order, each backed by an activity intent, then picks the start tab
	 * from Config.hospital. Tabs are switched everywhere by tag, not by index.
	 */
	private void initTabHost() {

		tabHost = getTabHost();
		TabSpec wise_spec = tabHost.newTabSpec(TAB_HOSPITAL).setIndicator(TAB_HOSPITAL);
		Intent wise_intent = new Intent(this, WiseActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 测试Parcel接口
		wise_intent.putExtra("testInterfaceParceable", new HealthHintCallback(this));
		wise_spec.setContent(wise_intent);
		tabHost.addTab(wise_spec);

		TabSpec cloud_spec = tabHost.newTabSpec(TAB_CLOUD).setIndicator(TAB_CLOUD);
		Intent cloud_intent = new Intent(this, CloudActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		cloud_spec.setContent(cloud_intent);
		tabHost.addTab(cloud_spec);

		TabSpec center_spec = tabHost.newTabSpec(
				TAB_CENTER).setIndicator(TAB_CENTER);

		Intent centerIntent;
		centerIntent = new Intent(this, UserCenter.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		center_spec.setContent(centerIntent);
		tabHost.addTab(center_spec);

		TabSpec community_spec = tabHost.newTabSpec(
				TAB_COMMUNITY).setIndicator(TAB_COMMUNITY);
		Intent communityIntent = new Intent(this, CommunityActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		community_spec.setContent(communityIntent);
		tabHost.addTab(community_spec);

		targetEnterTab = tabHost.newTabSpec(TAB_TARGET).setIndicator(TAB_TARGET);
		targetContentTab = tabHost.newTabSpec(TAB_TARGET_CONTENT).setIndicator(TAB_TARGET_CONTENT);

		// For DIABETES both target tabs open DbtMainActivity; otherwise both open Target_Enter.
		// Once a target is chosen, showTargetTabContent replaces the content tab's intent.
		if (Config.hospital == Hospital.DIABETES) {
			Intent diabetesIntent = new Intent(this, DbtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			targetEnterTab.setContent(diabetesIntent);

			Intent diabetesContentIntent = new Intent(this, DbtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			targetContentTab.setContent(diabetesContentIntent);
		} else {
			Intent targetintent = new Intent(this, Target_Enter.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			targetEnterTab.setContent(targetintent);

			Intent targetintent1 = new Intent(this, Target_Enter.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			targetContentTab.setContent(targetintent1);
		}

		// Both target specs are added here; later switches reach them by their tags TAB_TARGET and
		// TAB_TARGET_CONTENT.
		tabHost.addTab(targetEnterTab);
		tabHost.addTab(targetContentTab);


		TabSpec sbnk_symptom_spec = tabHost.newTabSpec(SBNK_SYMPTOM).setIndicator(SBNK_SYMPTOM);
		Intent sbnk_symptom_intent = new Intent(MainActivity.this, SBNK_SymptomActivity.class);
		sbnk_symptom_spec.setContent(sbnk_symptom_intent);
		tabHost.addTab(sbnk_symptom_spec);

		TabSpec sbnk_disease_spec = tabHost.newTabSpec(SBNK_DISEASE).setIndicator(SBNK_DISEASE);
		Intent sbnk_disease_intent = new Intent(MainActivity.this, SBNK_DiseaseActivity.class);
		sbnk_disease_spec.setContent(sbnk_disease_intent);
		tabHost.addTab(sbnk_disease_spec);

		TabSpec sbnk_setting_spec = tabHost.newTabSpec(SBNK_SETTING).setIndicator(SBNK_SETTING);
		Intent sbnk_setting_intent = new Intent(MainActivity.this, MyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		sbnk_setting_spec.setContent(sbnk_setting_intent);
		tabHost.addTab(sbnk_setting_spec);


		// Start tab: SBNK opens the symptom tab, DIABETES and ALL open the cloud tab, and any
		// other hospital opens the wise tab. setDefaultTab and setCurrentTabByTag get the same
		// tag, and the matching show*View colors the bar and sets resumeTab.
		if (Config.hospital == Hospital.SBNK) {
			setDefaultTab(SBNK_SYMPTOM);
			tabHost.setCurrentTabByTag(SBNK_SYMPTOM);

			showSBNKSymptomView();
		} else if (Config.hospital == Hospital.DIABETES) {
			setDefaultTab(TAB_CLOUD);
			tabHost.setCurrentTabByTag(TAB_CLOUD);
			showCloudView();
		} else if (Config.hospital == Hospital.ALL) {
			setDefaultTab(TAB_CLOUD);
			tabHost.setCurrentTabByTag(TAB_CLOUD);
			showCloudView();
		} else {
			setDefaultTab(TAB_HOSPITAL);
			tabHost.setCurrentTabByTag(TAB_HOSPITAL);
			showHospitalView();
		}
	}

	/**
	 * Finds the bottom-bar views and registers this activity as click listener on each layout and
	 * on most icons and labels. The target icon and label and the SBNK icons and labels get no
	 * listener of their own. It then sets visibility according to Config.hospital.
	 */
	private void initView() {

		mHealthLayout = (LinearLayout) findViewById(R.id.main_health);
		mHealthLayout.setOnClickListener(this);

		mUserLayout = (LinearLayout) findViewById(R.id.main_user);
		mUserLayout.setOnClickListener(this);

		mCommunityLayout = (LinearLayout) findViewById(R.id.main_community);
		mCommunityLayout.setOnClickListener(this);

		mCloudHealthLayout = (LinearLayout) findViewById(R.id.cloud_health);
		mCloudHealthLayout.setOnClickListener(this);

		mTargetLayout = (LinearLayout) findViewById(R.id.main_target);
		mTargetLayout.setOnClickListener(this);

		sbnk_symptom = (LinearLayout) findViewById(R.id.sbnk_symptom);
		sbnk_symptom.setOnClickListener(this);

		sbnk_disease = (LinearLayout) findViewById(R.id.sbnk_disease);
		sbnk_disease.setOnClickListener(this);

		sbnk_setting = (LinearLayout) findViewById(R.id.sbnk_setting);
		sbnk_setting.setOnClickListener(this);

		mHealthImg = (ImageView) findViewById(R.id.main_health_Img);
		mHealthImg.setOnClickListener(this);

		mUserImg = (ImageView) findViewById(R.id.main_user_Img);
		mUserImg.setOnClickListener(this);

		mCommunityImg = (ImageView) findViewById(R.id.main_community_Img);
		mCommunityImg.setOnClickListener(this);

		// The badge gets no listener; it is only shown or hidden.
		mCommunityHintImg = (ImageView) findViewById(R.id.main_community_hint_img);
		mCloudImg = (ImageView) findViewById(R.id.cloud_health_Img);
		mCloudImg.setOnClickListener(this);

		mTargetImg = (ImageView) findViewById(R.id.main_target_Img);

		mHealthText = (TextView) findViewById(R.id.main_health_text);
		mHealthText.setOnClickListener(this);
		// Assigned to the static field that HealthHintCallback writes to.
		mHealthHintTv = (TextView) findViewById(R.id.main_health_hint_tv);

		mUserText = (TextView) findViewById(R.id.main_user_text);
		mUserText.setOnClickListener(this);

		mCommunityText = (TextView) findViewById(R.id.main_community_text);
		mCommunityText.setOnClickListener(this);
		mCloudText = (TextView) findViewById(R.id.cloud_health_text);
		mCloudText.setOnClickListener(this);

		mTargetText = (TextView) findViewById(R.id.main_target_text);

		sbnk_symptom_img = (ImageView) findViewById(R.id.sbnk_symptom_Img);

		sbnk_symptom_text = (TextView) findViewById(R.id.sbnk_symptom_text);

		sbnk_disease_img = (ImageView) findViewById(R.id.sbnk_disease_Img);
		sbnk_disease_text = (TextView) findViewById(R.id.sbnk_disease_text);

		sbnk_setting_img = (ImageView) findViewById(R.id.sbnk_setting_Img);
		sbnk_setting_text = (TextView) findViewById(R.id.sbnk_setting_text);

		SharedPreferencesUtils.getHospitalName(this);
		// Visibility per hospital. SYDEY hides target. SBNK hides target, health, user and cloud
		// and shows its three entries plus community. DIABETES hides health. ALL hides health and
		// the SBNK trio and shows the rest. SXFY and any other value keep the layout's own
		// visibility. SYDEY, SXFY, SBNK and ALL also color the bar here, and initTabHost colors it
		// again afterwards.
		if (Config.hospital == Hospital.SYDEY) {
			mTargetLayout.setVisibility(View.GONE);
			showHospitalView();
		} else if (Config.hospital == Hospital.SXFY) {
			showHospitalView();
		} else if (Config.hospital == Hospital.SBNK) {
			mTargetLayout.setVisibility(View.GONE);
			mHealthLayout.setVisibility(View.GONE);
			mUserLayout.setVisibility(View.GONE);
			mCloudHealthLayout.setVisibility(View.GONE);
			sbnk_symptom.setVisibility(View.VISIBLE);
			sbnk_disease.setVisibility(View.VISIBLE);
			sbnk_setting.setVisibility(View.VISIBLE);
			mCommunityLayout.setVisibility(View.VISIBLE);
			showSBNKSymptomView();
		} else if (Config.hospital == Hospital.DIABETES) {
			mHealthLayout.setVisibility(View.GONE);
		} else if (Config.hospital == Hospital.ALL) {
			mHealthLayout.setVisibility(View.GONE);
			sbnk_symptom.setVisibility(View.GONE);
			sbnk_disease.setVisibility(View.GONE);
			sbnk_setting.setVisibility(View.GONE);
			mCommunityLayout.setVisibility(View.VISIBLE);
			mCloudHealthLayout.setVisibility(View.VISIBLE);
			mTargetLayout.setVisibility(View.VISIBLE);
			mUserLayout.setVisibility(View.VISIBLE);
			showCloudView();
		}
	}

	/**
	 * Starts an UpdateTask, then decides whether to log in again with the stored credentials.
	 * Third-party users log in again only when neither the Weibo token nor the QQ session is
	 * valid. For example, a valid Weibo token with an expired QQ session skips testLogin. All
	 * other users always run testLogin.
	 */
	private void loginTasks() {

		new UpdateTask(MainActivity.this, false).execute();

		// 第三方登陆用户刷新过期
		boolean thirdParty = SharedPreferencesUtils
				.getThirdparty(getApplicationContext());
		if (thirdParty) {
			boolean weiboRefresh = false;
			boolean qqRefresh = false;
			// 新浪微博
			if (AccessTokenKeeper.readAccessToken(getApplicationContext())
					.isSessionValid()) {
				weiboRefresh = true;
			}
			// Creates a Tencent instance for the app id only to check whether the QQ session is
			// still valid.
			final Tencent mTencent = Tencent.createInstance(
					Constant.getQqAppId(), getApplicationContext());
			if (mTencent.isSessionValid()) {
				qqRefresh = true;
			}
			if (!weiboRefresh && !qqRefresh) {
				// 普通登陆用户刷新过期
				testLogin();
			}
		} else {
			// 普通登陆用户刷新过期
			testLogin();
		}

	}

	/**
	 * Posts a login with the stored account and password; the two extra login parameters are empty
	 * strings. When the server rejects them, AutoLoginHandler sends the user to the login screen
	 * and finishes this activity.
	 */
	private void testLogin() {

		AsyncHttpClient client = new AsyncHttpClient();
		String userName = GlobalParams.getInstance().getUser().account;

		String password = GlobalParams.getInstance().getUser().getPwd();
		client.post(this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getLoginParams(userName, password, "",
						""), NetLayerConfigParams.CONTENT_TYPE,
				new AutoLoginHandler(this, ReturnInfo.class));
	}

	/**
	 * Pairs with the JumpManager.pop() call in the finish() override.
	 */
	private void matchBaseActivity() {

		JumpManager.push(this);

	}

	/**
	 * Offers an upgrade. The confirm button runs UpdateTask through UpdateConfirmListener; the
	 * cancel button only dismisses the dialog.
	 */
	public void autoUpdate() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(
				"软件升级").setMessage("发现新版本,建议立即更新使用.");
		dialog.setPositiveButton("更新", new UpdateConfirmListener(this));
		dialog.setNegativeButton("取消", new CancelListener(this));
		dialog.show();

	}


	/**
	 * Back-press handling. A press more than 2000 ms after the last prompt only shows a toast and
	 * is consumed. A press within 2000 ms exits. Example: prompt at 10000 ms and next press at
	 * 11500 ms gives 1500, so the app shuts down the request layer, clears the user and finishes.
	 * Other keys and key-up events go straight to the base class.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					// 两秒内连续点击两次退出程序
					System.out.println(event.getRepeatCount());
					currentMillionTime = System.currentTimeMillis();
					if (currentMillionTime - lastMillionTime > 2000) {
						Toast.makeText(MainActivity.this, "再点一下退出程序", Toast.LENGTH_SHORT).show();
						lastMillionTime = currentMillionTime;
						return true;
					}
					// There is no return here, so after finishing, the exiting key-down event
					// still reaches super.dispatchKeyEvent.
					DataRequest.getInstance(getApplicationContext()).shutdown();
					GlobalParams.getInstance().setUser(null);
					this.finish();
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Pops this activity from JumpManager before finishing, matching the push in
	 * matchBaseActivity. AutoLoginHandler and the back-press exit both finish through here.
	 */
	@Override
	public void finish() {
		JumpManager.pop();
		super.finish();
	}

	/**
	 * Every click first clears the offline flag, then switches tab according to the clicked view's
	 * id. Community, target and SBNK symptom need a login. Without one, the wanted tab is stored
	 * in resumeTab, the login screen opens, and onResume completes the switch later. Every branch
	 * except target resets the top-bar color flags at the end.
	 */
	@Override
	public void onClick(View view) {
		GlobalParams.getInstance().setOffline(false);
		int id = view.getId();
		if (id == R.id.main_health || id == R.id.main_health_Img
				|| id == R.id.main_health_text) {
			tabHost.setCurrentTabByTag(TAB_HOSPITAL);
			showHospitalView();
		} else if (id == R.id.main_community || id == R.id.main_community_Img
				|| id == R.id.main_community_text) {
			// Logged out: the community tab is not selected yet; onResume selects it after a
			// successful login.
			if (GlobalParams.getInstance().isLoggedIn() == false) {
				resumeTab = ResumeTab.COMMUNITY;
				setTabLogin();
			} else {
				tabHost.setCurrentTabByTag(TAB_COMMUNITY);
				showCommunityView();
			}
		} else if (id == R.id.main_user || id == R.id.main_user_Img
				|| id == R.id.main_user_text) {
			// The user center needs no login.
			tabHost.setCurrentTabByTag(TAB_CENTER);
			showUserView();
		} else if (id == R.id.cloud_health || id == R.id.cloud_health_Img
				|| id == R.id.cloud_health_text) {
			tabHost.setCurrentTabByTag(TAB_CLOUD);
			showCloudView();
		} else if (id == R.id.main_target || id == R.id.main_target_Img
				|| id == R.id.main_target_text) {
			// 目标页保留顶栏配色，直接返回
			if (GlobalParams.getInstance().isLoggedIn() == false) {
				resumeTab = ResumeTab.TARGET;
				setTabLogin();
				return;
			}
			showTargetTabContent();
			// showTargetView recolors the bar even when showTargetTabContent only started a setup
			// screen for a result.
			showTargetView();
			return;
		} else if (id == R.id.sbnk_symptom || id == R.id.sbnk_symptom_Img
				|| id == R.id.sbnk_symptom_text) {
			// Same login gate as community. On return, onResume selects the symptom tab but leaves
			// loginCheck set.
			if (GlobalParams.getInstance().isLoggedIn() == false) {
				resumeTab = ResumeTab.SBNK_SYMPTOM;
				setTabLogin();
			} else {
				tabHost.setCurrentTabByTag(SBNK_SYMPTOM);
				showSBNKSymptomView();
			}
		} else if (id == R.id.sbnk_disease || id == R.id.sbnk_disease_Img
				|| id == R.id.sbnk_disease_text) {
			// The disease and setting tabs switch without a login check.
			tabHost.setCurrentTabByTag(SBNK_DISEASE);
			showSBNKDiseaseView();
		} else if (id == R.id.sbnk_setting || id == R.id.sbnk_setting_Img
				|| id == R.id.sbnk_setting_text) {
			tabHost.setCurrentTabByTag(SBNK_SETTING);
			showSBNKSettingView();
		} else {
			// Any other id falls back to highlighting the health entry without switching tab.
			showHospitalView();
		}
		// Runs after every non-target branch, including those that only opened the login screen.
		BaseActivity.targetTopBarColors = false;
		BaseFragmentActivity.targetTopBarColors = false;

	}

	/*
	 * 跳转到target选择页
	 * */
	public void resetTargetTabSelection() {
		// Stores -1 so showTargetTabContent falls to its default case and shows the target entry
		// tab, or opens the login screen when logged out.
		SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), -1);
		showTargetTabContent();
	}

	/**
	 * Chooses what the target content tab shows from the stored target state. State 4 needs saved
	 * children info; states 0, 1 and 3 need a saved menstrual cycle; state 2 needs nothing. When
	 * the needed data is missing, a setup screen starts for result with FAST_SET, and
	 * onActivityResult calls this method again. -1 and any unknown state show the target entry
	 * tab.
	 */
	private void showTargetTabContent() {
		if (GlobalParams.getInstance().isLoggedIn()) {
			// 高亮
			BaseActivity.targetTopBarColors = true;
			BaseFragmentActivity.targetTopBarColors = true;

			int where = SharedPreferencesUtils
					.getTargetEnterState(this);
			switch (where) {
				// Children target: without saved children info the info screen opens for result;
				// with it, the children main screen fills the content tab.
				case 4:
					if (!SharedPreferencesUtils
							.getChildrenInfoSaved(this)) {
						Intent intent = new Intent(MainActivity.this,
								TargetChildrenCzrzCommitInforMationActivity.class);
						startActivityForResult(intent, FAST_SET);
					} else {
						// Sets new content on the content tab that is already added, then selects
						// that tab by tag.
						targetContentTab.setContent(new Intent(this, TargetChildrenMainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						tabHost.setCurrentTabByTag(TAB_TARGET_CONTENT);
						showTargetView();
					}
					break;
				case 0:
					if (!SharedPreferencesUtils
							.getMentralCycleSaved(this)) {
						Intent intent = new Intent(MainActivity.this,
								TargetFastSetActivity.class);
						// The state goes to the setup screen as the from extra: 0 here, 1 and 3 in
						// the cases below.
						intent.putExtra("from", 0);
						startActivityForResult(intent, FAST_SET);

					} else {
						targetContentTab.setContent(new Intent(this, TargetPreMainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						tabHost.setCurrentTabByTag(TAB_TARGET_CONTENT);
						showTargetView();
					}
					break;
				case 1:
					if (!SharedPreferencesUtils
							.getMentralCycleSaved(this)) {
						Intent intent = new Intent(MainActivity.this,
								TargetFastSetActivity.class);
						intent.putExtra("from", 1);
						startActivityForResult(intent, FAST_SET);
					} else {
						targetContentTab.setContent(new Intent(this, TargetPntMainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						tabHost.setCurrentTabByTag(TAB_TARGET_CONTENT);
						showTargetView();
					}
					break;
				case 2:
					// State 2 has no setup check and always opens the post-check screen.
					targetContentTab.setContent(new Intent(this, TargetPostCheckMainActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					tabHost.setCurrentTabByTag(TAB_TARGET_CONTENT);
					showTargetView();
					break;

				case 3:
					if (!SharedPreferencesUtils
							.getMentralCycleSaved(this)) {
						Intent intent = new Intent(MainActivity.this,
								TargetFastSetActivity.class);
						intent.putExtra("from", 3);
						startActivityForResult(intent, FAST_SET);
					} else {
						targetContentTab.setContent(new Intent(this, TargetWomanMainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						tabHost.setCurrentTabByTag(TAB_TARGET_CONTENT);
						showTargetView();

					}
					break;
				// -1 is the value written by resetTargetTabSelection and by a cancelled setup.
				case -1:
				default:
					// Target_Enter
					tabHost.setCurrentTabByTag(TAB_TARGET);
					break;
			}
		} else {
			// Logged out: remember the target tab so onResume tries again after login.
			resumeTab = ResumeTab.TARGET;
			setTabLogin();
		}
	}

	/**
	 * target fastset回调
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only FAST_SET results are handled. RESULT_OK reruns showTargetTabContent, which reads
		// the saved flags again. Any other result, such as leaving the setup screen with back,
		// stores -1, so the next visit starts at the target entry tab.
		if (requestCode == FAST_SET) {
			if (resultCode == Activity.RESULT_OK) {
				showTargetTabContent();
			} else {
				SharedPreferencesUtils.setTargetEnterState(
						getApplicationContext(), -1);
			}
		}
	}

	/**
	 * Shows the login-required toast, opens LoginActivity and sets loginCheck. Callers set
	 * resumeTab first, so onResume can open the requested tab once the user comes back logged in.
	 */
	private void setTabLogin() {

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.login_before_use),
					Toast.LENGTH_SHORT).show();
			Intent intent_login = new Intent(this, LoginActivity.class);
			startActivity(intent_login);
			loginCheck = true;

	}

	/**
	 * Grays every bottom entry and stores SETTINGS, which onResume does not act on.
	 */
	private void showOfflineView() {
		resumeTab = ResumeTab.SETTINGS;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Highlights the health entry in red and grays every other entry. This method and the other
	 * show*View methods recolor the bar and set resumeTab but never switch the tab; their callers
	 * do that.
	 */
	private void showHospitalView() {

		resumeTab = ResumeTab.WISE;

		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_red_temp));
		mHealthText.setTextColor(getResources().getColor(R.color.red));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Highlights cloud in blue for ALL and DIABETES and in red otherwise; every other entry goes
	 * gray.
	 */
	private void showCloudView() {
		resumeTab = ResumeTab.CLOUD;
		if (Config.hospital == Hospital.ALL
				|| Config.hospital == Hospital.DIABETES) {
			mCloudImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_cloud_blue_temp));
			mCloudText.setTextColor(getResources().getColor(
					R.color.prj_blue_top_bar));
		} else {
			mCloudImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.main_cloud_red_temp));
			mCloudText.setTextColor(getResources().getColor(R.color.red));
		}

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Red cloud highlight that grays only community, user and target; the health and SBNK entries
	 * keep their current colors.
	 */
	private void showAllCloudView() {
		resumeTab = ResumeTab.CLOUD;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_red_temp));
		mCloudText.setTextColor(getResources().getColor(R.color.red));
		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
	}

	/**
	 * Highlights the user entry, blue for ALL and DIABETES and red otherwise, and grays the rest.
	 */
	private void showUserView() {

		resumeTab = ResumeTab.USERCENTER;

		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		if (Config.hospital == Hospital.ALL
				|| Config.hospital == Hospital.DIABETES) {
			mUserImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_user_blue_temp));
			mUserText.setTextColor(getResources().getColor(
					R.color.prj_blue_top_bar));
		} else {
			mUserImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.main_user_red_temp));
			mUserText.setTextColor(getResources().getColor(R.color.red));
		}

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Highlights community. It is green when the stored hospital name equals the
	 * sbnk_hospitalNames string, otherwise blue for ALL and DIABETES, otherwise red.
	 */
	private void showCommunityView() {

		resumeTab = ResumeTab.COMMUNITY;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		if (SharedPreferencesUtils.getHospitalName(this).equals(
				getResources().getString(R.string.sbnk_hospitalNames))) {
			mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sbnk_community_green_temp));
			mCommunityText.setTextColor(getResources().getColor(
					R.color.guidepatient_green));
		} else {
			if (Config.hospital == Hospital.ALL
					|| Config.hospital == Hospital.DIABETES) {
				mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.all_community_blue_temp));
				mCommunityText.setTextColor(getResources().getColor(
						R.color.prj_blue_top_bar));
			} else {
				mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.main_community_red_temp));
				mCommunityText.setTextColor(getResources().getColor(R.color.red));
			}
		}
		// Opening community hides the update badge that HasUpgradeHandler may have shown.
		mCommunityHintImg.setVisibility(View.GONE);
		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Highlights target, blue for ALL and DIABETES and red otherwise; called after
	 * showTargetTabContent so the bar matches the target tab.
	 */
	private void showTargetView() {

		resumeTab = ResumeTab.TARGET;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		if (Config.hospital == Hospital.ALL
				|| Config.hospital == Hospital.DIABETES) {
			mTargetImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_target_blue_temp));
			mTargetText.setTextColor(getResources().getColor(
					R.color.prj_blue_top_bar));
		} else {
			mTargetImg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.main_target_red_temp));
			mTargetText.setTextColor(getResources().getColor(R.color.red));
		}

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

	}

	/**
	 * Green symptom highlight for the SBNK layout, with the SBNK-specific gray community icon;
	 * most other entries are gray.
	 */
	private void showSBNKSymptomView() {
		resumeTab = ResumeTab.SBNK_SYMPTOM;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_red_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_ok));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_green));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
	}

	/**
	 * Green disease highlight for the SBNK layout; community uses the SBNK gray icon and the rest
	 * are gray.
	 */
	private void showSBNKDiseaseView() {

		resumeTab = ResumeTab.SBNK_DISEASE;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_community_gray_temp));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_green_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_green));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_gray_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
	}

	/**
	 * Green setting highlight for the SBNK layout; community uses main_community_gray_temp_sbnk
	 * and the rest are gray.
	 */
	private void showSBNKSettingView() {

		resumeTab = ResumeTab.SBNK_SETTING;
		mCloudImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_cloud_gray_temp));
		mCloudText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mCommunityImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_community_gray_temp_sbnk));
		mCommunityText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mHealthImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_health_gray_temp));
		mHealthText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mUserImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_user_gray_temp));
		mUserText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		mTargetImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_target_gray_temp));
		mTargetText.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_symptom_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_symptom_bg_no));
		sbnk_symptom_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_disease_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_disease_gray_temp));
		sbnk_disease_text.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));

		sbnk_setting_img.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sbnk_setting_green_temp));
		sbnk_setting_text.setTextColor(getResources().getColor(
				R.color.guidepatient_green));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Pairs with MobclickAgent.onResume in onResume to track analytics sessions.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(MainActivity.this);
	}

	/**
	 * Restores the tab from resumeTab. Community, target and SBNK symptom are restored only when
	 * the user is logged in and loginCheck is set, which happens after setTabLogin; the first two
	 * also clear loginCheck. Wise, cloud and user center are reselected on every resume. SETTINGS,
	 * SBNK_DISEASE and SBNK_SETTING leave the tab as it is. Example: a logged-out tap on community
	 * stores COMMUNITY and opens login. Coming back logged in selects community here; coming back
	 * still logged out matches no branch.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (resumeTab == ResumeTab.COMMUNITY
				&& GlobalParams.getInstance().isLoggedIn() && loginCheck) {
			tabHost.setCurrentTabByTag(TAB_COMMUNITY);
			showCommunityView();
			loginCheck = false;
		} else if (resumeTab == ResumeTab.TARGET
				&& GlobalParams.getInstance().isLoggedIn() && loginCheck) {
			showTargetTabContent();
			showTargetView();
			loginCheck = false;
		} else if (resumeTab == ResumeTab.WISE) {
			tabHost.setCurrentTabByTag(TAB_HOSPITAL);
			showHospitalView();
		} else if (resumeTab == ResumeTab.CLOUD) {
			tabHost.setCurrentTabByTag(TAB_CLOUD);
			showCloudView();
		} else if (resumeTab == ResumeTab.USERCENTER) {
			tabHost.setCurrentTabByTag(TAB_CENTER);
			showUserView();
		} else if (resumeTab == ResumeTab.SBNK_SYMPTOM
				&& GlobalParams.getInstance().isLoggedIn() && loginCheck) {
			tabHost.setCurrentTabByTag(SBNK_SYMPTOM);
			showSBNKSymptomView();
		}

		MobclickAgent.onResume(MainActivity.this);
	}

	/**
	 * Handles a re-delivered intent that carries TARGET_TABS_KEY. 1 clears the stored target and
	 * shows the entry tab; 2 shows the content for the stored target. Both then set resumeTab to
	 * TARGET, but onResume reruns the target view only when loginCheck is also set. 0, or a
	 * missing extra, does nothing.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		int what = intent.getIntExtra(TARGET_TABS_KEY, 0);
		if (what == RESET_TARGET_TABS) {
			resetTargetTabSelection();
			resumeTab = ResumeTab.TARGET;
		} else if (what == LAUNCH_TARGET_TABS) {
			showTargetTabContent();
			resumeTab = ResumeTab.TARGET;
		}
	}
}
