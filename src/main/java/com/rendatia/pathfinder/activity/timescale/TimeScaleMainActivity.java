/*
 * Shows a vertical timeline of checkpoints, either a child vaccination schedule or a pregnancy
 * checkup schedule, depending on the TIMESCALETYPE intent extra. onCreate picks the icon set, top
 * bar color and title for that mode, then posts a template request. On success the JSON body is
 * parsed into mAllDataModel, and setData inflates one row per timeline entry, each holding its
 * items with up to four step indicators. Rows are styled as passed, current or upcoming according
 * to where the entry marked "1" falls. Tapping a row opens the detail activity with that row's
 * items and the same mode name.
 */
package com.rendatia.pathfinder.activity.timescale;

import android.os.Bundle;
import android.util.Log;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.timescale.TimeItemListChild;
import com.rendatia.pathfinder.model.timescale.TimeScaleTemplateModel;
import com.rendatia.pathfinder.model.timescale.TimeShaftListChild;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class TimeScaleMainActivity extends BaseActivity {
	
	/**
	 * Intent extra key under which callers pass the mode name; onCreate compares the passed value
	 * only against TIMESCALE_CHILD.
	 */
	public static String TIMESCALETYPE="TIMESCALETYPE";
	public static String TIMESCALE_CHILD="儿童疫苗";
	public static String TIMESCALE_YUNQI="产检时间轴";
	
	
	private LinearLayout timescale_Layout;
	private TextView titleText;
	private String titleStr="";
	
	public AsyncHttpClient mAsyncHttpClient;
	/**
	 * Set only by a successful template response; setData and every row click listener read it, so
	 * rows exist only after it has been set.
	 */
	TimeScaleTemplateModel mAllDataModel;
	
    LayoutInflater inflater;
	
	/**
	 * Defaults to the same text as TIMESCALE_CHILD, so starting the activity without extras gives
	 * the vaccine mode.
	 */
	String name="儿童疫苗";
	
    /**
     * Five step-indicator backgrounds. setData uses index 0 for a finished step, 1 for every step
     * of a passed entry, 2 for the current unfinished step, 3 for steps not yet reached, and 4 for
     * earlier unfinished steps.
     */
    int timeScale_child_type_id[]={R.drawable.timescale_list_img_1,
   		 R.drawable.timescale_list_img_2,
   		 R.drawable.timescale_list_img_3
   		 ,R.drawable.timescale_list_img_4
   		 ,R.drawable.timescale_list_img_5};
    
    int timeScale_yunqi_type_id[]={R.drawable.yq_timescale_list_img_1,
   		 R.drawable.yq_timescale_list_img_2,
   		 R.drawable.yq_timescale_list_img_3
   		 ,R.drawable.yq_timescale_list_img_4
   		 ,R.drawable.yq_timescale_list_img_5};
    
    /**
     * Replaced in onCreate by one of the two arrays above; both must keep five entries because
     * setData indexes up to 4.
     */
    int timescale_type_id[]=timeScale_child_type_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.timescale_main_activity);


		// Any value other than TIMESCALE_CHILD, including TIMESCALE_YUNQI, falls into the
		// pregnancy-check branch below.
		if (getIntent().getExtras() != null) {
			name = getIntent().getExtras().getString(TIMESCALETYPE);
		}
		if(name.equals(TIMESCALE_CHILD)){
			timescale_type_id=timeScale_child_type_id;
			setTopBarColor(TopBarColors.ORANGE);
			titleStr = "疫苗管理";
			findViewById(R.id.timescale_hint_layout).setVisibility(View.VISIBLE);
		}else{
			timescale_type_id=timeScale_yunqi_type_id;
			setTopBarColor(TopBarColors.LIGHT_PURPLE);
			titleStr = "孕期检查管理";
			findViewById(R.id.timescale_hint_layout).setVisibility(View.GONE);
		}
		

		mAsyncHttpClient=new AsyncHttpClient();
		
		// Must come after the mode branch, because InitTitle displays titleStr, which that branch
		// sets.
		InitTitle();
		
		// Must run before the request, since setData relies on timescale_Layout and inflater being
		// assigned.
		findView();
		
		InitData();
		
		// The code argument is sent empty; the mode name goes as the type so the server returns
		// the matching template.
		loadGetTimeScaleTemplate("", name);
	}
	
	private void findView(){
		timescale_Layout=(LinearLayout) findViewById(R.id.main_timescale_Layout);
		
	    inflater=LayoutInflater.from(this);
	}
	
	private void InitData(){
		
		
	}
	
	/**
	 * Sets the top bar title and shows the back area, which finishes the activity when tapped.
	 */
	private void InitTitle(){
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText(titleStr);
		
		LinearLayout disCount_Back_Layout = (LinearLayout) findViewById(R.id.prj_top_back);
		disCount_Back_Layout.setVisibility(View.VISIBLE);
		disCount_Back_Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TimeScaleMainActivity.this.finish();
			}
		});
	}
/*****************************************************************************************
 * 时间轴页面的进度流程图
 */
	final void setData(){
    	ArrayList<TimeShaftListChild> timeShaftList=mAllDataModel.getTimeShaftList();
    	
    	// stays true until the current time point has been passed
    	boolean now= true;
    	// Each timeline entry becomes one inflated row, appended to timescale_Layout in list
    	// order.
    	for(int i=0;i<timeShaftList.size();i++){
    		View view=inflater.inflate(R.layout.timescale_list_item, null);
    		
    		TextView timescale_title_tv=(TextView) view.findViewById(R.id.timescale_title_tv);
    		TextView timescale_icon_round=(TextView) view.findViewById(R.id.timescale_icon_round);
    		TextView timescale_icon_line=(TextView) view.findViewById(R.id.timescale_icon_line);
    		LinearLayout list_item_Layout=(LinearLayout) view.findViewById(R.id.list_item_Layout);
    		
    		list_item_Layout.setOnClickListener(new EventItemClickListener(i));
    		
    		LinearLayout timescale_content_layout=(LinearLayout) view.findViewById(R.id.timescale_content_layout);
    		
    		String timeName=timeShaftList.get(i).getTimeName();
			
    		// The branches below assign textColor, icon_round and detail_layout_bg again, and
    		// every branch assigns textSiuze and lineBackgroundColor, so these starting values
    		// never reach the views.
    		int textColor=R.color.orange_light_ed;
    		int icon_round=R.drawable.timescale_list_time_ed_icon;
    		int detail_layout_bg=R.drawable.timescale_detail_layout_bg_1;
    		float textSiuze;
    		int lineBackgroundColor;
    		
    		String timeShaftStatus=timeShaftList.get(i).getNow();
    		// Worked example: statuses "0","0","1","0" give rows 0 and 1 the gray passed style
    		// with 15 sp text, row 2 the highlighted 18 sp current style, and row 3 the upcoming
    		// style, because now turns false on row 2 and stays false.
    		if(timeShaftStatus.equals("1")){
        		now=false;
        		
        		textColor=getResources().getColor(R.color.orange_light);
        		icon_round=R.drawable.timescale_list_time_icon;
        		detail_layout_bg=R.drawable.timescale_detail_layout_bg_2;
        		textSiuze=18f;
        		lineBackgroundColor=0xfff29c07;
        	}else if(now){
        		textColor=getResources().getColor(R.color.gray_light_ed_text);
        		icon_round=R.drawable.timescale_list_time_ed_icon;
        		detail_layout_bg=R.drawable.timescale_detail_layout_bg_1;
        		textSiuze=15f;
        		lineBackgroundColor=0xfff1f1f1;
        	}else{
        		icon_round=R.drawable.timescale_list_time_ing_icon;
        		textColor=getResources().getColor(R.color.orange_light_ing);
        		detail_layout_bg=R.drawable.timescale_detail_layout_bg_2;
        		textSiuze=15f;
        		lineBackgroundColor=0xffe6de07;
        	}
    		
    		
    		timescale_title_tv.setText(timeName);
    		timescale_title_tv.setTextSize(textSiuze);
    		timescale_title_tv.setTextColor(textColor);
    		
    		timescale_icon_round.setBackgroundResource(icon_round);
    		
    		timescale_content_layout.setBackgroundResource(detail_layout_bg);
    		
    		timescale_icon_line.setBackgroundColor(lineBackgroundColor);
    		
    		ArrayList<TimeItemListChild> timeItemList=timeShaftList.get(i).getTimeItemList();
    		
    		/*
    		 * 进度流程里面的内容
    		 */
    		
    		timescale_content_layout.removeAllViews();
    		
    		// The continue also skips the layout listener and the addView at the end, so an entry
    		// with no items never appears in the list.
    		if(timeItemList==null||timeItemList.size()==0){
    			continue;
    		}
    		
    		
    		for(int j=0;j<timeItemList.size();j++){
    			View timescale_item_content=inflater.inflate(R.layout.timescale_item_content, null);
    			
    			LinearLayout timescale_list_top_type=(LinearLayout) timescale_item_content.findViewById(R.id.timescale_list_top_type);
    			TextView timescale_item_content_line=(TextView) timescale_item_content.findViewById(R.id.timescale_item_content_line);
    			timescale_item_content_line.setVisibility(View.GONE);
    			TextView timescale_content_state_flag=(TextView) timescale_item_content.findViewById(R.id.timescale_content_state_flag);
    			TextView timescale_content_title=(TextView) timescale_item_content.findViewById(R.id.timescale_content_title);
    			
    			// Only four indicator views exist, so a sum above four shows just four, and a sum
    			// of zero or less hides all of them.
    			int timescale_list_state_id[]={R.id.timescale_list_state_img_1,
          				 R.id.timescale_list_state_img_2,
          				 R.id.timescale_list_state_img_3
          				 ,R.id.timescale_list_state_img_4};
    			
    			 TextView timescale_list_state_img[]=new TextView[timescale_list_state_id.length];
    			 
    			 int timeItemSum=timeItemList.get(j).getSum();
    			 int timeItemCurrentStep=timeItemList.get(j).getCurrentStep();
    			
    			for(int k=0;k<timescale_list_state_img.length;k++){
    				timescale_list_state_img[k]=(TextView) timescale_item_content.findViewById(timescale_list_state_id[k]);
    				
    				if(k<timeItemSum){
    					
    					timescale_list_state_img[k].setVisibility(View.VISIBLE);
    					// On a passed entry every visible indicator uses image 1 regardless of
    					// progress; otherwise the step number k+1 is compared with the current
    					// step.
    					if(now&&timeShaftStatus.equals("0")){
    						timescale_list_state_img[k].setBackgroundResource(timescale_type_id[1]);
    					}else{
            					// Worked example: sum 3, current step 2, finish "0" gives k=0
            					// image 4 (earlier, unfinished), k=1 image 2 (current), k=2 image
            					// 3 (ahead), and k=3 invisible; with finish "1" the first two
            					// would use image 0 instead.
            					if((k+1)==timeItemCurrentStep){
            						if(timeItemList.get(j).getFinish().equals("1")){
            							timescale_list_state_img[k].setBackgroundResource(timescale_type_id[0]);
            							
            						}else{
            							timescale_list_state_img[k].setBackgroundResource(timescale_type_id[2]);
            						}
            						
            					}else if((k+1)<timeItemCurrentStep){
            						if(timeItemList.get(j).getFinish().equals("1")){
            							timescale_list_state_img[k].setBackgroundResource(timescale_type_id[0]);
            							
            						}else{
            							timescale_list_state_img[k].setBackgroundResource(timescale_type_id[4]);
            						}
            						
            					}else{
            						timescale_list_state_img[k].setBackgroundResource(timescale_type_id[3]);
            					}
    					}
    				}else{
    					timescale_list_state_img[k].setVisibility(View.INVISIBLE);
    				}
    				
    			}
    			int contentTextColor;
    			int contentStatusColor;
    			
    			timescale_list_top_type.setVisibility(View.GONE);
    			
    			// Passed entries get the lighter text and the "ed" status colors; in both cases
    			// required items (isMust "1") are red and the others green.
    			if(now&&timeShaftStatus.equals("0")){
    				contentTextColor=0xffbdbdbd;
    				if(timeItemList.get(j).getIsMust().equals("1")){
    					contentStatusColor=getResources().getColor(R.color.red_light_ed_text);
    				}else{
    					contentStatusColor=getResources().getColor(R.color.green_light_ed_text);
    				}
    			}else{
		    			if(timeItemList.get(j).getIsMust().equals("1")){
		    				contentStatusColor=getResources().getColor(R.color.red_light_text);
		    			}else{
		    				contentStatusColor=getResources().getColor(R.color.green_light_text);
		    			}
		    			contentTextColor=0xff7c7c7c;
    			}
    			
    			// The colored required/optional flag is shown only in the vaccine mode; in the
    			// other mode its color is still set but it stays hidden.
    			if(name.equals(TIMESCALE_CHILD)){//儿童疫苗
    				timescale_content_state_flag.setVisibility(View.VISIBLE);
    			}else{
    				timescale_content_state_flag.setVisibility(View.GONE);
    			}
    			
    			timescale_content_state_flag.setBackgroundColor(contentStatusColor);
    			
    			timescale_content_title.setText(timeItemList.get(j).getName());
    			
    			timescale_content_title.setTextColor(contentTextColor);
    			
    			timescale_content_layout.addView(timescale_item_content);
    		}
    		
    		
    		// The connector line has to match the content height, which is known only after
    		// layout, so the listener sizes the line at that point.
    		timescale_content_layout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(timescale_icon_line, timescale_content_layout));
    		
    		
    		timescale_Layout.addView(view);
    	}
    	
    	
    }

	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	/**
	 * 获取时间轴模板
	 */
	protected void loadGetTimeScaleTemplate(String code,String type){
		// Every failure callback and the success callback hide this dialog before doing anything
		// else.
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getTimeTemplate(code,type), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler( ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int httpStatusCode, String errorMsg) {
						super.onHttpError(httpStatusCode, errorMsg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
                        hideProgressDialog();
						if (returnInfo != null) {
							// Only flag 0 with a non-empty mainData is parsed; any other flag, or
							// flag 0 with empty mainData, logs and toasts errorInfo, and a null
							// returnInfo does nothing.
							if (returnInfo.flag == 0&&!returnInfo.mainData.equals("")) {
								if(!returnInfo.mainData.equals("")){
									final Gson gson = new Gson();
									// Gson maps the JSON onto TimeScaleTemplateModel; a null
									// result leaves the screen without rows.
									mAllDataModel= gson.fromJson(returnInfo.mainData,TimeScaleTemplateModel.class);
									if(mAllDataModel!=null){
										setData();
									}
								}
								
							}else {
								Log.v("json-error", returnInfo.flag + "------"
										+ returnInfo.errorInfo);
								Toast.makeText(TimeScaleMainActivity.this,
										returnInfo.errorInfo, Toast.LENGTH_LONG).show();
							}
						}
						
					}
				});
	}
	
	
	/**
	 * Copies the observed view's height onto the text view after a layout pass, then unregisters
	 * itself so each row's line is sized once.
	 */
	public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		 View view;
		 private TextView tView;

		 public GlobalLayoutListener(TextView tView,View view) {
		    this.tView=tView;
		    this.view=view;
		}
		
		@Override
		public void onGlobalLayout() {
			tView.setHeight(view.getHeight());
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			
		}
		
	}
	
	/**
	 * Holds the row index captured in setData and resolves it against mAllDataModel only at click
	 * time, so the index must still match that model's list.
	 */
	class EventItemClickListener implements View.OnClickListener{
		int position;
		public EventItemClickListener(int position) {
			this.position=position;
		}
		
		public void onClick(View v) {
			Intent intent = new Intent(TimeScaleMainActivity.this, TimeScaleDetailViewPageActivity.class);
			
			// The row's item list is wrapped in a ListHolder under "timescalepagerdata", and the
			// mode name goes under TIMESCALETYPE so the detail screen can use the same mode.
			intent.putExtra("timescalepagerdata", new ListHolder(mAllDataModel.getTimeShaftList().get(position).getTimeItemList()));
			intent.putExtra(TimeScaleMainActivity.TIMESCALETYPE, name);
			startActivity(intent);
			
		}
		
	}

}
