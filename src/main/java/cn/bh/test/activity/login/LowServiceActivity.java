/*
 * Shows the service-terms screen from the service_rule layout, shows the top bar's title and back
 * button, sets the title text, and closes when service_rule_back is pressed.
 */
package cn.bh.test.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class LowServiceActivity extends BaseActivity {
	private TextView titleView;

	@Override
	public String getFeedbackTitle() {
		return "服务条款";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContainer(R.layout.service_rule);
		findViewById(R.id.service_rule_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("服务条款");
	}

}
