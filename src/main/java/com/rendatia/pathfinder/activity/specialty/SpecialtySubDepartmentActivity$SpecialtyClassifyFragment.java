package com.rendatia.pathfinder.activity.specialty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.specialty.DepartmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment gets its activity through the constructor rather than arguments; this annotation
 * silences the lint check for that.
 */
@SuppressLint("ValidFragment")
class SpecialtySubDepartmentActivity$SpecialtyClassifyFragment extends BaseFragment {
	final SpecialtySubDepartmentActivity  activity;

	SpecialtySubDepartmentActivity$SpecialtyClassifyFragment(
			SpecialtySubDepartmentActivity  activity) {
		this.activity = activity;
	}

	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_specialty_subdepartment, null);
	        ListView listView = (ListView) view.findViewById(R.id.specialty_subdepartment_listview);
	        // Names are added in list order, so a row position is also an index into
	        // activity.departments.
	        List<String> names = new ArrayList<String>();
	        for (DepartmentInfo info : activity.departments) names.add(info.getDepartName());
	        BigModuleListviewAdapter adapter = new BigModuleListviewAdapter(activity.getApplicationContext(), names);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View iconImg, int position,
	                    long id) {
	                // This relies on activity.departments keeping the order it had when the names
	                // were built.
	                DepartmentInfo item = activity.departments.get(position);
	    			Intent intent = new Intent(activity, SpecialtyMainActivity.class);
					String title = item.getDepartName();
	                // These keys must match what SpecialtyMainActivity reads. depart_name_issue
	                // below passes on the TITLE_KEY extra this screen received.
	                intent.putExtra("depart_id_key", item.getId());
	                intent.putExtra("depart_name_key", title);
	                intent.putExtra("differentiate_key", 1);
					// 让SpecialtySubdepartmentActivity button 点击后显示的名称
					intent.putExtra("depart_name_issue", activity.name);
	                startActivity(intent);
	            }
	        });
	        return view;
	    }
	
	}
