package com.rendatia.pathfinder.fragments.encyclopedia;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListAdapter;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

 /**
  * doInBackground performs the request off the main thread; onPostExecute updates the views on the
  * UI thread.
  */
 final class QuestionListFragment$GetDataTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final QuestionListFragment fragment;


	QuestionListFragment$GetDataTask(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> dataList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(dataList, params);
		return fragment.request.getData(dataList);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		// Only flag 0 is handled; any other flag leaves the loading view showing.
		if (result.flag == 0) {
			Log.i(this.getClass().getName(), "onPostExecute -:  result" + result.mainData);

			Gson gson = new Gson();
			Type type = new QuestionListFragment$GetDataTask$1(this).getType();
			List<AdvisoryQuestions> data = null;
			try {
				// If the JSON is malformed, data stays null and still reaches the adapter.
				data = (List<AdvisoryQuestions>) gson.a(
						result.mainData, type);
			} catch (JsonSyntaxException e) {
				Log.i("mzc", e.getMessage());
			}
			// If building the adapter throws, the method returns before setAdapter, so the loading
			// view stays visible.
			try {
				fragment.adapter = new AdvisorQuestionListAdapter(fragment.getActivity(),
						data);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			fragment.listView.setAdapter(fragment.adapter);
			fragment.loading.setVisibility(View.GONE);
		}
	}
}
