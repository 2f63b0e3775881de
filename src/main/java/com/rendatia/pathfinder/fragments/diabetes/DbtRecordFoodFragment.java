/*
 * Shows one meal's diet record for the current day. When the view is created it posts a request
 * for that meal type and today's date, and setDatas then shows either an add button or the four
 * nutrient fields. The meal type and a starting time arrive in the arguments. currentTime is
 * written by the response, the time picker and the arguments, so whichever of these ran last
 * decides the time sent to DbtRecordFoodEditActivity when the add button or the filled record is
 * tapped. Tapping the time label opens a 24-hour picker.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.diabetes.DbtFoodActivity;
import com.rendatia.pathfinder.activity.diabetes.DbtRecordFoodEditActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.DbtDiabetesDietDetailModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;

/**
 * 饮食记录列表的子页面
 */
public class DbtRecordFoodFragment extends BaseFragment {
	/**
	 * 餐次类型
	 */
	private int type = 1;
	/**
	 * Read once in onCreate and used as the date part of every time built in onTimeSet.
	 */
	String currentDate; // 当前年月日
	/**
	 * Must hold a date, a space and HH:mm:ss, because setDatas cuts characters 11 to 15 out of it
	 * for the label.
	 */
	String currentTime; // 实时变化，默认当前
	// 布局View
	private ImageView dbt_recordfood_add_btn; // +
	private LinearLayout dbt_recordfood_detail_layout; // 饮食数据显示项的标签

	// 时间显示
	private TextView food_time_tv;
	/**
	 * Created once in onCreate and never advanced, so the picker always opens at the hour and
	 * minute when the fragment was created.
	 */
	private Calendar dateAndTime;
	int mHour;
	int mMinute;

	// set定制数据
	private TextView recordfood_calori_tv;
	private TextView recordfood_cho_tv;
	private TextView recordfood_fat_tv;
	private TextView recordfood_protein_tv;

	/**
	 * Must run after onCreateView has bound the three views, or setOnClickListener would be called
	 * on null fields.
	 */
	private void InitData() {
		// 添加 +btn 点击
		dbt_recordfood_add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button and the filled record open the same editor, with whatever
				// currentTime holds at the moment of the tap.
				changeIntent(currentTime);
			}
		});
		// 点到数据项 跳转啊
		dbt_recordfood_detail_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeIntent(currentTime);
			}
		});
		// 点击时间弹出时间选择
		food_time_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTime();
			}
		});
	}

	/** 设置时间值 */
	final void changeTime(String changeTime) {
		food_time_tv.setText(changeTime);
	}

	/** 请求当天的饮食数据 */
	private void loadDietDetail(String dbt_currentitemtype) {
		// Uses today's date from CommunityUtil, not currentDate; each callback below hides the
		// progress dialog and ends in setDatas, so the view leaves the loading state on error and
		// on success.
		String curDate = CommunityUtil.getCurDate();
		/** 正在加载自动显示的对话框 */
		showProgressDialog();
		// 获取饮食详情
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDiabetesDietDetail(dbt_currentitemtype, curDate), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int errorCode, String errorInfo) {
				super.onErrorCodeError(errorCode, errorInfo);
				/** 隐藏自动显示的对话框 */
				hideProgressDialog();
				// Null 表示请求数据失败 或者 返回code!=200,就直接添加数据啊
				setDatas(null);
			}

			@Override
			public void onHttpError(int statusCode, String errorInfo) {
				super.onHttpError(statusCode, errorInfo);
				/** 隐藏自动显示的对话框 */
				hideProgressDialog();
				// Null 表示请求数据失败 或者 返回code!=200,就直接添加数据啊
				setDatas(null);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo entry) {
				super.onSuccess(statusCode, entry);
				/** 隐藏自动显示的对话框 */
				hideProgressDialog();
				// Success still falls back to the empty state when mainData is null, when flag is
				// not 0 (after a toast of errorInfo), or when mainData is an empty string; only
				// non-empty data with flag 0 is parsed with Gson.
				if (entry.mainData == null) {
					// Null 表示请求数据失败 或者 返回code!=200,就直接添加数据啊
					setDatas(null);
				} else {
					if (entry.flag != 0) {
						Toast.makeText(getActivity(), entry.errorInfo, Toast.LENGTH_LONG).show();
						setDatas(null);
					} else {
						if (entry.mainData.equals("")) {
							setDatas(null);
						} else {
							String json = entry.mainData;
							DbtDiabetesDietDetailModel theModel = new Gson().fromJson(json, DbtDiabetesDietDetailModel.class);
							setDatas(theModel);
						}
					}
				}
			}

		});

	}

	/** 以新值进入编辑 */
	protected void changeIntent(String changeTime) {
		// 开启子项内容
		Intent intent = new Intent(getActivity(), DbtRecordFoodEditActivity.class);
		// type goes out as a String, while this fragment receives it as an int under the same key.
		intent.putExtra(DbtFoodActivity.DBT_CURRENTITEMTYPE, type + "");
		intent.putExtra(DbtFoodActivity.DBT_CURRENTTIME, changeTime);
		// Launched through the Activity with type as the request code, so the result arrives in
		// the host Activity's onActivityResult, not in this fragment's.
		getActivity().startActivityForResult(intent, type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 当前时间
		dateAndTime = Calendar.getInstance(Locale.CHINA);
		currentDate = CommunityUtil.getCurDate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dbt_recordfood_fragment, container, false);
		// Arguments are read here rather than in onCreate; type replaces the default of 1, and
		// currentTime must not be null because setDatas calls substring on it.
		type = getArguments().getInt(DbtFoodActivity.DBT_CURRENTITEMTYPE); // 必须存在
		currentTime = getArguments().getString(DbtFoodActivity.DBT_CURRENTTIME); // 必须存在

		// 按钮
		dbt_recordfood_add_btn = (ImageView) view.findViewById(R.id.dbt_recordfood_add_btn);
		dbt_recordfood_detail_layout = (LinearLayout) view.findViewById(R.id.dbt_recordfood_detail_layout);
		// set定制数据
		recordfood_calori_tv = (TextView) view.findViewById(R.id.dbt_recordfood_calori_tv);
		recordfood_cho_tv = (TextView) view.findViewById(R.id.dbt_recordfood_cho_tv);
		recordfood_fat_tv = (TextView) view.findViewById(R.id.dbt_recordfood_fat_tv);
		recordfood_protein_tv = (TextView) view.findViewById(R.id.dbt_recordfood_protein_tv);
		// 时间显示
		food_time_tv = (TextView) view.findViewById(R.id.food_time_tv);

		// 请求数据
		String curType = type + "";
		loadDietDetail(curType);
		InitData();

		return view;
	}

	/** 设置数据 */
	protected void setDatas(DbtDiabetesDietDetailModel model) {
		if (model == null) { // 如果数据为null ，统一以默认值设置；
			// substring(11, 16) keeps only HH:mm: for a time picked as 8:05, currentDate + "
			// 08:05:00" gives "08:05" when currentDate is 10 characters long.
			changeTime(currentTime.substring(11, 16));
			// btn显示
			dbt_recordfood_add_btn.setVisibility(View.VISIBLE);
			dbt_recordfood_detail_layout.setVisibility(View.GONE);
		} else {
			// btn隐藏
			dbt_recordfood_add_btn.setVisibility(View.GONE);
			dbt_recordfood_detail_layout.setVisibility(View.VISIBLE);
			// Joining with an empty string turns the formatted value into text before it reaches
			// setText.
			recordfood_calori_tv.setText((DbtRecordFoodEditActivity.changFormat(model.getCalori())) + "");
			recordfood_fat_tv.setText((DbtRecordFoodEditActivity.changFormat(model.getFat())) + "");
			recordfood_cho_tv.setText((DbtRecordFoodEditActivity.changFormat(model.getCHO())) + "");
			recordfood_protein_tv.setText((DbtRecordFoodEditActivity.changFormat(model.getProtein())) + "");
			//自定义设置时间
			currentTime = model.getCreateTime();
			changeTime(currentTime.substring(11, 16));
		}
	}

	/** 将时间框弄出来 */
	protected void showTime() {
		mHour = dateAndTime.get(Calendar.HOUR_OF_DAY);
		mMinute = dateAndTime.get(Calendar.MINUTE);
		TimePickerDialog.OnTimeSetListener mTimeSetListener = new MyTimePickerDialog();
		// The final true selects 24-hour mode, which matches the zero-padded HH:mm built in
		// onTimeSet.
		TimePickerDialog tpDialog = new TimePickerDialog(getActivity(), mTimeSetListener, mHour, mMinute, true);
		tpDialog.show();
	}

	/** 时间选择回调 */
	public class MyTimePickerDialog implements TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String HourStr;
			String MinuteStr;
			// Zero-padding keeps both parts at two digits: hour 8 and minute 5 become "08" and
			// "05".
			if (hourOfDay < 10) {
				HourStr = "0" + hourOfDay;
			} else {
				HourStr = hourOfDay + "";
			}
			if (minute < 10) {
				MinuteStr = "0" + minute;
			} else {
				MinuteStr = minute + "";
			}
			// The seconds are fixed at 00; no request is sent here, so the new time changes only
			// the label and reaches the editor on the next tap.
			currentTime = currentDate + " " + HourStr + ":" + MinuteStr + ":00";
			changeTime(HourStr + ":" + MinuteStr);
		}

	}
}
