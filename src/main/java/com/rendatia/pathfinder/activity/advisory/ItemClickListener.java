/*
 * Reacts to a tap on a list row according to the category fixed at construction. The row must hold
 * an AdvisoryQuestions item, whose id drives every branch. Category 0 opens the question screen
 * with that id. Categories 2, 3 and 4 first record the id in GlobalParams and then open the
 * encyclopedia detail screen with a "from" code. Categories 5 and 6 store the id as the template
 * id and ask the activity to load that template in place. Any other category makes the tap do
 * nothing.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaDetailActivity;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;
import com.rendatia.pathfinder.utilities.GlobalParams;

/**
 * 增加对Item的点击事件，用于显示Item对应的详细信息
 */

class ItemClickListener implements AdapterView.OnItemClickListener{
    final AdvisoryDepartmentActivity activity;

    /**
     * Chooses the branch in onItemClick, and only 0, 2, 3, 4, 5 and 6 have cases.
     */
    private int category;

    public ItemClickListener(AdvisoryDepartmentActivity myActivity, int category) {
        activity=myActivity;

        this.category = category;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The cast assumes the adapter holds AdvisoryQuestions items, so any other item type
        // throws ClassCastException.
        AdvisoryQuestions item = (AdvisoryQuestions) parent.getItemAtPosition(position);

        String topicid = item.getId();
        String topicname = item.getName();

        // One Intent is built for every tap, but the template branches never use it.
        Intent intent = new Intent();
        switch (category) {
            case 0:
                intent.putExtra("id", topicid);
                intent.setClass(activity, AdvisorQuestionActivity.class);
                activity.startActivity(intent);
                break;
            case 2:
                GlobalParams.getInstance().setSymOrDiseOrOperID(topicid);
                intent.putExtra("id", topicid);
                // The "from" codes are not in category order: category 2 sends 81, category 3
                // sends 83, and category 4 sends 82.
                intent.putExtra("from", 81);
                intent.setClass(activity, EncyclopediaDetailActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                GlobalParams.getInstance().setSymOrDiseOrOperID(topicid);
                intent.putExtra("id", topicid);
                intent.putExtra("from", 83);
                intent.setClass(activity, EncyclopediaDetailActivity.class);
                activity.startActivity(intent);
                break;
            case 5:// 治疗
                GlobalParams.getInstance().setTemplateID(topicid);
                // The id is read back from GlobalParams, so loadTemplateById gets the value stored
                // on the line above.
                activity.loadTemplateById(GlobalParams.getInstance()
                        .getTemplateID());
                break;
            case 6:
                GlobalParams.getInstance().setTemplateID(topicid);
                activity.loadTemplateById(GlobalParams.getInstance()
                        .getTemplateID());
                break;
            case 4:
                GlobalParams.getInstance().setSymOrDiseOrOperID(topicid);
                intent.putExtra("id", topicid);
                intent.putExtra("from", 82);
                intent.setClass(activity, EncyclopediaDetailActivity.class);
                activity.startActivity(intent);
                break;
        }

    }

}
