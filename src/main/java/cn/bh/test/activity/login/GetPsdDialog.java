/*
 * Shows the get_psd_dialog layout with a fixed notice that the submitted information is awaiting
 * review, and closes the screen when its single button is pressed.
 */
package cn.bh.test.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class GetPsdDialog extends BaseActivity {

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.get_psd_dialog);
		((TextView) findViewById(R.id.dialog_warming_text))
				.setText("您的信息已提交审核，24小时内完成开通，请耐心等待！");
		findViewById(R.id.dialog_warming_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishing returns the user to the screen that opened this one.
						finish();
					}
				});
	}

}
