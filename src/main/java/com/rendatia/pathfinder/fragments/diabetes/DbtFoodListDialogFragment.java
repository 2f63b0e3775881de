/*
 * Lets the user pick a food portion, either by tapping one of three container sizes or by typing a
 * number, and reports the value to the host Activity along with the item index the dialog was
 * created for. newInstance stores the index in the arguments and onCreate reads it back.
 * onCreateView binds the views and sends every click to onClick. The field TYPEIMG holds the
 * current mode and choice between clicks, and the OK branch turns it into the reported number.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

/**
 * 食物分量选择的对话框
 */
public class DbtFoodListDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Argument key under which newInstance stores the item index and onCreate reads it back; both
	 * sides must use the same key.
	 */
	private static String INDEXT = "indext";
	@SuppressWarnings("unused")
	private static String DETAIL = "content";
	private static String ITEMNAME_KEY = "itemname_key";
	private static String FLAG_SELECTED_INPUT = "SELECTED_INPUT";

	/**选择结果回调，由宿主Activity实现*/
	public interface SelectedDialogListener {
		/**
		 * index is the value given to newInstance, passed back unchanged so the host can tell
		 * which item the portion belongs to; calorie is either the typed number or one of the
		 * type_img values.
		 */
		void onSelectedDialogListener(int index, Double calorie);
	}

	private int index;
	// 显示布局的view
	private View view;

	// 第一个四边形button
	private LinearLayout dbt_foodlist_dialog_img_layout;
	private TextView dbt_foodlist_dialog_img_tv;

	// 第二个四边形button
	private LinearLayout dbt_foodlist_dialog_et_layout;
	private TextView dbt_foodlist_dialog_et_tv;

	// EditText
	private EditText dbt_foodlist_dialog_et;

	// 小中大的圆形容器选择
	private TextView dbt_foodlist_dialog_g_s_tv;
	private TextView dbt_foodlist_dialog_g_m_tv;
	private TextView dbt_foodlist_dialog_g_b_tv;

	// 确定按钮
	private Button dbt_foodlist_dialog_ok_btn;
	/**
	 * Indexed by TYPEIMG when it is 0 to 2, so the order must stay small, medium, large to match
	 * the three circle views: tapping the middle one sets TYPEIMG to 1, and OK then reports 150.
	 */
	int[] type_img = { 100, 150, 200 }; // 小中大碗对应的数值
	int TYPEIMG = -1; // -1代表无选择，-10代表输入框，0~2代表所选容器

	private String flagStr = "";

	private void setlistData() {
	}

	/**
	 * Use this factory rather than the constructor, because onCreate calls getArguments().getInt,
	 * which needs the Bundle set here.
	 */
	public static DbtFoodListDialogFragment newInstance(int index) {
		DbtFoodListDialogFragment dialog = new DbtFoodListDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(INDEXT, index);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// All six clickable views share this handler and are told apart by view id.
		int id = v.getId();
		// 切换到图片选择
		if (id == R.id.dbt_foodlist_dialog_img_tv) {
			dbt_foodlist_dialog_img_tv.setBackgroundResource(R.drawable.dbt_foodlist_dialog_top_left_shape_bg);
			dbt_foodlist_dialog_et_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			dbt_foodlist_dialog_img_layout.setVisibility(View.VISIBLE);
			dbt_foodlist_dialog_et_layout.setVisibility(View.GONE);
			// 重置为无选择
			TYPEIMG = -1;
			// 切换到输入框
		} else if (id == R.id.dbt_foodlist_dialog_et_tv) {
			dbt_foodlist_dialog_img_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			dbt_foodlist_dialog_et_tv.setBackgroundResource(R.drawable.dbt_foodlist_dialog_top_right_shape_bg);
			dbt_foodlist_dialog_img_layout.setVisibility(View.GONE);
			dbt_foodlist_dialog_et_layout.setVisibility(View.VISIBLE);
			// In typing mode any earlier container choice is dropped, so OK reads only the text
			// box.
			TYPEIMG = -10;
			// 确定按钮
		} else if (id == R.id.dbt_foodlist_dialog_ok_btn) {
			// Each branch below either fills this value or returns early with a toast, so the
			// callback fires only with a chosen or parsed amount.
			double calorie = 0d;
			// 输入框选择
			if (TYPEIMG == -10) {
				String str = dbt_foodlist_dialog_et.getText().toString();
				if (TextUtils.isEmpty(str)) {
					Toast.makeText(getActivity(), "请输入", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Double.valueOf throws NumberFormatException on text that is not a number,
					// so that case shows the same prompt as an empty box.
					try {
						calorie = Double.valueOf(str);
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), "请输入", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else { // 图片选择
				// -1 means image mode with nothing tapped, either at the start or after switching
				// back from typing mode.
				if (TYPEIMG == -1) {
					Toast.makeText(getActivity(), "请先选择容器", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// TYPEIMG is 0, 1 or 2 here, set by the circle clicks, so it indexes type_img
					// directly.
					calorie = type_img[TYPEIMG];
				}
			}
			((DbtFoodListDialogFragment.SelectedDialogListener) getActivity()).onSelectedDialogListener(index, calorie);
			// The host Activity must implement SelectedDialogListener, because the line above
			// casts getActivity() to it; the dialog closes only after the callback returns.
			this.dismiss();
			// 小容器
		} else if (id == R.id.dbt_foodlist_dialog_g_s_tv) {
			// Each circle click records its index and redraws all three top icons, so exactly one
			// of them shows the selected drawable.
			TYPEIMG = 0;
			dbt_foodlist_dialog_g_s_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_s_selected_icon), null, null);
			dbt_foodlist_dialog_g_m_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_m_normal_icon), null, null);
			dbt_foodlist_dialog_g_b_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_b_normal_icon), null, null);
			// 中容器
		} else if (id == R.id.dbt_foodlist_dialog_g_m_tv) {
			TYPEIMG = 1;
			dbt_foodlist_dialog_g_s_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_s_normal_icon), null, null);
			dbt_foodlist_dialog_g_m_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_m_selected_icon), null, null);
			dbt_foodlist_dialog_g_b_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_b_normal_icon), null, null);
			// 大容器
		} else if (id == R.id.dbt_foodlist_dialog_g_b_tv) {
			TYPEIMG = 2;
			dbt_foodlist_dialog_g_s_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_s_normal_icon), null, null);
			dbt_foodlist_dialog_g_m_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_m_normal_icon), null, null);
			dbt_foodlist_dialog_g_b_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dbt_foodlist_dialog_g_b_selected_icon), null, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the index saved by newInstance; fragment arguments are kept when the fragment is
		// recreated, so the value survives a configuration change.
		index = getArguments().getInt(INDEXT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dbt_foodlist_dialog, container, false);
		dbt_foodlist_dialog_img_layout = (LinearLayout) view.findViewById(R.id.dbt_foodlist_dialog_img_layout);
		dbt_foodlist_dialog_et_layout = (LinearLayout) view.findViewById(R.id.dbt_foodlist_dialog_et_layout);

		dbt_foodlist_dialog_et = (EditText) view.findViewById(R.id.dbt_foodlist_dialog_et);
		// Starts the text box empty each time the view is created.
		dbt_foodlist_dialog_et.setText("");

		dbt_foodlist_dialog_img_tv = (TextView) view.findViewById(R.id.dbt_foodlist_dialog_img_tv);
		dbt_foodlist_dialog_et_tv = (TextView) view.findViewById(R.id.dbt_foodlist_dialog_et_tv);

		dbt_foodlist_dialog_g_s_tv = (TextView) view.findViewById(R.id.dbt_foodlist_dialog_g_s_tv);
		dbt_foodlist_dialog_g_m_tv = (TextView) view.findViewById(R.id.dbt_foodlist_dialog_g_m_tv);
		dbt_foodlist_dialog_g_b_tv = (TextView) view.findViewById(R.id.dbt_foodlist_dialog_g_b_tv);

		dbt_foodlist_dialog_ok_btn = (Button) view.findViewById(R.id.dbt_foodlist_dialog_ok_btn);

		dbt_foodlist_dialog_et_tv.setOnClickListener(this);
		dbt_foodlist_dialog_img_tv.setOnClickListener(this);
		dbt_foodlist_dialog_g_s_tv.setOnClickListener(this);
		dbt_foodlist_dialog_g_m_tv.setOnClickListener(this);
		dbt_foodlist_dialog_g_b_tv.setOnClickListener(this);
		dbt_foodlist_dialog_ok_btn.setOnClickListener(this);

		// The transparent window background lets the layout's own shapes form the dialog's visible
		// edge; requestWindowFeature must run before the dialog's content is set, which
		// DialogFragment does after onCreateView returns.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		return view;
	}

}
