package com.rendatia.pathfinder.activity.specialty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import cn.bh.test.R;

/**
 * 适配器子类
 */
class SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter extends BaseAdapter {

    final SpecialtyMainActivity$SpecialtyDoctorsFragment fragment;
    
    private SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter(SpecialtyMainActivity$SpecialtyDoctorsFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter$ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. A recycled row gets back the
        // holder stored in its tag at first inflation.
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(fragment.activity.getApplicationContext()).inflate(R.layout.specialty_doctor_item, null);
            holder = new SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter$ViewHolder(this);
            holder.iv = ButterKnife.findById(convertView, R.id.specialty_doctor_iv);
            holder.name = ButterKnife.findById(convertView, R.id.specialty_doctor_name);
            holder.title = ButterKnife.findById(convertView, R.id.specialty_doctor_title);
            holder.depart = ButterKnife.findById(convertView, R.id.specialty_doctor_depart);
            convertView.setTag(holder);
        } else {
            holder = (SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter$ViewHolder)convertView.getTag();
        }
        return convertView;
    }
}
