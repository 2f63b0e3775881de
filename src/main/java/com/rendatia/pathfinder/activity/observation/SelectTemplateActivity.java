/*
 * Shows a screen with a department grid tab and a template list tab, loading each from the local
 * database when offline mode is set and from the server otherwise. onCreate wires the views,
 * adapters and refresh listeners, then shows the department tab and loads departments. The
 * template list loads when its tab is tapped or the list is pulled. fillData turns templates into
 * sorted Template rows with a first-letter key, and the adapter uses that key for letter jumps.
 * Rating and favorite buttons bump counts locally, remember the template id so the same action is
 * refused later, and send the evaluation to the server.
 */
package com.rendatia.pathfinder.activity.observation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.ExpertAdapter;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.adapter.TemplateAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.expert.Template;
import com.rendatia.pathfinder.adapter.observation.AdDepartmentAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.TempComparator;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.ActionListView.OnActionClickListener;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SelectTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,OnCureHealthUpdataInterface, OnActionClickListener,OnTouchingLetterChangedListener{
	
	String tag = SelectTemplateActivity.class.getSimpleName();
	/**
	 * Any message delivered to this handler ends the template list's refresh state; the message
	 * content is ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		};
	};

	ActionListView listView; // 新的带刷新按钮的列表
	ImageView mIVCliear;
	PullToRefreshGridView mPullRefreshGridView; // 科室
	private GridView departView;
	
	// 科室列表
	AdDepartmentAdapter mDepartmentAdapter;
	List<TEMPDepartment> departments;
	// 当前服务器的模板列表
	List<TEMPTemplateInfo> currentTemplateList = new ArrayList<TEMPTemplateInfo>();
	
	private TextView TitleTextView;
    private ImageView imageView;
    
    private Animation mRefreshData;               //更新数据
    private ImageView mIVRefresh;                 //专家刷新按钮
	
	// 控件 
	private TextView departTextView, expertTextView;
	private EditText editText;
	private TextView prj_depart_tab_line;
	private TextView prj_depart_tab_line2;
	
    //ADApter
	private ExpertAdapter mExpertAdapter;
	
	// 定义模板样式
    private String templateType = "7";
    
    /**
     * Template ids favorited during this activity's life; kept only in memory, so they are lost
     * when the activity is recreated.
     */
    private List<String> favoriteList = new ArrayList<String>();
    /**
     * Template ids rated good or poor share this one list, so a template can get only one rating
     * of either kind per activity instance.
     */
    private List<String> clickedList = new ArrayList<String>();
    
	private String department="" ;//手机端离线科室
	private String doctor="" ;//手机端离线医生
	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;//新收藏模板存放
	/**
	 * Stays null until fillData runs; onItemClick, uploadToServer and finishDialog all read it, so
	 * they depend on a load having happened.
	 */
	List<Template> data = null;
    TemplateAdapter adapter;
    private GeneralSimpleAdapter simpleAdapter;
	private TextView dialog;
	private PikerSideBar sideBar;
	private CharacterParser characterParser;
	private TempComparator pinyinComparator;
	/**
	 * Built during field initialization, which runs when the activity object is constructed and
	 * before onCreate.
	 */
	ObservationOperator operator = new ObservationOperator(this.getHelper(), this);
	
	/**
	 * 请求服务器标记模板 
	 */
	private UpTemplateDataTask upTemplateTask;
	
	/**
	 * Offline, the department grid is filled from the local offline departments of the current
	 * account. Online, cached departments are used when the database returns at least one;
	 * otherwise a server request is made.
	 */
	private void departmentData() {

		// 手机端管理离线设置 Star...
		boolean isOffline = GlobalParams.getInstance().isOffline();
		Log.v("mzc", "isOffline = " + isOffline);
		if (isOffline) {

			setOfflineAdDepartments(operator.getOffLineDepartment(this
					.getApplicationContext(), GlobalParams.getInstance()
					.getUser().account));

			releseRefresh();
			return;

		}

		// 手机端管理离线设置 End...
		List<TEMPDepartment> departs = operator.getAdDepartments(this);
		if (departs != null && departs.size() > 0)
			setAdDepartments(departs);
		else
			setDepartmentData();

	}
	
	 /** 取得模板数据 */
	final void setWebData(){
        // Requests the template list with empty department, template and doctor names, sending the
        // current account and password as credentials.
        task = new GetTemplateTask(this);
        
        
        String cureCode = "searchSimpleObservationInfos";
        task.execute(new BasicNameValuePair("actionType", "Observation2"), new BasicNameValuePair("actionCode", cureCode),
          new BasicNameValuePair("departName", ""), new BasicNameValuePair("templateName", ""),new BasicNameValuePair("doctorName", ""),
          new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
    }
	
   /** 取得模板数据（离线时从数据库） */
   private void loadData() {
	
	// 手机端管理离线设置 Star...
	boolean isOffline = GlobalParams.getInstance().isOffline();
	Log.v("mzc", "isOffline = " + isOffline);
	// Offline, templates are read synchronously from the database and the refresh indicator is
	// released at once, so no progress dialog is shown.
	if (isOffline) {

		fillData(operator.getTemplates(this
				.getApplicationContext(), GlobalParams.getInstance().getUser()
				.account));

		releseRefresh();
		return;

	}

	// 手机端管理离线设置 End...
	mProgressDialog = Utils.showProgressDialog(this);
	// 请求列表数据
	Thread postThread = new Thread(new Runnable() {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					setWebData();
				}
			});
		}
	});
	postThread.start();
}
	
    /**
     * Dismisses and clears the progress dialog, so a second run skips it, then pushes the current
     * data into the list adapter.
     */
    private Runnable finishDialog = new Runnable() {
      public void run() {
    	  if (mProgressDialog != null) {
              mProgressDialog.dismiss();
              mProgressDialog = null;
          }
        adapter.refresh(data);
      }
    };

	/**
	 * Always replaces data with a new list, so a null or empty input ends with an empty, visible
	 * list rather than keeping old rows.
	 */
	final void fillData(List<? extends TEMPTemplateInfo> templates){
        data = new ArrayList<Template>();

        if(templates != null && templates.size()>0){
            Template t = null;
            for(int i=0;i<templates.size();i++){
                TEMPTemplateInfo item = templates.get(i);
                //医生名称
                String doctorName = item.getDoctorName();
                //医生名称 (级别  科室)
                StringBuffer tempDoctor=new StringBuffer();
                // Builds the subtitle as name, level and department, for example "Li (Chief
                // Cardiology)", with two spaces between level and department.
                tempDoctor.append(item.getDoctorName()).append(" (").append(item.getDoctorLevel()).append("  ")
                			.append(item.getDoctorDepartment()).append(")");
                String doctor=tempDoctor.toString();
                 t = new Template();
                t.setTitle(item.getIllName());
                t.setSubtitle(doctor);
                t.setId(item.getId().toString());
                t.setUpdateTime(item.getUpdateTime());
                t.setName(item.getDoctorName());
                t.setLevel(item.getDoctorLevel());
                t.setDepartment(item.getDoctorDepartment());
                t.setDoctorName(item.getDoctorName());
                t.setDoctorLevel(item.getDoctorLevel());
                t.setUpCount(String.valueOf(item.getUpCount()));
                t.setDownCount(String.valueOf(item.getDownCount()));
                t.setCollectCount(String.valueOf(item.getCollectCount()));
                t.setUseCount(String.valueOf(item.getUseCount()));
                t.setImagepath(item.getImagepath());
                t.setDoctorHospital(item.getDoctorHospital());
                t.setDoctorId(item.getDoctorId());
                // 首字母支持
				if(doctorName == null || "".equals(doctorName)){
					t.setSortLetters("#");
				}else{
					// Whitespace is stripped before conversion, then the first pinyin letter is
					// uppercased. A name whose pinyin starts with "zhang" sorts under "Z". A name
					// whose first character gives no A to Z letter goes under "#".
					String pinyin = characterParser.getSelling(doctorName.replaceAll("\\s", ""));
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if(sortString.matches("[A-Z]")){
						t.setSortLetters(sortString.toUpperCase());
					}else{
						t.setSortLetters("#");
					}
				}
                data.add(t);
            }
        }
        
     // 根据a-z进行排序源数据
     		Collections.sort(data, pinyinComparator);
     		
     		   // Activity.runOnUiThread runs the Runnable at once when fillData is already on the
     		   // UI thread, and posts it otherwise, so the adapter is only touched on the UI
     		   // thread.
     		   runOnUiThread(finishDialog);
    }
    
    /**
     * 模板默认封面页数据获取
     * @return
     */
    private List<? extends Map<String, ?>> getData() {
        // Pairs each drawable with the department title at the same index under the keys "img" and
        // "title". The loop runs over imagePath.length, so both arrays must keep the same length
        // and order.
        List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();  
        int imagePath[] = {R.drawable.erbihou,R.drawable.huxinei,R.drawable.mazui,R.drawable.miniaonei,R.drawable.xinshengwai,
        		R.drawable.neifenmi,R.drawable.puwai,R.drawable.zhengxingwai,R.drawable.shengjingnei,R.drawable.texubing,
        		R.drawable.xiaohuanei,R.drawable.xinzangnei,R.drawable.xinshengernei,R.drawable.xueye,R.drawable.zongjian};
        String department[] = {"耳鼻喉科","呼吸内科","麻醉科","泌尿内科","新生儿外科","内分泌科","普外科","整形外科",
        		"神经内科","特需病区","消化内科","心脏内科","新生儿内科","血液科","综检科"};   
          for(int i=0;i<imagePath.length;i++){  
                Map<String, Object> map = new HashMap<String, Object>();  
                map.put("img",imagePath[i]);  //用这种方式添加image  
                map.put("title",department[i]);  //添加文字  
                list.add(map);  
            }  
           return list;  
    }
    
    /** 数据库取得执行查询可用列表 */
    final void setAdDepartments(List<TEMPDepartment> departs) {

		// Pads the list in place with placeholder entries whose depart is the text "null", making
		// the count a multiple of three. For example, 7 departments leave 1 over, so 2
		// placeholders give 9; 9 departments get none. The caller's list is changed.
		int padCount = departs.size() % 3;
		if (padCount != 0)
			padCount = 3 - padCount;
		for (int i = 0; i < padCount; i++) {
			TEMPDepartment vo = new TEMPDepartment();
			vo.setDepart("null");
			departs.add(vo);
		}
		mDepartmentAdapter.refresh(departs);
	}

    
	/**
	 * Applies the same padding to the offline department list, which also mutates the list passed
	 * in.
	 */
	private void setOfflineAdDepartments(List<TEMPOfflineDepartment> personDepartments){
    	int padCount=personDepartments.size()%3;
    	if(padCount!=0)
    		padCount=3-padCount;
    	for(int i=0;i<padCount;i++){
    		TEMPOfflineDepartment vo=new TEMPOfflineDepartment();
    		vo.setDepart("null");
    		personDepartments.add(vo);
    	}
        mDepartmentAdapter.refresh(personDepartments);
    }
    
	/**
	 * Shows a progress dialog and asks the server for the department list with the current account
	 * credentials.
	 */
	final void setDepartmentData() {

		mProgressDialog = Utils.showProgressDialog(this);
		// 取得接口科室列表数据
		task = new GetDepartmentTask(this);

		String cureCode = "getDepart";
		task.execute(new BasicNameValuePair("actionType", "Observation2"),
				new BasicNameValuePair("actionCode", cureCode),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account), new BasicNameValuePair(
						"userPwd", GlobalParams.getInstance().getUser()
								.pwd));
	}
    
	/**
	 * Sends one evaluation to the server. evaluateType is "1" for good, "2" for poor and "3" for
	 * favorite, as chosen in uploadToServer, and the template type comes from the templateType
	 * field.
	 */
	private void updateUserOP(String tmpId,String option){
	        upTemplateTask = new UpTemplateDataTask(this);
	    	
	    	String actionCode = "evaluate";
	        upTemplateTask.execute(new BasicNameValuePair("actionType", "Cure2"), new BasicNameValuePair("actionCode", actionCode),
	                new BasicNameValuePair("templateId", tmpId), new BasicNameValuePair("evaluateType", option), new BasicNameValuePair("templateType", templateType), 
	                new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
	    	
	    }
    
    //====================================================上传数据到服务器
    private void uploadToServer(String templateId,USERCLICK userClick){
    	
    	// For the template whose id matches, the stored count text is parsed, incremented and
    	// written back; for example "12" becomes "13". The id is recorded and the request is sent
    	// even when no row in data matches, though the toast then does not appear.
    	switch(userClick){
    	case GOOD:
    		for(Template template : data){
    			if(template.getId().equals(templateId)){
    				Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT).show();
    				template.setUpCount(String.valueOf(Integer.parseInt(template.getUpCount().toString())+1));
    				break;
    			}
    		}
    		this.clickedList.add(templateId);
    		updateUserOP(templateId,"1");
    		break;
    	case POOR:
    		for(Template template : data){
    			if(template.getId().equals(templateId)){
    				Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT).show();
    				template.setDownCount(String.valueOf(Integer.parseInt(template.getDownCount().toString())+1));
    				break;
    			}
    		}
    		this.clickedList.add(templateId);
    		updateUserOP(templateId,"2");
    		break;
    	case FAVORITE:
    		for(Template template : data){
    			if(template.getId().equals(templateId)){
    				Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
    				template.setCollectCount(String.valueOf(Integer.parseInt(template.getCollectCount().toString())+1));
    				break;
    			}
    		}
    		this.favoriteList.add(templateId);
    		updateUserOP(templateId,"3");
    		
    		//收藏当前模板
    		CHCureFavoriteEntity newFavoriteEntity = new CHCureFavoriteEntity();
		    newFavoriteEntity.setCreateDate(new Date());
		    // The favorite entity stores the id as an int, so this branch requires templateId to
		    // be numeric text.
		    newFavoriteEntity.setTemplateId(Integer.parseInt(templateId));
		    newFavoriteEntity.setTemplateType(this.templateType);
		    newFavoriteEntity.setUsername(GlobalParams.getInstance().getUser().getAccount());
		    // A failed local save is only logged; the raised count, favoriteList entry and server
		    // request stay in place.
		    try {
		    	favoriteService.save(newFavoriteEntity);
			} catch (Exception e) {
				Log.i(tag,"保存失败");
			}
    		
    		break;
    	}
    	
    	// Redraws the list so the changed counts show.
    	adapter.refresh(data);
    }

    //====================================================上传数据用户操作类型
    private enum USERCLICK{GOOD,POOR,FAVORITE}
	  //设置SharedPreferences参数
	private void isShowGuide() {
		// The class's simple name serves as the preference key for both the check and the hide
		// call, so the two must match.
		String fileName = SelectTemplateActivity.class.getSimpleName();
		boolean isChecked = SharedPreferencesUtils.guideCheck(this,
				fileName);
		if (isChecked) {
			guideDialog.show();
			setBackground(R.drawable.guide_observation_bg);
			SharedPreferencesUtils
					.hideGuideCheck(this, fileName);
		}
	}
    
	/**
	 * Views are looked up here before initDepartAdapter and initAdapter, which need departView and
	 * listView. departView is the inner grid of the pull-to-refresh wrapper.
	 */
	private void init(){
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new TempComparator();
		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		// top.xml
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.prj_top_back_iv)).setImageResource(R.drawable.goto_home);
		this.TitleTextView = (TextView)findViewById(R.id.prj_top_text);
		this.TitleTextView.setVisibility(View.VISIBLE);
		this.TitleTextView.setText("诊后指导");
		
		editText = (EditText)findViewById(R.id.prj_search_keyword);
		editText.setHint("专家、科室、模板名称");
		imageView = (ImageView)findViewById(R.id.prj_search_button);
		imageView.setOnClickListener(this);
		
		departTextView = (TextView)findViewById(R.id.prj_depart_tab);
		expertTextView = (TextView) findViewById(R.id.prj_expert_tab);
		prj_depart_tab_line = (TextView)findViewById(R.id.prj_depart_tab_line);
		prj_depart_tab_line2 = (TextView)findViewById(R.id.prj_depart_tab_line2);
		
		this.departTextView.setOnClickListener(this);
		this.expertTextView.setOnClickListener(this);
		
		this.mPullRefreshGridView =(PullToRefreshGridView) this.findViewById(R.id.departView);
		this.departView = this.mPullRefreshGridView.getRefreshableView();
		
		//listview
		listView = (ActionListView) findViewById(R.id.observation2_select_template_listview);
		listView.setOnItemClickListener(this);
		// Taps on the good, poor and favorite buttons inside a row go to onClick(View, View, int).
		listView.setItemActionListener(this,R.id.cure_good_button,R.id.cure_poor_button,R.id.cure_favorite_button);
		listView.setStyle("show_bottom");
        
		// 科室单击监听
		this.departView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			// Offline the grid holds TEMPOfflineDepartment items and online it holds
			// TEMPDepartment items. The cast chosen here relies on the grid having been filled in
			// the current mode. Offline opens ExpertListActivity with the name; online opens
			// ObservationExpertListActivity with the name and the whole department.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 手机端管理离线设置 Star...
				boolean isOffline = GlobalParams.getInstance().isOffline();
				Log.v("mzc", "isOffline = " + isOffline);
				if (isOffline) {

					Intent select = new Intent(getApplicationContext(),
							ExpertListActivity.class);
					TEMPOfflineDepartment line = (TEMPOfflineDepartment) mDepartmentAdapter
							.getItem(position);
					String departmentValue = line.getDepart();
					select.putExtra("departmentValue", departmentValue);
					startActivity(select);
					return;

				}

				// 手机端管理离线设置 End...

				TEMPDepartment line = (TEMPDepartment) mDepartmentAdapter
						.getItem(position);
				String departmentValue = line.getDepart();
				Intent select = new Intent(getApplicationContext(),
						ObservationExpertListActivity.class);
				select.putExtra("departmentName", departmentValue);
				select.putExtra("department", line);
				startActivity(select);
			}
    });
		
		// 科室刷新
		this.mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Only a header pull reloads. Without a network the refresh is ended at once and
				// the grid keeps its current items.
				if (refreshView.isShownHeaderLoading()) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getLastRefreshDate(tag));
					if (!Utils.isNetworkAvailable(getApplicationContext())) {
						releseRefresh();
					} else {
						setDepartmentData();
					}
				}
			}
		});
        
		// 清除按钮事件
		mIVCliear = (ImageView)this.findViewById(R.id.iv_clear);
		mIVCliear.setOnClickListener(this);
		// 查询框变化处理
		this.editText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text made only of spaces counts as empty, so typing "   " keeps the clear icon
				// hidden.
				if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
					mIVCliear.setVisibility(View.GONE);
				} else {
					mIVCliear.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}
    
    private void initView(){
		this.mRefreshData = AnimationUtils.loadAnimation(this, R.anim.progressbar);
		mRefreshData.setInterpolator(new LinearInterpolator());
        this.listView = (ActionListView)this.findViewById(R.id.observation2_select_template_listview);
        this.listView.setOnItemClickListener(this);
        ((TextView)this.findViewById(R.id.prj_top_text)).setText("选择服务项目");
        
        //处理头部
        this.findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
    }
    
    private void initAdapter() {
		// The adapter starts with an empty list; fillData results later replace its contents
		// through refresh.
		adapter = new TemplateAdapter(this.getApplicationContext(), new ArrayList<Template>());
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem,R.id.item_info,R.id.cure_listItem_Arrow, true);// Arrow默认取消，可选显示
		// Registers this activity so the adapter can call update when a doctor is tapped.
		adapter.setUpdataInterface(this);
	}

	private void initDepartAdapter() {
		mDepartmentAdapter = new AdDepartmentAdapter(this, new ArrayList<TEMPDepartment>());
		departView.setAdapter(mDepartmentAdapter);
	}

	/**
	 * Ends the refresh state of both the department grid and the template list, whichever has a
	 * pull in progress; either may be null before init.
	 */
	final void releseRefresh() {
		if (mPullRefreshGridView != null) {
			mPullRefreshGridView.onRefreshComplete();
		}
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
    
    @SuppressLint("ShowToast")
	private void initPullToRefreshListView() {
		// 列表单击
		listView.setOnItemClickListener(this);

		// 列表刷新
		listView.setOnRefreshListener(new ActionListView.OnRefreshListener() {
			
			public void onRefresh(){
				// 手机端管理离线设置 Star...
				boolean isOffline = GlobalParams.getInstance().isOffline();
				Log.v("mzc", "isOffline = " + isOffline);
				// Offline, a pull reloads templates from the database and ends the refresh without
				// a network request.
				if (isOffline) {
					List<TEMPTemplateInfo> templates = operator.getTemplates(SelectTemplateActivity.this
							.getApplicationContext(), GlobalParams.getInstance().getUser()
							.getAccount());
					fillData(templates);
					releseRefresh();
					return;
				}

				if (!Utils.isNetworkAvailable(getApplicationContext()) && Utils.isNetworkAvailable(getApplicationContext())) {
					releseRefresh();
				} else {
					setWebData();
				}
			}
		});
	}

    //====================================================重要方法
    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        // The favorite service is created before any row can be favorited. init must run before
        // the adapter setup, since the adapters attach to views it finds.
        super.onCreate(savedInstanceState);
        setContainer(R.layout.observation2_select_template);
        favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
        init();
        initDepartAdapter();
        initAdapter();
    	// 列表数据刷新
    	initPullToRefreshListView();
		
		// 默认显示科室
		viewDepart();
		// The department tab is shown and loaded first; templates are not fetched until the other
		// tab is used.
		departmentData();
		
		//指导说明
		this.isShowGuide();
    }

    public void onClick(View view) {
    	int resId = view.getId();
    	if (resId == R.id.prj_search_button) {
    		String searchValue=editText.getText().toString();
    		// An empty or space-only query only shows a prompt. Otherwise the text goes to the
    		// expert list screen and the soft keyboard is hidden.
    		if(searchValue == null || "".equals(searchValue.trim())){
    			Toast.makeText(SelectTemplateActivity.this, "请输入专家姓名", Toast.LENGTH_SHORT).show();
    		}else{
    			Intent select = new Intent(this.getApplicationContext(),ObservationExpertListActivity.class);
            	select.putExtra("searchValue",searchValue);
            	startActivity(select);
            	// 隐藏软键盘
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    		
    	}else if(resId == R.id.prj_depart_tab){
			viewDepart();
			// With no saved departments, the grid is loaded again through departmentData;
			// otherwise the saved list is shown.
			if(departments == null || departments.size() == 0){
				departmentData();
			}else{
				this.mDepartmentAdapter.refresh(departments);
			}
		}else if(resId == R.id.prj_expert_tab){
			// Each tap on the template tab reloads the templates, offline from the database or
			// online through a new request.
			this.loadData();
			viewExpert();
		}else if (resId == R.id.iv_clear) {
			// 清理搜索框
			editText.setText("");
			mIVCliear.setVisibility(View.GONE);
    }
}
    
	/**
	 * Shows the department grid and hides the template list and letter bar, then swaps the tab
	 * text and underline colors.
	 */
	private void viewDepart() {
		this.sideBar.setVisibility(View.GONE);
		departView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		// 设置按钮的颜色
		setTextColor(departTextView, expertTextView);
		setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
	}
    
	/**
	 * Shows the template list in place of the grid; the letter bar stays hidden here too.
	 */
	private void viewExpert() {
		this.sideBar.setVisibility(View.GONE);
		departView.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
		// 设置按钮的颜色
		setTextColor(expertTextView, departTextView);
		setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of data indices, so list position 1 maps to data[0].
		String templateId =data.get(position-1).getId();
		String updateTime =data.get(position-1).getUpdateTime();
		Intent intent = new Intent(this.getApplicationContext(), DailyObserveActivity.class);
		intent.putExtra("templateId", templateId);
		intent.putExtra("updateTime", updateTime);
		this.startActivity(intent);
	}

	
	
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		if(position != -1){

			listView.setSelection(position);
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-选择疾病";
	}

	@Override
	public void onClick(View view, View v, int position) {
		// Each action button's tag holds the template id text. Good and poor check the same
		// clickedList, so after a good rating a poor rating is refused as well.
		int resid = v.getId();
		if(resid == R.id.cure_good_button){
			String templateId = v.getTag().toString();
			if(this.clickedList.contains(templateId)){
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			}else{
				uploadToServer(templateId,USERCLICK.GOOD);
			}
		}else if(resid == R.id.cure_poor_button){
			String templateId = v.getTag().toString();
			if(this.clickedList.contains(templateId)){
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			}else{
				uploadToServer(templateId,USERCLICK.POOR);
			}
		}else if(resid == R.id.cure_favorite_button){
			String templateId = v.getTag().toString();
			if(this.favoriteList.contains(templateId)){
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			}else{
				uploadToServer(templateId,USERCLICK.FAVORITE);
			}
		}
	}

	//选择专家时点击查看对应专家信息界面
	@Override
	public void update(Context contex, String doctorName, String doctorhos,
			String doctorUid) {
		// Opens the expert detail page with the doctor's name and uid, always passing "-1" as the
		// detail id.
		Intent intent = new Intent(getApplicationContext(), ExpertDetailPageActivity.class);
		intent.putExtra("doctorName",doctorName);
		intent.putExtra("doctorDetaiId","-1");
		intent.putExtra("doctorUid",doctorUid);
		startActivity(intent);	
		
	}
}
