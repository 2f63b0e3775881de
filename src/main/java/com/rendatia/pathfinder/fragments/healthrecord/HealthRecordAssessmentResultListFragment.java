/*
 * Shows the outcome of a habit assessment. When the view is created, it posts the passed ids to
 * the server, adding the type on the health path. It parses the response's mainData with Gson into
 * one of two result holders and fills the on-screen counters. The from argument picks the path:
 * FROM_HEALTH uses ResultHealth with int counts, while FROM_ILL and FROM_CARE share ResultCare
 * with string counts. Each successful load adds the returned habit total to a running count kept
 * in private shared preferences. Tapping the good or bad habit row forwards the matching id list
 * to the host activity's resultDetailHandler.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordAssessment;
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordGuide;
import com.rendatia.pathfinder.adapter.healthrecord.TabListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.google.gson.Gson;

public class HealthRecordAssessmentResultListFragment extends BaseFragment {

	/**
	 * Gson target for the ill and care paths; every value, counts included, is a String, so counts
	 * are compared with "0" and parsed before any arithmetic.
	 */
	class ResultCare {
		public String getBadHabitIdList() {
			return badHabitIdList;
		}

		public String getBadHabitSum() {
			return badHabitSum;
		}

		public String getGoodHabitIdList() {
			return goodHabitIdList;
		}

		public String getGoodHabitSum() {
			return goodHabitSum;
		}

		public String getHabitTotal() {
			return habitTotal;
		}

		public void setBadHabitIdList(String badHabitIdList) {
			this.badHabitIdList = badHabitIdList;
		}

		public void setBadHabitSum(String badHabitSum) {
			this.badHabitSum = badHabitSum;
		}

		public void setGoodHabitIdList(String goodHabitIdList) {
			this.goodHabitIdList = goodHabitIdList;
		}

		public void setGoodHabitSum(String goodHabitSum) {
			this.goodHabitSum = goodHabitSum;
		}

		public void setHabitTotal(String habitTotal) {
			this.habitTotal = habitTotal;
		}

		String habitTotal, goodHabitSum, badHabitSum, goodHabitIdList,
				badHabitIdList;

		ResultCare() {
		}
	}

	/**
	 * Gson target for the health path; counts are ints, and rate and over are filled by Gson but
	 * never read in this class.
	 */
	private class ResultHealth {
		public String getBadHabitIdList() {
			return badHabitIdList;
		}

		public int getBadHabitSum() {
			return badHabitSum;
		}

		public String getGoodHabitIdList() {
			return goodHabitIdList;
		}

		public int getGoodHabitSum() {
			return goodHabitSum;
		}

		public int getHabitTotal() {
			return habitTotal;
		}

		public String getOver() {
			return over;
		}

		public int getRate() {
			return rate;
		}

		public void setBadHabitIdList(String badHabitIdList) {
			this.badHabitIdList = badHabitIdList;
		}

		public void setBadHabitSum(int badHabitSum) {
			this.badHabitSum = badHabitSum;
		}

		public void setGoodHabitIdList(String goodHabitIdList) {
			this.goodHabitIdList = goodHabitIdList;
		}

		public void setGoodHabitSum(int goodHabitSum) {
			this.goodHabitSum = goodHabitSum;
		}

		public void setHabitTotal(int habitTotal) {
			this.habitTotal = habitTotal;
		}

		public void setOver(String over) {
			this.over = over;
		}

		public void setRate(int rate) {
			this.rate = rate;
		}

		private int habitTotal, goodHabitSum, badHabitSum;
		private String goodHabitIdList, badHabitIdList;
		private int rate;
		private String over;

		private ResultHealth() {
		}

	}

	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	private static String IDS_KEY = "ids";
	private static String TYPE_KEY = "type";
	private static String FROM_KEY = "from";
	/**
	 * Values for from; they choose the request, the result holder and the preference file used.
	 */
	public static int FROM_HEALTH = 0;
	public static int FROM_ILL = 1;
	public static int FROM_CARE = 2;
	private View mView;
	private String ids;
	private String type;
	/**
	 * Set only by the matching onSuccess and null until then, which the row click handlers check
	 * before forwarding anything.
	 */
	ResultHealth dataHealth;
	ResultCare dataCare;
	private ListView list;
	private LinearLayout resultContainer;
	private ImageView close, back;
	private TabListviewAdapter listAdapter;
	private TextView totalHabits, goodHabits, badHabits, resultTV;
	// 显示加载
	private RelativeLayout loading;
	int from;

	/**
	 * Called from every response callback, so the indicator also clears after an HTTP or
	 * error-code failure.
	 */
	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * Binds views and listeners on the inflated mView; the count TextViews found here are the ones
	 * showResultList writes to later.
	 */
	private void initView() {
		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("评估结果");
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Close ends the whole host activity, whereas back hands control to the activity's
				// own back handling.
				getActivity().finish();
			}
		});
		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		goodHabits = (TextView) mView.findViewById(R.id.goodhabit_tv);
		badHabits = (TextView) mView.findViewById(R.id.badhabit_tv);
		mView.findViewById(R.id.goodhabit_ll).setOnClickListener(new OnClickListener() {
		    
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("type", "健康习惯");
				// A tap is refused with a toast if no result has arrived, the id list is empty or
				// the count is zero; for a from value outside the three constants neither branch
				// runs and the message carries only the type.
				if (from == FROM_HEALTH) {
					if (dataHealth == null
							|| dataHealth.getGoodHabitIdList().equals("")
							|| dataHealth.getGoodHabitSum() == 0) {
						Toast.makeText(getActivity(), "没有指导建议",
								Toast.LENGTH_SHORT).show();
						return;
					}
					bd.putString("id", dataHealth.getGoodHabitIdList());
				} else if (from == FROM_ILL || from == FROM_CARE) {
					if (dataCare == null
							|| dataCare.getGoodHabitIdList().equals("")
							|| dataCare.getGoodHabitSum().equals("0")) {
						Toast.makeText(getActivity(), "没有指导建议",
								Toast.LENGTH_SHORT).show();
						return;
					}
					bd.putString("id", dataCare.getGoodHabitIdList());
				}
				msg.setData(bd);
				// The host is tried as HealthRecordAssessment first; if that cast throws
				// ClassCastException, the catch sends the same message through HealthRecordGuide,
				// so this fragment can sit in either activity.
				try {
					((HealthRecordAssessment) getActivity()).resultDetailHandler
							.sendMessage(msg);
				} catch (Exception e) {
					((HealthRecordGuide) getActivity()).resultDetailHandler
							.sendMessage(msg);
				}
			}
		});
		mView.findViewById(R.id.badhabit_ll).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("type", "不良习惯");
				// Same checks as the good habit row, but on the bad habit id list and count.
				if (from == FROM_HEALTH) {
					if (dataHealth == null
							|| dataHealth.getBadHabitIdList().equals("")
							|| dataHealth.getBadHabitSum() == 0) {
						Toast.makeText(getActivity(), "没有指导建议",
								Toast.LENGTH_SHORT).show();
						return;
					}
					bd.putString("id", dataHealth.getBadHabitIdList());
				} else if (from == FROM_ILL || from == FROM_CARE) {
					if (dataCare == null
							|| dataCare.getBadHabitIdList().equals("")
							|| dataCare.getBadHabitSum().equals("0")) {
						Toast.makeText(getActivity(), "没有指导建议",
								Toast.LENGTH_SHORT).show();
						return;
					}
					bd.putString("id", dataCare.getBadHabitIdList());
				}
				msg.setData(bd);
				try {
					((HealthRecordAssessment) getActivity()).resultDetailHandler
							.sendMessage(msg);
				} catch (Exception e) {
					((HealthRecordGuide) getActivity()).resultDetailHandler
							.sendMessage(msg);
				}
			}
		});
		totalHabits = (TextView) mView.findViewById(R.id.hr_assessment_circle);
		resultTV = (TextView) mView.findViewById(R.id.result_tv);
		mView.findViewById(R.id.fragment_hint).setVisibility(View.GONE);
	}

	/**
	 * Ill and care path: only the ids are posted; on success mainData is parsed into ResultCare,
	 * and the counters are shown before the loading view is hidden.
	 */
	private void loadResultCareIllList() {
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthRecordAssessmentCareIllResult(ids),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errCode, String errMsg) {
						// Error callbacks only add hiding the indicator; dataCare stays null, so
						// row taps then show the toast.
						super.onErrorCodeError(errCode, errMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo responseData) {
						super.onSuccess(statusCode, responseData);
						Gson gson = new Gson();
						dataCare = gson
								.fromJson(responseData.mainData, ResultCare.class);
						showResultList();
						hideLoading();
					}
				});
	}

	/**
	 * Health path: sends type as well as ids and parses mainData into ResultHealth.
	 */
	private void loadResultHealthList() {
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthRecordAssessmentResult(type, ids),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errCode, String errMsg) {
						super.onErrorCodeError(errCode, errMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo responseData) {
						super.onSuccess(statusCode, responseData);
						Gson gson = new Gson();
						dataHealth = gson.fromJson(responseData.mainData,
								ResultHealth.class);
						showResultList();
						hideLoading();
					}
				});
	}

	/**
	 * Factory that puts the arguments in a bundle so they survive the fragment being recreated;
	 * onCreate reads them with getString, which works because the values stored as Serializable
	 * are Strings.
	 */
	public static HealthRecordAssessmentResultListFragment newInstance(
			String ids, String type, int from) {
		HealthRecordAssessmentResultListFragment mFragment = new HealthRecordAssessmentResultListFragment();
		Bundle args = new Bundle();
		args.putSerializable(IDS_KEY, ids);
		args.putSerializable(TYPE_KEY, type);
		args.putInt(FROM_KEY, from);
		mFragment.setArguments(args);
		return mFragment;
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds this result's habit total to the stored running total and shows both. For example, with
	 * 5 stored and 3 returned, 8 is written back and shown as the recent sum, while the current
	 * line shows 3. The sum grows on every successful load, so loading the same result again
	 * counts it again.
	 */
	final void showResultList() {
		if (from == FROM_HEALTH) {
			SharedPreferences prefs = getActivity().getSharedPreferences("datahealth", Activity.MODE_PRIVATE);
			int history = prefs.getInt("datahealthint", 0);
			history += dataHealth.getHabitTotal();
			// commit writes synchronously, so the stored total is updated before the text is built
			// from it.
			prefs.edit().putInt("datahealthint", history).commit();
			String text = "最近共记录" + "\n" + history+ "个习惯";
			totalHabits.setText(text);
			goodHabits.setText(Integer.toString(dataHealth.getGoodHabitSum()));
			badHabits.setText(Integer.toString(dataHealth.getBadHabitSum()));
			String result = "本次" + "\n" + "已记录" + dataHealth.getHabitTotal() + "个习惯 ";
			resultTV.setText(result);
		} else if (from == FROM_ILL || from == FROM_CARE) {
			SharedPreferences prefs = getActivity().getSharedPreferences("datacare", Activity.MODE_PRIVATE);
			int history = prefs.getInt("datacareint", 0);
			// habitTotal is a String here; Integer.valueOf throws NumberFormatException unless it
			// holds a plain integer.
			history += Integer.valueOf(dataCare.getHabitTotal());
			prefs.edit().putInt("datacareint", history).commit();
			String text = "最近共记录" + "\n" + history + "个习惯";
			totalHabits.setText(text);
			// The counts are already Strings and go straight to setText; the health branch
			// converts its ints with Integer.toString because an int passed to setText is taken as
			// a resource id.
			goodHabits.setText(dataCare.getGoodHabitSum());
			badHabits.setText(dataCare.getBadHabitSum());
			String result = "本次" + "\n" + "已记录" + dataCare.getHabitTotal() + "个习惯 ";
			resultTV.setText(result);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the values stored by newInstance; getArguments is null for an instance built any
		// other way, so creation must go through newInstance.
		ids = getArguments().getString(IDS_KEY);
		type = getArguments().getString(TYPE_KEY);
		from = getArguments().getInt(FROM_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.healthrecord_assessment_result,
				container, false);
		// The loading view is looked up before the load call because both load methods begin with
		// showLoading, which uses this field.
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		initView();
		// Only the three from constants start a request; any other value leaves the screen with
		// its layout defaults and no data.
		if (from == FROM_HEALTH) {
			loadResultHealthList();
		} else if (from == FROM_CARE || from == FROM_ILL) {
			loadResultCareIllList();
		}
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
