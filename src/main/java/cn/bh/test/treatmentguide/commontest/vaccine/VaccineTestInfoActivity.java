/*
 * Shows the details of one vaccine, whose name arrives as the "title" intent extra. onCreate binds
 * the views, then loadData asks the local AssessDao store for entries with that name. If any come
 * back, they fill the five text views directly; otherwise a GetDataTask sends the name to the
 * server off the main thread. A successful reply (flag 0) is parsed as one VaccineEntity, shown,
 * and saved through the same DAO, so the next visit reads it locally.
 */
package cn.bh.test.treatmentguide.commontest.vaccine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.Treatment.entity.VaccineEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 疫苗详情
 */
public class VaccineTestInfoActivity extends BaseActivity {
	String tag = VaccineTestInfoActivity.class.getSimpleName();
	private TextView titleView;

	private String title = "";
	TextView vaccineTitle;
	TextView vaccinationTextView;
	TextView useTextView;
	TextView contraindicationsTextView;
	TextView sideEffectsTextView;
	/**
	 * Built while the activity object is constructed, before onCreate runs. It serves both the
	 * local lookup and the save after a web load.
	 */
	AssessDao assessOperator = new AssessDao(getHelper());
	List<VaccineEntity> ret;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.vaccine_info);
		// The caller must put a "title" extra in the intent. The same name keys the local query
		// and the web request.
		title = getIntent().getExtras().getString("title");
		init();
		loadData();
	}

	private void init() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("疫苗详情");
		vaccineTitle = (TextView) findViewById(R.id.vaccine_title);
		vaccinationTextView = (TextView) findViewById(R.id.vaccine_vaccination);
		useTextView = (TextView) findViewById(R.id.vaccine_use);
		contraindicationsTextView = (TextView) findViewById(R.id.vaccine_contraindications);
		sideEffectsTextView = (TextView) findViewById(R.id.vaccine_side_effects);
	}

	private void loadData() {
		ret = assessOperator.getVaccineDetailEntity(this, title);
		// A null or empty local result both lead to a network request.
		if (ret != null && ret.size() > 0) {
			loadVaccineDetailforLocal(ret);
		} else {
			loadVaccineDetailforWeb();
		}
	}

	private void loadVaccineDetailforLocal(List<VaccineEntity> ret) {
		// Each entry overwrites the same views, so the last entry in the list is the one left on
		// screen.
		for (int i = 0; i < ret.size(); i++) {
			vaccineTitle.setText(ret.get(i).getName());
			useTextView.setText(ret.get(i).getZuoyong());
			// An empty target-group string is shown as "无" rather than as a blank field.
			vaccinationTextView.setText(ret.get(i).getDuixiang().length() > 0 ? ret.get(i).getDuixiang(): "无");
			contraindicationsTextView.setText(ret.get(i).getJinjizheng());
			sideEffectsTextView.setText(ret.get(i).getFuzuoyong());
		}
	}

	private void loadVaccineDetailforWeb() {
		// task, mProgressDialog and request are inherited fields. Assigning task here is what the
		// background and post-execute checks read.
		task = new GetDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType", "CommonTest"), new BasicNameValuePair("actionCode", "vaccineDetail"), new BasicNameValuePair("vaccineName", title));
	}

	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final VaccineTestInfoActivity activity;

		GetDataTask(VaccineTestInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... args) {
			ReturnInfo ret;
			// Reads the activity's task field, which points at this instance once it has been
			// assigned.
			if (task.isCancelled()) {
				ret = null;
			} else {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				Collections.addAll(params, args);
				ret = request.getData(params);
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!task.isCancelled()) {
				Log.i(tag, result.mainData);
				// Only flag 0 updates the views and the cache. Any other flag just closes the
				// dialog.
				if (result.flag == 0) {

					Gson gson = new Gson();
					VaccineEntity ret = gson.fromJson(result.mainData, new TypeToken<VaccineEntity>() {
					}.getType());

					if (ret != null) {
						vaccineTitle.setText(ret.getName());
						useTextView.setText(ret.getZuoyong());
						vaccinationTextView.setText(ret.getDuixiang().length() > 0 ? ret.getDuixiang() : "无");
						contraindicationsTextView.setText(ret.getJinjizheng());
						sideEffectsTextView.setText(ret.getFuzuoyong());
					}

					// Caching the entity means the next loadData for this name finds it locally
					// and skips the network.
					assessOperator.saveVaccineDetailEntity(activity, ret);
				}

				// The dialog is cleared only when the task was not cancelled.
				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
