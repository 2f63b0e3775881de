/*
 * Shows one health-encyclopedia entry (a disease, an operation or a symptom, chosen by the "from"
 * intent extra) as collapsible text sections. onCreate binds the views, reads "from", hides the
 * sections that do not belong to that entry type, wires the toggles, then loads the entry.
 * loadData asks the local AssessDao store first and falls back to the GetDataTask network request
 * when nothing is stored. GetDataTask parses the response into an Encyclopedia, passes it to
 * AttachData for display and saves it locally, so a later visit with the same type and id finds
 * it. The "from" value (81, 82 or 83) picks the title, the visible sections, the remote method
 * name and the key table used to repair non-object section data.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.encyclopedia.Encyclopedia;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncyclopediaDetailActivity extends BaseActivity {

	/**
	 * Text targets for each section's body; AttachData fills them with HTML-rendered text.
	 */
	private TextView titleView, explainView,
	//检查
	checkView,
	//病因
	causeView,
	//鉴别
	identifyView,
	//症状
	symptomView,
	//并发症
	complicationsView,
	//饮食
	dietView,
	//护理
	nurseView,
	//治疗
	treatView,
	//适应症
	indicationView,
	//禁忌
	tabooView,
	//手术简图
	diagramView,
	//术前准备
	prepareView,
	//手术步骤
	stepView,
	//注意
	attentionView,
	//预防
	preventView;
	
	/**
	 * One checkbox per section; its checked state alone decides whether the matching text layout
	 * is VISIBLE or GONE (see initListener), and a tap on the section header flips it.
	 */
	CheckBox explainCheckBox, causeCheckBox, symptomCheckBox, dietCheckBox, nurseCheckBox,
	treatCheckBox, checkCheckBox, identifyCheckBox, complicationsCheckBox, preventCheckBox,
	//适应症
	indicationCheckBox,
	//禁忌
	tabooCheckBox,
	//术前准备
	prepareCheckBox,
	//手术步骤
	stepCheckBox,
	//注意
	attentionCheckBox;
	
	TextView introduceView;
	
	private TextView regionView, departmentView;
	
	/**
	 * Icons hidden together with their section headers by initTitle when a section does not apply
	 * to the current entry type.
	 */
	private ImageView explainImg, causeImg, symptomImg, dietImg, nurseImg,
	treatImg, checkImg, identifyImg, complicationsImg, preventImg,
	//适应症
	indicationImg,
	//禁忌
	tabooImg,
	//术前准备
	prepareImg,
	//手术步骤
	stepImg,
	//注意
	attentionImg;
	
	//各项的内容区域，由对应的CheckBox控制展开/收起
	View explainTextLayout, causeTextLayout, symptomTextLayout, dietTextLayout, nurseTextLayout, treatTextLayout,
	checkTextLayout, identifyTextLayout, complicationsTextLayout, preventTextLayout, tabooTextLayout,
	indicationTextLayout, prepareTextLayout, stepTextLayout, attentionTextLayout;
	
	private View diagramTextLayout;
	
	//各项的标题栏，内容为空时整项隐藏
	private View explainLayout, causeLayout, symptomLayout, dietLayout, nurseLayout, treatLayout,
	checkLayout, identifyLayout,
	complicationsLayout, preventLayout, tabooLayout, indicationLayout,
	prepareLayout, stepLayout, attentionLayout;
	
	//81：疾病，82：手术，83：症状
	int from;
	/**
	 * methodName and paramName are set by loadData from "from" and stay null for an unknown
	 * "from"; GetDataTask copies them into the saved Encyclopedia so the stored record carries the
	 * same lookup values loadData uses.
	 */
	String methodName = null;
	String paramName = null;
	/**
	 * Local store, created with the activity object; loadData reads from it before any network
	 * call, and GetDataTask writes each freshly fetched entry back to it.
	 */
	AssessDao operator = new AssessDao(this.getHelper());
	
	/**
	 * Returns the same fixed title whatever "from" is.
	 */
	@Override
	public String getFeedbackTitle() {
		return "疾病明细";
	}
	
	/**
	 * Fills the section bodies for the current "from" and hides any section header whose text is
	 * blank after trim, so the visible set is what initTitle left shown minus the empty sections.
	 * Symptoms (83) fill five sections, diseases (81) fill nine, and operations (82) fill six,
	 * including nurse, which initTitle leaves visible for operations. Region, department and
	 * introduction are set for every type, including an unknown "from", where no section is
	 * touched.
	 */
	final void AttachData(Encyclopedia encyclopedia) {
		switch (from) {
		case 83:
			String explain = encyclopedia.getExplain();
			// A whitespace-only text such as "  " trims to length 0, so the whole header row goes
			// GONE rather than showing an empty body.
			if (explain.trim().length() <= 0) {
				explainLayout.setVisibility(View.GONE);
			} else {
				// Html.fromHtml renders tags in the stored text, so section content may contain
				// markup.
				explainView.setText(Html.fromHtml(explain));
			}
			String cause = encyclopedia.getCause();
			if (cause.trim().length() <= 0) {
				causeLayout.setVisibility(View.GONE);
			} else {
				causeView.setText(Html.fromHtml(cause));
			}
			String check = encyclopedia.getCheck();
			if (check.trim().length() <= 0) {
				checkLayout.setVisibility(View.GONE);
			} else {
				checkView.setText(Html.fromHtml(check));
			}
			String identify = encyclopedia.getIdentify();
			if (identify.trim().length() <= 0) {
				identifyLayout.setVisibility(View.GONE);
			} else {
				identifyView.setText(Html.fromHtml(identify));
			}
			String prevent = encyclopedia.getPrevent();
			if (prevent.trim().length() <= 0) {
				preventLayout.setVisibility(View.GONE);
			} else {
				preventView.setText(Html.fromHtml(prevent));
			}
			// Simulates a tap on the explain header; its click listener flips explainCheckBox,
			// whose change listener then makes explainTextLayout visible, so the entry opens with
			// that section expanded. This only works because initListener has already run by the
			// time loadData reaches here.
			explainLayout.performClick();
			break;
		case 81:
			cause = encyclopedia.getCause();
			if (cause.trim().length() <= 0) {
				causeLayout.setVisibility(View.GONE);
			} else {
				causeView.setText(Html.fromHtml(cause));
			}
			explain = encyclopedia.getExplain();
			if (explain.trim().length() <= 0) {
				explainLayout.setVisibility(View.GONE);
			} else {
				explainView.setText(Html.fromHtml(explain));
			}
			identify = encyclopedia.getIdentify();
			if (identify.trim().length() <= 0) {
				identifyLayout.setVisibility(View.GONE);
			} else {
				identifyView.setText(Html.fromHtml(identify));
			}
			check = encyclopedia.getCheck();
			if (check.trim().length() <= 0) {
				checkLayout.setVisibility(View.GONE);
			} else {
				checkView.setText(Html.fromHtml(check));
			}
			String symptom = encyclopedia.getSymptom();
			if (symptom.trim().length() <= 0) {
				symptomLayout.setVisibility(View.GONE);
			} else {
				symptomView.setText(Html.fromHtml(symptom));
			}
			String complications = encyclopedia.getComplications();
			if (complications.trim().length() <= 0) {
				complicationsLayout.setVisibility(View.GONE);
			} else {
				complicationsView.setText(Html.fromHtml(complications));
			}
			String treat = encyclopedia.getTreat();
			if (treat.trim().length() <= 0) {
				treatLayout.setVisibility(View.GONE);
			} else {
				treatView.setText(Html.fromHtml(treat));
			}
			String nurse = encyclopedia.getNurse();
			if (nurse.trim().length() <= 0) {
				nurseLayout.setVisibility(View.GONE);
			} else {
				nurseView.setText(Html.fromHtml(nurse));
			}
			String diet = encyclopedia.getDiet();
			if (diet.trim().length() <= 0) {
				dietLayout.setVisibility(View.GONE);
			} else {
				dietView.setText(Html.fromHtml(diet));
			}
			// Same initial expansion of the explain section as for symptoms.
			explainLayout.performClick();
			break;
		case 82:
			String taboo = encyclopedia.getTaboo();
			if (taboo.trim().length() <= 0) {
				tabooLayout.setVisibility(View.GONE);
			} else {
				tabooView.setText(Html.fromHtml(taboo));
			}
			encyclopedia.getDiagram();
			String indication = encyclopedia.getIndication();
			if (indication.trim().length() <= 0) {
				indicationLayout.setVisibility(View.GONE);
			} else {
				indicationView.setText(Html.fromHtml(indication));
			}
			String prepare = encyclopedia.getPrepare();
			if (prepare.trim().length() <= 0) {
				prepareLayout.setVisibility(View.GONE);
			} else {
				prepareView.setText(Html.fromHtml(prepare));
			}
			encyclopedia.getPrice();
			nurse = encyclopedia.getNurse();
			if (nurse.trim().length() <= 0) {
				nurseLayout.setVisibility(View.GONE);
			} else {
				nurseView.setText(Html.fromHtml(nurse));
			}
			String step = encyclopedia.getStep();
			if (step.trim().length() <= 0) {
				stepLayout.setVisibility(View.GONE);
			} else {
				stepView.setText(Html.fromHtml(step));
			}
			String attention = encyclopedia.getAttention();
			if (attention.trim().length() <= 0) {
				attentionLayout.setVisibility(View.GONE);
			} else {
				attentionView.setText(Html.fromHtml(attention));
			}
			// No performClick here, so operation entries open with no section expanded by this
			// code.
			break;
		default:
			break;
		}
		
		// These three are set after the switch, so they are filled for every value of "from".
		regionView.setText(encyclopedia.getRegion());
		departmentView.setText(encyclopedia.getDepartment());
		introduceView.setText(encyclopedia.getIntroduce());
	}
	
	private void configFrom() {
		// Yields -1 when the extra is absent; -1 matches no case anywhere, so no sections are
		// hidden or filled and loadData leaves methodName and paramName null.
		from = getIntent().getIntExtra("from", -1);
	}
	
	/**
	 * Looks up every view by id; it needs the layout set by setContainer first, and every other
	 * method that touches these fields relies on it having run.
	 */
	private void init() {
		indicationImg = (ImageView) findViewById(R.id.img_indication);
		tabooImg = (ImageView) findViewById(R.id.img_taboo);
		stepImg = (ImageView) findViewById(R.id.img_step);
		prepareImg = (ImageView) findViewById(R.id.img_prepare);
		nurseImg = (ImageView) findViewById(R.id.img_nurse);
		attentionImg = (ImageView) findViewById(R.id.img_attention);
		explainImg = (ImageView) findViewById(R.id.img_expain);
		causeImg = (ImageView) findViewById(R.id.img_cause);
		symptomImg = (ImageView) findViewById(R.id.img_symptom);
		dietImg = (ImageView) findViewById(R.id.img_diet);
		treatImg = (ImageView) findViewById(R.id.img_treat);
		checkImg = (ImageView) findViewById(R.id.img_check);
		identifyImg = (ImageView) findViewById(R.id.img_identify);
		complicationsImg = (ImageView) findViewById(R.id.img_complications);
		preventImg = (ImageView) findViewById(R.id.img_prevent);
		
		explainCheckBox = (CheckBox) findViewById(R.id.disease_detail_explain_switch);
		causeCheckBox = (CheckBox) findViewById(R.id.disease_detail_cause_switch);
		symptomCheckBox = (CheckBox) findViewById(R.id.disease_detail_symptom_switch);
		dietCheckBox = (CheckBox) findViewById(R.id.disease_detail_diet_switch);
		nurseCheckBox = (CheckBox) findViewById(R.id.disease_detail_nurse_switch);
		treatCheckBox = (CheckBox) findViewById(R.id.disease_detail_treat_switch);
		checkCheckBox = (CheckBox) findViewById(R.id.disease_detail_check_switch);
		identifyCheckBox = (CheckBox) findViewById(R.id.disease_detail_identify_switch);
		complicationsCheckBox = (CheckBox) findViewById(R.id.disease_detail_complications_switch);
		preventCheckBox = (CheckBox) findViewById(R.id.synptom_detail_prevent_switch);
		tabooCheckBox = (CheckBox) findViewById(R.id.operation_detail_taboo_switch);
		indicationCheckBox = (CheckBox) findViewById(R.id.operation_detail_indication_switch);
		prepareCheckBox = (CheckBox) findViewById(R.id.operation_detail_prepare_switch);
		stepCheckBox = (CheckBox) findViewById(R.id.operation_detail_step_switch);
		attentionCheckBox = (CheckBox) findViewById(R.id.operation_detail_attention_switch);
		
		explainLayout = findViewById(R.id.disease_detail_explain_layout);
		causeLayout = findViewById(R.id.disease_detail_cause_layout);
		symptomLayout = findViewById(R.id.disease_detail_symptom_layout);
		dietLayout = findViewById(R.id.disease_detail_diet_layout);
		nurseLayout = findViewById(R.id.disease_detail_nurse_layout);
		treatLayout = findViewById(R.id.disease_detail_treat_layout);
		checkLayout = findViewById(R.id.disease_detail_check_layout);
		identifyLayout = findViewById(R.id.disease_detail_identify_layout);
		complicationsLayout = findViewById(R.id.disease_detail_complications_layout);
		preventLayout = findViewById(R.id.synptom_detail_prevent_layout);
		tabooLayout = findViewById(R.id.operation_detail_taboo_layout);
		indicationLayout = findViewById(R.id.operation_detail_indication_layout);
		prepareLayout = findViewById(R.id.operation_detail_prepare_layout);
		stepLayout = findViewById(R.id.operation_detail_step_layout);
		attentionLayout = findViewById(R.id.operation_detail_attention_layout);
		
		explainTextLayout = findViewById(R.id.disease_detail_explain_text_layout);
		causeTextLayout = findViewById(R.id.disease_detail_cause_text_layout);
		symptomTextLayout = findViewById(R.id.disease_detail_symptom_text_layout);
		dietTextLayout = findViewById(R.id.disease_detail_diet_text_layout);
		nurseTextLayout = findViewById(R.id.disease_detail_nurse_text_layout);
		treatTextLayout = findViewById(R.id.disease_detail_treat_text_layout);
		checkTextLayout = findViewById(R.id.disease_detail_check_text_layout);
		identifyTextLayout = findViewById(R.id.disease_detail_identify_text_layout);
		complicationsTextLayout = findViewById(R.id.disease_detail_complications_text_layout);
		preventTextLayout = findViewById(R.id.synptom_detail_prevent_text_layout);
		
		tabooTextLayout = findViewById(R.id.operation_detail_taboo_text_layout);
		// diagramTextLayout and diagramView are looked up here, but no section logic in this class
		// toggles or fills them.
		diagramTextLayout = findViewById(R.id.operation_detail_diagram_text_layout);
		indicationTextLayout = findViewById(R.id.operation_detail_indication_text_layout);
		prepareTextLayout = findViewById(R.id.operation_detail_prepare_text_layout);
		stepTextLayout = findViewById(R.id.operation_detail_step_text_layout);
		attentionTextLayout = findViewById(R.id.operation_detail_attention_text_layout);
		explainView = (TextView) findViewById(R.id.disease_detail_explain_text);
		causeView = (TextView) findViewById(R.id.disease_detail_cause_text);
		symptomView = (TextView) findViewById(R.id.disease_detail_symptom_text);
		dietView = (TextView) findViewById(R.id.disease_detail_diet_text);
		nurseView = (TextView) findViewById(R.id.disease_detail_nurse_text);
		treatView = (TextView) findViewById(R.id.disease_detail_treat_text);
		checkView = (TextView) findViewById(R.id.disease_detail_check_text);
		identifyView = (TextView) findViewById(R.id.disease_detail_identify_text);
		complicationsView = (TextView) findViewById(R.id.disease_detail_complications_text);
		preventView = (TextView) findViewById(R.id.synptom_detail_prevent_text);
		tabooView = (TextView) findViewById(R.id.operation_detail_taboo_text);
		diagramView = (TextView) findViewById(R.id.operation_detail_diagram_text);
		indicationView = (TextView) findViewById(R.id.operation_detail_indication_text);
		prepareView = (TextView) findViewById(R.id.operation_detail_prepare_text);
		stepView = (TextView) findViewById(R.id.operation_detail_step_text);
		attentionView = (TextView) findViewById(R.id.operation_detail_attention_text);
		introduceView = (TextView) findViewById(R.id.disease_detail_instroduce);
		regionView = (TextView) findViewById(R.id.disease_detail_region);
		departmentView = (TextView) findViewById(R.id.disease_detail_department);
	}
	
	/**
	 * Wires two layers per section: a tap on the header toggles the checkbox, and the checkbox's
	 * change listener shows or hides the body. Because the body follows the checkbox state,
	 * calling setChecked in code, tapping the checkbox itself and tapping the header all expand or
	 * collapse the section the same way.
	 */
	private void initListener() {
		explainCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked means expanded: VISIBLE when checked, GONE when unchecked, so
						// the body takes no layout space while collapsed.
						if (isChecked) {
							explainTextLayout.setVisibility(View.VISIBLE);
						} else {
							explainTextLayout.setVisibility(View.GONE);
						}
					}
				});
		
		causeCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							causeTextLayout.setVisibility(View.VISIBLE);
						} else {
							causeTextLayout.setVisibility(View.GONE);
						}
					}
				});
		
		symptomCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							symptomTextLayout.setVisibility(View.VISIBLE);
						} else {
							symptomTextLayout.setVisibility(View.GONE);
						}
					}
				});
		
		dietCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							dietTextLayout.setVisibility(View.VISIBLE);
						} else {
							dietTextLayout.setVisibility(View.GONE);
						}
					}
				});
		
		nurseCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					nurseTextLayout.setVisibility(View.VISIBLE);
				} else {
					nurseTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		treatCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					treatTextLayout.setVisibility(View.VISIBLE);
				} else {
					treatTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		checkCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkTextLayout.setVisibility(View.VISIBLE);
				} else {
					checkTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		identifyCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					identifyTextLayout.setVisibility(View.VISIBLE);
				} else {
					identifyTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		complicationsCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					complicationsTextLayout.setVisibility(View.VISIBLE);
				} else {
					complicationsTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		preventCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					preventTextLayout.setVisibility(View.VISIBLE);
				} else {
					preventTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		tabooCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tabooTextLayout.setVisibility(View.VISIBLE);
				} else {
					tabooTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		indicationCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					indicationTextLayout.setVisibility(View.VISIBLE);
				} else {
					indicationTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		prepareCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					prepareTextLayout.setVisibility(View.VISIBLE);
				} else {
					prepareTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		stepCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					stepTextLayout.setVisibility(View.VISIBLE);
				} else {
					stepTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		attentionCheckBox
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					attentionTextLayout.setVisibility(View.VISIBLE);
				} else {
					attentionTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		explainLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Inverting the current state always changes it, so the checkbox's change listener
				// runs on every header tap.
				explainCheckBox.setChecked(!explainCheckBox.isChecked());
			}
		});
		
		causeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				causeCheckBox.setChecked(!causeCheckBox.isChecked());
			}
		});
		
		symptomLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				symptomCheckBox.setChecked(!symptomCheckBox.isChecked());
			}
		});
		
		dietLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dietCheckBox.setChecked(!dietCheckBox.isChecked());
			}
		});
		
		nurseLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nurseCheckBox.setChecked(!nurseCheckBox.isChecked());
			}
		});
		
		treatLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				treatCheckBox.setChecked(!treatCheckBox.isChecked());
			}
		});
		
		checkLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkCheckBox.setChecked(!checkCheckBox.isChecked());
			}
		});
		
		identifyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				identifyCheckBox.setChecked(!identifyCheckBox.isChecked());
			}
		});
		
		complicationsLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				complicationsCheckBox.setChecked(!complicationsCheckBox.isChecked());
			}
		});
		
		preventLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preventCheckBox.setChecked(!preventCheckBox.isChecked());
			}
		});
		
		tabooLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tabooCheckBox.setChecked(!tabooCheckBox.isChecked());
			}
		});
		
		indicationLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				indicationCheckBox.setChecked(!indicationCheckBox.isChecked());
			}
		});
		
		prepareLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				prepareCheckBox.setChecked(!prepareCheckBox.isChecked());
			}
		});
		
		stepLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stepCheckBox.setChecked(!stepCheckBox.isChecked());
			}
		});
		
		attentionLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attentionCheckBox.setChecked(!attentionCheckBox.isChecked());
			}
		});
	}
	
	/**
	 * Shows the top bar's title and back button, sets a title per entry type and hides the headers
	 * and icons of sections that do not apply. It must run after init, which binds these views,
	 * and after configFrom, which sets "from". Diseases (81) keep explain, cause, symptom, diet,
	 * nurse, treat, check, identify and complications. Operations (82) keep taboo, indication,
	 * step, prepare, attention and nurse. Symptoms (83) keep explain, cause, check, identify and
	 * prevent.
	 */
	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		switch (from) {
		case 81:
			titleView.setText("自查-疾病明细");
			indicationLayout.setVisibility(View.GONE);
			tabooLayout.setVisibility(View.GONE);
			stepLayout.setVisibility(View.GONE);
			prepareLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			preventLayout.setVisibility(View.GONE);
			indicationImg.setVisibility(View.GONE);
			tabooImg.setVisibility(View.GONE);
			stepImg.setVisibility(View.GONE);
			prepareImg.setVisibility(View.GONE);
			attentionImg.setVisibility(View.GONE);
			preventImg.setVisibility(View.GONE);
			break;
		case 82:
			titleView.setText("自查-手术明细");
			explainLayout.setVisibility(View.GONE);
			causeLayout.setVisibility(View.GONE);
			symptomLayout.setVisibility(View.GONE);
			dietLayout.setVisibility(View.GONE);
			treatLayout.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
			identifyLayout.setVisibility(View.GONE);
			complicationsLayout.setVisibility(View.GONE);
			preventLayout.setVisibility(View.GONE);
			explainImg.setVisibility(View.GONE);
			causeImg.setVisibility(View.GONE);
			symptomImg.setVisibility(View.GONE);
			dietImg.setVisibility(View.GONE);
			treatImg.setVisibility(View.GONE);
			checkImg.setVisibility(View.GONE);
			identifyImg.setVisibility(View.GONE);
			complicationsImg.setVisibility(View.GONE);
			preventImg.setVisibility(View.GONE);
			break;
		case 83:
			titleView.setText("自查-症状明细");
			// This list matches the five sections AttachData fills for symptoms, so no unfilled
			// header stays visible.
			indicationLayout.setVisibility(View.GONE);
			tabooLayout.setVisibility(View.GONE);
			stepLayout.setVisibility(View.GONE);
			prepareLayout.setVisibility(View.GONE);
			nurseLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			symptomLayout.setVisibility(View.GONE);
			dietLayout.setVisibility(View.GONE);
			nurseLayout.setVisibility(View.GONE);
			treatLayout.setVisibility(View.GONE);
			complicationsLayout.setVisibility(View.GONE);
			
			indicationImg.setVisibility(View.GONE);
			tabooImg.setVisibility(View.GONE);
			stepImg.setVisibility(View.GONE);
			prepareImg.setVisibility(View.GONE);
			nurseImg.setVisibility(View.GONE);
			attentionImg.setVisibility(View.GONE);
			symptomImg.setVisibility(View.GONE);
			dietImg.setVisibility(View.GONE);
			nurseImg.setVisibility(View.GONE);
			treatImg.setVisibility(View.GONE);
			complicationsImg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks the remote method and parameter name for the entry type, then tries the local store
	 * keyed by type, method, parameter name and the global id. A stored entry is shown at once;
	 * otherwise a GetDataTask fetches it asynchronously, and AttachData runs later in its
	 * onPostExecute.
	 */
	private void loadData() {
		switch (from) {
		case 83:
			methodName = "getSymptomByID";
			paramName = "SymptomID";
			break;
		case 81:
			methodName = "getDiseaseByID";
			paramName = "DiseaseID";
			break;
		case 82:
			methodName = "getOperationByID";
			paramName = "OperationID";
			break;
		default:
			break;
		}
		// Logs the type and id this lookup uses.
		Log.v("EncyclopediaDetail", " from = " + from);
		Log.v("EncyclopediaDetail",
				" ** id = " + GlobalParams.getInstance().getSymOrDiseOrOperID() + "");
		Encyclopedia encyclopedia = operator.getEncyclopediaInfo(from,
				methodName, paramName,
				GlobalParams.getInstance().getSymOrDiseOrOperID());
		if (null == encyclopedia) {
			// The request carries three pairs: actionType "HealthKonwledge", actionCode set to
			// methodName, and paramName mapped to the id as a string; e.g. a disease sends
			// "DiseaseID" with the id.
			new GetDataTask(this)
					.execute(new BasicNameValuePair("actionType",
							"HealthKonwledge"), new BasicNameValuePair(
							"actionCode", methodName),
							new BasicNameValuePair(paramName, GlobalParams
									.getInstance().getSymOrDiseOrOperID() + ""));
		} else {
			AttachData(encyclopedia);
		}
	}
	
	/**
	 * The order matters: the layout must exist before init binds views; init and configFrom must
	 * precede initTitle, which uses both; initListener must precede loadData, because AttachData's
	 * performClick relies on the header listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.disease_detail);
		init();
		configFrom();
		initTitle();
		initListener();
		loadData();
	}
	
	/**
	 * Static nested task that holds the activity explicitly. It runs the network request off the
	 * UI thread and does all parsing and view updates in onPostExecute on the UI thread.
	 */
	static final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final EncyclopediaDetailActivity activity;
		
		GetDataTask(EncyclopediaDetailActivity activity) {
			this.activity = activity;
			// The progress dialog is shown as soon as the task is constructed, before execute is
			// called, and onPostExecute dismisses it whatever the outcome.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}
		
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Copies the varargs pairs into a list, because getData takes a List.
			List<BasicNameValuePair> lstParams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(lstParams, params);
			// Runs on the background thread; the ReturnInfo it returns is handed to onPostExecute.
			return activity.request.getData(lstParams);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only flag 0 is parsed; any other flag skips straight to dismissing the dialog,
			// leaving the sections as initTitle set them.
			if (result.flag == 0) {
				try {
					Gson gson = new Gson();
					// mainData is a JSON array whose first element is itself an array: index 0
					// department, 1 region, 2 introduction, 3 the section details.
					JSONArray jArray = new JSONArray(result.mainData);
					jArray = jArray.getJSONArray(0);
					String department = jArray.getString(0);
					String region = jArray.getString(1);
					String introduce = jArray.getString(2);
					// Element 3 may arrive either as a JSON object or as a string. getJSONObject
					// throws when it is not an object, and only then does jsonFix run; Gson then
					// parses the repaired object when it has fields, else the original text.
					String details = jArray.getString(3);
					try {
						jArray.getJSONObject(3);
					} catch (Exception e) {
						JSONObject fixed = jsonFix(details);
						// jsonFix returns an empty object for operations (82) or an unknown
						// "from", since it only has key tables for 81 and 83; in that case details
						// keeps the raw element text for Gson.
						if (fixed.length() > 0) {
							details = fixed.toString();
						}
					}
					// Gson maps the detail object's keys (explain, cause, symptom and so on) onto
					// Encyclopedia fields; the keys jsonFix produces are chosen to match them.
					Encyclopedia encyclopedia = gson.fromJson(details,
							Encyclopedia.class);
					// These fields are outside element 3, so they are copied in from the other
					// array positions.
					encyclopedia.setDepartment(department);
					encyclopedia.setRegion(region);
					encyclopedia.setIntroduce(introduce);
					// Stamps the record with the same type, method, parameter name and id that
					// loadData passes to getEncyclopediaInfo, so a later lookup for this entry can
					// find it.
					encyclopedia.setFrom(activity.from);
					encyclopedia.setMethodName(activity.methodName);
					encyclopedia.setParamName(activity.paramName);
					encyclopedia.setId(Long.valueOf(GlobalParams.getInstance()
							.getSymOrDiseOrOperID()));
					activity.AttachData(encyclopedia);
					// Saving happens only after a successful parse, so a response that fails to
					// parse never reaches the local store.
					activity.operator.saveEncyclopediaInfo(encyclopedia);
					
				} catch (Exception e) {
					Log.e("this.getClass().getName()",
							"onPostExecute - 数据异常: " + e.getMessage());
					activity.introduceView.setText("没有可用数据");
				}
			}
			
			// Nulling the field after dismissal keeps a second dismissal from reaching the same
			// dialog.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
		
		/**
		 * 处理特殊json串
		 */
		private JSONObject jsonFix(String json) {
			// Builds an ordered table of Encyclopedia field name to section title for the entry
			// type and cuts the raw text with it. LinkedHashMap is required: createMap2 ends each
			// value where the next key starts, so the insertion order must match the order in
			// which the keys appear in the text.
			JSONObject object = new JSONObject();
			Map<String, String> map = null;
			// Operations (82) and unknown types fall to default and return the empty object
			// created above.
			switch (activity.from) {
			case 83:
				map = new LinkedHashMap<String, String>();
				map.put("explain", "描述");
				map.put("cause", "病因");
				map.put("check", "检查");
				map.put("identify", "鉴别");
				map.put("prevent", "预防保健");
				object = jsonConvertFromMap(json, map);
				break;
			case 81:
				map = new LinkedHashMap<String, String>();
				map.put("explain", "描述");
				map.put("cause", "病因");
				map.put("symptom", "症状");
				map.put("diet", "饮食保健");
				map.put("nurse", "护理");
				map.put("treat", "治疗");
				map.put("check", "检查");
				map.put("identify", "鉴别");
				map.put("complications", "并发症");
				object = jsonConvertFromMap(json, map);
				break;
			default:
				break;
			}
			
			return object;
		}
		
		/**
		 * 将map集合拼装成JSONObject
		 */
		private JSONObject jsonConvertFromMap(String json,
				Map<String, String> map) {
			// Builds the result keyed by field name: for each field it looks up its title, then
			// that title's content from createMap2. Titles within one table are distinct, so no
			// field overwrites another; e.g. "cause" → "病因" → the text cut after "cause:'".
			JSONObject object = new JSONObject();
			
			Map<String, String> valuesByTitle = createMap2(json, map);
			
			// Iterates in insertion order, so the result keys follow the table order.
			for (String key : map.keySet()) {
				json = valuesByTitle.get(map.get(key));
				
				try {
					object.put(key, json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return object;
		}
		
		// 按 key:' 的位置切分字符串，得到 标题 -> 内容 的映射
		public Map<String, String> createMap2(String str_json,
				Map<String, String> map) {
			// The two arrays line up by index, because both come from one LinkedHashMap iterated
			// in insertion order: str_key[i] is "name:'" and str_value[i] is that name's title.
			String[] str_key = map2KeyArray(map);
			String[] str_value = map2TitleArray(map);
			// Trimming first makes the tail cut for the last key count from the real last
			// character rather than from trailing whitespace.
			str_json = str_json.trim();
			
			Map<String, String> json_value = new LinkedHashMap<String, String>();
			
			// Each value is the text between its own "key:'" marker and the next key's marker.
			// indexOf finds the first occurrence, so a marker that also appears earlier inside a
			// section's text moves the cut; a missing marker gives -1 and the substring call
			// throws.
			for (int i = 0; i < str_key.length; i++) {
				// The last key has no following marker, so its value runs to three characters
				// before the end of the trimmed text; those three trailing characters are dropped
				// as delimiters.
				if (i == str_key.length - 1) {
					int keyIndex = str_json.indexOf(str_key[i]);
					int keyLength = str_key[i].length();
					json_value.put(str_value[i],
							(str_json.substring(keyIndex + keyLength, str_json.length() - 3))
									.trim());
				} else {
					// For a middle key the cut stops two characters before the next marker. Trace
					// with "explain:'abc',cause:'": after "explain:'" the text is "abc',";
					// nextIndex points at "c" of "cause", and nextIndex - 2 points at the quote,
					// so the value is "abc".
					int keyIndex = str_json.indexOf(str_key[i]);
					int keyLength = str_key[i].length();
					int nextIndex = str_json.indexOf(str_key[i + 1]);
					json_value.put(str_value[i],
							(str_json.substring(keyIndex + keyLength, nextIndex - 2)).trim());
				}
			}
			
			return json_value;
		}
		
		/**
		 * Appends ":'" to each field name, e.g. "explain" → "explain:'", so a match needs the name
		 * immediately followed by a colon and a single quote.
		 */
		private String[] map2KeyArray(Map<String, String> map) {
			String[] array_key = new String[map.size()];
			int n = 0;
			for (Object key : map.keySet()) {
				array_key[n] = key.toString() + ":'";
				n++;
			}
			return array_key;
		}
		
		/**
		 * Copies the titles in the same order as map2KeyArray's markers, which is what lets
		 * createMap2 pair them by index.
		 */
		private String[] map2TitleArray(Map<String, String> map) {
			String[] array_value = new String[map.size()];
			int n = 0;
			for (Object value : map.values()) {
				array_value[n] = value.toString();
				n++;
			}
			return array_value;
		}
	}
}
