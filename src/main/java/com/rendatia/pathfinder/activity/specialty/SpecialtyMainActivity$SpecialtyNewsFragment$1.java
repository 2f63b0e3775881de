package com.rendatia.pathfinder.activity.specialty;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatia.pathfinder.activity.education.EducationContentActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

class SpecialtyMainActivity$SpecialtyNewsFragment$1 implements AdapterView.OnItemClickListener {

    final SpecialtyMainActivity$SpecialtyNewsFragment fragment;

    SpecialtyMainActivity$SpecialtyNewsFragment$1(SpecialtyMainActivity$SpecialtyNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 1 maps to mData index 0. Row 0 and positions past the last item are ignored.
        position -= 1;
        if (position < 0 || position > fragment.mData.size() - 1) {
            return;
        }
        // The news id travels through GlobalParams, not the intent. Only the type strings and the
        // title go in extras.
        GlobalParams.getInstance().setNewsID(String.valueOf(fragment.mData.get(position).getId()));
        Intent intent = new Intent(fragment.activity.getApplicationContext(), EducationContentActivity.class);
        intent.putExtra("type_detail", "sbnk_jkjy");
        intent.putExtra("type_eryuan", "SpecialtyMainActivity");
        // 传递二级标题
        intent.putExtra("type_sub_title", fragment.mData.get(position).getTitle());
        fragment.startActivity(intent);
    }
}
