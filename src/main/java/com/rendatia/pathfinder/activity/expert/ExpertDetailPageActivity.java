/*
 * Shows one doctor's profile page. It reads a name and an id from the launching intent, then fills
 * the header from the local database or, failing that, from a background request whose JSON rows
 * are parsed, shown and saved locally. Two tabs swap a details fragment and a works fragment into
 * the same container, and a popup picks the works sort order. Following or unfollowing posts a
 * request and, on success, flips the follow flag and fan count held in mExpertEntity. Sharing
 * first loads the doctor's photo, falling back to a bundled image, before opening a bottom share
 * dialog.
 */
package com.rendatia.pathfinder.activity.expert;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertDetailFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertWorksFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class ExpertDetailPageActivity extends BaseFragmentActivity {
	final String tag = ExpertDetailPageActivity.class.getSimpleName();
	private String url;// 分享时的url
	private String title;// 分享时的标题
	private String synopsis;// 分享时的专家简介
	private String url_picture; // 分享时的图片
	/**
	 * Filled from the intent in onCreate; loadData does nothing while this is null or empty.
	 */
	private String experName = "";
	private String appointment = "";
	private AsyncHttpClient mAsyncHttpClient;

	private TextView expert_name_tv;
	private TextView expert_fans_tv;
	TextView expert_collect_tv;
	private ImageView expert_detail_doctor_photo;
	private TextView expert_detail_doctor_level;
	private TextView expert_detail_doctor_depart;
	private TextView expert_detail_doctor_place;
	TextView bar_expert_detail_tv;
	TextView bar_expert_works_tv;
	TextView bar_expert_detail_line;
	TextView bar_expert_works_line;
	ImageView expert_detail_doctor_select;
	private Context myContext;
	private View popuView;
	private ListView popWorksList;

	// 数据
	protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;
	AssessDao operator = new AssessDao(helper);
	protected DataRequest request = DataRequest.getInstance(this);

	String doctorDetaiId = "";
	PopupWindow mPopupWindow;
	FragmentManager fragmentManager;
	private ExpertDetailEntity expertDetail;
	private ShareDialog mDialog;
	private ImageView shareImg;// 顶部分享图片
	/**
	 * WORKSFLAG records which works sort option is active and starts at "newest"; setSelectedLevel
	 * reads it to colour the two popup entries.
	 */
	int WORKS_NEW_FLAG = 100;
	int WORKS_MAX_FLAG = 110;
	int WORKSFLAG = WORKS_NEW_FLAG;
	/**
	 * Holds the follow flag ("1" following, otherwise not) and the fan count as a string. It comes
	 * from the intent when the id is not "-1"; otherwise freash builds it from a loaded row.
	 * LoadAttion reads and updates it.
	 */
	ExpertEntity mExpertEntity = null;
	
	
	String orderBy = "";
	
	private RelativeLayout works_relative;

	/**
	 * The first details fragment is added to the container and later ones replace it;
	 * initDetailFragment clears this after the first add.
	 */
	boolean isFirst = true;
	public static String EXPERTDETAIL = "EXPERTDETAIL";
	String doctorUid = "";

	/**
	 * The network task writes every parsed row into this one object. showShareDialog also reads
	 * its id when doctorDetaiId is empty.
	 */
	ExpertDetailEntity expert = new ExpertDetailEntity();

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private byte[] bytes = null;
	/**
	 * Set by the image callbacks in openShareDialog and handed to ShareDialog; it stays null if no
	 * photo path was ever loaded.
	 */
	Bitmap bitmap = null;

	/**
	 * Wires the click handlers, so it runs after findView has bound the views.
	 */
	private void InitData() {
		expert_collect_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a follow state there is nothing to toggle, so only a toast is shown; a
				// current follow goes through a confirmation dialog first.
				if (mExpertEntity != null && mExpertEntity.getIsAttion() != null) {
					if (mExpertEntity.getIsAttion().equals("1")) {
						DeleteDialog();
					} else {
						LoadAttion(RequestParamsHelper.addDoctor(doctorUid, doctorDetaiId + ""));
					}
				} else {
					Toast.makeText(ExpertDetailPageActivity.this, "暂无此医生信息，无法添加关注！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		bar_expert_detail_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectView(bar_expert_detail_tv, bar_expert_detail_line);
				initDetailFragment(isFirst);
			}
		});
		bar_expert_works_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectView(bar_expert_works_tv, bar_expert_works_line);
				// Opening the works tab always resets the sort to newest, whatever the popup last
				// chose.
				orderBy = "";
				initWorksFragment(orderBy);
			}
		});
		expert_detail_doctor_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(bar_expert_works_line);
			}
		});
	}

	private void InitTitle() {
		((TextView) super.findViewById(R.id.prj_top_text)).setText("专家详情");
		super.findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		// The top bar's favourite icon slot is reused as the share button.
		shareImg = (ImageView) super.findViewById(R.id.prj_top_favorite);
		shareImg.setImageResource(R.drawable.share);
		shareImg.setVisibility(View.VISIBLE);
		shareImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});
	}

	private void findView() {
		expert_name_tv = (TextView) findViewById(R.id.expert_detail_doctor_name);
		expert_fans_tv = (TextView) findViewById(R.id.expert_detail_doctor_fans);
		expert_collect_tv = (TextView) findViewById(R.id.expert_detail_doctor_collect);
		// The name from the intent is shown at once, before any data arrives.
		expert_name_tv.setText(experName);
		expert_detail_doctor_photo = (ImageView) findViewById(R.id.expert_detail_doctor_photo);
		expert_detail_doctor_level = (TextView) findViewById(R.id.expert_detail_doctor_level);
		expert_detail_doctor_depart = (TextView) findViewById(R.id.expert_detail_doctor_depart);
		expert_detail_doctor_place = (TextView) findViewById(R.id.expert_detail_doctor_place);
		bar_expert_detail_tv = (TextView) findViewById(R.id.bar_expert_detail_tv);
		bar_expert_works_tv = (TextView) findViewById(R.id.bar_expert_works_tv);
		bar_expert_detail_line = (TextView) findViewById(R.id.bar_expert_detail_line);
		bar_expert_works_line = (TextView) findViewById(R.id.bar_expert_works_line);
		expert_detail_doctor_select = (ImageView) findViewById(R.id.expert_detail_doctor_select);
		works_relative = (RelativeLayout) findViewById(R.id.works_relative);

	}

	/**
	 * 刷新UI
	 */
	final void freash(List<ExpertDetailEntity> experts) {
		// Each row overwrites the header, so the last row is what stays on screen. With two rows
		// and a null mExpertEntity, the fan count and follow flag come from the first row and the
		// text from the second.
		Iterator<ExpertDetailEntity> it = experts.iterator();
		while (it.hasNext()) {
			ExpertDetailEntity detail = it.next();
			expertDetail = detail;
			String imagePath = detail.getImagepath();
			imageLoader.displayImage(imagePath, expert_detail_doctor_photo, options);
			expert_detail_doctor_level.setText(expertDetail.getTitle());
			expert_detail_doctor_depart.setText(expertDetail.getDepartment());
			expert_detail_doctor_place.setText(expertDetail.getHospitalName());
			// Follow state handed in through the intent takes precedence over the loaded row and
			// is never replaced here.
			if (mExpertEntity==null) {
				mExpertEntity = new ExpertEntity();
				mExpertEntity.setTotal(detail.getTotal());
				mExpertEntity.setIsAttion(detail.getIsAttion());
			}
			expert_fans_tv.setText(mExpertEntity.getTotal() + "粉丝");
			// getIsAttion must not return null here, or equals throws.
			if (mExpertEntity.getIsAttion().equals("1"))
				expert_collect_tv.setText("取消关注");
			else
				expert_collect_tv.setText("+关注");
		}
		// Runs after the loop so the fragment receives the final expertDetail in its arguments.
		initDetailFragment(isFirst);
	}

	/**
	 * Each call builds a fresh details fragment carrying the id, name and the current expertDetail
	 * as a serializable argument.
	 */
	final void initDetailFragment(boolean isFirst) {
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		ExpertDetailFragment expertDetailFragment = new ExpertDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("doctorDetaiId", doctorDetaiId);
		bundle.putString("doctorName", experName);
		bundle.putSerializable(EXPERTDETAIL, expertDetail);
		expertDetailFragment.setArguments(bundle);
		// The parameter, not the field, chooses add or replace; clearing the field makes every
		// later tab click replace.
		if (isFirst) {
			this.isFirst = false;
			fragmentTransaction.add(R.id.expert_info_layout, expertDetailFragment);
		} else
			fragmentTransaction.replace(R.id.expert_info_layout, expertDetailFragment);

		fragmentTransaction.commit();
	}

	/**
	 * Always replaces whatever fragment is in the container; an empty orderBy asks the works
	 * fragment for the default newest order.
	 */
	final void initWorksFragment(String orderBy) {
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		ExpertWorksFragment expertWorksFragment = new ExpertWorksFragment();
		Bundle bundle = new Bundle();
		bundle.putString("doctorDetaiId", doctorDetaiId);
		bundle.putString("doctorUid", doctorUid);
		bundle.putString("orderBy", orderBy);
		expertWorksFragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.expert_info_layout, expertWorksFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Prepares the shared loader and display options for the header photo. The default drawable
	 * covers loading, an empty URI and failures. RGB_565 stores 2 bytes per pixel instead of 4, so
	 * a 200×200 photo takes 80,000 bytes rather than 160,000.
	 */
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 2;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default).showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.delayBeforeLoading(200).decodingOptions(opts).cacheInMemory(true).build();
	}

	private void loadData() {
		// Chooses between the duty table (an appointment jump) and the expert table filtered by
		// the stored hospital name.
		if (experName != null && !experName.equals("")) {
			List<ExpertDetailEntity> details = null;
			// 看看是不是挂号跳转过来的
			if (appointment != null && appointment.equals("appointment")) {
				details = AssessDao.getTableDutyDetailfordocId(this, experName);
			} else
				details = AssessDao.getExpertDetailfordocId(this, experName,
						SharedPreferencesUtils.getHospitalName(this));
			// Local rows are used only when the intent also supplied mExpertEntity. Otherwise the
			// network reply is needed for the fan count and follow flag.
			if (details != null && details.size() > 0 && mExpertEntity != null)
			{
				loadExpertforLocal(details);
			} else
				loadExpertforWebList();
		}
	}

	/**
	 * 数据库读取
	 * 
	 * @param details
	 */
	private void loadExpertforLocal(List<ExpertDetailEntity> details) {
		freash(details);
	}

	/**
	 * 网络拿取
	 */
	private void loadExpertforWebList() {
		// The progress dialog opened here is hidden in onPostExecute.
		showProgressDialog();
		task = new GetdoctorDetailTask();
		task.execute(new BasicNameValuePair("actionType", "appointment"), new BasicNameValuePair("actionCode",
				"getDoctorInfo2"), new BasicNameValuePair("doctorName", experName), new BasicNameValuePair("userId",
				GlobalParams.getInstance().getUser().getAccount()));
	}

	/**
	 * Runs the doctor lookup off the main thread and, on the main thread, parses, displays and
	 * caches the result.
	 */
	final class GetdoctorDetailTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo info = null;
			// Checks the activity's task field rather than this instance, which is the same object
			// once loadExpertforWebList has assigned it.
			if (!task.isCancelled()) {
				LinkedList<BasicNameValuePair> nameValue = new LinkedList<BasicNameValuePair>();
				// The varargs pairs are copied into a list because request.getData takes a list.
				Collections.addAll(nameValue, params);
				info = request.getData(nameValue);
			}
			return info;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			super.onPostExecute(result);
			// 如果任务未被取消
			if (!task.isCancelled()) {
				// Only flag 0 is handled as success; any other flag just hides the progress
				// dialog.
				if (result.flag == 0) {
					Log.i(tag, result.mainData);
					if (Constant.DEBUG_MODE)
						Log.d("http_success", result.mainData);
					@SuppressWarnings("unused")
					Gson gson = new Gson();
					List<ExpertDetailEntity> experts = new ArrayList<ExpertDetailEntity>();
					List<String> photos = new ArrayList<String>();
					try {
						// mainData is an array of arrays read by position: 0 name, 1 image path, 3
						// department, 4 title, 5 introduction, 8 schedule, 9 fan count, 10 follow
						// flag, 11 id. The hospital comes from preferences, not from the reply.
						JSONArray alljsonArray = new JSONArray(result.mainData);
						for (int i = 0; i < alljsonArray.length(); i++) {
							JSONArray jsonArray = alljsonArray.getJSONArray(i);
							expert.setDepartment(jsonArray.getString(3));
							expert.setFullname(jsonArray.getString(0));
							expert.setTitle(jsonArray.getString(4));
							expert.setHospitalName(SharedPreferencesUtils
									.getHospitalName(ExpertDetailPageActivity.this));
							expert.setIntroduction(jsonArray.getString(5));
							expert.setImagepath(jsonArray.getString(1));
							expert.setSchedulingString(jsonArray.getString(8));
							expert.setTotal(jsonArray.getInt(9) + "");
							expert.setIsAttion(jsonArray.getString(10));
							// A non-numeric id throws NumberFormatException, which the
							// JSONException handler below does not catch.
							expert.setId(Long.valueOf(jsonArray.getString(11)));
							experts.add(expert);
						}
						// The page is updated before caching. The first row is saved, or an empty
						// entity when the array was empty.
						freash(experts);
						ExpertDetailEntity detail;
						if (experts.size() > 0)
							detail = experts.get(0);
						else
							detail = new ExpertDetailEntity();
						operator.saveExpertDetailEntity(ExpertDetailPageActivity.this, detail);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				hideProgressDialog();

			}
		}

	}

	/**
	 * Does nothing until a detail has been loaded. With a photo path, the image is loaded into a
	 * throwaway view and each callback ends by opening the dialog. A cancelled or failed load
	 * substitutes the bundled share image.
	 */
	final void openShareDialog() {
		if (expertDetail == null)
			return;
		url_picture = expertDetail.getImagepath();

		if (url_picture != null && !url_picture.equals("")) {
			ImageLoader.getInstance().displayImage(url_picture, new ImageView(getApplicationContext()), null,
					new PersistantImageLoadingListener(new ImageView(this)) {

						@Override
						public void onLoadingComplete(String url, View anchorView, Bitmap loadedImage) {
							hideProgressDialog();
							bitmap = loadedImage;
							showShareDialog();
						}

						@Override
						public void onLoadingCancelled(String url, View anchorView) {
							hideProgressDialog();
							bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_tacitly);
							showShareDialog();
						}

						@Override
						public void onLoadingFailed(String url, View anchorView, FailReason cause) {
							hideProgressDialog();
							bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_tacitly);
							showShareDialog();
						}

						@Override
						public void onLoadingStarted(String url, View anchorView) {
							// The progress dialog is opened only once the image load actually
							// starts; each finishing callback hides it.
							mProgressDialog = Utils.showProgressDialog(ExpertDetailPageActivity.this);
						}

					});
		} else {
			// Without a path, the dialog opens with whatever bitmap an earlier share left, or
			// null.
			showShareDialog();
		}
	}

	/**
	 * Builds the share text from the loaded detail, so expertDetail must be non-null, which
	 * openShareDialog checks.
	 */
	final void showShareDialog() {
		hideProgressDialog();
		title = "为您推荐名医" + "「" + experName + "」,可轻松获取专家服务";
		url = "https://health-share.example/smart/public/hospital/share/doctorInfo.jsf?id="
				+ ("".equals(doctorDetaiId) ? expert.getId() : doctorDetaiId);
		// Example: name, a tab, then title, with department and hospital on the next two lines.
		synopsis = experName + "\t" + expertDetail.getTitle() + "\n" + expertDetail.getDepartment() + "\n"
				+ expertDetail.getHospitalName();
		mDialog = new ShareDialog(this, R.style.dialogTheme, url, url_picture, title, synopsis, bitmap, this, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM); // 设置显示在屏幕底部
		mDialog.show(); // 显示对话框
		// After showing, the window width is set to the display width so the bottom dialog spans
		// the screen.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = display.getWidth();
		mDialog.getWindow().setAttributes(lp);

	}

	/**
	 * 选择条件字体颜色
	 * 
	 * @param tv_new_ans
	 * @param tv_old_ans
	 * 
	 */
	final void setSelectedLevel(TextView tv_new_ans, TextView tv_old_ans) {
		// Whichever option WORKSFLAG names gets the top_bar colour and the other gets gray.
		if (WORKSFLAG == WORKS_NEW_FLAG) {
			tv_new_ans.setTextColor(getResources().getColor(R.color.top_bar));
			tv_old_ans.setTextColor(getResources().getColor(R.color.gray_text));
		} else {
			tv_new_ans.setTextColor(getResources().getColor(R.color.gray_text));
			tv_old_ans.setTextColor(getResources().getColor(R.color.top_bar));

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Constant.DEBUG_MODE) {
			Log.v("requestCode", requestCode + "");
			Log.v("resultCode", resultCode + "");
		}

		// Coming back from a works screen rebuilds the works fragment with the current orderBy, so
		// the chosen sort survives.
		if (requestCode == BaseFragment.WORKREQUESTCODE)
			initWorksFragment(orderBy);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.expertdetail_pageactivity);

		if (getIntent() != null) {
			// getExtras is assumed non-null and to carry both keys; later lines call methods on
			// these values directly.
			doctorDetaiId = getIntent().getExtras().getString("doctorDetaiId");
			experName = getIntent().getExtras().getString("doctorName");

		}
		if (experName.endsWith("　"))
			experName = experName.substring(0, experName.indexOf("　"));
		// An id of "-1" means no detail id is known: it is blanked, the doctor uid is read
		// instead, and mExpertEntity stays null, which forces the network path in loadData.
		if (doctorDetaiId.equals("-1")) {
			doctorDetaiId = "";
			doctorUid = getIntent().getExtras().getString("doctorUid");
		} else
			mExpertEntity = (ExpertEntity) getIntent().getExtras().getSerializable("EXPERTENTITY_INFO");
		mAsyncHttpClient = new AsyncHttpClient();
		InitTitle();
		findView();
		// The loader and views must be ready before loadData, because a local hit calls freash
		// straight away.
		initLoader();
		loadData();
		InitData();
		// The details tab starts highlighted.
		setSelectView(bar_expert_detail_tv, bar_expert_detail_line);
	}

	/**
	 * Resets both tabs and both underlines before marking the chosen pair, so it works whichever
	 * tab was active before.
	 */
	protected void setSelectView(TextView select, TextView select_line) {
		setUnSelectColor(bar_expert_detail_tv);
		setUnSelectColor(bar_expert_works_tv);
		setUnSelectbgColor(bar_expert_detail_line);
		setUnSelectbgColor(bar_expert_works_line);
		setSelectColor(select);
		setSelectbgColor(select_line);
	}

	/**
	 * A new popup is inflated on every call. The arrow points down while it is open and back up
	 * when it is dismissed.
	 */
	public void showPopupWindow(View view) {
		expert_detail_doctor_select.setImageResource(R.drawable.arrow_down);
		// 加载弹出框的布局
		popuView = getLayoutInflater().inflate(R.layout.expert_detail_doctor_works_level_pop_item, null);
		mPopupWindow = new PopupWindow(popuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for touches outside it to dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAsDropDown(view);

		final TextView tv_new_ans = (TextView) popuView.findViewById(R.id.expert_detail_pop_new_tv);
		final TextView tv_old_ans = (TextView) popuView.findViewById(R.id.expert_detail_pop_max_tv);
		// The second option's label is set in code rather than taken from the layout.
		tv_old_ans.setText("最高人气");
		setSelectedLevel(tv_new_ans, tv_old_ans);
		tv_new_ans.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WORKSFLAG = WORKS_NEW_FLAG;
				setSelectedLevel(tv_new_ans, tv_old_ans);
				orderBy = "";
				initWorksFragment(orderBy);
				mPopupWindow.dismiss();
			}
		});
		tv_old_ans.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the flag before recolouring so setSelectedLevel highlights the popularity
				// option.
				WORKSFLAG = WORKS_MAX_FLAG;
				orderBy = "3";// 3,代表根据人气降序
				initWorksFragment(orderBy);
				setSelectedLevel(tv_new_ans, tv_old_ans);
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				expert_detail_doctor_select.setImageResource(R.drawable.arrow_up);
			}
		});
	}

	/**
	 * Only the confirm button sends the unfollow request; the negative button just closes the
	 * dialog.
	 */
	protected void DeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("取消关注?");
		builder.setMessage("您将对这位专家取消关注，\n以后将不会收到此专家的更新信息。");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoadAttion(RequestParamsHelper.cancelDoctor(doctorUid, doctorDetaiId + ""));
			}
		});
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	/**
	 * 加载关注
	 * 
	 * @param requestParams
	 */
	protected void LoadAttion(BHRequestParams requestParams) {
		this.showProgressDialog();
		mAsyncHttpClient.post(ExpertDetailPageActivity.this, NetLayerConfigParams.BASE_URL, null, requestParams,
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorcode, String errorInfo) {
						super.onErrorCodeError(errorcode, errorInfo);
						hideProgressDialog();
					}
					@Override
					public void onHttpError(int statusCode, String errorInfo) {
						super.onHttpError(statusCode, errorInfo);
						hideProgressDialog();
					}
					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						hideProgressDialog();
						// Toggles from the local flag, not from what was asked. Example: total
						// "12", flag "0" becomes "13", flag "1" and the label "取消关注". From flag
						// "1" it becomes "11" and "0". A non-numeric total makes parseInt throw.
						if (returnInfo.flag == 0) {
							int fansNum = Integer.parseInt(mExpertEntity.getTotal());
							if (mExpertEntity.getIsAttion().equals("0")) {
								fansNum++;
								expert_collect_tv.setText("取消关注");
								mExpertEntity.setIsAttion("1");
							} else {
								fansNum--;
								expert_collect_tv.setText("+关注");
								mExpertEntity.setIsAttion("0");
							}
							mExpertEntity.setTotal(fansNum+"");
							expert_fans_tv.setText(mExpertEntity.getTotal() + "粉丝");
							Toast.makeText(ExpertDetailPageActivity.this, returnInfo.mainData, Toast.LENGTH_SHORT)
									.show();
						} else {
							Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
							Toast.makeText(ExpertDetailPageActivity.this, returnInfo.mainData, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

}
