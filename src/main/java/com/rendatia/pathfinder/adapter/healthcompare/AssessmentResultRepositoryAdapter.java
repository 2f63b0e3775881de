/*
 * Shows only the titles from one of three template lists in a compare-result entity, picked by the
 * selector passed to the constructor. getCount and getView branch on the same selector, so the row
 * count and the titles always come from the same list.
 */
package com.rendatia.pathfinder.adapter.healthcompare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.compare.HealthCompareDetailResultEntity;

public class AssessmentResultRepositoryAdapter extends BaseAdapter {
	private LayoutInflater listContainer;

	private HealthCompareDetailResultEntity myData;
	/**
	 * Selector: 1 picks the ask list, 2 the expert list and 3 the knowledge list; any other value
	 * gives zero rows.
	 */
	private int i;
	private TextView title;

	public AssessmentResultRepositoryAdapter(Context mContext,
			HealthCompareDetailResultEntity acquireDataEntity, int i) {

		listContainer = LayoutInflater.from(mContext);
		this.myData = acquireDataEntity;
		this.i = i;
	}

	@Override
	public int getCount() {

		int coutResult = 0;
		if (i == 1) {
			coutResult = myData.getAskTemplateList().size();
		} else if (i == 2) {
			coutResult = myData.getExpertTemplateList().size();

		} else if (i == 3) {
			coutResult = myData.getKnowledgeTemplateList().size();
		}
		return coutResult;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.assessment_result_text_adapter, null);
		}
		// The text view is looked up on every call, recycled row or not, because no holder is kept
		// on the row.
		title = (TextView) convertView
				.findViewById(R.id.assessment_result_text_adapter_text);

		String title_str = "";
		// Each branch reads the title at this position from the list that getCount measured, so
		// the position stays within range.
		if (i == 1) {
			title_str = myData.getAskTemplateList().get(position).getTitle();
		} else if (i == 2) {
			title_str = myData.getExpertTemplateList().get(position).getTitle();
		} else if (i == 3) {
			title_str = myData.getKnowledgeTemplateList().get(position)
					.getTitle();
		}

		title.setText(title_str);

		return convertView;

	}

}
