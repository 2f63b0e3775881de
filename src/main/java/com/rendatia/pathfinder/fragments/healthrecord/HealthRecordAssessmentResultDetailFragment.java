/*
 * Fetches and shows assessment result details for the ids and type passed to newInstance. onCreate
 * reads both arguments; onCreateView inflates the layout, finds the loading overlay, sets the
 * title and navigation in initView and then posts the detail request. The response handler
 * deserializes each element of mainData into a Result with Gson and calls showResultDetail. That
 * method binds the list to an HRResultDetailListAdapter tinted according to type and expands every
 * group.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.healthrecord.HRResultDetailListAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthRecordAssessmentResultDetailFragment extends BaseFragment {

	private RelativeLayout loading;
	private ImageView close ; 
	private ExpandableListView mQuestionListview; 
	/**
	 * ids and type are the request parameters; type also sets the title and the list tint.
	 */
	private String ids;
	private String type; 
	private HRResultDetailListAdapter mQuestionAdapter; 
	private View mView; 

	private static String IDS_KEY = "ids";
	private static String TYPE_KEY = "type"; 
	/**
	 * Parsed results, replaced with a new list on each successful reply.
	 */
	List<Result> data;
	private ImageView back;
	void hideLoading() {
		loading.setVisibility(View.GONE);
	}
	
	private void initView() {
		Log.v("DETAIL", "DETAIL");
		((TextView) mView.findViewById(R.id.fragment_text)).setText(type);
		
		
		close = (ImageView) mView.findViewById(R.id.fragment_close);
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
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		mView.findViewById(R.id.fragment_hint).setVisibility(View.GONE);

		mQuestionListview = (ExpandableListView) mView.findViewById(R.id.listview); 
	}

	/**
	 * Shows the overlay and posts the detail request for ids and type; the overlay is hidden on
	 * success and in both error callbacks.
	 */
	private void loadResultDetail() {
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthRecordAssessmentDetail(ids, type),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errCode, String errMsg) {
						super.onErrorCodeError(errCode, errMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int errCode, String errMsg) {
						super.onHttpError(errCode, errMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo info) {
						super.onSuccess(code, info);
						Gson gson = new Gson();
						data = new ArrayList<Result>();
						try {
							// A JSONException stops the loop and keeps the results parsed before
							// the failing element.
							JSONArray mainArray = new JSONArray(info.mainData);
							for (int i = 0; i < mainArray.length(); i++) {
								String content = mainArray.get(i).toString();
								Result result = new Result();
								result = gson.fromJson(content, Result.class);
								data.add(result);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a parse failure, so the list shows whatever was parsed,
						// possibly nothing; the reply flag is not checked here.
						showResultDetail();

						hideLoading();
					}
				});
	}

	/**
	 * Holds one result row; Gson fills its fields by matching JSON keys to field names, and every
	 * field is read as a string.
	 */
	public class Result {

		String advice;
		String answer;
		String answerId;
		String comment;
		String exist;
		String goal;
		String limitTimes;
		String question;
		String type;

		
		public String getAdvice() {
			return advice;
		}

		public String getAnswer() {
			return answer;
		}

		public String getAnswerId() {
			return answerId;
		}

		public String getComment() {
			return comment;
		}

		public String getExist() {
			return exist;
		}

		public String getGoal() {
			return goal;
		}

		public String getLimitTimes() {
			return limitTimes;
		}

		public String getQuestion() {
			return question;
		}

		public String getType() {
			return type;
		}

		public void setAdvice(String advice) {
			this.advice = advice;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public void setAnswerId(String answerId) {
			this.answerId = answerId;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setExist(String exist) {
			this.exist = exist;
		}

		public void setGoal(String goal) {
			this.goal = goal;
		}

		public void setLimitTimes(String limitTimes) {
			this.limitTimes = limitTimes;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	public static HealthRecordAssessmentResultDetailFragment newInstance(
			String ids, String type) {

		HealthRecordAssessmentResultDetailFragment f = new HealthRecordAssessmentResultDetailFragment();
		Bundle args = new Bundle();
		// Stored with putSerializable but read with getString in onCreate, which works because
		// both values are Strings.
		args.putSerializable(IDS_KEY, ids);
		args.putSerializable(TYPE_KEY, type);
		f.setArguments(args);

		return f;
	}

	private void showLoading() { 
		loading.setVisibility(View.VISIBLE);
	}


	 

	void showResultDetail() {
		if (data != null) {
			 
			// The bad-habit colour is the default; only a type exactly equal to "健康习惯" switches to
			// the good-habit colour.
			int unit_box_colour_id = R.color.hr_badhabit;
			if(type.equals("健康习惯")) {
				unit_box_colour_id =R.color.hr_goodhabit;
			}
			// The adapter is created once with the colour; later loads pass only the new data to
			// refresh.
			if (mQuestionAdapter == null) {  
				mQuestionAdapter = new HRResultDetailListAdapter(
						getActivity(), data, unit_box_colour_id);
				mQuestionListview.setAdapter(mQuestionAdapter);
			} else {
				mQuestionAdapter.refresh(data);
			}
			
			
			
			mQuestionListview.setVisibility(View.VISIBLE);
			
			// Calls expandGroup for each index from 0 to data.size()-1 so that every result is
			// shown open.
			for (int i=0; i<data.size();i++) {
				mQuestionListview.expandGroup(i);
			}			
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ids = getArguments().getString(IDS_KEY);
		type = getArguments().getString(TYPE_KEY); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.healthrecord_assessment_detail,
				container, false);
		// Found before initView and loadResultDetail because showLoading in the request path needs
		// it.
		loading = (RelativeLayout) mView
				.findViewById(R.id.search_result_none);
		// initView must run first so the list view exists when showResultDetail binds it.
		initView();
		loadResultDetail();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
