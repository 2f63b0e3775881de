/*
 * Shows a list of operation records fetched from the server and an edit form for one record,
 * switching between the two in the same layout. The flow is onCreateView, then initView, then
 * loadListData. Tapping a row runs loadDetailData and then showDetail, and the save button runs
 * uploadData, which copies the form into the entity, posts it and reloads the list. The fields
 * mEntity, id and isNew are shared by these steps: the list click and add paths set them, and
 * uploadData reads them.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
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
import android.widget.PopupWindow;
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
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellOperationEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnwellOperation extends BaseFragment{
	DatePicker datePicker;
	private ImageView hint;
	private ImageView add;
	private ImageView close;
	private ImageView remove;
	private RelativeLayout loading;
	ListView listView;
	/**
	 * Server id of the last tapped row. Only the row click sets it, so after "add" it still holds
	 * the previous row's id, and it is sent with isNew so the request can tell the cases apart.
	 */
	Long id;
	private TextView commit;
	private EditText name;
	TextView startTime;
	private EditText hospital;
	private EditText detailText;
	private ScrollView detailView;
	View mView;
	/**
	 * Record currently shown in or copied from the form. It is replaced on add, on each detail
	 * load and in showNew, and populateEntity writes the form text back into it before upload.
	 */
	DOUnwellOperationEntity mEntity;
	FragmentListDateAdapter adapter;
	/**
	 * True after the add button or an empty list, false after a row tap.
	 */
	boolean isNew;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must be inflated before initView, because every view lookup goes through
		// mView.
		mView = inflater.inflate(R.layout.do_operation_fragment, container, false);
		initView();
		// This runs after initView because showLoading needs the loading view to be set.
		loadListData();
		return mView;
	}

	private void initView() {
		((TextView)mView.findViewById(R.id.fragment_text)).setText("手术史");
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isNew = false;
				// The listener's own id parameter shadows the field, hence the qualified name. The
				// record id comes from the adapter item, not from that parameter.
				UnwellOperation.this.id = ((FragmentListDateData) adapter.getItem(position)).getId();
				loadDetailData();
			}
		});
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				uploadData();
			}

		});
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Closing finishes the whole hosting activity.
				getActivity().finish();
			}
		});
		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				isNew = true;
				// A fresh entity has null fields, so populateDetails blanks the form.
				mEntity = new DOUnwellOperationEntity();
				showDetail();
			}
		});
		
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// This only switches back to the list: edits stay in the views and mEntity, and
				// the list is not reloaded.
				showList();				
			}
		});
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);				

		add.setVisibility(View.VISIBLE);
		name = (EditText)mView.findViewById(R.id.name);
		startTime = (TextView)mView.findViewById(R.id.operation_time);
		hospital = (EditText)mView.findViewById(R.id.hospital);
		detailText = (EditText)mView.findViewById(R.id.detail);
		startTime.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new picker is built on each tap, and on dismiss whatever its age field holds
				// is copied into the time text.
				datePicker = new DatePicker(getActivity());
				datePicker.showAtLocation((View) mView.findViewById(R.id.operation_time),Gravity.BOTTOM, 0, 0);
				datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						startTime.setText(datePicker.age);
					}
				});
				
			}
					
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		}

	public UnwellOperation() {
		super();
	}

	/**
	 * showList and showDetail toggle opposite states: the list goes with close and add, and the
	 * detail view goes with remove.
	 */
	final void showList(){
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);

	}
	final void showDetail(){
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
		// Because showDetail always repopulates the form from mEntity, mEntity must be assigned
		// before it is called.
		populateDetails();
	}

	final void loadListData(){

		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDailyObserveOperationList(), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int statusCode, String error) {
				super.onErrorCodeError(statusCode, error);
				hideLoading();
			}

			@Override
			public void onHttpError(int statusCode, String error) {
				super.onHttpError(statusCode, error);
				hideLoading();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				super.onSuccess(statusCode, returnInfo);
				List<FragmentListDateData> dateList = new ArrayList<FragmentListDateData>();
				try{
					// mainData is read as a JSON array. A missing "id" throws into the outer catch
					// and drops the whole list. A missing date or name gets a placeholder instead,
					// so [{"id":5}] yields one row with both placeholders.
					JSONArray array = new JSONArray(returnInfo.mainData);
					for(int i = 0; i < array.length() ; i++){
						JSONObject jsonObject = array.getJSONObject(i);
						FragmentListDateData date = new FragmentListDateData();
						date.setId(jsonObject.getLong("id"));
						try{
							date.setDate(jsonObject.getString("date"));
						}catch(Exception e){
							date.setDate("未定时间");
						}
						try{
							date.setTitle(jsonObject.getString("operationName"));
						}catch(Exception e){
							date.setTitle("未名");
						}
						dateList.add(date);
					}
					// An empty array opens a blank form for a new record instead of an empty list.
					if(dateList.size() == 0){
						showNew();
					}
					else{
						adapter = new FragmentListDateAdapter(getActivity(), dateList);
						listView.setAdapter(adapter);
						showList();
					}
				}catch(Exception e){
					// On a parse failure neither view is switched, but loading is still hidden
					// below.
					e.printStackTrace();
				}	
				hideLoading();
			}
		});
	}

	final void loadDetailData(){

		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDailyObserveOperationDetail(id), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int statusCode, String error) {
				super.onErrorCodeError(statusCode, error);
				hideLoading();

			}

			@Override
			public void onHttpError(int statusCode, String error) {
				super.onHttpError(statusCode, error);
				hideLoading();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				super.onSuccess(statusCode, returnInfo);
				// Only flag 0 with non-empty mainData is parsed by Gson. Any other flag, or empty
				// data, gives a blank entity, so the detail view still opens with empty fields.
				if(returnInfo.flag == 0){
					if(!returnInfo.mainData.equals("")){
						Gson gson = new Gson();
						mEntity = gson.fromJson(returnInfo.mainData, DOUnwellOperationEntity.class);
					}else{
						mEntity = new DOUnwellOperationEntity();
					}
				}else{
					mEntity = new DOUnwellOperationEntity();
				}
				showDetail();
				hideLoading();
			}
		});
	}
	final void uploadData(){
		// The form text must be copied into mEntity before the request is built from it.
		populateEntity();
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.uploadDailyObserveOperation(mEntity,id,isNew), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int statusCode, String error) {
				super.onErrorCodeError(statusCode, error);
				Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
				hideLoading();
			}

			@Override
			public void onHttpError(int statusCode, String error) {
				super.onHttpError(statusCode, error);
				Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
				hideLoading();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				super.onSuccess(statusCode, returnInfo);
				if(returnInfo.flag == 0){
					Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
				}
				// The list is reloaded whatever the outcome, which also switches the screen back
				// to the list, or to a blank form if the server returns no records.
				loadListData();
				hideLoading();
			}
		});
	}
	/**
	 * A null field clears that view's text.
	 */
	private void populateDetails(){
		startTime.setText(mEntity.getDate() != null ? mEntity.getDate() : "");
		hospital.setText(mEntity.getHospital() != null ? mEntity.getHospital() : "");
		detailText.setText(mEntity.getOperationDetail() != null ? mEntity.getOperationDetail().toString() : "");
		name.setText(mEntity.getOperationName() != null ? mEntity.getOperationName() : "");
	}

	private void populateEntity(){
		// Empty text still passes this check, so cleared fields are stored as empty strings rather
		// than left unchanged.
		if(startTime.getText() != null){
			mEntity.setDate(startTime.getText().toString());
		}
		if(hospital.getText() != null){
			mEntity.setHospital(hospital.getText().toString());
		}
		if(detailText.getText() != null){
			mEntity.setOperationDetail(detailText.getText().toString());
		}
		if(name.getText() != null){
			mEntity.setOperationName(name.getText().toString());
		}
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void hideLoading(){
		loading.setVisibility(View.GONE);
	}

	/**
	 * Same state as the add button: a blank entity marked new, shown in the form.
	 */
	private void showNew(){
		isNew = true;
		mEntity = new DOUnwellOperationEntity();
		showDetail();
	}
}
