/*
 * Fills an expert detail page from the fragment's arguments. It reads the id, name and appointment
 * key plus an ExpertDetailEntity, cuts the name at an ideographic space, looks up the views in
 * init, then loadData writes title, department, hospital, the HTML introduction and a weekly
 * schedule grid. init must run before loadData, because loadData writes to views that init looks
 * up. The schedule comes from one string whose first half flags mornings and second half
 * afternoons, one character per weekday.
 */
package com.rendatia.pathfinder.fragments.expert;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Expert Detail interface.
 */
public class ExpertDetailFragment extends BaseFragment {

    private final String tag = ExpertDetailFragment.class.getSimpleName();

    private ScrollView sv;

    private TextView tv_expert_level;
    private TextView mTVDetailInfor;
    private TextView mTVDepartment;
    private TextView mTVPlace;
    private List<LinearLayout> days;
    private ExpertDetailEntity expertDetail;

    private String doctorDetaiId = "";
    private String experName;
    private String appointment = "";
    private String APPOINTMENT_KEY = "appointment_key";
    private AssessDao operator = new AssessDao(helper);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.expertdetail_fragment, container, false);

        // getArguments() must be non-null. A missing doctorName leaves experName null, and the
        // endsWith check below then throws.
        doctorDetaiId = getArguments().getString("doctorDetaiId");
        experName = getArguments().getString("doctorName");
        appointment = getArguments().getString(APPOINTMENT_KEY);

        expertDetail = (ExpertDetailEntity) getArguments().getSerializable(ExpertDetailPageActivity.EXPERTDETAIL);
        if (experName.endsWith("\u3000")) {
            experName = experName.substring(0, experName.indexOf("\u3000"));
        }

        init(mFragmentView);
        loadData();
        return mFragmentView;
    }

    private void init(View view) {
        sv = (ScrollView) view.findViewById(R.id.ui_sc);
        tv_expert_level = (TextView) view.findViewById(R.id.tv_expert_level);
        mTVDepartment = (TextView) view.findViewById(R.id.tv_expert_department);
        mTVPlace = (TextView) view.findViewById(R.id.tv_expert_place);
        mTVDetailInfor = (TextView) view.findViewById(R.id.tv_expert_detail);

        // The week row reuses the day-cell layout as a column header: heading text, no triangle,
        // and visible am and pm labels.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.week);
        TextView day = (TextView) layout.findViewById(R.id.day);
        day.setText("排班\n时间");
        day.setTextColor(getResources().getColor(R.color.top_bar));
        layout.findViewById(R.id.triangle).setVisibility(View.GONE);
        TextView am = (TextView) layout.findViewById(R.id.am);
        am.setTextColor(getResources().getColor(R.color.dark_gray_5_color));
        am.setVisibility(View.VISIBLE);
        TextView pm = (TextView) layout.findViewById(R.id.pm);
        pm.setTextColor(getResources().getColor(R.color.dark_gray_5_color));
        pm.setVisibility(View.VISIBLE);

        // Ordered Monday to Sunday, the same index order as weekdays in setWorkScheduleDisplay.
        days = new ArrayList<LinearLayout>();
        days.add((LinearLayout) view.findViewById(R.id.monday));
        days.add((LinearLayout) view.findViewById(R.id.tuesday));
        days.add((LinearLayout) view.findViewById(R.id.wednesday));
        days.add((LinearLayout) view.findViewById(R.id.thursday));
        days.add((LinearLayout) view.findViewById(R.id.friday));
        days.add((LinearLayout) view.findViewById(R.id.saturday));
        days.add((LinearLayout) view.findViewById(R.id.sunday));
    }

    private void loadData() {
        if (expertDetail != null) {
            tv_expert_level.setText(expertDetail.getTitle());
            mTVDepartment.setText(expertDetail.getDepartment());
            mTVPlace.setText(expertDetail.getHospitalName());
            String introduction = expertDetail.getIntroduction();
            // The introduction is rendered as HTML; an empty one leaves the text view as laid out.
            if (!introduction.equals("")) {
                mTVDetailInfor.setText(Html.fromHtml(introduction));
            }
            setWorkScheduleDisplay(expertDetail);
        } else {
            // With no entity only the detail text is cleared; the schedule is never drawn.
            mTVDetailInfor.setText("");
        }
    }

    /**
     * Shows the weekly morning and afternoon work schedule; the first half of the
     * scheduling string covers mornings, the second half afternoons.
     */
    private void setWorkScheduleDisplay(ExpertDetailEntity detail) {

        String[] weekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        String schedulingStr = detail.getSchedulingString();
        // Example: "11000001010000" has length 14, so am is "1100000" and pm is "1010000". That
        // marks Monday morning and afternoon, Tuesday morning and Wednesday afternoon. Each half
        // needs at least seven characters, or charAt throws StringIndexOutOfBoundsException.
        CharSequence amSchedule = schedulingStr.subSequence(0, schedulingStr.length() / 2);

        CharSequence pmSchedule = schedulingStr.subSequence(schedulingStr.length() / 2, schedulingStr.length());
        for (int i = 0; i < weekdays.length; i++) {
            LinearLayout daysLayout = days.get(i);
            TextView day = (TextView) daysLayout.findViewById(R.id.day);
            ImageView icon = (ImageView) daysLayout.findViewById(R.id.triangle);
            TextView am = (TextView) daysLayout.findViewById(R.id.am);
            TextView pm = (TextView) daysLayout.findViewById(R.id.pm);
            // Indexes 5 and 6, Saturday and Sunday, get the header color.
            if (i > 4)
                day.setTextColor(getResources().getColor(R.color.top_bar));
            day.setText(weekdays[i]);
            // Only '1' sets the work-time icon; any other character leaves the cell as laid out.
            if (amSchedule.charAt(i) == '1') {
                am.setText("");
                am.setBackgroundResource(R.drawable.expert_work_time_icon);
                am.setVisibility(View.VISIBLE);
            }
            if (pmSchedule.charAt(i) == '1') {
                pm.setText("");
                pm.setBackgroundResource(R.drawable.expert_work_time_icon);
                pm.setVisibility(View.VISIBLE);
            }
        }
    }
}
