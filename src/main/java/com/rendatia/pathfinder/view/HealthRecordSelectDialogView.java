/*
 * Wraps a Dialog offering two choices, reading and writing a health record. Read always opens the
 * same activity; write picks one of several entry activities from two values held in the
 * GlobalParams singleton. The dialog dismisses itself after any click.
 */
package com.rendatia.pathfinder.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.GlobalParams;

// 健康档案选择弹窗
public class HealthRecordSelectDialogView implements OnClickListener {

	private Dialog dialog;
	private Context mContext;

	/**
	 * Builds the dialog from its layout and registers this object as the click listener for both
	 * option views.
	 */
	public HealthRecordSelectDialogView(Context mContext) {
		this.mContext = mContext;
		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(R.layout.measure_select);
		View HealthRecordRead = dialog
				.findViewById(R.id.measure_select_read_layout);
		View HealthRecordWrite = dialog
				.findViewById(R.id.measure_select_write_layout);
		HealthRecordRead.setOnClickListener(this);
		HealthRecordWrite.setOnClickListener(this);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.measure_select_read_layout:
			intent = new Intent(mContext,
					cn.bh.test.activity.archives.ui.HealthRecordGeneralReadActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.measure_select_write_layout:
			// The sub ID picks a group and the sub position an entry inside it: group 0 has
			// positions 0–5, group 1 has 0–2, group 2 has 0–1, group 3 has 0 only and group 4 has
			// 0–2.
			switch (GlobalParams.getInstance().getHealthRecordSubID()) {
			case 0:
				switch (GlobalParams.getInstance()
						.getHealthRecordSubPosition()) {
				case 0:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.CholesterolWriteActivity.class);
					break;
				case 1:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.PeakWriteActivity.class);
					break;
				case 2:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.WeightWriteActivity.class);
					break;
				case 3:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.HeightWriteActivity.class);
					break;
				case 4:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.SugarWriteActivity.class);
					break;
				case 5:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.PressWriteActivity.class);
					break;

				default:
					break;
				}
				break;
			case 1:
				switch (GlobalParams.getInstance()
						.getHealthRecordSubPosition()) {
				case 0:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.ProcessWriteActivity.class);
					break;
				case 1:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.FamilyWriteActivity.class);
					break;
				case 2:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.ImmunizationWriteActivity.class);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (GlobalParams.getInstance()
						.getHealthRecordSubPosition()) {
				case 0:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.ExerciseEattingWriteActivity.class);
					break;
				case 1:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.ExerciseSportWriteActivity.class);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (GlobalParams.getInstance()
						.getHealthRecordSubPosition()) {
				case 0:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.MedicineManageWriteActivity.class);
					break;
				default:
					break;
				}
				break;
			case 4:
				switch (GlobalParams.getInstance()
						.getHealthRecordSubPosition()) {
				case 0:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.IrrWriteActivity.class);
					break;
				case 1:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.EquipmentWriteActivity.class);
					break;
				case 2:
					intent = new Intent(mContext,
							cn.bh.test.activity.archives.ui.SituationManageWriteActivity.class);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after every click, whichever option was chosen.
		this.dismiss();
	}

	public void show() {
		dialog.show();
	}
}
