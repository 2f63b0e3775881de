/*
 * Shows the detail of one check item as seven collapsible sections: explanation, normal value,
 * clinical significance, procedure, precautions, related symptoms and related illnesses. onCreate
 * binds the views, wires the listeners and then starts GetDataTask, which fills the text and hides
 * empty sections. That order matters: the task writes into the bound fields and clicks the
 * explanation header, which only expands it once the listeners exist. In each section, clicking
 * the header flips a checkbox, and the checkbox's listener shows or hides that section's text
 * container. The item name and ID are read from the shared GlobalParams instance.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

import org.apache.http.message.BasicNameValuePair;

public class HealthDetailActivity extends BaseActivity {

	/**
	 * These fields are package-private so that GetDataTask, in the same package, can set their
	 * text and visibility. Each row holds one view per section, in the same section order.
	 */
	CheckBox explainCheckBox,normalValCheckBox,clinicalSignificanceCheckBox,checkprocessCheckBox,announcementsCheckBox,relSymptomCheckBox,relIllCheckBox;
	ImageView explainImg,normalValImg,clinicalSignificanceImg,checkprocessImg,announcementsImg,relSymptomImg,relIllImg;
	TextView explainTextView,normalValTextView,clinicalSignificanceTextView,checkprocessTextView,announcementsTextView,relSymptomTextView,relIllTextView;
	/**
	 * Header rows: a click on one flips its checkbox, and GetDataTask hides a row, together with
	 * its icon, when its section text is empty.
	 */
	View explainLayout,normalValLayout,clinicalSignificanceLayout,checkprocessLayout,announcementsLayout,relSymptomLayout,relIllLayout;
	/**
	 * Text containers whose visibility follows the checked state of the matching checkbox.
	 */
	View explainTextLayout,normalValTextLayout,clinicalSignificanceTextLayout,checkprocessTextLayout,announcementsTextLayout,relSymptomTextLayout,relIllTextLayout;
	private TextView nameView;
	
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout must be set before init, because every findViewById lookup there
		// depends on it.
		setContainer(R.layout.health_detail);
		init();
		initListener();
		// Loading comes last, since GetDataTask touches fields and listeners set by the two calls
		// above.
		loadData();
	}

	private void init() 
	{
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("检验检查");
		
		nameView = (TextView) findViewById(R.id.disease_detail_instroduce);
		// The name is read once, when the screen is created; a later change in GlobalParams is not
		// shown.
		nameView.setText("检查名称："+GlobalParams.getInstance().baikeCheckItemName);
		
		// Each id must exist in the health_detail layout; if one is missing, findViewById returns
		// null and initListener or GetDataTask throws when it uses that field.
		explainCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_explain_switch);
		normalValCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_normalval_switch);
		clinicalSignificanceCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_clinicalSignificance_switch);
		checkprocessCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_checkprodcess_switch);
		announcementsCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_announcements_switch);
		relSymptomCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_relsymptom_witch);
		relIllCheckBox = (CheckBox) findViewById(R.id.jyjc_detail_relill_switch);
		
		explainLayout = findViewById(R.id.jyjc_detail_explain_layout);
		normalValLayout = findViewById(R.id.jyjc_detail_normalval_layout);
		clinicalSignificanceLayout = findViewById(R.id.jyjc_detail_clinicalSignificance_layout);
		checkprocessLayout = findViewById(R.id.jyjc_detail_checkprocess_layout);
		announcementsLayout = findViewById(R.id.jyjc_detail_announcements_layout);
		relSymptomLayout = findViewById(R.id.jyjc_detail_relsymptom_layout);
		relIllLayout = findViewById(R.id.jyjc_detail_relill_layout);
		
		explainTextLayout = findViewById(R.id.jyjc_detail_explain_text_layout);
		normalValTextLayout = findViewById(R.id.jyjc_detail_normalval_text_layout);
		clinicalSignificanceTextLayout = findViewById(R.id.jyjc_detail_clinicalSignificance_text_layout);
		checkprocessTextLayout = findViewById(R.id.jyjc_detail_checkprodcess_text_layout);
		announcementsTextLayout = findViewById(R.id.jyjc_detail_announcements_text_layout);
		relSymptomTextLayout = findViewById(R.id.jyjc_detail_relsymptom_text_layout);
		relIllTextLayout = findViewById(R.id.jyjc_detail_relill_text_layout);
		
		explainTextView = (TextView) findViewById(R.id.jyjc_detail_explain_text);
		normalValTextView = (TextView) findViewById(R.id.jyjc_detail_normalval_text);
		clinicalSignificanceTextView = (TextView) findViewById(R.id.jyjc_detail_clinicalSignificance_text);
		checkprocessTextView = (TextView) findViewById(R.id.jyjc_detail_checkprodcess_text);
		announcementsTextView = (TextView) findViewById(R.id.jyjc_detail_announcements_text);
		relSymptomTextView = (TextView) findViewById(R.id.jyjc_detail_relsymptom_text);
		relIllTextView = (TextView) findViewById(R.id.jyjc_detail_relill_text);
		
		explainImg = (ImageView) findViewById(R.id.img_expain_health);
		normalValImg = (ImageView) findViewById(R.id.img_normalval_health);
		clinicalSignificanceImg = (ImageView) findViewById(R.id.img_clinicalSignificance_health);
		checkprocessImg = (ImageView) findViewById(R.id.img_checkprodcess_health);
		announcementsImg = (ImageView) findViewById(R.id.img_announcements_health);
		relSymptomImg = (ImageView) findViewById(R.id.img_relsymptom_health);
		relIllImg = (ImageView) findViewById(R.id.img_relill_health);
	}
	
	/**
	 * Every section is wired the same way: header click toggles the checkbox, and the checkbox
	 * listener toggles the text container. A new section needs both listeners.
	 */
	private void initListener()
	{
		explainCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Checked shows the text and unchecked uses GONE, so a collapsed section takes no
				// space. setChecked with an unchanged value does not call this listener.
				if (isChecked){
					explainTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					explainTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		normalValCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					normalValTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					normalValTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		clinicalSignificanceCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					clinicalSignificanceTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					clinicalSignificanceTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		checkprocessCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					checkprocessTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					checkprocessTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		announcementsCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					announcementsTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					announcementsTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		relSymptomCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					relSymptomTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					relSymptomTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		relIllCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked){
					relIllTextLayout.setVisibility(View.VISIBLE);
				}
				else{
					relIllTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// For example, starting from unchecked, one click checks the box, and the listener above
		// makes explainTextLayout VISIBLE. GetDataTask relies on this to expand the explanation by
		// default after loading.
		explainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				explainCheckBox.setChecked(!explainCheckBox.isChecked());
			}
		});
		normalValLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalValCheckBox.setChecked(!normalValCheckBox.isChecked());
			}
		});
		clinicalSignificanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clinicalSignificanceCheckBox.setChecked(!clinicalSignificanceCheckBox.isChecked());
			}
		});
		checkprocessLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkprocessCheckBox.setChecked(!checkprocessCheckBox.isChecked());
			}
		});
		announcementsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				announcementsCheckBox.setChecked(!announcementsCheckBox.isChecked());
			}
		});
		relSymptomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relSymptomCheckBox.setChecked(!relSymptomCheckBox.isChecked());
			}
		});
		relIllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relIllCheckBox.setChecked(!relIllCheckBox.isChecked());
			}
		});
	}
	
	/**
	 * Sends three parameters: an action type, an action code and the check ID from GlobalParams.
	 * Building GetDataTask shows the progress dialog before execute starts the request.
	 */
	private void loadData() 
	{
		new GetDataTask(this).execute(new BasicNameValuePair("actionType", 
				"HealthKonwledge"),
				new BasicNameValuePair("actionCode", 
						"getCheckByID"),
				new BasicNameValuePair("CheckID", 
						GlobalParams.getInstance().getCheckID()));
	}
	
	/**
	 * Supplies BaseActivity with a fixed title string for this screen's feedback.
	 */
	@Override
	public String getFeedbackTitle() {
		return "疾病明细";
	}

}
