/*
 * Shows the diseases the server judges possible for the search conditions stored in GlobalParams
 * and the chosen doctor. onCreate binds the list and its three-column adapter, reads "from" and
 * sets the header, then loadData sends a single request through GetDataTask with the doctor uid,
 * the keywords and the user's account and password. The reply is parsed into rows of name,
 * likelihood and classification. With no search condition, a toast appears and no request is sent.
 */
package cn.bh.test.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.entity.DiagnoseInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GuessResultActivity extends BaseActivity implements OnItemClickListener {

	ListView listView;
	/**
	 * -1 when the launching intent has no "from" extra; only onItemClick reads it.
	 */
	private int from;
	private TextView titleView;
	GeneralSimpleAdapter adapter;

	@Override
	public String getFeedbackTitle() {
		return "疾病诊断-可能疾病";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.diagnose_guess_disease);

		init();
		configFrom();
		initTitle();
		initAdapter();
		loadData();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.guess_disease_listview);
	}

	private void configFrom() {
		from = getIntent().getIntExtra("from", -1);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("疾病诊断-可能疾病");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	}

	private void initAdapter() {
		// The keys "name", "rate" and "type" fill the three text views in the same order.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<Map<String, String>>(), R.layout.guess_result_listview_item, new String[] { "name", "rate", "type" },
				new int[] { R.id.checkself_result_name, R.id.checkself_result_rate, R.id.checkself_result_type });
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap has a visible effect only when from is 5 and the app is offline, where it shows a
		// toast; cases 9 and 13 do nothing.
		switch (from) {
		case 5:
			if (GlobalParams.getInstance().isOffline())
				Toast.makeText(this, "离线功能无法查询明细", Toast.LENGTH_SHORT).show();
			break;
		case 9:
			break;
		case 13:
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Both null and the empty string count as no condition.
		if (GlobalParams.getInstance().diagnoseSearchCondition != null && !"".equals(GlobalParams.getInstance().diagnoseSearchCondition)) {
			// The user's account and password from GlobalParams go in the request alongside the
			// keywords.
			new GetDataTask().execute(new BasicNameValuePair("actionType", "Diagnose"), new BasicNameValuePair("actionCode", "computerIllPossibility"),
					new BasicNameValuePair("doctorUid", GlobalParams.getInstance().getDoctorUid()), new BasicNameValuePair("keyWords", GlobalParams.getInstance().diagnoseSearchCondition),
					new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
		} else {
			Toast.makeText(getApplicationContext(), "没有勾选任何查询条件", Toast.LENGTH_SHORT).show();
		}
	}

	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		GetDataTask() {
			super();
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<NameValuePair> nvps = new LinkedList<NameValuePair>();
			Collections.addAll(nvps, params);
			return request.getData(nvps);
		}

		@Override
		protected void onPostExecute(ReturnInfo info) {
			// Any flag other than 0 skips parsing, but the dialog is still closed below.
			if (0 == info.flag) {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				System.out.println(info.mainData);
				// If parsing fails or yields no list, the error is printed and the list keeps its
				// old rows.
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<List<DiagnoseInfo>>() {
					}.getType();
					// mainData is a JSON array of objects that Gson maps onto DiagnoseInfo fields.
					List<DiagnoseInfo> ret = gson.fromJson(info.mainData, type);
					for (int i = 0; i < ret.size(); i++) {
						DiagnoseInfo di = ret.get(i);
						Map<String, String> data = new HashMap<String, String>();
						data.put("name", di.getIllName());
						data.put("rate", di.getPossibility());
						data.put("type", di.getClassification());
						System.out.println("疾病分型: " + di.getClassification());
						list.add(data);
					}

					adapter.refresh(list);
					EmptyViewer.setEmptyView(GuessResultActivity.this.getApplicationContext(), listView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Sits outside both the flag check and the try block, so the dialog closes on success,
			// on a non-zero flag and on a parse error alike.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
}
