/*
 * Shows one detail section of an observation record, chosen by the "title" intent extra. onCreate
 * reads the title and four optional lists from the intent, then init maps the title to a flag
 * through getTargetValue and binds the views. configWebView then uses the flag to pick what to
 * show. Flags 1, 2 and 4 bind one list to the list view through its own adapter. Flag 3 turns the
 * suggestion list into HTML with parseContent and loads it into the web view. The HTML helpers and
 * imgGetter share one rule: an img src holds a decimal drawable resource ID.
 */
package com.rendatia.pathfinder.activity.observation;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.observation.ADDoctorGuideAdapter;
import com.rendatia.pathfinder.adapter.observation.ADHealthcareAdapter;
import com.rendatia.pathfinder.adapter.observation.ADIllnessStateAdapter;
import com.rendatia.pathfinder.adapter.observation.ADTherapeuticEffectAdapter;
import com.rendatia.pathfinder.adapter.observation.Observation;
import com.rendatia.pathfinder.adapter.observation.ObservationAdapter;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.utilities.ObservationComparator;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity {

	/**
	 * Each of the four lists is read from the intent in onCreate and is null when its extra is
	 * absent, so configWebView checks for null and emptiness before using one.
	 */
	private ArrayList<TEMPCureResult> CureResultMapTag;
	private ArrayList<TEMPEffectInfo> EffectInfoMapTag;
	private ArrayList<TEMPDirectionInfo> DirectionInfoMapTag;
	private ArrayList<TEMPSuggestionInfo> SuggestionInfoMapTag;

	private TextView titleView, mContext;
	private ListView mLVIllnessState, exObservation;
	
	private Dialog mProgressDialog;
	private String title;
	private ObservationAdapter mObservationViewAdapter;
	private ArrayList<ArrayList<Observation>> observations= new ArrayList<ArrayList<Observation>>();
	private ObservationComparator pinyinComparator;
	
	private ADIllnessStateAdapter illnessStateAdapter;
	private ADTherapeuticEffectAdapter therapeuticEffectAdapter;
	private ADDoctorGuideAdapter doctorGuideAdapter;
	private ADHealthcareAdapter healthcareAdapter;
	
	private WebView webView;
	/**
	 * Index of the title within value, set by init; it selects the branch taken in configWebView.
	 */
	private int flag;
	/**
	 * An entry's position is its flag number: a title equal to the entry at index 2 gives flag 2,
	 * which shows CureResultMapTag. Index 0 holds the empty string and is also the fallback for
	 * unknown titles, so flag 0 shows nothing.
	 */
	private String[] value = {"","不良反应及处理","治疗效果","预防保健建议","随诊指导"}; 
	
	@Override
	public String getFeedbackTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContainer must come before init, because init looks up its views in this layout.
		setContainer(R.layout.observation2_other_detail);
		title = this.getIntent().getStringExtra("title");
		CureResultMapTag = (ArrayList<TEMPCureResult>) this.getIntent().getSerializableExtra("CureResultMapTag");
		EffectInfoMapTag = (ArrayList<TEMPEffectInfo>) this.getIntent().getSerializableExtra("EffectInfoMapTag");
		DirectionInfoMapTag = (ArrayList<TEMPDirectionInfo>) this.getIntent().getSerializableExtra("DirectionInfoMapTag");
		SuggestionInfoMapTag = (ArrayList<TEMPSuggestionInfo>) this.getIntent().getSerializableExtra("SuggestionInfoMapTag");
		// init must run before configWebView, because it sets flag, mLVIllnessState and webView,
		// which configWebView reads.
		init();
		pinyinComparator = new ObservationComparator();
		configWebView();
	}

	private void configWebView(){
		// The dialog is dismissed further down in this same method once the chosen branch has
		// built its content.
		mProgressDialog = Utils.showProgressDialog(this);
		// Nothing is ever appended to data, so the fallback at the end loads an empty page.
		StringBuffer data = new StringBuffer();
		String SuggestionJson="";
		switch (flag) {
		// Flags 1, 2 and 4 each bind their list to mLVIllnessState through a matching adapter and
		// reveal the list. A null or empty list leaves the view as the layout had it.
		case 1:
			if(EffectInfoMapTag!=null&&EffectInfoMapTag.size()>0){
				illnessStateAdapter = new ADIllnessStateAdapter(this,EffectInfoMapTag);
				mLVIllnessState.setAdapter(illnessStateAdapter);
				mLVIllnessState.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if(CureResultMapTag!=null&&CureResultMapTag.size()>0){
				therapeuticEffectAdapter = new ADTherapeuticEffectAdapter(this,CureResultMapTag);
				mLVIllnessState.setAdapter(therapeuticEffectAdapter);
				mLVIllnessState.setVisibility(View.VISIBLE);
			}
			break;
		// Flag 3 renders the suggestions as HTML in the web view instead of using the list view.
		case 3:
			List<TEMPSuggestionInfo> suggestions=SuggestionInfoMapTag;
			ArrayList<Observation> observationList=new ArrayList<Observation>();
			if(suggestions!=null&&suggestions.size()>0){
				for(int i=0;i<suggestions.size();i++){
					TEMPSuggestionInfo suggestion=suggestions.get(i);
					Observation observation=new Observation();
					String prohibition_json=suggestion.getProhibition_json();
					String suggest_josn=suggestion.getSuggestion_json();
					String attention_josn=suggestion.getAttention_json();
					// Entries whose three texts are all null or empty are dropped. A list made
					// only of such entries therefore reaches parseContent empty.
					if((prohibition_json == null || prohibition_json.equals(""))
							&& (suggest_josn == null || suggest_josn.equals(""))
							&& (attention_josn == null || attention_josn.equals(""))){
						continue;
					}
					observation.setType(suggestion.getItemType());
					observation.setProhibition(prohibition_json);
					observation.setSuggest(suggest_josn);
					observation.setAttention(attention_josn);
					// The plain setters and the _josn setters receive the same strings.
					// parseContent reads only the _josn getters.
					observation.setProhibition_josn(prohibition_json);
					observation.setSuggest_josn(suggest_josn);
					observation.setAttention_josn(attention_josn);
					observation.setSortLetters(suggestion.getItemType());
					observationList.add(observation);
				}
				SuggestionJson=parseContent(observationList);
			}
			break;
		case 4:
			if(DirectionInfoMapTag!=null&&DirectionInfoMapTag.size()>0){
				doctorGuideAdapter = new ADDoctorGuideAdapter(this,DirectionInfoMapTag);
				mLVIllnessState.setAdapter(doctorGuideAdapter);
				mLVIllnessState.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		
		// Only a non-empty HTML result makes the web view visible. Otherwise the view loads the
		// empty buffer and keeps its layout visibility.
		if(SuggestionJson==null||SuggestionJson.equals("")){
			webView.loadDataWithBaseURL(null, data.toString(), "text/html" , "utf-8", null);
		}else{
			webView.loadDataWithBaseURL(null, SuggestionJson, "text/html" , "utf-8", null);
			webView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Str must be non-null because equals is called on it. The method returns the first matching
	 * index, or 0 when nothing matches.
	 */
	private int getTargetValue(String Str){
		for(int i=0;i<value.length;i++){
			if(Str.equals(value[i])){
				return i;
			}
		}
		return 0;
	}
	/**
	 * Builds one complete HTML page for a numbered card: a number over a background image, then
	 * the title, content, explain and suggestion blocks. The four text arguments default to empty,
	 * but no does not, so a null no is concatenated as the text "null".
	 */
	private String htmlString(String no,String title,String content,String explain,String suggestion) {
		if (title == null)
			title = "";
		if (content == null)
			content = "";
		if (explain == null)
			explain = "";
		if (suggestion == null)
			suggestion = "";
		
		String head = "<html>" 
				+ "<head>"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
				+ "<title>title</title>" 
				+ "<style>"
				+ ".container{"
				+ "display:block;"
				+ "border:1px solid #b8b8b8;"
				+ "width:300px;"
				+ "height:400px;"
				+ "}" 
				+ "</style></head><body>";
		
		String div_top_l = "<div>";
		
		String div_num = "<div style=\"position:relative; width:35px; height:35px; display:block; float:left;\">";
		
		String div_background_num = "<div style=\"position:absolute; z-index:-1; width:35px; height:35px;\">";
		
		// The src is the drawable resource ID written as a decimal number, which is the form
		// imgGetter parses back with Integer.parseInt.
		String div_background_num_img = "<img src='"+R.drawable.doctor_consultation_num+"'/></div>";
		
		String num = "<div style=\"position:absolute; width:35px; height:35px; text-align:center; color:#d81817; font-size:30px; \">"+no+"</div>";

		div_num = div_num + div_background_num + div_background_num_img + num + "</div>";
		
		String div_title_l = "<div style=\"padding-left:40px; color:#87a42e;  height:35px;font-size:30px;\">"+title+"</div>";
		
		String div_title_r = "<div style=\"font-size:30px;\">&nbsp;&nbsp;&nbsp;&nbsp;"+content+"</div>";
		
		String div_content = div_title_l+div_title_r;
		
		String img_content_explain = "<img src='"+R.drawable.doctor_consultation_handle+"'/>";
		
		String div_content_explain = explain+"</div>";
		
		String img_content_suggestion = "<img src='"+R.drawable.doctor_consultation_handle+"'/>";
		
		String div_content_suggestion = suggestion+"</div>";
		
		String div_content_explain_img = "<div style=\"font-size:30px;\">"+img_content_explain+div_content_explain;
	
		String div_content_suggestion_img = "<div style=\"font-size:30px;\">"+img_content_suggestion+div_content_suggestion;
		
		div_content = div_content+div_content_explain_img+div_content_suggestion_img+"</div>"+ "</div>";

		div_top_l = div_top_l+div_num+div_content;
		
		head = head+div_top_l;
		
		return head + "</body></html>";
	}
	
	/**
	 * For each observation this writes an h4 heading with its type, then the bodies of suggest,
	 * prohibition and attention, in that order. Each body goes through Utils.getItemBody, and null
	 * or empty ones are skipped. Utils.getHtmlContent wraps the joined text. Example: type "A"
	 * with only attention set adds "<h4>A</h4>" followed by getItemBody(attention).
	 */
	private String parseContent(final List<Observation> list){
		// This local shadows the value field that getTargetValue reads.
		String value = "";
		for(Observation o : list){
			String type = o.getType();
			String suggest = o.getSuggest_josn();
			String prohibition = o.getProhibition_josn();
			String attention = o.getAttention_josn();
			String view = "";
			
			String titleView = "";
			String contentView = "";
			titleView += "<h4>"+type+"</h4>";
			
			if(suggest != null && !suggest.equals("")){
				// Plain assignment works here because contentView is still empty at this point.
				contentView = Utils.getItemBody(suggest);
			}
			if(prohibition != null && !prohibition.equals("")){
				contentView += Utils.getItemBody(prohibition);
			}
			if(attention != null && !attention.equals("")){
				contentView += Utils.getItemBody(attention);
			}
			view += titleView;
			view += contentView;
			Log.v("mzc", "value: "+view);
			value += view;
		}
		return Utils.getHtmlContent(value);
	}
	
	private void init() {
		
		// title comes from the "title" extra and must be non-null for getTargetValue.
		flag = getTargetValue(title);
		
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		mLVIllnessState =(ListView) findViewById(R.id.lv_observation2_other_detail);
		exObservation = (ListView) findViewById(R.id.el_ad_observation);
		
		titleView.setText(title);
		exObservation.setDivider(null);
		webView = (WebView) findViewById(R.id.observation2_other_detail_webview);
		// Zoom is enabled so the 30px-font HTML cards can be scaled on small screens.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}
	
	
	
	/**
	 * Four non-breaking space entities, used as an HTML indent.
	 */
	String tab = "&nbsp;&nbsp;&nbsp;&nbsp;";
	/**
	 * Prefixes Str with a two-character placeholder and covers that placeholder with an image span
	 * of drawable Id. Example: Str "abc" gives the builder "数据abc", with the image drawn over
	 * indices 0 and 1 and "abc" after it.
	 */
	private void setText(int Id,String Str,TextView tv){
		SpannableStringBuilder builder = new SpannableStringBuilder("数据"+Str); 
		Drawable draw = getResources().getDrawable(Id);
		// An ImageSpan draws its drawable within the drawable's bounds, so the bounds are set to
		// the intrinsic size to give it a visible area.
		draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());  
		ImageSpan span = new ImageSpan(draw, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
        tv.setText(builder);  
	 }
	 
	/**
	 * source must be a decimal resource ID, such as the img src values written by htmlString. Any
	 * other text makes Integer.parseInt throw NumberFormatException.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {

		        @Override
		        public Drawable getDrawable(String source) {

		        	int id = Integer.parseInt(source);
		            Drawable d = getResources().getDrawable(id);
		            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		            return d;
		        }
		    };
}
