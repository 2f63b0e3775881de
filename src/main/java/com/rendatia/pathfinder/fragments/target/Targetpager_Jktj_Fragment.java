/*
 * Shows a menu of five rows and opens a screen for each of the first four when it is tapped.
 * onCreateView inflates the layout, looks up the rows by id and registers this fragment as the
 * click listener for all five. onClick then picks the target activity by the id of the tapped
 * view, and the branch for the fifth row starts nothing. The menstruation screen is the only one
 * started with an extra, actionCode set to 1.
 */
package com.rendatia.pathfinder.fragments.target;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.womancalendar.WomanMenstruationParticularsActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanSymptomActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanTemperatureActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanWeightActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;

public class Targetpager_Jktj_Fragment extends BaseV4Fragment implements View.OnClickListener{

    private static final String TAG = "Targetpager_Jktj_Fragment";


    private LinearLayout ll_1;

    private LinearLayout ll_2;

    private LinearLayout ll_3;

    private LinearLayout ll_4;

    private LinearLayout ll_5;

    @Override
    public void onClick(View v) {
        // The id must be compared because one listener serves all rows; an id that matches no
        // branch is ignored.
        if (v.getId()==R.id.jktj_ll_01){

            Intent intent =new Intent(getActivity(),WomanMenstruationParticularsActivity.class);
            // The value 1 is read by WomanMenstruationParticularsActivity.
            intent.putExtra("actionCode",1);
            startActivity(intent);

        }else if (v.getId()==R.id.jktj_ll_02){

            Intent intent =new Intent(getActivity(),WomanWeightActivity.class);
            startActivity(intent);

        }else if (v.getId()==R.id.jktj_ll_03){

            Intent intent =new Intent(getActivity(),WomanTemperatureActivity.class);
            startActivity(intent);

        }else if (v.getId()==R.id.jktj_ll_04){

            Intent intent =new Intent(getActivity(),WomanSymptomActivity.class);
            startActivity(intent);

        }else if (v.getId()==R.id.jktj_ll_05){



        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs creation under TAG; the fragment has no other state to set up here.
        Log.d(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_targetpager_jktj,container,false);

        // The ids must exist in fragment_targetpager_jktj, otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        ll_1 = (LinearLayout) v.findViewById(R.id.jktj_ll_01);

        ll_2 = (LinearLayout) v.findViewById(R.id.jktj_ll_02);

        ll_3 = (LinearLayout) v.findViewById(R.id.jktj_ll_03);

        ll_4 = (LinearLayout) v.findViewById(R.id.jktj_ll_04);

        ll_5 = (LinearLayout) v.findViewById(R.id.jktj_ll_05);


        // The fifth row is registered as well, so tapping it reaches onClick, which starts nothing
        // for that id.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);

        return v;
    }
}
