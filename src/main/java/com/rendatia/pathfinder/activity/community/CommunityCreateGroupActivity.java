/*
 * Runs the screen for creating a community group, where the user enters a name, an intro, a
 * category and tags and then submits them to the server. onCreate binds the views, starts an async
 * POST for the category list that fills the spinner with a blank first entry, and then wires the
 * listeners. The save button reads the form into fields and posts the create request only when the
 * name and the chosen category are non-empty. Tags are rebuilt in onResume as a comma-joined
 * string from SharedPreferencesUtils, and the save handler reads them back from the tag TextView.
 * A separate flow (gallery or camera, then crop) returns a 320x320 bitmap for the avatar.
 */
package com.rendatia.pathfinder.activity.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.GroupTypeModel;
import com.rendatia.pathfinder.model.community.TeamGroupMode;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *         创建圈子
 */
public class CommunityCreateGroupActivity extends BaseActivity{

	//标头部
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;//左边按钮
	private TextView mTopBar_RightBtn;
	private SharedPreferencesUtils sharePre;
    //照片缩放标识
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /**
     * Each request code marks which step a result in onActivityResult belongs to: gallery pick,
     * camera capture or crop, so the three values must stay distinct.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    //网络请求工具实例
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    /**
     * The save handler sets this to "" before every submit, so the create request always carries
     * an empty avatar path.
     */
    String imagePath = "";
    
    //页面资源初始化
    private Button creategroup_img_btn;		//圈子头像
    EditText creategroup_name_edt;			//圈子名称
    EditText creategroup_about_edt;			//圈子简介
    Spinner creategroup_type_spinner;		//圈子分类
    private TextView creategroup_tag_tv;
    TextView creategroup_tagContent_tv;			//圈子标签
    private RelativeLayout relative_layout_touxiang;
    private ImageView faceImage;
    private RelativeLayout creategroup_tag_Layout;
    //圈子名称及分类数据保存
    String groupName;
    String groupType;
    ArrayAdapter<String> adapter;
    /**
     * Backs the category spinner. Index 0 is the blank placeholder added when the categories load,
     * and it is removed on the first touch of the spinner.
     */
    List<String> list = new ArrayList<String>();
    String about, tagList;
    
    //弹出窗ListView 创建圈子头像
    private View.OnClickListener listener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDialog();
		}
		
		// The item index follows the order of items: 0 starts a gallery pick and 1 starts a camera
		// capture.
		private void showDialog() {
            new AlertDialog.Builder(CommunityCreateGroupActivity.this)
                    .setTitle("选择头像")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                            case 0:
                                // 选择本地照片
                                Intent fileIntent = new Intent();  
                                // 开启Pictures画面Type设定为image  
                                fileIntent.setType("image/*");   
                                // 都用GET获取
                                fileIntent.setAction(Intent.ACTION_GET_CONTENT); 
                                //开启另外一个Activity返回执行结果
                                startActivityForResult(fileIntent, IMAGE_REQUEST_CODE);
                                break;
                            case 1:
                            	Intent intentFromCapture = new Intent(
                            			MediaStore.ACTION_IMAGE_CAPTURE);
                            	// 判断存储卡是否可以用，可用进行存储
                            	if (CommunityTools.hasSdcard()) {
                            		// With storage present, the camera writes its full image to
                            		// faceImage.jpg at the external storage root. The
                            		// CAMERA_REQUEST_CODE branch reads that same path, so both
                            		// must use IMAGE_FILE_NAME.
                            		intentFromCapture.putExtra(
                            				MediaStore.EXTRA_OUTPUT,
                            				Uri.fromFile(new File(Environment
                            						.getExternalStorageDirectory(),
                            						IMAGE_FILE_NAME)));
                            	}
                            	startActivityForResult(intentFromCapture,
                            			CAMERA_REQUEST_CODE);
                            	break;
                            }
                        }
                    })
                    //取消按钮
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

		}
	};
	   //选择弹出窗的项目
    String[] items = new String[] { "选择本地图片", "拍照" };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_creategroup_activity);
		// findView must run first because both later calls use the bound views. The category list
		// arrives asynchronously, so the adapter may still be null when InitData attaches its
		// listeners.
		findView();
		loadGroupTypeData();
		InitData();
	}
	
	//绑定控件
	private void findView(){	
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setText(getString(R.string.community_bar_creategroup_text));
		mTopBarTv.setVisibility(View.VISIBLE);	
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);	
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_save_ok_btn);
		// The text is cleared so the right bar button shows only its background drawable.
		mTopBar_RightBtn.setText("");
		creategroup_img_btn = (Button) findViewById(R.id.creategroup_img_btn);
		creategroup_name_edt = (EditText) findViewById(R.id.creategroup_name_edt);
		creategroup_type_spinner = (Spinner) findViewById(R.id.creategroup_type_spinner);
		creategroup_tag_tv = (TextView) findViewById(R.id.creategroup_tag_tv);
		creategroup_about_edt = (EditText) findViewById(R.id.creategroup_about_edt);
		creategroup_tagContent_tv = (TextView) findViewById(R.id.creategroup_tagContent_tv);
		creategroup_tag_Layout = (RelativeLayout) findViewById(R.id.creategroup_tag_Layout);
		//隐藏头像布局
		relative_layout_touxiang = (RelativeLayout) findViewById(R.id.relative_layout_touxiang);
		// The avatar row stays hidden, so the image flow has no visible entry point on this
		// layout.
		relative_layout_touxiang.setVisibility(View.GONE);
	}
	
	/**
	 * 	初始化数据显示
	 */
	private void InitData(){
		//返回上一界面
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//创建圈子头像
		creategroup_img_btn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			}
		});
		//保存圈子内容
		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				groupName = creategroup_name_edt.getText().toString(); 	//圈子名称
				imagePath="";						//圈子头像地址
				about = creategroup_about_edt.getText().toString();	//圈子简介
				tagList = creategroup_tagContent_tv.getText().toString(); //圈子标签
				// Name is checked before category, so a form missing both only shows the name
				// prompt.
				if (!groupName.equals("")&&groupName!=null) {
					if (groupType!=null&&!groupType.equals("")) {
						loadCreateGroup(groupName,imagePath,groupType,about, tagList);
					} else {
						Toast.makeText(CommunityCreateGroupActivity.this, "请选择圈子分类", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CommunityCreateGroupActivity.this, "请输入圈子名称", Toast.LENGTH_SHORT).show();
				}
			}
		});
		creategroup_type_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int position, long id) {
						// groupType holds the displayed category name, not an id. While the blank
						// placeholder is at index 0, selecting it sets groupType to "", and save
						// then shows the category prompt.
						groupType = adapter.getItem(position);
						isFirst = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		creategroup_type_spinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Log.v("Touch", "Touch");
				// 首次点击时移除占位的空白分类
				if (adapter != null && adapter.getCount() > 0 && adapter.getItem(0).equals("")) {
					list.remove(0);
					adapter = new ArrayAdapter<String>(
							CommunityCreateGroupActivity.this,
							android.R.layout.simple_spinner_item, list);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					creategroup_type_spinner.setAdapter(adapter);
					
				}
				return false;
			}
		});
		creategroup_tag_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(
						CommunityCreateGroupActivity.this,
						AddTagsActivity.class);
				// The tag screen's result is not read here. onResume rebuilds the tag text when
				// this screen comes back to the front.
				startActivity(intent);
			}
		});
	}
    
    //判断是否已经选择了分类
    boolean isFirst=false;
    
    //加载圈子分类
	private void loadGroupTypeData()
	{
		showLoading();
		// Posts the "getGroupType" request built by RequestParamsHelper. Each callback path calls
		// hideLoading after the base handler, so the dialog from showLoading is always closed.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
					null, 
					RequestParamsHelper.getGroup("getGroupType"),
					NetLayerConfigParams.CONTENT_TYPE, 
					new BaseHttpResponseHandler(CommunityCreateGroupActivity.this,ReturnInfo.class){
						@Override
						public void onErrorCodeError(int code, String message) {
							super.onErrorCodeError(code, message);
							hideLoading();
						}

						@Override
						public void onHttpError(int code, String message) {
							super.onHttpError(code, message);
							hideLoading();
						}
		
						@Override
						protected void onSuccess(int arg0, ReturnInfo returnInfo) {
							super.onSuccess(arg0, returnInfo);
							if (returnInfo == null) {
								Log.v("return", "null");
							} else {
								// Only flag 0 with a non-empty mainData is parsed. Any other flag
								// just logs the flag and errorInfo, and the spinner stays without
								// an adapter.
								if (returnInfo.flag==0 && !returnInfo.mainData.equals("")) {
									Log.v("json", returnInfo.mainData);
									try {
										JSONArray jsonArray = new JSONArray(returnInfo.mainData);
										Gson gson = new Gson();
										List<GroupTypeModel> groupList = new ArrayList<GroupTypeModel>();
										// 第一项为空白占位
										list.add("");
										for(int m=0;m<jsonArray.length();m++){
											// Each array element is turned back into a JSON string
											// and mapped by Gson to GroupTypeModel, and only its
											// name goes into the spinner list.
											GroupTypeModel model = gson.fromJson(jsonArray.getJSONObject(m).toString(), GroupTypeModel.class);
											if (model!=null) {
												list.add(model.getName());
											}
										}
										adapter = new ArrayAdapter<String>(CommunityCreateGroupActivity.this, android.R.layout.simple_spinner_item, list);
												adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												creategroup_type_spinner.setAdapter(adapter);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								}else{
									Log.v("json-error", returnInfo.flag+"------"+returnInfo.errorInfo);
								}
							}		
							// Runs after every success outcome, including a null body, a non-zero
							// flag and a JSONException.
							hideLoading();
					}});
	}
	   
	/**
	 * 显示等待对话框
	 */
	private void showLoading() {
		// Keeps the dialog in mProgressDialog so that hideLoading can dismiss it later.
		mProgressDialog = Utils.showProgressDialog(this);
	}
    
	/**
	 * 隐藏等待对话框
	 */
	protected void hideLoading() {
		// The dialog is cleared after dismissing it, so later calls do nothing until showLoading
		// runs again.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * 提交创建圈子请求
	 */
	protected void loadCreateGroup(String groupName, String imagePath,
			String groupType, String about,String allTagName) {
		showLoading();
		// Sends name, avatar path, category name, intro and the comma-joined tag string through
		// RequestParamsHelper.createGroup, using the same endpoint and content type as the
		// category request.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.createGroup(groupName, imagePath, groupType, about, allTagName),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(CommunityCreateGroupActivity.this,ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int code, String message) {
						super.onErrorCodeError(code, message);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String message) {
						super.onHttpError(code, message);
						hideLoading();
					}

					@Override
					protected void onSuccess(int arg0, ReturnInfo returnInfo) {
						super.onSuccess(arg0, returnInfo);
						if (returnInfo == null) {
							Log.v("return", "null");
						} else {
							// Flag 0 means the group was created: a dialog opens, and its OK
							// button finishes this screen. Any other flag shows errorInfo in a
							// toast, where ""+ turns a null errorInfo into the text "null".
							if (returnInfo.flag == 0) {
								 Log.v("json-error", returnInfo.flag + "-----"
												+ returnInfo.errorInfo);
								AlertDialog.Builder builder = new AlertDialog.Builder(CommunityCreateGroupActivity.this);
								 builder.setTitle("提示");
								 builder.setMessage("成功创建圈子！");
										 
								// 设置肯定按钮文本及其事件
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int which) {
					                	finish();
					                }
				                });	 
				                AlertDialog dialog = builder.create();
			 					dialog.show();
							} else {
								Toast.makeText(CommunityCreateGroupActivity.this, ""+returnInfo.errorInfo,
										Toast.LENGTH_LONG).show();
							}
						}		
						hideLoading();
				}});
	}
	
	//将裁剪后的图片显示到头像控件
	private void getImageToView(Intent data) {
        // The crop was started with return-data true, so the cropped bitmap comes back in the
        // "data" extra instead of in a file.
        Bundle extras = data.getExtras();
        //判断是否为空
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            //将照片转化成位图
            BitmapDrawable drawable = new BitmapDrawable(photo); 
            //创建圈子头像
            faceImage.setImageDrawable(drawable);
        }
    }
	
	//处理选择照片、拍照及裁剪的返回结果
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		   //打开操作没有取消
           if (resultCode != RESULT_CANCELED){
               switch (requestCode) {
               case IMAGE_REQUEST_CODE://选择相册打开照片
                   startPhotoZoom(data.getData());
                   break;
               case CAMERA_REQUEST_CODE://调用相机
            	// 判断存储卡是否可用，存储照片文件
                   if (CommunityTools.hasSdcard()) {
                       // Reads back the file that the camera was told to write through
                       // EXTRA_OUTPUT.
                       File tempFile = new File(
                    		   Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);  
                       startPhotoZoom(Uri.fromFile(tempFile));
                   }else{
                       Toast.makeText(CommunityCreateGroupActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                   }
                   break;
               case RESULT_REQUEST_CODE://返回结果
                   // The crop activity can return without an Intent, so the image is only shown
                   // when data is present.
                   if (data != null) {
                       getImageToView(data);      	   
                   }
                   break;             
               }
            }
            // The base class receives every result, including cancelled ones.
            super.onActivityResult(requestCode, resultCode, data);
    }
	//裁剪选中的图片
	  private void startPhotoZoom(Uri uri) {
	        //设置开启另一个应用
		  	Intent intent = new Intent("com.android.camera.action.CROP");
	        // Requests a square crop, with aspect 1:1 and output 320x320 pixels, from the system
	        // crop action. The result returns under RESULT_REQUEST_CODE, and onActivityResult
	        // sends it to getImageToView.
	        intent.setDataAndType(uri, "image/*");
	        // 设置裁剪
	        intent.putExtra("crop", "true");
	        //设置裁剪框的宽高比
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        // 设置输出大小
	        intent.putExtra("outputX", 320);
	        intent.putExtra("outputY", 320);
	        intent.putExtra("return-data", true);
	        //提供另一个Activity返回结果
	        startActivityForResult(intent, RESULT_REQUEST_CODE);
	    }
	  
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
  	protected void onResume() {
		super.onResume();
		String tagStr = "";
		try{
			// Parses the stored tag list and keeps only entries that have a non-empty tag name,
			// then joins them with commas. For example, names "a", "", "b" give "a,b".
			JSONArray mJsonArray = new JSONArray(SharedPreferencesUtils.getTagList(CommunityCreateGroupActivity.this));
			Gson gson = new Gson();
			List<TeamGroupMode> teamgroup = new ArrayList<TeamGroupMode>();
			for (int i=0;i<mJsonArray.length();i++){
				TeamGroupMode gramModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), TeamGroupMode.class);
				if (gramModel!=null&&gramModel.getTagName()!=null&&!gramModel.getTagName().equals("")) {
					teamgroup.add(gramModel);
				}
			}
			// The join loop runs only after the whole array has parsed. A JSONException therefore
			// skips it and leaves tagStr as "", which clears the shown tags.
			int size = teamgroup.size();
			for (int j = 0; j < size; j++) {
				if (j == 0)  {
					tagStr = teamgroup.get(j).getTagName();
				}
				else {
					tagStr = tagStr + "," + teamgroup.get(j).getTagName();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// The save handler reads this text as tagList, so this string is exactly what the create
		// request sends.
		creategroup_tagContent_tv.setText(tagStr);
  	}
}
