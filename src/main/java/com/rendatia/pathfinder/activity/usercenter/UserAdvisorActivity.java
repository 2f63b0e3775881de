/*
 * Loads the experts matching an illness name and a type, and lists them in MyListAdapter so the
 * user can pick some. On "next", the names the adapter has collected are copied into a String
 * array and sent to SelectTemplateActivity, along with the illness name and type. Without any
 * intent extras, the type defaults to "1" and the illness name to "".
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.ChooseAdvisoryModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UserAdvisorActivity extends BaseActivity {

	private ListView listView = null;
	MyListAdapter adapter;
	private TextView choose_advisor_back;
	private Button next_btn;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	Dialog mProgressDialog;
	public static final String ILL_NAME = "illnamename";
	String illNmae;
	public static final String TYPE_KEY = "type_key";
	String type ;
	/**
	 * Holds the value read from adapter.getExpertName() when "next" is pressed; that value is
	 * written back to the adapter before navigating.
	 */
	String name;

	private void findview() {
		listView = (ListView) findViewById(R.id.listview);
		next_btn = (Button) findViewById(R.id.next_btn);
		choose_advisor_back = (TextView) findViewById(R.id.community_TopBar_LeftTv);
		mAsyncHttpClient = new AsyncHttpClient();
		adapter = new MyListAdapter(this);
		listView.setAdapter(adapter);
		choose_advisor_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 为“下一步”点击设定事件
		 * **/
		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * 通过适配器获取专家列表并放入names数组
				 * */
				name = adapter.getExpertName();
				// The array is sized to the adapter's name map and filled in the map's iteration
				// order; two entries give an array of length 2.
				String names[] = null;
				// With no names collected, only a toast is shown and the screen stays open.
				if (adapter.getExpertNames() != null && adapter.getExpertNames().size() > 0) {

					names = new String[adapter.getExpertNames().size()];
					Iterator it = adapter.getExpertNames().entrySet().iterator();
					int i = 0;
					while (it.hasNext()) {
						Map.Entry<Integer, String> enty = (Map.Entry<Integer, String>) it.next();

						names[i] = enty.getValue();

						Log.v("names[" + i + "]", names[i]);
						i++;
					}

					adapter.setExpertName(name);
					Intent intent = new Intent(getApplicationContext(), SelectTemplateActivity.class);
					intent.putExtra("illname_key", illNmae);
					intent.putExtra("expertname_key", names);
					// Forwards this screen's type under the same TYPE_KEY for the next screen to
					// read.
					intent.putExtra(UserAdvisorActivity.TYPE_KEY, type);
					startActivity(intent);
				}else{
					Toast.makeText(UserAdvisorActivity.this, "请先选择专家", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.user_advisor_activity);
		// The defaults apply only when there is no extras bundle at all. A bundle that lacks a key
		// yields null for that field.
		if (getIntent().getExtras() == null) {
			illNmae = "";
			type = "1";
		} else {
			// The illness name is read as a Serializable and cast to String.
			illNmae = (String) getIntent().getSerializableExtra(ILL_NAME);
			type = getIntent().getExtras().getString(TYPE_KEY);
		}

		// findview must run first, because it creates the adapter that showDetail fills from the
		// response.
		findview();
		getchooseadvisor();

	}

	private void getchooseadvisor() {

		Log.v("type", type);
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(UserAdvisorActivity.this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getUserCenterExpertList(type,illNmae),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(UserAdvisorActivity.this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						JSONArray json;
						// mainData is expected to be a JSON array; each element is converted to a
						// ChooseAdvisoryModel, and null results are skipped.
						if (info.flag == 0 && !info.mainData.equals("")) {
							Log.v("Zhuanjia", info.mainData);
							try {
								json = new JSONArray(info.mainData);
								Gson gson = new Gson();
								ArrayList<ChooseAdvisoryModel> mArray = new ArrayList<ChooseAdvisoryModel>();
								ChooseAdvisoryModel model;
								for (int i = 0; i < json.length(); i++) {
									model = gson.fromJson(json.getJSONObject(i).toString(), ChooseAdvisoryModel.class);
									if (model != null) {
										mArray.add(model);
									}
								}
								showDetail(mArray);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							Log.v("Zhuanjia", info.flag + "");
						}

						// The progress dialog is dismissed on every outcome of this callback,
						// whether or not the data parsed.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int httpStatusCode, String message) {
						super.onHttpError(httpStatusCode, message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

				});
	}

	final void showDetail(ArrayList<ChooseAdvisoryModel> array) {
		// Replaces the adapter's list with the parsed experts.
		adapter.setList(array);
		return;
	}
}
