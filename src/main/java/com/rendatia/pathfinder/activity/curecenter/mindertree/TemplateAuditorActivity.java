/*
 * Lists templates that are under audit and opens the chosen one in TargetTreatActivity. onCreate
 * sets the audit type and request parameters on the base list activity. A click maps the list row
 * to an adapter entity and passes its uuid, name, type, id and icon URL as intent extras.
 */
package com.rendatia.pathfinder.activity.curecenter.mindertree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rendatia.pathfinder.activity.target.TargetTreatActivity;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.TargetFkjbSearchEntity;

public class TemplateAuditorActivity extends BaseTemplateTopicListActivity {
	public static final int TYPE_AUDIT = -5;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// position 0 is the list header
		if (pos == 0)
			return;
		// Adapter indexes are offset by one from list positions, so a tap on position 3 reads
		// adapter item 2.
		TargetFkjbSearchEntity entity = (TargetFkjbSearchEntity) srAdapter
				.getItem(pos - 1);
		String uuid = entity.getUuid();
		String name = entity.getName();
		Intent intent = new Intent();
		intent.putExtra("uuidkey", uuid);
		intent.putExtra("name_key", name);
		// type is TYPE_AUDIT (-5) here, because onCreate assigned it.
		intent.putExtra("curehealth_type_key", type);
		intent.putExtra("idkey", entity.getId());
		intent.putExtra("url_picture", entity.getIconUrl());
		intent.setClass(this, TargetTreatActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are assigned before super.onCreate, so they already hold the audit values
		// when the base class's onCreate runs.
		type = TYPE_AUDIT;
		rp = RequestParamsHelper.getAuditingTemplates();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart(){
		super.onStart();
		// onStart runs each time the activity becomes visible, so the hint appears again on every
		// return, not only on first launch.
		Toast.makeText(this, "进入模板测试 - 请用审核账号登录来看审核中的模板", Toast.LENGTH_LONG).show();
	}
	@Override
	public String getFeedbackTitle() {
		// Gives "TemplateAuditorActivity" as the feedback title.
		return this.getClass().getSimpleName();
	}
}
