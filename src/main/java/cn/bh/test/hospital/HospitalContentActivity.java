/*
 * Shows the hospital content layout inside the BaseActivity frame and gives no feedback title.
 */
package cn.bh.test.hospital;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class HospitalContentActivity extends BaseActivity {

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital_content);
		
	}

}
