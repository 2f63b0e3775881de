/*
 * Shows a dialog that returns one value to the hosting activity, either chosen from a list or
 * typed into a text field depending on the flag argument. newInstance stores index, content, item
 * name and flag; onCreate copies them into fields, and onCreateView shows the list when the flag
 * is FLAG_SELECTED, filling it from the comma-separated content via setlistData, or the text field
 * when it is FLAG_INPUT. The shared field value starts as the content argument and is overwritten
 * by row clicks and by onClick before the result goes out through CompleteDialogListener.
 */
package com.rendatia.pathfinder.fragments.usercenter;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

public class UserCompleteDialogFragment extends DialogFragment implements
		OnClickListener {
	private static String INDEXT = "indext";
	private static String DETAIL = "content";
	private static String ITEMNAME_KEY = "itemname_key";
	private static String FLAG_SELECTED_INPUT = "SELECTED_INPUT";
	/**
	 * Flag values callers pass to newInstance; flagStr is compared against them with equals, so a
	 * null flag throws in onCreateView.
	 */
	public static String FLAG_SELECTED = "FLAG_SELECTED";
	public static String FLAG_INPUT = "FLAG_INPUT";
	ListView selectItemList;
	private int index;
	private EditText advice_content;
	private TextView user_advice_OK;
	private TextView user_advice_cancel;
	private TextView advice_name;
	private View view;
	String value = "";
	private String itemName = "";
	private String flagStr = "";

	/**
	 * content serves as the comma-separated option list in FLAG_SELECTED mode and as the prefilled
	 * text in FLAG_INPUT mode.
	 */
	public static UserCompleteDialogFragment newInstance(int index,
			String content, String itemName, String flag) {
		UserCompleteDialogFragment frag = new UserCompleteDialogFragment();
		Bundle args = new Bundle();
		args.putInt(INDEXT, index);
		args.putString(DETAIL, content);
		args.putString(ITEMNAME_KEY, itemName);
		args.putString(FLAG_SELECTED_INPUT, flag);
		frag.setArguments(args);

		return frag;
	}

	private void setlistData() {

		// options is final so that the click listener can map a row position back to its text.
		final String[] options = value.split(",");

		selectItemList.setAdapter(new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_single_choice, options));
		selectItemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		selectItemList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View itemView, int position, long id) {

				selectItemList.setItemChecked(position, true);
				// Picking a row replaces value, so after the first pick it no longer holds
				// the full choice list.
				value = options[position];
				Log.v("valueData1", value);

			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.user_advice_OK) {
			// List mode sends the row picked, text mode the field. Nothing picked or typed shows a
			// toast and keeps the dialog open.
			if (flagStr.equals(FLAG_SELECTED)) {
				int picked = selectItemList.getCheckedItemPosition();
				value = picked == ListView.INVALID_POSITION ? "" : (String) selectItemList.getItemAtPosition(picked);
			} else if (flagStr.equals(FLAG_INPUT)) {
				value = advice_content.getText().toString();
			}
			if (value == null || value.equals("")) {
				Toast.makeText(getActivity(), "请先输入数值", Toast.LENGTH_LONG)
						.show();
			} else {
				// The host activity must implement CompleteDialogListener or the cast throws; the
				// last argument is always empty here.
				CompleteDialogListener activity = (CompleteDialogListener) getActivity();
				activity.onCompleteDialogListener(index + "", "OK", value,
						"");
				dismiss();
			}

		} else if (id == R.id.user_advice_cancel) {
			// Cancel reports the text field even in list mode, where the hidden field still holds
			// the original content string set in onCreateView.
			value = advice_content.getText().toString();
			CompleteDialogListener activity = (CompleteDialogListener) getActivity();
			activity.onCompleteDialogListener(index + "", "CANCEL", value,
					"");
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments().getInt(INDEXT);
		value = getArguments().getString(DETAIL);
		itemName = getArguments().getString(ITEMNAME_KEY);
		flagStr = getArguments().getString(FLAG_SELECTED_INPUT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.usercenter_addover_dialog, container,
				false);
		selectItemList = (ListView) view.findViewById(R.id.selectItemList);
		advice_content = (EditText) view.findViewById(R.id.advice_content);
		// The field is prefilled in both modes, which is what Cancel reads back in list mode.
		advice_content.setText(value);
		advice_name = (TextView) view.findViewById(R.id.advice_name);
		advice_name.setText(itemName);

		user_advice_OK = (TextView) view.findViewById(R.id.user_advice_OK);
		user_advice_cancel = (TextView) view
				.findViewById(R.id.user_advice_cancel);

		user_advice_OK.setOnClickListener(this);
		user_advice_cancel.setOnClickListener(this);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A flag matching neither constant leaves both views as the layout declares them, and OK
		// then sends value unchanged.
		if (flagStr.equals(FLAG_SELECTED)) {
			selectItemList.setVisibility(View.VISIBLE);
			advice_content.setVisibility(View.GONE);
			setlistData();
		} else if (flagStr.equals(FLAG_INPUT)) {
			selectItemList.setVisibility(View.GONE);
			advice_content.setVisibility(View.VISIBLE);
		}

		return view;
	}

	// 点击确定取消返回回调函数
	public interface CompleteDialogListener {
		void onCompleteDialogListener(String index, String result,
				String digit, String digitUnit);
	}

}
