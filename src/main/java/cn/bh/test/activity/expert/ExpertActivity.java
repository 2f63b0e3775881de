/*
 * Shows one doctor's details. It reads "doctorId" from the starting intent and runs GetDataTask in
 * the background with four request parameters. On success, GetDataTask parses the returned JSON
 * into a DoctorInfo, fills the text views, and starts GetPhotoTask. GetPhotoTask downloads the
 * photo over HTTPS, crops it to a square and shows it. A progress dialog is shown before each task
 * and dismissed when it finishes, and both tasks check the shared task field to see whether
 * loading was cancelled.
 */
package cn.bh.test.activity.expert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;

public class ExpertActivity extends BaseActivity{
	private TextView titleView;
	TextView nameView;
	TextView levelView;
	TextView departmentView;
	TextView descriptionView;
	ImageView photoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadData because the task's onPostExecute writes into the views
		// that init looks up.
		setContainer(R.layout.expert);
		init();
		loadData();
	}
	private void init() {
		nameView = (TextView)findViewById(R.id.expert_name);
		levelView = (TextView)findViewById(R.id.expert_level);
		titleView = (TextView)findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("专家详情");
		departmentView = (TextView)findViewById(R.id.expert_department);
		descriptionView = (TextView)findViewById(R.id.expert_description);
		photoView = (ImageView)findViewById(R.id.expert_photo);
	}
	private void loadData() {
		// The starting intent must carry extras, since getExtras returns null when there are none
		// and this line would then throw.
		String doctorId = this.getIntent().getExtras().getString("doctorId");
		// Storing the task in the shared field lets both tasks check it for cancellation.
		task = new GetDataTask();
		mProgressDialog = Utils.showProgressDialog(this);
		// These four pairs become the request parameters, in this order, once doInBackground
		// copies them into a list.
		task.execute(new BasicNameValuePair("actionType", "DepartmentDoctor"),
				  new BasicNameValuePair("actionCode", "getExpert"),
				  new BasicNameValuePair("hospitalName", getString(R.string.app_hospitalNames)),
				  new BasicNameValuePair("doctorId", doctorId));
	}


	/**
	 * Runs on the photo task's background thread. Any failure yields null. A malformed URL leaves
	 * myFileUrl null, so the second block throws and is caught. An http URL fails the
	 * HttpsURLConnection cast, and that is caught too.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpsURLConnection conn = (HttpsURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... data) {
			// A task cancelled before it starts skips the request. AsyncTask then calls
			// onCancelled instead of onPostExecute.
			if (task.isCancelled()) {
				return null;
			}
			LinkedList params = new LinkedList();
			Collections.addAll(params, data);
			return request.getData(params);
		}
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!task.isCancelled()) {
			  	// A flag of 0 marks success. Any other value only closes the dialog and leaves the
			  	// views empty.
			  	if (result.flag == 0) {
			  		// Gson maps the mainData JSON onto DoctorInfo's fields.
			  		DoctorInfo doctor = new Gson().fromJson(result.mainData, DoctorInfo.class);
			  		nameView.setText(doctor.getName());
			  		levelView.setText("职称：" + doctor.getProfessional());
			  		departmentView.setText("所属科室：" + doctor.getDepartment());
			  		descriptionView.setText("       擅长领域："+ doctor.getDescription());
			  		GetPhotoTask photoTask = new GetPhotoTask();
					// The first dialog is closed before a new one opens, so only one is shown at a
					// time. GetPhotoTask closes the new one.
					if (mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					mProgressDialog = Utils.showProgressDialog(ExpertActivity.this);
					photoTask.execute(doctor.getPhotoUrl());
			  	}else {
			  		if (mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
			  	}
			}
		}
	}

	final class GetPhotoTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... data) {
			// This checks the data task's cancellation flag, not its own.
			return task.isCancelled() ? null : returnBitMap(data[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			if(!task.isCancelled()){
				if(result!=null){
					// crop the photo to a square from the top-left corner
					int width=result.getWidth();
					int height=result.getHeight();
					if(height>width){
						result=Bitmap.createBitmap(result, 0, 0, width, width);
					}else if(width>height){
						result=Bitmap.createBitmap(result, 0, 0, height, height);
					}
					photoView.setImageBitmap(result);
				}
				// The dialog is closed even when the download returned null.
				if (mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

}
