/*
 * Builds a single-list dialog whose items come from one of two fixed string arrays, chosen by
 * type. When the user taps an item, the dialog reports it back through the caller's Handler and
 * then closes itself.
 */
package com.rendatia.pathfinder.view.diabetesdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * 糖尿病个人信息的选择对话框：type为1时选糖尿病类型，否则选劳动强度。选中后向handler发消息
 * （what为type，obj为选中的文字）并关闭。
 */
public class TargetDmPersonInfoSelectDialog extends Dialog {

	private static final String[] DIABETES_TYPES = { "I型糖尿病", "II型糖尿病", "妊娠型糖尿病", "糖尿病前期" };
	private static final String[] WORKING_STRENGTHS = { "休息状态(如卧床)", "轻体力活动(如坐式工作)", "中体力活动(如电工安装)",
			"重体力活动(如搬运工)" };

	private final int type;
	private final Handler handler;

	public TargetDmPersonInfoSelectDialog(Context context, int type, Handler handler) {
		super(context);
		this.type = type;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diabetes_personinfo_select_dialog);
		// Any type other than 1, including 0 or negative values, shows the work-intensity list.
		final String[] items = type == 1 ? DIABETES_TYPES : WORKING_STRENGTHS;
		((TextView) findViewById(R.id.dm_select_title)).setText(type == 1 ? "糖尿病类型" : "劳动活动强度");
		ListView list = (ListView) findViewById(R.id.dm_select_list);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// what carries the type passed in, so a receiver serving both dialogs can tell
				// them apart; obj carries the tapped item's text.
				Message msg = handler.obtainMessage(type, items[position]);
				handler.sendMessage(msg);
				dismiss();
			}
		});
	}
}
