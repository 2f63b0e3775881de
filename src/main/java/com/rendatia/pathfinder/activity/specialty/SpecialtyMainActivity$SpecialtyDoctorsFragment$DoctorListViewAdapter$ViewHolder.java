package com.rendatia.pathfinder.activity.specialty;

import android.widget.TextView;

import com.rendatia.pathfinder.utilities.CircleImageView;

/**
 * Caches the four child views of one specialty_doctor_item row, so a recycled row needs no further
 * findById lookups.
 */
class SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter$ViewHolder {
    TextView depart;
    CircleImageView iv;
    TextView name;
    TextView title;
    final SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter adapter;
    
    SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter$ViewHolder(SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
