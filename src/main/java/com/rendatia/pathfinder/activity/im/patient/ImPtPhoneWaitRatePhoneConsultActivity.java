/*
 * Waiting screen shown after a phone consultation is submitted. onCreate reads the doctor,
 * department, phone, time, account marker and charge from extras, then findView shows them in the
 * same four-row list used by the confirmation screen. The commit button and the title-bar back
 * both call finishBack. Depending on the account marker, finishBack either simply closes this
 * screen or opens ImPtAccount on the phone list, sets result 64 and closes.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.ImPtUtil;

public class ImPtPhoneWaitRatePhoneConsultActivity extends BaseActivity {
	private View view;
	private Button btnCommit;
	private TextView hintTv;
	private Intent intent;
	private ListView mListView;
	private ListViewAdapter mAdapter;
	String time;
	/**
	 * Extra key under which ImPtPhoneWaitRateAffirmPayActivity passes the appointment time.
	 */
	public static final String TIMECONSULT = "timeconsult";
	String depart = "";
	String doctorName = "";
	String phoneNum = "";
	private String account = "";
	String charges = "";

	private void findView() {
		btnCommit = (Button) findViewById(R.id.phone_result_btn_commit);
		hintTv = (TextView) findViewById(R.id.phone_result_hint_tv);
		mListView = (ListView) findViewById(R.id.phone_result_listview);

		// The adapter copies the fields when it is constructed, so it is created only after
		// onCreate has read the extras.
		mAdapter = new ListViewAdapter(this);
		mListView.setAdapter(mAdapter);
		hintTv.setText("请耐心等待，如若病情紧急请到医院就诊");
		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishBack();
			}
		});
	}

	private void initTitleView() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishBack();
			}
		});
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("电话咨询");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_telephone_wait_rate_phone_consult);
		if (getIntent() != null) {
			depart = getIntent().getExtras().getString("DEPTART");
			// Only depart gets a null default. A missing doctor name or charge would be
			// concatenated into its row as the text "null".
			depart = depart == null ? "" : depart;
			doctorName = getIntent().getExtras().getString(
					"ImPtMain_doctor_name");
			phoneNum = getIntent().getExtras()
					.getString("USERPHONENUM");
			time = getIntent().getExtras().getString(TIMECONSULT);
			account = getIntent().getExtras().getString(ImPtUtil.IMPT_ACCOUNT);
			charges = getIntent().getExtras().getString("CHARGES");
		}
		findView();
		initTitleView();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	class ListViewAdapter extends BaseAdapter {
		private int[] Icons = { R.drawable.im_pt_phone_rate_name,
				R.drawable.im_pt_phone_rate_time,
				R.drawable.im_pt_phone_rate_money,
				R.drawable.im_pt_phone_rate_telephone };
		private String[] content = null;
		private final ImPtPhoneWaitRatePhoneConsultActivity activity;

		ListViewAdapter(ImPtPhoneWaitRatePhoneConsultActivity activity) {
			this.activity = activity;
			// The charge row shows the booking's charge, the "CHARGES" extra.
			content = new String[] { doctorName+" "+depart, time, charges + "元/30分钟",
					phoneNum };
		}

		@Override
		public int getCount() {
			// Always four rows, one per icon, each paired with the content entry at the same
			// index.
			return Icons.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused, and the icon and text are set again for the current
			// position.
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.im_pt_telephone_wait_rate_qrzf_listviewitem,
						null);
			}
			ImageView mIconIv = (ImageView) view.findViewById(R.id.qrzf_iv);
			TextView mContentTv = (TextView) view.findViewById(R.id.qrzf_tv);
			mIconIv.setImageResource(Icons[position]);
			mContentTv.setText(content[position]);
			return view;
		}
	}

	/**
	 * If account equals ImPtUtil.IMPT_ACCOUNT the screen just closes. Any other value opens
	 * ImPtAccount with the phone list type, returns result 64 to whatever started this screen, and
	 * then closes it.
	 */
	protected void finishBack() {
		if(this.account.equals(ImPtUtil.IMPT_ACCOUNT)) {
			finish();
		} else {
			intent = new Intent();
			intent.setClass(getApplication(), ImPtAccount.class);
			intent.putExtra(ImPtUtil.LISTTYPE_KEY, ImPtUtil.TYPE_KEY_PHONE);
			startActivityForResult(intent, 200);
			setResult(64);
			finish();
		}
	}
}
