/*
 * Dialog for editing a nickname, prefilled with the current name. Confirming with non-empty
 * trimmed text sends two messages to the handler, first "start" and then the new name, each in
 * Message.obj, and then closes the dialog. Any other click closes it without sending anything.
 */
package com.rendatia.pathfinder.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bh.test.R;

/**
 * 修改昵称对话框：输入框里是当前昵称。确定时昵称不能为空，依次向handler发"start"和新昵称，然后关闭；取消直接关闭。
 */
public class MyPageChnageNameDialog extends Dialog implements View.OnClickListener {

	private final Handler handler;
	private final String name;
	private EditText nameEdit;

	public MyPageChnageNameDialog(Context context, String name, Handler handler) {
		super(context);
		this.name = name;
		this.handler = handler;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypage_chnage_name_dialog);
		nameEdit = (EditText) findViewById(R.id.mypage_change_name_edit);
		nameEdit.setText(name);
		// Puts the cursor at the end of the prefilled name.
		nameEdit.setSelection(nameEdit.getText().length());
		findViewById(R.id.mypage_change_name_ok).setOnClickListener(this);
		findViewById(R.id.mypage_change_name_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mypage_change_name_ok) {
			String newName = nameEdit.getText().toString().trim();
			// Empty or whitespace-only input shows a toast and returns before dismiss, so the
			// dialog stays open.
			if (newName.length() == 0) {
				Toast.makeText(getContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			send("start");
			send(newName);
		}
		dismiss();
	}

	private void send(String text) {
		Message msg = handler.obtainMessage();
		msg.obj = text;
		handler.sendMessage(msg);
	}
}
