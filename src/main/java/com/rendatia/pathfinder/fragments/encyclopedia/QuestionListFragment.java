/*
 * Loads questions that match a department and keyword and lists them, and tapping one opens
 * AdvisorQuestionActivity with that question's id. onCreate reads the arguments, and onCreateView
 * binds the views, attaches the click listener and starts GetDataTask. The task calls
 * DataRequest.getData off the main thread. Then, on the main thread, it parses mainData with Gson
 * into AdvisoryQuestions, builds the adapter and hides the loading view.
 */
package com.rendatia.pathfinder.fragments.encyclopedia;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rendatia.pathfinder.activity.advisory.AdvisorQuestionActivity;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListAdapter;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A simple {@link Fragment} subclass. Use the {@link QuestionListFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class QuestionListFragment extends Fragment {

	private static final String ARG_DEPARTMENT = "department";
	private static final String ARG_KEYWORD = "keyword";
	private static final String ARG_SEXCODE = "sexCode";

	private String department;
	private String keyword;

	RelativeLayout loading;
	ListView listView;

	AdvisorQuestionListAdapter adapter;

	/**
	 * Used by GetDataTask from its background thread to send the request.
	 */
	protected DataRequest request = DataRequest.getInstance(getActivity());

	private void initView() {
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	private void loadData() {
		// actionType and actionCode are fixed; only department and keyword come from the
		// arguments.
		new GetDataTask(this).execute(new BasicNameValuePair("actionType",
						"AskDoctor"),
				new BasicNameValuePair("actionCode", "getMatchQuestion"),
				new BasicNameValuePair("depart", department),
				new BasicNameValuePair("keyWords", keyword),
				new BasicNameValuePair("gender", null), new BasicNameValuePair(
				"age", null));
	}

	public QuestionListFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment QuestionListFragment.
	 */
	public static QuestionListFragment newInstance(String department,
												   String keyword, int sexCode) {
		QuestionListFragment fragment = new QuestionListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_DEPARTMENT, department);
		args.putString(ARG_KEYWORD, keyword);
		args.putString(ARG_SEXCODE, "1");
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes creation through newInstance; without an arguments bundle getArguments returns
		// null.
		department = getArguments().getString(ARG_DEPARTMENT);
		keyword = getArguments().getString(ARG_KEYWORD);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_department_question_list, container, false);
		TextView fragmentTitle = (TextView) view.findViewById(R.id.fragment_title);
		loading = (RelativeLayout)view.findViewById(R.id.fragment_loading);
		fragmentTitle.setText(getResources().getString(R.string.encyclopedia_get_answer));
		fragmentTitle.setVisibility(View.VISIBLE);
		listView = (ListView)view.findViewById(R.id.fragment_list);
		// listView must be assigned first, since initView and the task's onPostExecute both use
		// it.
		initView();
		loadData();
		return view;
	}

	/**
	 * Static nested class holding the fragment explicitly, used both for the attached activity and
	 * to start the next screen.
	 */
	static class QuestionItemClickListener implements AdapterView.OnItemClickListener {

		final QuestionListFragment fragment;

		QuestionItemClickListener(QuestionListFragment questionlistfragment) {
			fragment = questionlistfragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// Items come from the list Gson built, so each is an AdvisoryQuestions whose id is
			// passed as the "id" extra.
			String id = ((AdvisoryQuestions) parent.getItemAtPosition(position)).getId();
			Intent intent = new Intent(fragment.getActivity(), AdvisorQuestionActivity.class);
			intent.putExtra("id", id);
			fragment.startActivity(intent);
		}
	}

	 /**
	  * Static task holding the fragment explicitly: doInBackground runs the request off the main
	  * thread, and onPostExecute updates the fragment's views on the main thread.
	  */
	 final static class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		final QuestionListFragment fragment;


		GetDataTask(QuestionListFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> dataList = new LinkedList<BasicNameValuePair>();
			// getData takes a List, so the varargs pairs are copied into it in their given order.
			Collections.addAll(dataList, params);
			return fragment.request.getData(dataList);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only flag 0 loads the list; any other flag or a missing result hides the loading view and shows a message.
			if (result == null || result.flag != 0) {
				fragment.loading.setVisibility(View.GONE);
				if (fragment.getActivity() != null) {
					// The toast needs a context, so it is skipped when the fragment is no longer
					// attached to an activity.
					Toast.makeText(fragment.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (result.flag == 0) {
				Log.i(this.getClass().getName(), "onPostExecute -:  result" + result.mainData);

				Gson gson = new Gson();
				// The token's type is what lets Gson build AdvisoryQuestions elements rather than
				// generic maps.
				Type type = new GetDataTask.QuestionListTypeToken(this).getType();
				List<AdvisoryQuestions> data = null;
				try {
					// On a JsonSyntaxException, data stays null and is still passed to the adapter
					// constructor.
					data = (List<AdvisoryQuestions>) gson.fromJson(
							result.mainData, type);
				} catch (JsonSyntaxException e) {
					Log.i("mzc", e.getMessage());
				}
				// If building the adapter throws, the method hides the loading view and returns before
				// setAdapter.
				try {
					fragment.adapter = new AdvisorQuestionListAdapter(fragment.getActivity(),
							data);
				} catch (Exception e) {
					e.printStackTrace();
					fragment.loading.setVisibility(View.GONE);
					return;
				}
				// The loading view is hidden only after the adapter is in place.
				fragment.listView.setAdapter(fragment.adapter);
				fragment.loading.setVisibility(View.GONE);
			}
		}

		/**
		 * Subclassing TypeToken records List<AdvisoryQuestions> as a generic supertype, from which
		 * getType reads the full type despite erasure.
		 */
		static class QuestionListTypeToken extends TypeToken<List<AdvisoryQuestions>> {

			final GetDataTask task;

			QuestionListTypeToken(GetDataTask getdatatask) {
				task = getdatatask;
			}
		}
	}
}
