/*
 * Shows the installed version, a hospital-specific update log and, once a check finishes, the
 * newest version, with a button that runs the update. onCreate sets the layout, then initView
 * fills the header with the current version, picks the log text through getUpdateLog and wires the
 * update button, and only then checkVersionNumber starts an UpdateTask in check mode. The task
 * reports back through the handler field, whose handleMessage reads "versionName" from the message
 * bundle and appends it to the shared headerText. The update button starts a separate UpdateTask,
 * and the task field always holds the most recent one.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.update.UpdateTask;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.Config;

/** 
 * @ClassName: UpdateActivity 
 */
public class UpdateActivity extends BaseActivity {
	TextView header;
	String headerText;
	String newVersionName;
	private TextView log;
	private TextView update;
	private TextView titleView;
	private LinearLayout back;
	private UpdateTask task;

	/** 
	 * @Fields handler : 接收最新版本号并显示
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			newVersionName = (String) msg.getData().get("versionName");

			// A null or empty name leaves the header unchanged; otherwise the newest version is
			// appended, and because headerText already ends with a newline it appears on a second
			// line.
			if ((newVersionName != null) && !newVersionName.equals("")) {
				headerText += "最新版本: v" + newVersionName;
				header.setText(headerText);
			}
		}
	};

	/**
	 * @fn checkVersionNumber 获取最新版的版本信息
	 * @return void
	 */
	private void checkVersionNumber() {
		task = new UpdateTask(this, true);
		// Check mode plus the handler lets the task post the versionName message that
		// handleMessage reads.
		task.setCheck(true);
		task.setHandler(handler);
		task.execute();
	}

	/**
	 * @fn getUpdateLog 返回更新日志
	 * @return int 更新日志的ID, 如果未检索到, 就返回空的资源ID
	 */
	private int getUpdateLog() {
		int res = 0;

		// ALL, DIABETES and any other unlisted value fall to default, leaving res at 0.
		switch (Config.hospital) {
		case SXFY:
			res = R.string.mypage_update_log_sxfy;
			break;
		case SYDEY:
			res = R.string.mypage_update_log_sydey;
			break;
		case SBNK:
			res = R.string.mypage_update_log_sbnk;
			break;
		default:
			break;
		}

		// Android never issues resource id 0, so 0 marks "no log" and is swapped for
		// R.string.empty to keep getString from failing.
		if (res == 0) {
			res = R.string.empty;
		}

		return res;
	}

	/**
	 * @fn initView 得到相关控件
	 * @return void
	 */
	private void initView() {
		// 设置当前界面标题
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(getResources().getString(R.string.mypage_update));
		back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 获取当前版本信息
		header = (TextView) findViewById(R.id.version_number);
		// The trailing newline lets the handler append the newest version on its own line.
		headerText = "当前版本: v"
				+ Common.getCurrentVersionName(getApplicationContext()) + "\n";
		header.setText(headerText);

		// 获取更新的版本信息
		log = (TextView) findViewById(R.id.update_log);
		log.setText(getResources().getString(getUpdateLog()));

		update = (TextView) findViewById(R.id.update);
		// Each tap builds and runs a new UpdateTask.
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
	}

	/**
	 * 
	 * update(执行更新).
	 */
	final void update() {
		// Unlike checkVersionNumber, no check flag or handler is set, so this run sends nothing to
		// handleMessage.
		task = new UpdateTask(this, true);
		task.execute();
	}

	/**
	 * 
	 * getFeedbackTitle(获得反馈信息).
	 * <p>
	 * 获取反馈信息
	 * @return
	 * @see com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		// The feedback title reuses the screen title string.
		return getResources().getString(R.string.mypage_update);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前界面布局
		setContainer(R.layout.mypage_update);
		// 初始化界面
        initView();
        // 检查新版本
        checkVersionNumber();
    }

}
