/*
 * Shows the condition questions for one health-record assessment and passes the answers to the
 * HealthRecordGuide activity. newInstance stores the id and title in the arguments, onCreate reads
 * them, and onCreateView builds the view and starts the request. Each usable item in the
 * response's mainData JSON array becomes a row whose pulldown opens a wheel dialog of its
 * comma-separated options. Next sends the chosen text of every row as a JSON array to the
 * activity's resultQuestionlistHandler. An empty list sends "[]" at once, with jumped set to true.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordGuide;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthRecordAssessmentConditionFragment extends BaseFragment {
	private View mView;
	private ImageView close;
	private ImageView back;
	private String id;
	private String type;
	private RelativeLayout loading;
	private ScrollView container;
	private LinearLayout questionContainer;
	/**
	 * Usable items from the last response, in server order; showResultList reads it.
	 */
	List<ConditionList> mData;
	/**
	 * Maps each item to the pulldown TextView that shows its chosen option. Keys are the item
	 * objects themselves, since ConditionList does not override equals or hashCode.
	 */
	Map<ConditionList, TextView> mMap;
	/**
	 * Holds the wheel choice of the open dialog only; opening any dialog overwrites it.
	 */
	String mItem = "";

	private static String ID_KEY = "ID";
	private static String TYPE_KEY = "type";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set, as newInstance does; getString can read the id because the value
		// stored there is a String.
		this.id = getArguments().getString(ID_KEY);
		this.type = getArguments().getString(TYPE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(
				R.layout.healthrecord_assessment_condition, container, false);
		// The view with id search_result_none acts as the loading overlay for showLoading and
		// hideLoading.
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		initView();
		loadResultList();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Gson fills conditionList and type from the JSON keys of the same names.
	 */
	class ConditionList {
		public String getConditionList() {
			return conditionList;
		}

		// Options are stored as a comma-separated list
		public String[] getConditions() {
			return conditionList.split(",");
		}

		public String getType() {
			return type;
		}

		public void setConditionList(String conditionList) {
			this.conditionList = conditionList;
		}

		public void setType(String type) {
			this.type = type;
		}

		String conditionList;
		String type;

	}

	/**
	 * Uses the same field names as ConditionList, so each posted object has the input's shape,
	 * with the chosen option in place of the option list.
	 */
	class ConditionRes {
		String conditionList;
		String type;
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	private void initView() {
		TextView title = ((TextView) mView.findViewById(R.id.fragment_text));
		title.setText(type);
		this.container = (ScrollView) mView.findViewById(R.id.container);
		this.close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		mView.findViewById(R.id.fragment_hint).setVisibility(View.GONE);
		questionContainer = (LinearLayout) mView.findViewById(R.id.questions);
		this.mView.findViewById(R.id.next).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stays "[]" when Next is pressed before any rows exist, such as after a
						// failed request.
						String postResults = "[]";
						if (mMap != null) {
							List<ConditionRes> res = new ArrayList<ConditionRes>();
							for (final ConditionList list : mMap.keySet()) {
								// Entries come out in HashMap order, not row order; each result
								// carries its own type. A row with no choice sends the text the
								// layout gives the pulldown.
								TextView tv = mMap.get(list);
								ConditionRes cr = new ConditionRes();
								cr.conditionList = tv.getText().toString();
								cr.type = list.getType();
								res.add(cr);
							}
							postResults = new Gson().toJson(res);
						}
						// 保存选择数据，退出选择，跳转
						Message msg = new Message();
						Bundle data = new Bundle();
						// The key "id" carries the answers JSON, not the assessment id. jumped
						// false tells the activity the questions were answered, not skipped.
						data.putString("id", postResults);
						data.putBoolean("jumped", false);
						msg.setData(data);
						((HealthRecordGuide) getActivity()).resultQuestionlistHandler
								.sendMessage(msg);

					}
				});
	}

	private void loadResultList() {

		showLoading();
		// id must parse as a long, or Long.valueOf throws after the loading view is already shown.
		Long lid = Long.valueOf(id);
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.getHealthRecordAssessmentCondition(lid),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							final ReturnInfo result) {
						super.onSuccess(statusCode, result);

						Gson gson = new Gson();
						mData = new ArrayList<ConditionList>();
						try {
							JSONArray jsonArray = new JSONArray(
									result.mainData);
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element is turned back into JSON text so Gson can map it to
								// a ConditionList.
								String str = jsonArray.get(i).toString();
								ConditionList condition = gson.fromJson(
										str, ConditionList.class);

								// Items with a missing or empty option list or type are dropped
								// and get no row.
								if (condition.getConditionList() != null
										&& condition.getType() != null
										&& !condition.getConditionList()
												.equals("")
										&& !condition.getType().equals("")) {
									mData.add(condition);
								}
							}
						} catch (JSONException e) {
							// If mainData is not a JSON array, mData stays empty and
							// showResultList skips the questions. Items read before a bad element
							// are kept.
							e.printStackTrace();
						}

						// Rows are built before the overlay is hidden, so the overlay covers the
						// layout while it fills.
						showResultList();
						hideLoading();

					}
				});
	}

	public static HealthRecordAssessmentConditionFragment newInstance(
			String id, String type) {
		HealthRecordAssessmentConditionFragment fragment = new HealthRecordAssessmentConditionFragment();
		Bundle args = new Bundle();
		args.putSerializable(ID_KEY, id);
		args.putString(TYPE_KEY, type);
		fragment.setArguments(args);
		return fragment;
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void showResultList() {
		// No usable items means nothing to ask, so the activity is told to move on.
		if (mData.size() < 1) {
			this.skipQuestions();
		} else {
			// A new map per call, so Next only reports rows built from this response.
			mMap = new HashMap<HealthRecordAssessmentConditionFragment.ConditionList, TextView>();
			LayoutInflater inflater = this.getActivity().getLayoutInflater();

			for (final ConditionList list : mData) {
				View view = inflater.inflate(
						R.layout.fragment_textview_selector, null);
				TextView tvLabel = (TextView) view
						.findViewById(R.id.selector_category);
				tvLabel.setText(list.getType());

				TextView tv = (TextView) view
						.findViewById(R.id.selector_pulldown);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each listener captures its own item, so the dialog opens with that row's
						// options and writes back to that row.
						showWheel(list);
					}

				});
				questionContainer.addView(view);
				mMap.put(list, tv);
			}
			container.setVisibility(View.VISIBLE);
		}

	}

	final void showWheel(final ConditionList list) {
		String[] conditions = list.getConditions();
		showWheelDialog(conditions, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// mItem is the choice in the middle of this dialog's wheel.
				mMap.get(list).setText(mItem);
			}
		});
	}

	private void showWheelDialog(String[] items,
			android.content.DialogInterface.OnClickListener okClickListener) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.wheel_view, null);
		final WheelView wv = (WheelView) view
				.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setItems(Arrays.asList(items));
		// The third choice, or the last of a shorter list, is shown in the middle and taken on OK
		// unless the wheel is turned, as on the other wheel dialogs.
		wv.setSeletion(Math.min(2, items.length - 1));
		// Reads the starting choice so OK without turning is still valid. For the options "a,b"
		// the index is min(2, 1) = 1, so mItem starts as "b".
		mItem = wv.getSeletedItem();
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// Turning the wheel replaces mItem; the OK listener reads it when the button is
				// pressed.
				mItem = item;
			}
		});

		new AlertDialog.Builder(getActivity())
				.setTitle("请在以下选项中选择").setView(view)
				.setPositiveButton("OK", okClickListener).show();
	}

	private void skipQuestions() {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("id", "[]");
		// true marks that no questions were shown, unlike the Next path, which sends false.
		data.putBoolean("jumped", true);
		msg.setData(data);
		((HealthRecordGuide) getActivity()).resultQuestionlistHandler
				.sendMessage(msg);
	}
}
