/*
 * Shows allergy-history records as a list and an editable detail form, fetching them over HTTP and
 * saving edits back. onCreateView inflates the layout, wires the widgets in initView, then
 * loadListData requests the list. Tapping a row sets id and loadDetailData fetches that record
 * into mEntity, which showDetail copies into the form. Saving copies the form back into mEntity
 * through populateEntity, posts it with id and isNew, then reloads the list. Each request shows
 * the loading overlay first, and each of its callbacks hides it again.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellAllergyEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: UnwellAllergy
 * @Description: 日常观察 -- 过敏史
 */
public class UnwellAllergy extends BaseFragment implements OnClickListener {

	/**
	 * Root view inflated in onCreateView; initView and the date listener look up child views
	 * through it, so it must be set before either runs.
	 */
	View mView;
	private ImageView remove; // 右上角返回按钮
	private ImageView close; // 关闭界面按钮
	private TextView commit; // 保存按钮
	private ImageView hint; // 上一步按钮
	private ImageView add; // 新增按钮

	private ScrollView detailView; // 详细内容显示窗口
	ListView listView; // 数据表
	private RelativeLayout loading; // 等待画面
	
	private EditText name;//过敏原
	TextView startTime;
	private EditText hospital;
	TextView type;
	TextView reaction;
	private EditText detailText;
	
	/**
	 * Labels offered on the wheel for the allergen type; the chosen label text itself is what
	 * populateEntity stores.
	 */
	private String[] typeStrings ={ "吸入式过敏原","食入式过敏原","接触式过敏原","注射式过敏原","自身组织抗原"};
	
	/**
	 * Labels offered on the wheel for the reaction, stored as text the same way as the type
	 * labels.
	 */
	private String[] reactionStrings = { "速发型过敏反应 （I型过敏反应）","细胞毒性过敏反应 （II型过敏反应）",
			"免疫复合物型过敏反应 （III型过敏反应）","迟发型过敏反应 （IV型过敏反应）" };
	// 当前选中记录的id
	Long id;

	/**
	 * Record being edited, replaced by a detail load or by showNew and filled from the form before
	 * upload; populateDetails dereferences it, so it must be non-null whenever showDetail runs.
	 */
	DOUnwellAllergyEntity mEntity;
	// list的adapter
	FragmentListDateAdapter adapter;

	// 是否新增
	boolean isNew = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// 初始化
	private void initView() {
		// title
		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("过敏史");
		// 等待画面
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		// listview
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 加载选中项的详情
				isNew = false;
				// The qualified name is needed because the callback's own id parameter shadows the
				// field.
				UnwellAllergy.this.id = ((FragmentListDateData) adapter.getItem(position)).getId();
				loadDetailData();
			}
		});

		// detail
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);

		// 保存数据
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 上传数据并更新
				uploadData();
			}
		});

		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener() {
			// 点击后退出界面
			@Override
			public void onClick(View arg0) {
				// Finishes the whole host activity, not only this fragment.
				getActivity().finish();
			}
		});

		// 新增
		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showNew();
			}
		});

		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new OnClickListener() {

			// 点击后返回列表
			@Override
			public void onClick(View arg0) {
				showList();
			}
		});

		// 上一步按钮 -- 不显示
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);

		// 初始化上面左上右上三个按钮的出现和消失
		add.setVisibility(View.VISIBLE);

		//name
		name = (EditText) mView.findViewById(R.id.name);
		
		//date
		startTime = (TextView) mView.findViewById(R.id.time);
		
		//hospital
		hospital = (EditText) mView.findViewById(R.id.hospital);
		
		//detail
		detailText = (EditText) mView.findViewById(R.id.detail);
		// Creates a fresh DatePicker on each tap; its dismiss listener copies the picker's age
		// field into startTime, so closing the picker by any means overwrites the shown date.
		startTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker = new DatePicker(getActivity());
				datePicker.showAtLocation((View) mView.findViewById(R.id.time), Gravity.BOTTOM, 0, 0);
				datePicker.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						startTime.setText(datePicker.age);
					}
				});
			}
		});
		//type
		type = (TextView) mView.findViewById(R.id.allergy_type);
		// Type and reaction both route to this fragment's onClick, which branches on the view id.
		type.setOnClickListener(UnwellAllergy.this);
		
		//reaction
		reaction = (TextView) mView.findViewById(R.id.allergy_reaction);
		reaction.setOnClickListener(UnwellAllergy.this);
		
	}

	/**
	 * 加载选中记录的详细数据
	 */
	final void loadDetailData() {
		// 显示loading
		showLoading();
		// Posts the detail request for the current id, so id must already be set by a row click.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDailyObserveAllergyDetail(id),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String desmsg) {
						super.onErrorCodeError(statusCode, desmsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String desmsg) {
						super.onHttpError(statusCode, desmsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						// A flag of 0 with non-empty mainData is parsed by Gson; any other reply
						// yields an empty entity, so the form shows blank fields instead of the
						// previous record.
						if (data.flag == 0 && !data.mainData.equals("")) {
							Gson gson = new Gson();
							mEntity = (DOUnwellAllergyEntity) gson.fromJson(data.mainData,
									DOUnwellAllergyEntity.class);
						} else {
							mEntity = new DOUnwellAllergyEntity();
						}
						// Called only after mEntity is assigned, because populateDetails reads it.
						showDetail();
						hideLoading();
					}
				});
	}

	/**
	 * 加载列表数据
	 */
	final void loadListData() {
		// 显示loading
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDailyObserveAllergyList(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String desmsg) {
						super.onErrorCodeError(statusCode, desmsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String desmsg) {
						super.onHttpError(statusCode, desmsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();
						JSONObject jobj;
						FragmentListDateData temp;
						try {
							JSONArray jarray = new JSONArray(data.mainData);
							// Each array element becomes one row holding its id, date and allergen
							// title.
							for (int i = 0; i < jarray.length(); i++) {
								jobj = jarray.getJSONObject(i);
								temp = new FragmentListDateData();
								// The id is read without a fallback, so a missing id throws to the
								// outer catch and abandons the whole list.
								temp.setId(jobj.getLong("id"));
								try {
									// A missing date falls back to a placeholder label, and a
									// missing allergen below falls back to another, so one
									// incomplete record still gets a row.
									temp.setDate(jobj.getString("date"));
								} catch (Exception ex) {
									temp.setDate("未定时间");
								}
								try {
									temp.setTitle(jobj.getString("allergen"));
								} catch (Exception ex) {
									temp.setTitle("未名");
								}
								list.add(temp);
							}
							// 没有记录时直接进入新增
							if(list.size() == 0){
								showNew();
							} else {
								// The adapter is kept in a field so the row click listener can
								// look up the record id by position.
								adapter = new FragmentListDateAdapter(getActivity(), list);
								listView.setAdapter(adapter);
								showList();
							}

						} catch (Exception ex) {
							// On a parse failure the view mode is left unchanged; the overlay is
							// still hidden below.
							ex.printStackTrace();
						}
						// 隐藏loading
						hideLoading();
					}
				});
	}

	/**
	 * 赋值 从Entity到页面上
	 */
	private void populateDetails() {
		// A null value clears the view's current text.
		if(mEntity.getAllergen() != null){
			name.setText(mEntity.getAllergen());
		} else {
			name.setText("");
		}
		
		if(mEntity.getDetail() != null){
			detailText.setText(mEntity.getDetail());
		} else {
			detailText.setText("");
		}
		
		if(mEntity.getHospital() != null){
			hospital.setText(mEntity.getHospital());
		} else {
			hospital.setText("");
		}
		
		if(mEntity.getReaction() != null){
			reaction.setText(mEntity.getReaction());
		} else {
			reaction.setText("");
		}
		if(mEntity.getType() != null){
			type.setText(mEntity.getType());
		} else {
			type.setText("");
		}
		if(mEntity.getDate() != null){
			startTime.setText(mEntity.getDate());
		} else {
			startTime.setText("");
		}
	}

	
	/**
	 * 赋值 从页面到Entity上
	 */
	private void populateEntity() {
		// Each form field overwrites the matching entity field; the null checks only skip a field,
		// leaving the entity's earlier value.
		if(name.getText() != null){
			mEntity.setAllergen(name.getText().toString());
		}
		
		if(detailText.getText() != null){
			mEntity.setDetail(detailText.getText().toString());
		}
		
		if(hospital.getText() != null){
			mEntity.setHospital(hospital.getText().toString());
		}
		
		if(reaction.getText() != null){
			mEntity.setReaction(reaction.getText().toString());
		}
		
		if(type.getText() != null){
			mEntity.setType(type.getText().toString());
		}
		
		if(startTime.getText() != null){
			mEntity.setDate(startTime.getText().toString());
		}
	}
	/**
	 * 切换到详细页面
	 */
	final void showDetail() {
		// Detail mode hides the list, close and add buttons and shows remove, which returns to the
		// list.
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
		populateDetails();
	}

	/**
	 * 切换到列表表示
	 */
	final void showList() {
		// List mode reverses the detail-mode visibility of the list, detail pane and buttons.
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}
	/**
	 * 显示loading
	 */
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏loading
	 */
	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}
	/**
	 * 新增这一项
	 */
	final void showNew(){
		// Only isNew and mEntity are reset; id keeps the last selected record, and it is sent
		// along with isNew to the upload request.
		isNew =true;
		mEntity = new DOUnwellAllergyEntity();
		showDetail();
	}
	/**
	 * 保存数据
	 */
	final void uploadData(){
		// The form must be copied into mEntity first, because the request parameters are built
		// from it.
		populateEntity();
		// 显示loading
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.uploadDailyObserveAllergy(mEntity, id,isNew),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String desmsg) {
						super.onErrorCodeError(statusCode, desmsg);
						// 如果数据上传失败，出现吐丝，并且告知用户数据保存不成功
						Toast.makeText(getActivity(),"数据保存不成功",  Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String desmsg) {
						super.onHttpError(statusCode, desmsg);
						// 如果数据上传失败，出现吐丝，并且告知用户数据保存不成功
						Toast.makeText(getActivity(),"数据保存不成功",  Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						// A flag of 0 counts as saved; either way the list is reloaded afterwards.
						if (data.flag == 0) {
							// 如果数据上传成功，出现吐丝，并且告知用户数据保存成功
							Toast.makeText(getActivity(),"数据保存成功",  Toast.LENGTH_SHORT).show();
						} else {
							// 如果数据上传不成功，出现吐丝，并且告知用户数据保存不成功
							Toast.makeText(getActivity(),"数据保存不成功",  Toast.LENGTH_SHORT).show();
						}
						// Reloading ends in list mode, or in the new-record form when the server
						// returns no records.
						loadListData();
						// 隐藏loading
						hideLoading();
					}
				});
	}
	/**
	 * Kept as a field so the dismiss listener can read the picker that was shown.
	 */
	DatePicker datePicker;
	
	// 滚轮当前选中的项
	String mItem = "";
		
	/**
	 * 弹出滚轮选择类型（类型很确定的时候）
	 */
	private void showWheelDialog(final String[] items,DialogInterface.OnClickListener listener) {
		// Builds a wheel over the given labels inside a dialog; the caller's listener runs when OK
		// is pressed and reads the choice from mItem.
		LayoutInflater inflate = LayoutInflater.from(getActivity());
		View wheel = inflate.inflate(R.layout.wheel_view, null);

		// This local name shadows the fragment's root-view field within this method.
		WheelView mView = (WheelView) wheel.findViewById(R.id.wheel_view_wv);
		mView.setOffset(2);
		mView.setItems(Arrays.asList(items));
		mView.setSeletion(2);
		// 变量初始化
		mItem = mView.getSeletedItem();
		mView.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});
		// Only a positive button is set, so dismissing the dialog another way leaves the field
		// text unchanged.
		new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择").setView(wheel).setPositiveButton("OK", listener)
				.show();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflation, then initView, then loadListData: the load's callbacks touch views that
		// initView looks up.
		mView = inflater.inflate(R.layout.do_allergy_fragment, container, false);
		initView();
		loadListData();
		return mView;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			mItem = ((TextView) v).getText().toString();
		}
		int viewId = v.getId();
		// The view id picks which label set the wheel offers and which field receives the choice.
		if (viewId == R.id.allergy_type) {
			showWheelDialog(typeStrings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Writes the wheel's current choice into the type field.
					type.setText(mItem);
				}
			});
		} else if (viewId == R.id.allergy_reaction) {
			showWheelDialog(reactionStrings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Writes the wheel's current choice into the reaction field.
					reaction.setText(mItem);
				}
			});
		}
	}
}
