/*
 * Binds each TemplateModel to a row with its id, an editable description, a priority spinner and a
 * next-step button. Rows are recycled through a ViewHolder. Each bind detaches the old listeners,
 * loads the model's values, then attaches new listeners tied to that model. Typing goes straight
 * into the model's description, and the spinner choice is kept in chosenPriorities. The next-step
 * button calls the listener passed to the constructor.
 */
package com.rendatia.pathfinder.adapter.clinicalthinking;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.interfaces.OnNextClinicalThinkingClickListener;
import com.rendatia.pathfinder.model.clinicalthingking.TemplateModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AddClinicalThinkingTemplateAdapter extends BaseAdapter{
    //优先级选项
    private String province[] = {"高","中","低"};
    /**
     * One ArrayAdapter instance is shared by the spinner of every row.
     */
    private ArrayAdapter<String> provinceAdapter = null;
    /**
     * Priority index per model. Lookup depends on TemplateModel's equals and hashCode, and entries
     * stay after refresh replaces the list.
     */
    private HashMap<TemplateModel, Integer> chosenPriorities = new HashMap<TemplateModel, Integer>();

    OnNextClinicalThinkingClickListener nextClinicalThinkingClickListener;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<TemplateModel> models;
    public AddClinicalThinkingTemplateAdapter(Context context, ArrayList<TemplateModel> models, OnNextClinicalThinkingClickListener nextClinicalThinkingClickListener){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.models = models;
        this.nextClinicalThinkingClickListener = nextClinicalThinkingClickListener;
        initPriority();
    }

    private void initPriority() {
        provinceAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, province);

    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView==null){
            convertView =mLayoutInflater.inflate(R.layout.ui_clinical_thinking_add_template_item,null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.description = (EditText) convertView.findViewById(R.id.tv_description);
            holder.priority = (Spinner) convertView.findViewById(R.id.spin_priority);
            holder.nextStep = (Button) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The chosen priority is kept per model in the adapter and restored on each bind.
        final TemplateModel model = models.get(position);
        // The listener is cleared first so the previous row's listener, which writes into the
        // previous model, is not left attached while the spinner is reset.
        holder.priority.setOnItemSelectedListener(null);
        holder.priority.setAdapter(provinceAdapter);
        Integer chosen = chosenPriorities.get(model);
        // With no stored choice the first option is shown, so a model that was never changed shows
        // index 0.
        holder.priority.setSelection(chosen == null ? 0 : chosen, true);
        holder.priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View v, int pos, long rowId) {
                // Stores the index, not the label: picking the third option puts 2.
                chosenPriorities.put(model, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {
            }
        });

        holder.id.setText(models.get(position).getId());
        // The watcher of the row bound before is removed first, so showing this model's text does
        // not write it into that model; what is typed is then written back to this model.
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
                model.setDescription(s.toString());
            }
        };
        holder.description.addTextChangedListener(holder.descriptionWatcher);
        holder.nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No position or model is passed, so this call alone does not tell the listener
                // which row was clicked.
                nextClinicalThinkingClickListener.OnNextStepClickListener
                        ();
            }
        });
        return convertView;
    }
    /**
     * Holds the row's views plus the watcher currently attached to description, so the next bind
     * can remove exactly that one.
     */
    static class ViewHolder{
        TextView id;
        EditText description;
        TextWatcher descriptionWatcher;
        Spinner priority;
        Button nextStep;
    }
    /**
     * Swaps the list and redraws. Stored priorities for earlier models are kept.
     */
    public void refresh(ArrayList<TemplateModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }
}
