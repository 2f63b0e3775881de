/*
 * Loads the hospital's departments with their question keywords and shows them as a two-level
 * expandable list, department above keyword. The server call fills two parallel lists, departs and
 * keywords, which are cleared and refilled on each successful response. showData turns those lists
 * into adapter maps. A click on a keyword opens DepartmentQuestionList with the department, the
 * chosen word and all of that department's keywords.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室问题：列出各科室（AskDoctor/getDepartByHospiatl）及其问题关键词，点选关键词后在
 * DepartmentQuestionList 中按科室和关键词分页显示问题。
 */
public class DepartmentQuestion extends BaseActivity implements ExpandableListView.OnChildClickListener {

	/**
	 * Map key shared by the group maps and the child maps, and listed in both "from" arrays of the
	 * adapter so that each value lands in android.R.id.text1.
	 */
	private static final String NAME = "name";

	private AsyncHttpClient mAsyncHttpClient;
	private ExpandableListView listView;
	/**
	 * Department names, indexed by group position.
	 */
	private final List<String> departs = new ArrayList<String>();
	/**
	 * Keyword arrays parallel to departs: keywords.get(i) holds the children of departs.get(i), so
	 * both lists must always have the same length.
	 */
	private final List<String[]> keywords = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.self_exam_department_question);
		mAsyncHttpClient = new AsyncHttpClient();
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("科室问题");
		listView = (ExpandableListView) findViewById(R.id.self_exam_department_question_listview);
		listView.setOnChildClickListener(this);
		loadData();
	}

	/** mainData 为科室数组：depart 为科室名，keywords 为以逗号或空格分开的问题关键词 */
	private void loadData() {
		showProgressDialog();
		// Both error callbacks only hide the dialog, so a failed request leaves whatever list was
		// shown before.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getAdvisoryDepart(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// Both lists are cleared together so that the parse below refills them in
						// step.
						departs.clear();
						keywords.clear();
						try {
							JSONArray array = new JSONArray(info.mainData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject depart = array.getJSONObject(i);
								// optString gives "" for a missing key, which yields an empty
								// array, so the department shows with no children. The split
								// treats ASCII commas, full-width commas and whitespace runs as
								// one separator: "a, b，c  d" becomes {"a","b","c","d"}.
								String words = depart.optString("keywords").trim();
								// The keyword string is read before this getString, which throws
								// when "depart" is missing. In that case neither list gets an
								// entry, so they stay parallel.
								departs.add(depart.getString("depart"));
								keywords.add(words.length() == 0 ? new String[0] : words.split("[,，\\s]+"));
							}
						} catch (JSONException e) {
							Log.i("DepartmentQuestion", "科室解析失败: " + e.getMessage());
						}
						// Runs even after a JSONException, so the departments parsed before the
						// bad entry are still shown.
						showData();
						hideProgressDialog();
					}
				});
	}

	/**
	 * Builds one group map per department and one list of child maps per keyword array. A
	 * department with an empty array becomes a group with no children.
	 */
	final void showData() {
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < departs.size(); i++) {
			Map<String, String> group = new HashMap<String, String>();
			group.put(NAME, departs.get(i));
			groups.add(group);
			List<Map<String, String>> child = new ArrayList<Map<String, String>>();
			for (String word : keywords.get(i)) {
				Map<String, String> item = new HashMap<String, String>();
				item.put(NAME, word);
				child.add(item);
			}
			children.add(child);
		}
		listView.setAdapter(new SimpleExpandableListAdapter(this, groups,
				android.R.layout.simple_expandable_list_item_1, new String[] { NAME },
				new int[] { android.R.id.text1 }, children, android.R.layout.simple_list_item_1,
				new String[] { NAME }, new int[] { android.R.id.text1 }));
	}

	/**
	 * groupPosition and childPosition index straight into the parallel lists. Returning true marks
	 * the click as handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		Intent intent = new Intent(getApplicationContext(), DepartmentQuestionList.class);
		intent.putExtra("department", departs.get(groupPosition));
		intent.putExtra("word", keywords.get(groupPosition)[childPosition]);
		intent.putExtra("titles", keywords.get(groupPosition));
		startActivity(intent);
		return true;
	}

	@Override
	public String getFeedbackTitle() {
		return "科室问题";
	}
}
