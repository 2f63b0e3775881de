/*
 * Builds the temporary-advice screen: onCreateView inflates its layout, looks up the category and
 * priority spinners, and initPriority fills both from one adapter. The backing array has a single
 * entry, so each spinner offers exactly one choice. onClick only shows a short toast.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.bh.test.R;

public class FragmentAddTempAdviceMain extends Fragment implements
		OnClickListener { 

	private Spinner mSpCategory;
	private Spinner mSpPriority;

	/**
	 * One element only, so position 0 is the single valid index that both setSelection calls below
	 * can use.
	 */
	private String[] province = { "请选择" };
	private ArrayAdapter<String> provinceAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_clinical_thinking_add_temp_advice,
				container, false); 
		mSpCategory = (Spinner) view.findViewById(R.id.sp_advice_category);
		mSpPriority = (Spinner) view.findViewById(R.id.sp_advice_priority);
		
		// Must run after both findViewById calls, because initPriority calls methods on both
		// spinner fields.
		initPriority(); 
		return view;
	}

	/*
	 * 类别和优先级下拉框共用同一个适配器
	 */
	private void initPriority() {

		// One adapter instance backs both spinners, so any change to its data shows in both lists
		// at once.
		provinceAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, province);
		mSpCategory.setAdapter(provinceAdapter);
		mSpCategory.setSelection(0, true);// 设置默认选择项，此处为默认选择第1个值
		
		mSpPriority.setAdapter(provinceAdapter);
		mSpPriority.setSelection(0, true);// 设置默认选择项，此处为默认选择第1个值

 
	}
 

	@Override
	public void onClick(View v) {
		Toast.makeText(getActivity().getApplicationContext(),
				"很好！", Toast.LENGTH_SHORT).show();
	}

	 

}
