/*
 * Shows a health-record assessment questionnaire fetched from the server and hands the user's
 * answers back to the hosting activity. newInstance stores habitId, matchId and type as arguments,
 * onCreate copies them into fields, and onCreateView builds and wires the view before starting the
 * request, so the list and loading overlay exist when the response arrives. The response handler
 * flattens each returned section into one list, where a header entry (question number 0, text
 * taken from the section's "type") comes before that section's questions, numbered from 1.
 * showQuestion binds that list to the adapter, and submitting posts the adapter's answer string to
 * HealthRecordGuide through its handler.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordGuide;
import com.rendatia.pathfinder.adapter.healthrecord.AssessmentQuestionListAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.AssessmentQuestions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthRecordAssessmentHealthIllnessQuestionFragment extends BaseFragment {

	/**
	 * Overlay with id search_result_none, made visible while the question request runs and hidden
	 * on every response path.
	 */
	private RelativeLayout loading;
	private ImageView close;
	private ExpandableListView mQuestionListview;
	private ImageView back;
	private String habitId;
	private String matchId;
	private AssessmentQuestionListAdapter mQuestionAdapter;
	private View mView;
	/**
	 * Kept from onCreateView so loadQuestionView can inflate against the same parent; both must be
	 * set before it runs.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;
	private static String HABIT_ID = "habitId";
	private static String MATCH_ID = "matchId";
	private static String TYPE = "type";
	/**
	 * Flat list of section headers and questions, replaced by a new list on each successful parse
	 * and read by showQuestion.
	 */
	List<AssessmentQuestions> data;
	private String type;

	void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * Hides the list, shows the overlay and posts the habit-question request built from habitId
	 * and matchId; the handler parses the reply and displays it.
	 */
	private void loadQuestion() {
		mQuestionListview.setVisibility(View.GONE);
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthRecordAssessmentHabitQuestions(
						habitId, matchId), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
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
						// Only a flag of 0 with non-empty mainData is parsed; any other reply
						// keeps the previous data and just hides the overlay.
						if (info.flag == 0) {
							if (!info.mainData.equals("")) {
								Gson gson = new Gson();
								data = new ArrayList<AssessmentQuestions>();
								try {
									JSONArray mainArray = new JSONArray(
											info.mainData);
									for (int i = 0; i < mainArray.length(); i++) {
										JSONArray content = mainArray
												.getJSONObject(i)
												.getJSONArray(
														"questionAndAnswerList");
										AssessmentQuestions first = new AssessmentQuestions();
										first.setQuestion(mainArray
												.getJSONObject(i).getString(
														"type"));
										// Number 0 marks a header; showQuestion uses it to decide
										// which group to expand.
										first.setQuestionNumber(0);
										data.add(first);
										for (int j = 0; j < content.length(); j++) {
											String subContent = content.get(j)
													.toString();
											AssessmentQuestions result = gson
													.fromJson(subContent,
															AssessmentQuestions.class);
											// Numbering restarts in each section: a section with
											// three entries yields header 0, then questions 1, 2
											// and 3.
											result.setQuestionNumber(j + 1);
											data.add(result);
										}
									}
									// Reached only if the whole array parsed; a JSONException
									// skips display and leaves a partly filled list that is not
									// shown.
									showQuestion();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}
						hideLoading();
					}
				});
	}

	private void loadQuestionView() {
		mView = inflater.inflate(
				R.layout.healthrecord_assessment_habit_questions, container,
				false);

		loading = (RelativeLayout) mView
				.findViewById(R.id.search_result_none);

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
		setFrgQuestionTitle();
		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

		mQuestionListview = (ExpandableListView) mView
				.findViewById(R.id.question_listview);

		mQuestionListview.setGroupIndicator(null);
		mQuestionListview.setChildDivider(getResources().getDrawable(
				R.drawable.border_whitebg_fragment));

		((TextView) mView.findViewById(R.id.submit_answer))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Submits only when the adapter exists and returns a non-empty answer
						// string.
						if (mQuestionAdapter != null
								&& mQuestionAdapter.getAnswersAsString() != null
								&& !mQuestionAdapter.getAnswersAsString()
										.equals("")) {

							Message msg = new Message();
							Bundle bundle = new Bundle();
							
								// The answer string travels under key "id"; the cast requires the
								// host activity to be HealthRecordGuide.
								bundle.putString("id", mQuestionAdapter.getAnswersAsString());
								msg.setData(bundle);
								((HealthRecordGuide)getActivity()).resultResultListHandler.sendMessage(msg);
								
						} else {
							// Otherwise a short toast prompts for answers and nothing is sent.
							Toast.makeText(getActivity(), "请回答问题", Toast.LENGTH_SHORT).show();
						}
					}
				});

		mView.findViewById(R.id.descriptor).setVisibility(View.GONE);
		mView.findViewById(R.id.descriptor_divider).setVisibility(View.GONE);

	}

	public static HealthRecordAssessmentHealthIllnessQuestionFragment newInstance(
			String habitId, String matchId, String type) {
		HealthRecordAssessmentHealthIllnessQuestionFragment f = new HealthRecordAssessmentHealthIllnessQuestionFragment();
		Bundle arg = new Bundle();
		arg.putString(HABIT_ID, habitId);
		arg.putString(MATCH_ID, matchId);
		arg.putString(TYPE, type);
		f.setArguments(arg);
		return f;
	}

	private void setFrgQuestionTitle() {
		((TextView) mView.findViewById(R.id.fragment_text)).setText(type);
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds data to the list, creating the adapter on first use and refreshing it afterwards, then
	 * sets which groups are expanded. Does nothing while data is null or empty.
	 */
	void showQuestion() {
		if (data != null && data.size() >= 1) {
			if (mQuestionListview == null) {
				mQuestionListview = (ExpandableListView) mView
						.findViewById(R.id.question_listview);

				mQuestionListview.setGroupIndicator(null);
				mQuestionListview.setChildDivider(getResources().getDrawable(
						R.drawable.border_whitebg_fragment));
			}

			if (mQuestionAdapter != null
					&& mQuestionListview.getAdapter() != null) {

				mQuestionAdapter.refresh(data);
			} else {

				mQuestionAdapter = new AssessmentQuestionListAdapter(
						getActivity(), data);
				mQuestionListview.setAdapter(mQuestionAdapter);
			}

			mQuestionListview.setVisibility(View.VISIBLE);
			try {

				mQuestionListview.setSelection(0);
				// Expands group i when entry i-1 is a header, so the first question after each
				// header opens and the others collapse. Example: for [header, q1, q2, header, q1],
				// groups 1 and 4 expand and groups 2 and 3 collapse; index 0 is never touched.
				for (int i = 1; i < data.size(); i++) {
					if (data.get(i - 1).getQuestionNumber() == 0) {
						mQuestionListview.expandGroup(i);
					} else {
						mQuestionListview.collapseGroup(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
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

		habitId = getArguments().getString(HABIT_ID);
		matchId = getArguments().getString(MATCH_ID);
		type = getArguments().getString(TYPE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		this.container = container;
		// The view must be built before loadQuestion, which uses the list and overlay fields.
		loadQuestionView();

		loadQuestion();

		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
