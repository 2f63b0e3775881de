/*
 * Lists the departments open for consultation and opens AdvisoryDepartmentActivity for a chosen
 * department or a typed keyword. onCreate sets the layout, makes one AsyncHttpClient, wires the
 * views in init, then loadDeparts posts the department request. The response handler refills the
 * departs list in place and notifies the adapter. Each of its three overridden callbacks hides the
 * progress dialog opened before the post.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 问医生（疾病咨询）入口：列出本院可咨询的科室（AskDoctor/getDepartByHospiatl），
 * 选科室或输入关键词后进入 AdvisoryDepartmentActivity。
 */
public class AdvisoryActivity extends BaseActivity {

	private AsyncHttpClient mAsyncHttpClient;
	private ArrayAdapter<String> departAdapter;
	/**
	 * Final and backing departAdapter, so it is cleared and refilled but never reassigned.
	 */
	private final List<String> departs = new ArrayList<String>();
	private EditText searchKeyWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.advisory_layout);
		mAsyncHttpClient = new AsyncHttpClient();
		init();
		loadDeparts();
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("疾病咨询");
		searchKeyWords = (EditText) findViewById(R.id.advisory_search_keyword);
		findViewById(R.id.advisory_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = searchKeyWords.getText().toString();
				// Only whitespace-only input is rejected; the untrimmed text is what is sent as
				// "searchKey".
				if (TextUtils.isEmpty(key.trim())) {
					Toast.makeText(getApplicationContext(), "请输入关键词", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(getApplicationContext(), AdvisoryDepartmentActivity.class);
				intent.putExtra("searchKey", key);
				startActivity(intent);
			}
		});
		ListView listView = (ListView) findViewById(R.id.advisory_layout_depart_listview);
		departAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, departs);
		listView.setAdapter(departAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), AdvisoryDepartmentActivity.class);
				// position indexes departs directly because the adapter shows exactly that list.
				intent.putExtra("department", departs.get(position));
				startActivity(intent);
			}
		});
	}

	/** 科室列表：mainData 为科室对象数组，科室名在 depart 中 */
	private void loadDeparts() {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getAdvisoryDepart(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						// super handles the error first; the override only adds closing the
						// dialog.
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
						// Cleared before parsing, so a parse failure leaves no stale departments,
						// though names parsed before a bad element stay.
						departs.clear();
						try {
							JSONArray array = new JSONArray(info.mainData);
							for (int i = 0; i < array.length(); i++) {
								// Each element must be an object with a "depart" string; for
								// example [{"depart":"A"},{"depart":"B"}] gives the rows A and B.
								departs.add(array.getJSONObject(i).getString("depart"));
							}
						} catch (JSONException e) {
							Log.i("AdvisoryActivity", "科室解析失败: " + e.getMessage());
						}
						// Notified even after a parse failure, so the list on screen matches the
						// cleared or partly filled data.
						departAdapter.notifyDataSetChanged();
						hideProgressDialog();
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return "疾病咨询";
	}
}
