/*
 * Shows a month calendar with its own title and week strip, plus a text panel of blood-sugar
 * advice for the current day fetched from the server. onCreateView binds and styles the views in
 * findViews, which also starts the advice request, and then attaches a TargetCalendar child
 * fragment. The calendar's listener keeps the custom title, the week grid and the selected date in
 * step. The selected date is kept both as a "yyyy-MM-dd" string and as a Date, and inFuture
 * compares the Date with the moment the calendar was set up.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.target.WeekAdapter;
import com.rendatia.pathfinder.component.calendar.TargetCalendar;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.TextViewDialogV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.diabetes.DbtRLSuggestEntry;
import com.google.gson.Gson;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class Dbt_Rl_Fragment extends BaseV4Fragment implements
		OnCalendarRefreshListener{
	private static final String TAG = "Targetpager_Yjrl_Fragment";
	
	TargetCalendar caldroid;
	/**
	 * Passed to the TargetCalendar constructor in initCalendarView and cleared on every month
	 * change.
	 */
	ArrayList<String> dateList = new ArrayList<String>();

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	TextView fragment_targetpaper_yjrl_zjzd_text;

	private TextView targetYjrlLeftTv1, targetYjrlLeftTv2, targetYjrlLeftTv3;

	private String curWeekDay;
	private TextView rlTitleTV;
	private Map<String, Integer> images;

	private TextView rlLeftTopLineTv;

	private WeekAdapter weekAdapter;
	private NestedGridview weekGV;

	/**
	 * Stays empty until the calendar view is created or a date is tapped.
	 */
	String curSelectedDate = "";
	private LinearLayout rlLayout;
	private LinearLayout labelLayout;
	private LinearLayout dm_labelLayout;

	private LinearLayout noticeLayout;
	/**
	 * Filled only by a successful advice response; a failed parse leaves the previous value.
	 */
	DbtRLSuggestEntry mData; 
	/**
	 * Set from the same Calendar instance that seeded the calendar's month, so it holds the time
	 * of setup, not of the call.
	 */
	Date today;

	Date selectedDate;
	/**
	 * Redraws the calendar for message code 0 and ignores every other code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				caldroid.refreshView();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Must run before initCalendarView, because the calendar listener writes to rlTitleTV and
	 * weekGV, which are bound here.
	 */
	private void findViews(View rootView) {
		targetYjrlLeftTv1 = (TextView)rootView.findViewById(R.id.target_yjrl_left_tv1);
		targetYjrlLeftTv2 = (TextView)rootView.findViewById(R.id.target_yjrl_left_tv2);
		targetYjrlLeftTv3 = (TextView)rootView.findViewById(R.id.target_yjrl_left_tv3);
		rlTitleTV = (TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);

		rlLeftTopLineTv = (TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
		weekGV = (NestedGridview) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv);

		rlLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout);
		dm_labelLayout = (LinearLayout) rootView.findViewById(R.id.dm_label_layout);
		labelLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout);

		// Hides the generic label row and shows the diabetes-specific one in its place.
		labelLayout.setVisibility(View.GONE);
		dm_labelLayout.setVisibility(View.VISIBLE);
		noticeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);

		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.prj_blue_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.prj_blue_top_bar));
		targetYjrlLeftTv2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.dbt_rl_circle_bg_blue));
		rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));


		// Changes the existing LayoutParams object in place, so the container takes the fixed
		// month height when it is next laid out.
		ViewGroup.LayoutParams params = rlLayout.getLayoutParams();
		params.height = (int) getResources().getDimension(R.dimen.calendar_month_height);
		

		LinearLayout data_show_ll = (LinearLayout) rootView.findViewById(R.id.data_show_ll);
		data_show_ll.setVisibility(View.VISIBLE);
		fragment_targetpaper_yjrl_zjzd_text = (TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
		fragment_targetpaper_yjrl_zjzd_text.setBackgroundResource(R.drawable.chart_bottom_tv);
		rootView.findViewById(R.id.fragment_targetpaper_yjrl_morebtn).setVisibility(View.GONE);
		// Sends one advice request each time the view is created.
		getBloodSugarAdviceByDate();
	}

    /**
     * Posts the current date as "yyyy-MM-dd" through RequestParamsHelper. On success it parses
     * mainData into DbtRLSuggestEntry and shows the combined advice text.
     */
    private void getBloodSugarAdviceByDate(){
        // This local formatter hides the field of the same name; both use the same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        mAsyncHttpClient.post(getActivity(),
                NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getBloodSugarAdviceByDate(dateStr),
                NetLayerConfigParams.CONTENT_TYPE,
                new   BaseHttpResponseHandler(Dbt_Rl_Fragment.this,ReturnInfo.class){
                    @Override
                    public void onErrorCodeError(int status, String msg) {
                        super.onErrorCodeError(status, msg);
                        Log.e(TAG, "onErrorCodeError: "+msg );
                    }

                    @Override
                    public void onHttpError(int code, String msg) {
                        super.onHttpError(code, msg);
                        Log.e(TAG, "onHttpError: "+msg );
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);
                        Log.d(TAG, "maindata-- > " + info.mainData);
                        // A null or malformed mainData throws inside this block, either from Gson
                        // or from a null mData. The exception is printed and the advice text is
                        // left as it was.
                        try{
                        	Gson gson=new Gson();
                        	mData= gson.fromJson(info.mainData, DbtRLSuggestEntry.class);
                            // Each of the seven meal slots adds a labelled entry only when it is
                            // non-null, and every entry after the first is prefixed with a
                            // newline. If only afterLunch is set to "x", the result is
                            // "\n午餐后建议：x", with a leading newline. If every slot is null, the text
                            // is empty.
                            final String advice=((mData.getBeforeBreakfast() == null ? "" : "早餐前建议："
                                    + mData.getBeforeBreakfast())
                                    + (mData.getAfterBreakfast() == null ? "" : "\n早餐后建议："
                            + mData.getAfterBreakfast())
                            + (mData.getBeforeLunch() == null ? "" : "\n午餐前建议："
                            + mData.getBeforeLunch())
                                    + (mData.getAfterLunch() == null ? "" : "\n午餐后建议："
                                    + mData.getAfterLunch())
                            + (mData.getBeforeDinner() == null ? "" : "\n晚餐前建议："
                            + mData.getBeforeDinner())
                                    + (mData.getAfterDinner() == null ? "" : "\n晚餐后建议："
                                    + mData.getAfterDinner())
                                            + (mData.getBeforeSleep() == null ? "" : "\n睡前建议："
                                            + mData.getBeforeSleep()));
                            fragment_targetpaper_yjrl_zjzd_text.setText(advice);
                            fragment_targetpaper_yjrl_zjzd_text.setOnClickListener(new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    // Tapping the panel opens a dialog holding the same full
                                    // advice string.
                                    TextViewDialogV4Fragment.newInstance("0", advice).show(getFragmentManager(), "");
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected ReturnInfo parseResponse(String response) {
                        return super.parseResponse(response);
                    }
                });
    }


	private void initCalendarView(View rootView) {
		caldroid = new TargetCalendar(dateList);

		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month the calendar arguments
		// expect; for example, 2 becomes 3.
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		args.putBoolean("enableSwipe", true);
		args.putBoolean("sixWeeksInCalendar", true);
		args.putBoolean("showNavigationArrows", false);
		caldroid.setArguments(args);

		// A final alias so the anonymous listener can read the Calendar captured at setup.
		final Calendar calendar = cal;
		final CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				setrltitleView();
				// Formats with the field sdf, so a tapped date has the same shape as the one set
				// in onCaldroidViewCreated.
				curSelectedDate = sdf.format(date);
				selectedDate = date;

			}

			@Override
			public void onLongClickDate(final Date date, final View view) {
			}

			@Override
			public void onChangeMonth(int month, int year) {
				Log.d(TAG, "onChangeMonth: " + year + "-" + month);
				setrltitleView();
				// Clears the shared date list on every month switch.
				dateList.clear();
			}

			@Override
			public void onCaldroidViewCreated() {
				setrltitleView();
				initWeekGV();
				// Builds the initial selection from the calendar's own year, month and day fields.
				// The date4j pattern "YYYY-MM-DD" gives the same shape as "yyyy-MM-dd".
				DateTime dateTime = DateTime.forDateOnly(caldroid.year, caldroid.month, caldroid.day);

				curSelectedDate = dateTime.format("YYYY-MM-DD");
				today = calendar.getTime();

				selectedDate = calendar.getTime();
			}
		};

		caldroid.setCaldroidListener(listener);
		// Uses the child fragment manager, so the calendar's lifecycle follows this fragment;
		// replace puts it into rlLayout.
		android.support.v4.app.FragmentTransaction t = getChildFragmentManager().beginTransaction();
		t.replace(R.id.fragment_targetpaper_yjrl_rl_layout, caldroid);
		t.commit();
	}

	/**
	 * Creates a new WeekAdapter on every call; it is called from onCaldroidViewCreated.
	 */
	final void initWeekGV() {
		weekAdapter = new WeekAdapter(getActivity());
		weekGV.setAdapter(weekAdapter);
	}

	/**
	 * Hides the calendar's built-in title, weekday row and arrows, and writes the year and month
	 * into rlTitleTV. Year Y and month 3 give "Y年3月". It runs on view creation, date selection and
	 * month change.
	 */
	final void setrltitleView() {
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);
		rlTitleTV.setText(caldroid.year + "年" + caldroid.month + "月");
	}

	public String getSelectedDate() {
		return curSelectedDate;
	}

	/**
	 * Returns false until both dates are set. Date.after is strict, so a selection equal to the
	 * setup instant is not counted as future.
	 */
	public boolean inFuture() {
		if (selectedDate != null && today != null)
			return selectedDate.after(today);
		return false;
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_targetpager_yjrl, container, false);
		findViews(rootView);

		initCalendarView(rootView);
		return rootView;
	}

	@Override
	public void refreshCalendar() {
		if (curSelectedDate != null) {
		}
	}
}
