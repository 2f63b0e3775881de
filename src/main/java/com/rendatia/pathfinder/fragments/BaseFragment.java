/*
 * Reports that a service template was used and opens the activity for that template's type, first
 * downloading and caching forecast or cure-care templates when online and not yet stored locally.
 * ChooseActivity dispatches to doForecast or doCureCare. Those record the template id in
 * GlobalParams, build the target intent into the shared intent field, and either launch it at once
 * or call a load method that fetches the template, saves it through a DAO on the shared helper and
 * then launches. Each load shows the progress dialog and hides it on every callback path.
 * Subclasses also get colour helpers for selected and unselected list items.
 */
package com.rendatia.pathfinder.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.healthforecast.QuestionActivity;
import com.rendatia.pathfinder.activity.observation.DailyObserveActivity;
import com.rendatia.pathfinder.activity.target.TargetTreatActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.fragments.usercenter.UserShowAdviceDetialDialogFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.message.BasicNameValuePair;

/**
 * Base fragment class
 * 
 * 
 */
public class BaseFragment extends Fragment {

	public static final String CURE_NAME_KEY = "cureName_key";

	public static final String PREDICTION_ID_KEY = "prediction_id";

	/**
	 * Request code for every startActivityForResult call in this class; it is a mutable static, so
	 * a change applies to every instance.
	 */
	public static int WORKREQUESTCODE = 100;
	public static int UPDATEEXPERTLISTREQUESTCODE = 200;

	/** Progress dialog */
	public Dialog mProgressDialog;

	/** HTTP client */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;

	/** the BH open helper singleton */
	public BHOpenHelper helper = BHOpenHelper.getInstance();
	/**
	 * Both DAOs wrap the same helper singleton: this one checks and stores forecast templates, the
	 * next one cure-care templates.
	 */
	AssessDao operator = new AssessDao(helper);
	CureHealthDaoOperator operatorCure = new CureHealthDaoOperator(helper);
	/**
	 * Holds the most recently built launch intent; doForecast and doCureCare replace it, and
	 * loadCureCareData's callback starts whatever it holds when the response arrives.
	 */
	Intent intent = new Intent();

	/**
	 * Runs during construction, before the fragment is attached; this works because getContext is
	 * overridden to return the application context.
	 */
	protected DataRequest request = DataRequest.getInstance(getContext());
	
	/** Base HTTP response handler, used for customizing api response results
	 *  handler
	 */
	public class BaseHttpResponseHandler<T extends ReturnInfo> extends BHResponseHandler<T> {

		/**
		 * Constructor
		 *
		 * @param type return info type
         */
		public BaseHttpResponseHandler(Class type) {
			super(type);
		}

		/**
		 * @param fragment the fragment that sends the request; its activity is the handler's context
		 * @param type return info type
		 */
		public BaseHttpResponseHandler(Fragment fragment, Class type) {
			super(fragment.getActivity(), type);
		}
	}

	/**
	 * Report the template use and start the activity matching the
	 * templateType
	 * 
	 * @param templateType
	 */
	public void ChooseActivity(String templateType, String templateId,
			String serviceId, String doctorUid, String headImg) {
		// Posted asynchronously with every outcome ignored, so the dispatch below runs without
		// waiting for the report.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.updateTemplateUseCount(templateType,
						templateId), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {

					}

					@Override
					public void onErrorCodeError(int resultCode, String message) {

					}

					@Override
					public void onHttpError(int statusCode, String message) {

					}
				});
		// templateType must be non-null or equals throws; any value other than "1", "5", "6", "7"
		// or "8" only sends the report and starts nothing.
		if (templateType.equals("1")) {
			doForecast(templateId, serviceId);
		} else if (templateType.equals("5") || templateType.equals("6")) {
			doCureCare(templateId, serviceId);
		} else if (templateType.equals("7")) {
			Intent mIntent = new Intent(getActivity(),
					DailyObserveActivity.class);
			mIntent.putExtra("templateId", templateId);
			getActivity().startActivityForResult(mIntent,
					WORKREQUESTCODE);
		} else if (templateType.equals("8")) {

			// serviceId travels under "name_key" here, while the forecast path stores it under
			// CURE_NAME_KEY.
			Intent mIntent = new Intent();
			mIntent.putExtra("uuidkey", doctorUid);
			mIntent.putExtra("name_key", serviceId);
			mIntent.putExtra("url_picture", headImg);
			mIntent.setClass(getActivity(), TargetTreatActivity.class);
			mIntent.putExtra("curehealth_type_key",
					11);
			getActivity().startActivityForResult(mIntent, WORKREQUESTCODE);
		}
	}

	/**
	 * Start the health forecast, loading its template first when needed
	 */
	private void doForecast(String templateId, String serviceName) {

		// 直接跳转填写信息界面
		intent = new Intent(getActivity(), QuestionActivity.class);
		intent.putExtra("HEALTHFORECAST_KEY", "CLOUD");
		intent.putExtra(CURE_NAME_KEY, serviceName);
		intent.putExtra(PREDICTION_ID_KEY, templateId);
		// The id is stored globally before the template check, and the check and download read it
		// back from GlobalParams.
		GlobalParams.getInstance().setTemplateID(templateId);

		// Offline mode skips the local template check and launches straight away.
		if (GlobalParams.getInstance().isOffline()) {
			getActivity().startActivityForResult(intent,
					WORKREQUESTCODE);
		}else
		{
			// Without a cached template, the launch is deferred to loadForecastData's success
			// callback.
			if (!operator.hasTemplate(getActivity(),
					GlobalParams.getInstance().getTemplateID())) {
				loadForecastData(GlobalParams.getInstance().getTemplateID(),
						intent);
				
			} else {
				intent.putExtra(PREDICTION_ID_KEY, templateId);
				getActivity().startActivityForResult(intent,
						WORKREQUESTCODE);
			}
		}
	}

	/**
	 * On success, a flag of 0 with non-empty mainData saves the template and launches the given
	 * intent. A non-zero flag shows errorInfo in a toast. A flag of 0 with empty mainData does
	 * neither. Every path ends by hiding the progress dialog.
	 */
	protected void loadForecastData(String templateId, final Intent intent) {
		showProgressDialog();

		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getForecastTemplate(templateId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// The fragment may have been detached before the response came back; the
						// dialog is still dismissed, then nothing else is done.
						if (getActivity() == null) {
							hideProgressDialog();
							return;
						}
						if(info.flag == 0 && !info.mainData.equals(""))
						{
							operator.saveTemplateWithJSON(getActivity(),
									info.mainData);
							getActivity().startActivityForResult(
									intent, WORKREQUESTCODE);
						}
						else
						if(info.flag != 0)
						{
							Toast.makeText(getActivity(), info.errorInfo, Toast.LENGTH_SHORT).show();
						}
						hideProgressDialog();
					}

					@Override
					public void onErrorCodeError(int resultCode, String message) {
						super.onErrorCodeError(resultCode, message);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						super.onHttpError(statusCode, message);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Start the cure care service, loading its template first when needed
	 */
	private void doCureCare(String templateId, String serviceName) {

		// No extras are added; the target reads the template id from GlobalParams.
		intent = new Intent(getActivity(), SelectTypeActivity.class);
		GlobalParams.getInstance().setTemplateID(templateId);

		if (GlobalParams.getInstance().isOffline()) {
			getActivity().startActivityForResult(intent,
					WORKREQUESTCODE);
		}else
		{
			if (!operatorCure.hasCureTemplate(getActivity(),
					GlobalParams.getInstance().getTemplateID())) {
				loadCureCareData(GlobalParams.getInstance().getTemplateID());
			} else {
				getActivity().startActivityForResult(intent,
						WORKREQUESTCODE);
			}
		}
	}

	/**
	 * Mirrors loadForecastData, but it saves with the doctor uid from GlobalParams and launches
	 * the shared intent field with startActivity, not for a result.
	 */
	protected void loadCureCareData(String templateId) {
		showProgressDialog();

		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getCureCareTemplate(templateId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						if (getActivity() == null) {
							hideProgressDialog();
							return;
						}
						if(info.flag == 0 && !info.mainData.equals(""))
						{
							operatorCure.saveCureTemplateWithJSON(getActivity(),
									info.mainData, GlobalParams.getInstance()
											.getDoctorUid());
							getActivity().startActivity(
									intent);
						}
						else
						{
							// Any unusable response, including flag 0 with empty mainData, is only
							// logged.
							Log.v("json-error", info.flag+"------"+	info.errorInfo);
						}
						hideProgressDialog();
					}

					@Override
					public void onErrorCodeError(int resultCode, String message) {
						super.onErrorCodeError(resultCode, message);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						super.onHttpError(statusCode, message);
						hideProgressDialog();
					}
				});
	}

	protected void showProgressDialog() {
		// The dialog is kept so hideProgressDialog can dismiss it later.
		mProgressDialog = Utils.showProgressDialog(getActivity());
	}

	public void hideProgressDialog() {
		// The null check and reset mean extra calls do nothing, which the callbacks rely on
		// because they may all call this.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Shows the detail text in a dialog fragment with the index fixed at "0" and tag
	 * "DetialDialog".
	 */
	public void ShowContentDialog(String detail) {
		FragmentManager fm = this.getFragmentManager();
		UserShowAdviceDetialDialogFragment dialog = UserShowAdviceDetialDialogFragment
				.newInstance("0", detail);
		dialog.show(fm, "DetialDialog");
	}

	/**
	 * Returns the application context instead of the host activity's, so it can be used before
	 * attachment, as the request field does.
	 */
	@Override
	public Context getContext() {
		return MyApplication.getInstance().getContext();
	}

	/**
	 * Set the color of the text when the item unselected
	 * 
	 * @param imptTX
	 */
	protected void setIMptUnSelectColor(TextView imptTX) {

		// getResources needs the fragment to be attached to an activity.
		imptTX.setTextColor(getResources().getColor(R.color.dark_gray_5_color));
	}

	/**
	 * Clear the background when the item is unselected
	 * 
	 * @param view
	 */
	protected void setIMptUnSelectbgColor(View view) {

		// The transparent background undoes setSelectbgColor.
		view.setBackgroundResource(R.color.transparent);
	}

	/**
	 * Set the color of the text when the item selected
	 * 
	 * @param imptTX
	 */
	protected void setSelectColor(TextView imptTX) {

		// Uses the same colour resource as setSelectbgColor.
		imptTX.setTextColor(getResources().getColor(
				R.color.department_select));
	}

	/**
	 * background color to indicate the item has been selected
	 * 
	 * @param view
	 */
	protected void setSelectbgColor(View view) {
		view.setBackgroundResource(R.color.department_select);
	}
}
