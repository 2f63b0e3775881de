/*
 * Checks for a newer app version as an AsyncTask. doInBackground fetches the update XML from
 * Config's update URL, parses it into a map and compares its version with the installed version
 * code, returning one of the NO_NEED, UPDATE, ERROR or CHECK codes; onPostExecute turns that code
 * into toasts, an update prompt or a handler message. Accepting the prompt starts UpdateService
 * with the path read from the XML.
 */
package cn.bh.test.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.NetworkCheckor;

import java.util.HashMap;

/**
 * 更新检测任务类
 */
public class UpdateTask extends AsyncTask<Void, Void, Integer>  {
	
	/**
	 * 手动检查更新
	 */
	public static final int MANUAL = 0;
	/**
	 * 自动检查更新
	 */
	public static final int AUTO = 1;
	/**
	 * 不需要更新
	 */
	private static final int NO_NEED = 0;
	/**
	 * 需要更新
	 */
	private static final int UPDATE = 1;
	/**
	 * 错误
	 */
	private static final int ERROR = 2;
	/**
	 * 只检查,不提示更新
	 */
	private static final int CHECK = -1;
	/**
	 * 进度对话框
	 */
	private Dialog mProgressDialog;
	/**
	 * 上下文
	 */
	Context mContext;

	private DataRequest request;
	/**
	 * 更新方式（手动/自动）
	 */
	private int updateWay = CHECK;
	
	private String versionName;
	
	/**
	 * Set only through setCheck; when true, doInBackground stops after reading versionName and
	 * returns CHECK, so no comparison or prompt happens.
	 */
	private boolean check = false;
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 更新检测地址
	 */
	private String updateURL = Config.getUpdateUrl();

	/**
	 * Filled from the XML's path entry only when a newer version is found, and passed to
	 * UpdateService as the path extra.
	 */
	String path;

	public UpdateTask(Context context, boolean check) {
		super();
		this.mContext = context;
		// The flag picks MANUAL when true and AUTO otherwise; it does not touch the check field.
		this.updateWay = check ? MANUAL : AUTO;
		request = DataRequest.getInstance(mContext);
	}

	/**
	 * 提示用户更新
	 */
	private void tipUserUpdate() {
		// The dialog is built on mContext, so that context must be able to show dialogs, normally
		// an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件升级")
				.setMessage("发现新版本,建议立即更新使用.")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent updateIntent = new Intent(mContext,
								UpdateService.class);
						updateIntent.putExtra("path", path);

						mContext.startService(updateIntent);
						Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}


	@Override
	protected Integer doInBackground(Void... params) {
		int result;
		// 判断网络状态
		if (!NetworkCheckor.checkNetwork(mContext)) {
			result = ERROR;
		} else {
			HashMap<String, String> xmlMap;
			String xmlString;
			try {
				xmlString = request.getFileString(updateURL);
			} catch (Exception e) {
				e.printStackTrace();
				return ERROR;
			}
			// 检测更新文件xml有效性
			if (TextUtils.isEmpty(xmlString)) {
				result = ERROR;
			} else {
				xmlMap = Common.mapFromXmlString(xmlString);
				if (xmlMap == null) {
					return ERROR;
				}
				try {
					int currentVersion = Common.getVersionCode(mContext); // 当前版本号
					// A missing or non-numeric version entry makes parseInt throw, which is caught
					// below as ERROR.
					int webVersion = Integer.parseInt(xmlMap.get("version")); // web版本号
					versionName = xmlMap.get("versionName");
					if(check){
						return CHECK;
					}
					Log.d("UpdateTask", "UpdateTask.doInBackground) — "
							+ "get currentVersion:  " + currentVersion);
					Log.d("UpdateTask", "UpdateTask.doInBackground) — "
							+ "get webVersion:  " + webVersion);
					// Example: installed version code 5 and web version 6 give UPDATE and store
					// the path; equal codes give NO_NEED.
					if (currentVersion < webVersion) {
						// 设置更新地址
						path = xmlMap.get("path");
						Log.d("UpdateTask", "UpdateTask.doInBackground) — "
								+ "get update path:  " + path);
						result = UPDATE;
					} else {
						result = NO_NEED;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = ERROR;
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// In AUTO mode only UPDATE reaches the user, as a toast followed by the prompt; NO_NEED
		// and ERROR are silent.
		if (UPDATE == result) {
			// 需要更新
			if (updateWay == MANUAL) {
				if (mProgressDialog != null){ 
					mProgressDialog.dismiss(); 
					mProgressDialog = null; 
				} 
				tipUserUpdate();
			} else {
				Toast.makeText(mContext, "有新版本可以更新", Toast.LENGTH_SHORT)
						.show();
				tipUserUpdate();
			}
		} else if (result == NO_NEED) {
			// 已经是最新版本
			if (updateWay == MANUAL) {
				if (mProgressDialog != null){ 
					mProgressDialog.dismiss(); 
					mProgressDialog = null; 
				} 
				Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (CHECK == result){
			// 通知版本名
			Bundle bundle = new Bundle();
			bundle.putString("versionName", versionName);
			// setHandler must be called before a CHECK result arrives, since the handler is used
			// without a null test; the name travels in the bundle under versionName.
			Message message = new Message();
			message.setData(bundle);
			handler.sendMessage(message);
			if (mProgressDialog != null){ 
				mProgressDialog.dismiss(); 
				mProgressDialog = null; 
			} 
		}
		else {
			// 网络实在不稳定
			if (updateWay == MANUAL) {
				if (mProgressDialog != null){ 
					mProgressDialog.dismiss(); 
					mProgressDialog = null; 
				} 
				Toast.makeText(mContext, "当前网络环境较差", Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	public void setCheck(boolean check) {
		this.check = check;
	}

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
