/*
 * Shows the result of a health self-assessment and offers follow-up reading, questions and expert
 * templates. onCreate reads the question data, item index, appraisal id and title from the
 * launching intent and fills the expert card from that QuestionData. It then posts the RESULT_KEY
 * string to the server. The parsed response becomes myData: its HTML result is rendered in the
 * WebView, and arrayAssign feeds its template lists into three NestedListViews through one adapter
 * class with modes 3, 1 and 2. A broadcast with the action org.shuxiang.CloseReceiver finishes the
 * screen; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.rendatia.pathfinder.activity.compare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisorQuestionActivity;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.target.Target_WomanDetailActivity;
import com.rendatia.pathfinder.adapter.healthcompare.AssessmentResultRepositoryAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.compare.HealthCompareDetailResultEntity;
import com.rendatia.pathfinder.model.target.ClassifyListEntity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 自测结果页
 */
public class HealthCompareDetailActivity extends BaseActivity {
	/**
	 * Receives the guide text of every answer, one per line, when jsonAnalysis runs.
	 */
	private TextView results_each_topic_tv;
	TextView title, requestion;
	/**
	 * Raw result string taken from the RESULT_KEY extra; loadData sends it as the request
	 * parameter and jsonAnalysis parses it as QuestionData.
	 */
	private String result;

	private LinearLayout kongzhi;//交流咨询


	private ImageView doctor_iv;
	private TextView doctor_name_tv, zhicheng_tv, keshi_tv, hospital_tv;
	private String doctorName;


	private String doctor_iv_url, zhicheng, keshi, hospital;//专家头像，职称，科室，医院

	//推荐
	private NestedListView zsk_listview,
			recommend_listview,//推荐专家列表
			Like_listview;//您可能喜欢列表列表

	private TextView assessment_result_tv;//你想了解更多 专家为您解答

	private ClassifyListEntity entity;

    /**
     * Serialized extra under "key"; onCreate calls its getters without a null check, so the
     * launching intent must supply it.
     */
    private QuestionData mData;
    private int item;
	private static final String TAG = "HealthCompareDetailActivity";
	private static final String CONTENT_KEY = "contentkey";
	public static final String RESULT_KEY = "resultkey";
    private LinearLayout partition_ll;
	private AsyncHttpClient mAsyncHttpClient;

	private RelativeLayout doctor_info_rl;

	/** 图片缓存实例 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Read as an int extra "idkey" and widened to long, so a missing extra gives -1L; getLikeInfo
	 * sends it as the request parameter.
	 */
	private Long appraisal_id;

	public BHOpenHelper helper = BHOpenHelper.getInstance();
	/**
	 * Shares the singleton database helper; resultLike uses it to check for a stored cure template
	 * and loadCureCareData uses it to save a downloaded one.
	 */
	CureHealthDaoOperator operatorCure = new CureHealthDaoOperator(helper);
	/**
	 * Null until loadData's success callback parses the response; arrayAssign and every list click
	 * handler read it.
	 */
	HealthCompareDetailResultEntity myData;
	/**
	 * Refilled by getLikeInfo and handed whole to HealthCompareIntroActivity by myClick.
	 */
	ArrayList<ClassifyListEntity> entityList = new ArrayList<ClassifyListEntity>();
    private CloseReceiver closeReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered before any other setup, so a close broadcast finishes this screen from then
        // on until onDestroy unregisters it.
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter("org.shuxiang.CloseReceiver");
        registerReceiver(closeReceiver, filter);
		setContainer(R.layout.health_compare_result);
		initLoadUrlImage();
		if (getIntent() != null) {
	        mData = (QuestionData) getIntent().getSerializableExtra("key");
			// getExtras() is dereferenced directly, so the launching intent must carry an extras
			// bundle.
			item = getIntent().getExtras().getInt("item");
			appraisal_id=(long) getIntent().getIntExtra("idkey", -1);
			name = getIntent().getStringExtra("title");
		}
		mAsyncHttpClient=new AsyncHttpClient();
		webView = (WebView) ButterKnife.findById(this,R.id.child_assessment_detail);
		results_each_topic_tv = (TextView) ButterKnife.findById(this,R.id.results_each_topic_tv);
		kongzhi= (LinearLayout) ButterKnife.findById(this,R.id.kongzhi);
		// In the SXFY hospital configuration the consultation block is hidden.
		if (Config.hospital == Config.Hospital.SXFY) {
			kongzhi.setVisibility(View.GONE);
		}
		doctor_name_tv = (TextView) ButterKnife.findById(this,R.id.result_page_doctor_name);//doctor name
		doctor_name_tv.setText(mData.getFullName());
		zhicheng_tv= (TextView) ButterKnife.findById(this,R.id.result_page_zhicheng);
		zhicheng_tv.setText(mData.getLevel());
		keshi_tv= (TextView) ButterKnife.findById(this,R.id.result_page_keshi);//keshi
		keshi_tv.setText(mData.getDepart());
		hospital_tv= (TextView) ButterKnife.findById(this,R.id.result_page_hospital);
		hospital_tv.setText(mData.getOrganizationUnitName());
		doctor_iv= (ImageView) ButterKnife.findById(this,R.id.result_page_iv);//头像
		// The image is requested only when a head image path exists; the display options show the
		// default expert picture while loading and on failure.
		if(mData.getHeadImagePath()!=null){
			imageLoader.displayImage(mData.getHeadImagePath(),doctor_iv, options);
		}
		zsk_listview = (NestedListView) ButterKnife.findById(this,R.id.assessment_result_zsk_listview);
		title = (TextView) ButterKnife.findById(this,R.id.prj_top_text);
		requestion = (TextView) ButterKnife.findById(this,R.id.prj_top_requestion);
        recommend_listview = (NestedListView) ButterKnife.findById(this,R.id.assessment_result_recommend_listview);
		Like_listview = (NestedListView) ButterKnife.findById(this,R.id.assessment_result_listview);
		assessment_result_tv= (TextView) ButterKnife.findById(this,R.id.assessment_result_tv);
		// The name comes from the "title" extra; if that extra is absent, Java string
		// concatenation inserts the text null.
		assessment_result_tv.setText("你想深入了解"+name+"么？专家为您解答>>");
		((LinearLayout) ButterKnife.findById(this,R.id.prj_top_back)).setVisibility(View.VISIBLE);
		// A view holds a single click listener, so the listener set again after loadData replaces
		// this one, and that later listener returns RESULT_OK.
		requestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		title.setText("测评结果");
		setTopBarColor(TopBarColors.ORANGE);

		// Must run before loadData, which sends the result field it fills.
		getIntentInfo();
		loadData();
		requestion.setVisibility(View.VISIBLE);
		requestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private String name;
	Intent nextIntent;
	/**
	 * Fetches the cure care template for templateId. On flag 0 with non-empty mainData it saves
	 * the template to the database under the current doctor uid, then starts nextIntent, which
	 * resultLike's click handler sets before calling here. The progress dialog is hidden in the
	 * error callback, the HTTP-error callback and the success callback.
	 */
	protected void loadCureCareData(final String templateId){
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getCureCareTemplate(templateId), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
				ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int errorCode, String info) {
				super.onErrorCodeError(errorCode, info);
				hideProgressDialog();
			}

			@Override
			public void onHttpError(int errorCode, String info) {
				super.onHttpError(errorCode, info);
				hideProgressDialog();
			}

			@Override
			protected void onSuccess(int resultCode, ReturnInfo returnInfo) {
				super.onSuccess(resultCode, returnInfo);
				if (returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
					operatorCure.saveCureTemplateWithJSON(HealthCompareDetailActivity.this, returnInfo.mainData, GlobalParams.getInstance().getDoctorUid());
					startActivity(nextIntent);
				} else {
					Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 圖片下載載入初始
	 */
	private void initLoadUrlImage() {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options bmpFactoryOpt = new BitmapFactory.Options();
		bmpFactoryOpt.inPurgeable = true;
		bmpFactoryOpt.inInputShareable = true;
		// A sample size of 2 halves each dimension when decoding; for example, a 400x400 image
		// decodes to 200x200, a quarter of the pixels.
		bmpFactoryOpt.inSampleSize = 2;

		// 使用建造器模式创建图片加载配置
		options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.expert_default)   //设置图片加载的过程中图片
							.showImageForEmptyUri(R.drawable.expert_default)  //设置图片uri错误显示图片
							.showImageOnFail(R.drawable.expert_default)   //设置图片下载失败显示图片
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)  //图片缩放方式
							.bitmapConfig(Bitmap.Config.RGB_565)  //图片解码类型
							.resetViewBeforeLoading(false)
							.delayBeforeLoading(200)
							.decodingOptions(bmpFactoryOpt)
							.cacheInMemory(true)
							.build();
	}

    /**
     * Builds the three lists from myData, so it may only be called after loadData's response has
     * been parsed.
     */
    final void arrayAssign(){
        repository();
        resultRecommend();
		resultLike();
    }

	//获取传来的数据
	private void getIntentInfo() {
		result = getIntent().getStringExtra(RESULT_KEY);//结果
	}

	WebView webView;
	/**
	 * Shows a dialog and posts the result string. On success it parses mainData into myData,
	 * converts its result to HTML with trailing whitespace trimmed, loads that into the WebView
	 * and then fills the lists. A parse exception is caught and printed, which leaves the lists
	 * unbuilt. The dialog is dismissed in the success, error-code and HTTP-error callbacks and the
	 * field is nulled, so it is dismissed only once.
	 */
	private void loadData(){
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getTargetChildAssessmentDetail(result), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String info) {
						super.onErrorCodeError(errorCode, info);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int errorCode, String info) {
						super.onHttpError(errorCode, info);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int resultCode, ReturnInfo returnInfo) {
						super.onSuccess(resultCode, returnInfo);
						try {


							Gson gson = new Gson();
							// 解析json串
							myData = gson.fromJson(returnInfo.mainData, HealthCompareDetailResultEntity.class);
							CharSequence charSequence = Utils.getHtmlContent(myData.getResult());
							charSequence = Utils.trimHtmlTrailingWhiteSpace(charSequence);

							webView.loadDataWithBaseURL(null,charSequence.toString(),"text/html","utf-8",null);
							arrayAssign();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	/**
	 * Wraps the whole entityList in a ListHolder under "type_key", passes the tapped position as
	 * "item", then finishes this screen so it does not remain behind the intro page.
	 */
	private void myClick(int position) {
		Intent intent = new Intent(getApplicationContext(), HealthCompareIntroActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("type_key", new ListHolder<>(entityList));
		intent.putExtras(bundle);
		intent.putExtra("item", position);
		startActivity(intent);
		finish();
	}



	// 知识库
	private void repository() {
        // Mode 3 shows knowledge templates; the click handler indexes getKnowledgeTemplateList by
        // row position, so the adapter rows must follow that list's order.
        AssessmentResultRepositoryAdapter repositoryadapter = new AssessmentResultRepositoryAdapter(this,myData, 3);
        zsk_listview.setAdapter(repositoryadapter);
        zsk_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(), Target_WomanDetailActivity.class);
				// The template id is a string parsed to long here; a non-numeric id throws
				// NumberFormatException.
				intent.putExtra("id", Long.parseLong(myData.getKnowledgeTemplateList().get(position).getId()));
				intent.putExtra("differentiate_DM",1);
				startActivity(intent);
			}

		});
    }


    //伙伴
    private void resultRecommend() {
        // Mode 1 shows ask templates; the tapped row's id is passed to AdvisorQuestionActivity
        // unchanged.
        AssessmentResultRepositoryAdapter repositoryadapter = new AssessmentResultRepositoryAdapter(this,myData, 1);
        recommend_listview.setAdapter(repositoryadapter);
        recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getApplicationContext(), AdvisorQuestionActivity.class);
                intent.putExtra("id", myData.getAskTemplateList().get(position).getId());
                startActivity(intent);
            }

        });
    }



	//您可能喜欢
	private void resultLike(){
        // Mode 2 shows expert templates; the click handler picks by position from
        // getExpertTemplateList.
        AssessmentResultRepositoryAdapter repositoryadapter = new AssessmentResultRepositoryAdapter(this,myData, 2);
        Like_listview.setAdapter(repositoryadapter);

        Like_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stored in a field rather than a local variable so that loadCureCareData's
                // success callback can start it after the download.
                nextIntent = new Intent(HealthCompareDetailActivity.this, SelectTypeActivity.class);

                // The template id is kept in GlobalParams, and the database check and the download
                // below both read it back from there.
                GlobalParams.getInstance().setTemplateID(myData.getExpertTemplateList().get(position).getId());
				// Offline, SelectTypeActivity opens at once with no database check or network
				// request.
				if(GlobalParams.getInstance().isOffline()){
					/*如果是离线不再进行询问数据*/
					startActivity(nextIntent);
				}else{
					/*判断模板ID是否存在，存在调用数据库，不存在请求网络*/
					if(!operatorCure.hasCureTemplate(HealthCompareDetailActivity.this, GlobalParams.getInstance().getTemplateID())){
						loadCureCareData(GlobalParams.getInstance().getTemplateID());
					}else{
						startActivity(nextIntent);
					}
				}

            }

        });
	}



	@SuppressWarnings("unchecked")
	private void jsonAnalysis(){
		// Parses result as QuestionData and joins each answer's guide followed by a newline; for
		// example, guides "A" and "B" give "A\nB\n". The newly constructed instance is replaced by
		// the Gson result.
		QuestionData mData = new QuestionData();
		Gson gson = new Gson();
		mData = gson.fromJson(result,QuestionData.class);
		String each = "";
		for(int i=0;i<mData.getAnswer().size();i++){
			String ansL = mData.getAnswer().get(i).getGuide();
			each = each+ansL+"\n";
		}
		results_each_topic_tv.setText(each);
	}


	/**
	 * Posts appraisal_id and rebuilds entityList from the returned JSON array, keeping only the
	 * entries that Gson parses to non-null objects. Any exception during parsing is printed.
	 */
	private void getLikeInfo(){
		mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null,RequestParamsHelper.getLikeInfo(appraisal_id),NetLayerConfigParams.CONTENT_TYPE,new BaseHttpResponseHandler(this,ReturnInfo.class){
			@Override
			protected void onSuccess(int resultCode,ReturnInfo returnInfo) {
				super.onSuccess(resultCode, returnInfo);
				Log.d(TAG,returnInfo.mainData);
				try {
					JSONArray array=new JSONArray(returnInfo.mainData);
					Gson gson = new Gson();  // 生成gson对象，用来解析json串
					// Cleared before the loop so that repeated calls replace the entries rather
					// than append to them.
					entityList.clear();
					for(int i=0;i<array.length();i++){
						// 解析json串
						ClassifyListEntity entity=gson.fromJson(array.getJSONObject(i).toString(), ClassifyListEntity.class);
						if(entity!=null){
							entityList.add(entity);
						}
					}
					// Parallel arrays of image path, name and description, where index i of each
					// matches entityList.get(i).
					String[] imgs=new String[entityList.size()];
					String[] names=new String[entityList.size()];
					String[] desc=new String[entityList.size()];
					for(int i=0;i<imgs.length;i++){
						ClassifyListEntity entity=entityList.get(i);
						imgs[i]=entity.getImagePath();
						names[i]=entity.getName();
						desc[i]=entity.getDescribe();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}




	/**
	 * 此页面與sub页面关联可关闭
	 */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


}
