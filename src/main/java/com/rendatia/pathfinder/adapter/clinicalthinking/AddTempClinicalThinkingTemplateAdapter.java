/*
 * Binds each TemplateModel to a row with its id, an editable description and three buttons. Rows
 * are recycled through a ViewHolder, and typing in the description is written back into the bound
 * model. Each button forwards to one method of the OnAddTempThinkingClickListener given at
 * construction: next step, add ill status or add advice.
 */
package com.rendatia.pathfinder.adapter.clinicalthinking;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.interfaces.OnAddTempThinkingClickListener;
import com.rendatia.pathfinder.model.clinicalthingking.TemplateModel;

import java.util.ArrayList;

public class AddTempClinicalThinkingTemplateAdapter extends BaseAdapter {
    //优先级选项
    private String province[] = {"高","中","低"};
    private ArrayAdapter<String> provinceAdapter = null;

    OnAddTempThinkingClickListener onAddTempThinkingClickListener;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<TemplateModel> models;
    public AddTempClinicalThinkingTemplateAdapter(Context context,
                                                  ArrayList<TemplateModel> models, OnAddTempThinkingClickListener onAddTempThinkingClickListener){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.models = models;
        this.onAddTempThinkingClickListener = onAddTempThinkingClickListener;
        initPriority();
    }

    private void initPriority() {
        provinceAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, province);

    }

    @Override
    public int getCount() {
        // The row count follows the current list, which refresh can swap.
        return models.size();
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
        final ViewHolder holder;
        if (convertView==null){
            convertView =mLayoutInflater.inflate(R.layout.ui_clinical_thinking_add_ill_advice_template_item,null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.description = (EditText) convertView.findViewById(R.id.tv_description);
            holder.btnIll = (Button) convertView.findViewById(R.id.btn_ill);
            holder.btnAdvice = (Button) convertView.findViewById(R.id.btn_advice);
            holder.nextStep = (Button) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Both views are refilled from the model on every bind, so a recycled row never keeps
        // another row's text. The watcher of the row bound before is removed first, so showing
        // this model's text does not write it into that model; what is typed is then written back
        // to this model.
        final TemplateModel model = models.get(position);
        holder.id.setText(models.get(position).getId());
        holder.description.removeTextChangedListener(holder.descriptionWatcher);
        holder.description.setText(models.get(position).getDescription());
        holder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the model always holds the full current text rather
                // than only the change.
                model.setDescription(s.toString());
            }
        };
        holder.description.addTextChangedListener(holder.descriptionWatcher);
        // Click listeners are set again on each bind, replacing those from the row's earlier
        // model.
        holder.nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTempThinkingClickListener.OnNextStepClickListener
                        ();
            }
        });
        // Like the next-step button, these pass no row, so the listener cannot tell from the call
        // which model was clicked.
        holder.btnIll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTempThinkingClickListener.onAddIllStatusClickListener();
            }
        });
        holder.btnAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTempThinkingClickListener.onAddAdviceClickListener();
            }
        });
        return convertView;
    }
    /**
     * descriptionWatcher is the watcher attached in the last bind, kept so that the next bind can
     * remove it.
     */
    static class ViewHolder{
        TextView id;
        EditText description;
        TextWatcher descriptionWatcher;
        Button btnIll;
        Button btnAdvice;
        Button nextStep;
    }
    /**
     * Replaces the list reference and redraws every visible row from the new models.
     */
    public void refresh(ArrayList<TemplateModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }
}
