package com.rendatia.pathfinder.fragments.encyclopedia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListAdapter;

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
	 * This field initializer runs during construction, while getActivity() still returns null.
	 */
	protected DataRequest request = DataRequest.getInstance(getActivity());

	private void initView() {
		listView.setOnItemClickListener(new QuestionListFragment$1(this));
	}

	/**
	 * Sends the query with department and keyword from the arguments; gender and age are sent with
	 * null values.
	 */
	private void loadData() {
		new QuestionListFragment$GetDataTask(this).execute(new BasicNameValuePair("actionType",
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
		// Arguments go into the Bundle, and onCreate reads department and keyword back from it.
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
		// listView and loading must already be assigned here, because the click listener and the
		// task's onPostExecute both use them.
		initView();
		loadData();
		return view;
	}

}
