/*
 * Shows the body-part picker of the encyclopedia, either as a body image with front/back and
 * male/female toggles or as a text list of regions. The entry code in the intent extra "from"
 * decides which name and id arrays feed the list. It also decides which activity opens once a row
 * is tapped. A tap stores the row's id through GlobalParams and starts the next screen with the
 * same "from" value forwarded. The two tab labels swap visibility between the image guide and the
 * list, and the toggle labels' own text holds the current side and sex.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.SelectMainDiseaseActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.ActionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 选择部位页面
 */
public class BodyActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Entry code compared against from in onItemClick; with value 0 a tapped row opens
     * SelectMainDiseaseActivity, the same as code 7.
     */
    public static final int BODY_IMG = 0;
    public static final int BODY_LIST = 1;

    private TextView titleView;
    /**
     * Entry code taken from the launching intent, -1 when the extra is absent; getData switches on
     * it to pick arrays and onItemClick switches on it to pick the next screen.
     */
    private int from;

    /**
     * Replaced by a fresh adapter built from getData each time the text-list tab is tapped.
     */
    SimpleAdapter mSimpleAdapter;//数据
    ActionListView listView;//列表
    TextView mTVBodyGuide;
    RelativeLayout mRLSerchBox;
    TextView mTVTextList;
    LinearLayout mLLBodyGuide;
    TextView mTVBodySex;
    TextView mTVBodyDrection;
    ImageView mIVBodyIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContainer(R.layout.body);
        // Order matters: from must be read before init, because init fills the list through
        // getData, which switches on from.
        configFrom();
        init();

        initTitle();
    }

    /***
     * 从哪个入口
     ***/
    private void configFrom() {
        from = getIntent().getIntExtra("from", -1);
    }

    /***
     * 获得配置后的intent
     */
    private Intent getConfigedIntent(Class cls) {
        // Carries the entry code forward, so the started activity gets the same "from" value this
        // one received.
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.putExtra("from", from);
        return intent;
    }

    /***
     * 传递数据
     */
    final List<? extends Map<String, ?>> getData() {
        // Both arrays stay null for any code other than 81, 82 and 83, including 7 and the default
        // -1, and the method then returns an empty list.
        String[] mString = null;
        String[] mId = null;
        switch (from) {
            case 81://进入百科查疾病页面
                mString = getResources().getStringArray(
                        R.array.body_region_disease_name);
                mId = getResources().getStringArray(R.array.body_region_disease_id);
                break;
            case 82://进入百科查手术页面
                mString = getResources().getStringArray(
                        R.array.body_region_operation_name);
                mId = getResources().getStringArray(R.array.body_region_operation_id);
                break;
            case 83://进入百科查症状页面
                mString = getResources().getStringArray(
                        R.array.body_region_symptom_name);
                mId = getResources().getStringArray(R.array.body_region_symptom_id);
                break;
            case (7):
            default:
                break;
        }

        // Each row is a HashMap with keys "name" (shown) and "id" (kept for onItemClick); for
        // example, from 82 gives one row per entry of the operation name array.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (mString != null) {
            // Names and ids are parallel resource arrays: row i pairs name i with id i, so the id
            // array must be at least as long as the name array.
            for (int i = 0; i < mString.length; i++) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", mString[i]);
                item.put("id", mId[i]);
                list.add(item);
            }
        }
        return list;

    }


    private void init() {
        listView = (ActionListView) findViewById(R.id.body_listview);
        listView.setVisibility(View.VISIBLE);
        // Only the "name" key is bound to the row title view; the "id" stays in the row map, where
        // onItemClick reads it back.
        mSimpleAdapter = new SimpleAdapter(this, getData(),
                R.layout.measure_listview_item, new String[]{"name"},
                new int[]{R.id.measure_listview_item_title});
        listView.setStyle("show_bottom");
        listView.setAdapter(mSimpleAdapter, R.id.cure_listItem_Arrowitem,
                R.id.item_info, R.id.cure_listItem_Arrow, true);
        listView.setOnItemClickListener(this);

        mTVBodyGuide = (TextView) findViewById(R.id.tv_self_exam_body_guide);
        mRLSerchBox = (RelativeLayout) findViewById(R.id.rl_self_exam_search_box);
        // The search box starts hidden even though the list is shown; only the text-list tab
        // handler makes it visible.
        mRLSerchBox.setVisibility(View.GONE);
        mTVTextList = (TextView) findViewById(R.id.tv_self_exam_textlist);

        mLLBodyGuide = (LinearLayout) findViewById(R.id.ll_self_exam_icon_guide);
        mTVBodySex = (TextView) findViewById(R.id.tv_self_exam_direction);
        mTVBodyDrection = (TextView) findViewById(R.id.tv_self_exam_sex);
        mIVBodyIcon = (ImageView) findViewById(R.id.iv_self_exam_body_bg);
        // Each tab and toggle gets its own inner listener, and they share state only through these
        // view fields.
        mTVBodyGuide.setOnClickListener(new SelfExamBodyGuide());
        mTVTextList.setOnClickListener(new SelfExamTextList());
        mTVBodyDrection.setOnClickListener(new BodyDrection());
        mTVBodySex.setOnClickListener(new BodySex());
    }

    /**
     * 配置头部
     */
    private void initTitle() {
        titleView = (TextView) this.findViewById(R.id.prj_top_text);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("选择部位");
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
    }

    /*** 问题反馈用 **/
    @Override
    public String getFeedbackTitle() {
        return "健康百科-选择部位";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast holds because getData builds every row as a HashMap<String, String>.
        Map<String, String> row = (HashMap<String, String>) parent
                .getItemAtPosition(position);
        String bodyPartID = row.get("id");//获取id

        // 把bodyPartID传递到主页面
        GlobalParams.getInstance().setBodyPartID(bodyPartID);

        // The id goes into GlobalParams, not into the intent, which carries only "from".
        switch (from) {

            // Codes 7 and BODY_IMG open SelectMainDiseaseActivity and 81 to 83 open
            // InitialActivity; any other code, such as -1, leaves the tap without effect.
            case 7:
            case BODY_IMG:
                startActivity(getConfigedIntent(SelectMainDiseaseActivity.class));
                break;

            case 81://进入百科查疾病页面
            case 82://进入百科查手术页面
            case 83://进入百科查症状页面
                startActivity(getConfigedIntent(InitialActivity.class));
                break;

            default:
                break;


        }


    }

    /** 切换到身体图示 */
    class SelfExamBodyGuide implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Highlights this tab and dims the list tab, then shows the image guide while hiding
            // both the list and the search box.
            mTVBodyGuide.setTextColor(getResources().getColor(R.color.health_care_text_select));
            mTVTextList.setTextColor(getResources().getColor(R.color.health_care_text_unselect));
            mTVBodyGuide.setBackgroundResource(R.color.health_care_select);
            mTVTextList.setBackgroundResource(R.color.health_care_unselect);
            mLLBodyGuide.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mRLSerchBox.setVisibility(View.GONE);
        }
    }

    /** 切换到文字列表 */
    class SelfExamTextList implements OnClickListener {

        @Override
        public void onClick(View v) {

            mTVBodyGuide.setTextColor(getResources().getColor(R.color.health_care_text_unselect));
            mTVTextList.setTextColor(getResources().getColor(R.color.health_care_text_select));
            mTVBodyGuide.setBackgroundResource(R.color.health_care_unselect);
            mTVTextList.setBackgroundResource(R.color.health_care_select);
            // A new adapter is built from getData, and the list style, arrow views and click
            // listener are applied again, matching the setup in init.
            mSimpleAdapter = new SimpleAdapter(BodyActivity.this, getData(),
                    R.layout.measure_listview_item, new String[]{"name"},
                    new int[]{R.id.measure_listview_item_title});
            listView.setStyle("show_bottom");
            listView.setAdapter(mSimpleAdapter, R.id.cure_listItem_Arrowitem,
                    R.id.item_info, R.id.cure_listItem_Arrow, true);
            listView.setOnItemClickListener(BodyActivity.this);
            mLLBodyGuide.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mRLSerchBox.setVisibility(View.VISIBLE);
        }
    }

    /** 切换正面/反面 */
    class BodyDrection implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Current side and sex are read from the labels themselves: text containing "正" counts
            // as front and text containing "男" as male; anything else counts as back or female.
            String mBodyDrection = mTVBodyDrection.getText().toString();
            String mSex = mTVBodySex.getText().toString();
            String newDirection;
            if (mBodyDrection.contains("正")) {
                newDirection = "反面";
            } else {
                newDirection = "正面";
            }
            // The image follows the new side and the unchanged sex; for example, labels "正面" and
            // "男" become "反面" with body_male_back.
            mTVBodyDrection.setText(newDirection);
            if (newDirection.contains("正")) {
                if (mSex.contains("男")) {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_male_front));
                } else {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_female_front));
                }
            } else {
                if (mSex.contains("男")) {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_male_back));
                } else {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_female_back));
                }
            }
        }
    }

    /** 切换男/女 */
    class BodySex implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Mirrors BodyDrection with the roles swapped: the sex flips and the side is kept.
            String mBodyDrection = mTVBodyDrection.getText().toString();
            String mSex = mTVBodySex.getText().toString();
            String newSex;
            if (mSex.contains("男")) {
                newSex = "女";
            } else {
                newSex = "男";
            }
            // For example, labels "正面" and "女" become "男" with body_male_front; a sex label with
            // neither character also flips to "男".
            mTVBodySex.setText(newSex);
            if (mBodyDrection.contains("正")) {
                if (newSex.contains("男")) {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_male_front));
                } else {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_female_front));
                }
            } else {
                if (newSex.contains("男")) {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_male_back));
                } else {
                    mIVBodyIcon.setImageDrawable(getResources().getDrawable(R.drawable.body_female_back));
                }
            }
        }
    }
}
