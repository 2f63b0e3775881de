/*
 * Shows a list of injury-history records fetched from the server, plus a detail form for viewing,
 * creating and saving one record. onCreateView inflates the layout, wires the views in initView
 * and requests the list. Tapping a row stores its id and fetches that record into mEntity; the add
 * button instead starts a blank mEntity with isNew set. populateDetails copies mEntity into the
 * form, and populateEntity copies the form back before uploadData sends it with id and isNew,
 * after which the list is fetched again. showList and showDetail swap which of the list and the
 * form is visible, along with the toolbar buttons.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellInjuryEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnwellInjury extends BaseFragment{
	View mView;
	private RelativeLayout loading;
	private TextView commit;
	private ImageView close,add,remove,hint;
	private ScrollView detailView;
	private EditText name,detailText,hospital;
	ListView listView;
	private SegmentedRadioGroup radioGroup;
	TextView startTime,treatmentTime;
	RadioButton cured,uncured;
	FragmentListDateAdapter adapter;
	DatePicker datePicker;
	/**
	 * True while the form holds a record started by showNew and false after a row is tapped; it is
	 * sent with id on upload.
	 */
	boolean isNew;
	/**
	 * Id of the last tapped row. showNew does not reset it, so it keeps its previous value while
	 * isNew is true.
	 */
	Long id;
	/**
	 * Record behind the detail form. It is replaced on every detail load and every showNew, and
	 * the radio group listener writes the status into it as soon as a button is picked.
	 */
	DOUnwellInjuryEntity mEntity;
	/**
	 * Status values stored in the entity and compared in populateDetails. A loaded status equal to
	 * neither leaves both buttons as they were.
	 */
	String curedStr = "已治疗",uncuredStr = "未治疗";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.do_injury_fragment,container, false);
        initView();
        loadListData();
        return mView;
	}
	private void initView() {
		TextView title = (TextView)mView.findViewById(R.id.fragment_text);
		title.setText("外伤史");
		
		loading = (RelativeLayout)mView.findViewById(R.id.search_result_none);
		
		listView = (ListView)mView.findViewById(R.id.do_listview);
		
		// A row tap switches to edit mode for that row's record; the form opens only once the
		// detail request answers.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				isNew = false;
				id = ((FragmentListDateData)adapter.getItem(position)).getId();
				loadDetailData();
			}
		});
		
		detailView = (ScrollView)mView.findViewById(R.id.do_detail);
		
		commit = (TextView)mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadData();
			}
		});
		
		close = (ImageView)mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		add = (ImageView)mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNew();
			}
		});
		
		remove = (ImageView)mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showList();
			}
		});
		
		hint = (ImageView)mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		
		add.setVisibility(View.VISIBLE);
		
		name = (EditText)mView.findViewById(R.id.name);

        startTime = (TextView)mView.findViewById(R.id.time);
        cured = (RadioButton)mView.findViewById(R.id.injury_cured);
        uncured = (RadioButton)mView.findViewById(R.id.injury_uncured);
        treatmentTime = (TextView)mView.findViewById(R.id.treatment_time);
        hospital = (EditText)mView.findViewById(R.id.hospital);
        detailText = (EditText)mView.findViewById(R.id.detail);

        radioGroup = (SegmentedRadioGroup) mView.findViewById(R.id.injury_condition);
        // Picking the cured button hides the treatment-date field and picking uncured shows it.
        // Either pick also writes the status straight into mEntity, so mEntity has to be set
        // before the form can be touched.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if( checkedId == cured.getId()){
                    mEntity.setStatus(curedStr);
                    treatmentTime.setVisibility(View.GONE);}
                else if (checkedId == uncured.getId()) {
                    mEntity.setStatus(uncuredStr);
                    treatmentTime.setVisibility(View.VISIBLE);}
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new picker and stores it in the shared datePicker field. The
                // dismiss listener reads that field, so the text comes from the picker opened most
                // recently.
                datePicker = new DatePicker(getActivity());
                datePicker.showAtLocation((View) mView.findViewById(R.id.time), Gravity.BOTTOM, 0,0);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        startTime.setText(datePicker.age);
                    }
                });

            }
        });

        // Same pattern as the start date, writing the picker's result into the treatment-date
        // field instead.
        treatmentTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePicker = new DatePicker(getActivity());
                datePicker.showAtLocation((View) mView.findViewById(R.id.treatment_time), Gravity.BOTTOM, 0,0);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        treatmentTime.setText(datePicker.age);
                    }
                });

            }
        });
	}
	/**
	 * 详细信息
	 */
	final void loadDetailData() {
		// Fetches the record for the current id. On an error code or HTTP error only the loading
		// overlay is hidden, so the list stays on screen.
		showLoading();
		mAsyncHttpClient
		.request(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getDailyObserveInjuryDetail(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String desc) {
						super.onErrorCodeError(errorCode, desc);
						hideLoading();
					}

					@Override
					public void onHttpError(int status, String msg) {
						super.onHttpError(status, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int status, ReturnInfo retObj) {
						super.onSuccess(status, retObj);
						// Only a zero flag with a non-empty body is parsed. For example, flag 1 or
						// an empty mainData gives a blank entity, so the form still opens, with
						// every field empty.
						if(retObj.flag==0 && !retObj.mainData.equals("")){
							Gson gson = new Gson();
							mEntity = gson.fromJson(retObj.mainData,DOUnwellInjuryEntity.class);
						}else{
							mEntity = new DOUnwellInjuryEntity();
						}
						showDetail();
						hideLoading();
					}

				});
	}
	
	/**
	 * 列表信息
	 */
	final void loadListData() {
		// Fetches all records and rebuilds the adapter. It is called on creation and again after
		// every save attempt.
		showLoading();
		mAsyncHttpClient
		.request(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getDailyObserveInjuryList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String desc) {
						super.onErrorCodeError(errorCode, desc);
						hideLoading();
					}

					@Override
					public void onHttpError(int status, String msg) {
						super.onHttpError(status, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int status, ReturnInfo retObj) {
						super.onSuccess(status, retObj);
						// Builds one row per element of the mainData JSON array. A missing or
						// non-numeric "id" throws to the outer catch and drops the whole list,
						// while a missing startDate or injuryName only falls back to placeholder
						// text.
						List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();
						try {
					        JSONArray jarray = new JSONArray(retObj.mainData);  
					        for(int i = 0;i<jarray.length();i++){
					        	JSONObject jObject = jarray.getJSONObject(i);
					        	FragmentListDateData data = new FragmentListDateData();
					        	data.setId(jObject.getLong("id"));
					        	try{
					        		data.setDate(jObject.getString("startDate"));
					        	}catch (Exception e){
					        		data.setDate("未定时间");
					        	}
					        	try{
					        		data.setTitle(jObject.getString("injuryName"));
					        	}catch (Exception e){
					        		data.setTitle("未名");
					        	}
					        	list.add(data);
					        }
					        // An empty array opens a blank new-record form instead of showing an
					        // empty list.
					        if(list.size()==0){
					        	showNew();
					        }else{
					        	adapter = new FragmentListDateAdapter(getActivity(),list);
								listView.setAdapter(adapter);
								showList();
					        }
				        } catch (Exception e) {  
				            e.printStackTrace();  
				        }
						
						hideLoading();
					}

				});
	}
	/**
	 * A null text field clears the view's current text, so text from an earlier record or form
	 * is not shown.
	 */
	private void populateDetails() {		
		if(mEntity.getInjuryName()!=null){
			name.setText(mEntity.getInjuryName());
		}else{
			name.setText("");
		}
		if(mEntity.getInjuryDetail()!=null){
			detailText.setText(mEntity.getInjuryDetail());
		}else{
			detailText.setText("");
		}
		if(mEntity.getHospital()!=null){
			hospital.setText(mEntity.getHospital());
		}else{
			hospital.setText("");
		}
		if(mEntity.getStartDate()!=null){
			startTime.setText(mEntity.getStartDate());
		}else{
			startTime.setText("");
		}
		if(mEntity.getEndDate()!=null){
			treatmentTime.setText(mEntity.getEndDate());
		}else{
			treatmentTime.setText("");
		}
		// A matching status checks its button, which through the group listener also sets the
		// treatment-date visibility for that status.
		if(mEntity.getStatus()!=null){
			if(mEntity.getStatus().equals(curedStr)){
				cured.setChecked(true);
			}else if(mEntity.getStatus().equals(uncuredStr)){
				uncured.setChecked(true);
			}
		}else{
			// Unchecking fires the group listener with the old button, which writes its status.
			radioGroup.clearCheck();
			mEntity.setStatus(null);
		}
	}
	/**
	 * Copies every form field into mEntity as text, so a blank field is stored as an empty string
	 * rather than left as null.
	 */
	private void populateEntity() {		
		if(name.getText()!=null){
			mEntity.setInjuryName(name.getText().toString());
		}
		if(detailText.getText()!=null){
			mEntity.setInjuryDetail(detailText.getText().toString());
		}
		if(hospital.getText()!=null){
			mEntity.setHospital(hospital.getText().toString());
		}
		if(startTime.getText()!=null){
			mEntity.setStartDate(startTime.getText().toString());
		}
		if(treatmentTime.getText()!=null){
			mEntity.setEndDate(treatmentTime.getText().toString());
		}
		// If neither button reports checked, mEntity keeps the status the group listener last
		// wrote.
		if(cured.isChecked()){
			mEntity.setStatus(curedStr);
		}else if(uncured.isChecked()){
			mEntity.setStatus(uncuredStr);
		}
	}	

	/**
	 * Hides close and add, so from the form the only way back is the remove button, which returns
	 * to the list without saving.
	 */
	final void showDetail(){
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
		populateDetails();
	}
	
	/**
	 * The entity is replaced before showDetail because populateDetails reads it to clear the form.
	 */
	final void showNew(){
		isNew = true;
		mEntity = new DOUnwellInjuryEntity();
		showDetail();
	}
	
	/**
	 * Only toggles visibility; the adapter and mEntity are left as they are.
	 */
	final void showList(){
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}
	
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}
	final void uploadData(){
		// populateEntity has to run first so the request is built from the form's current
		// contents, including edits not yet written to the entity.
		populateEntity();
		showLoading();
		mAsyncHttpClient
		.request(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.uploadDailyObserveInjury(mEntity, id, isNew),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					// Error codes and HTTP errors only show a toast and keep the form open, so the
					// user's input is not lost.
					@Override
					public void onErrorCodeError(int errorCode, String desc) {
						super.onErrorCodeError(errorCode, desc);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onHttpError(int status, String msg) {
						super.onHttpError(status, msg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					protected void onSuccess(int status, ReturnInfo retObj) {
						super.onSuccess(status, retObj);
						// A zero flag means saved. In either case the list is then requested
						// again, and its response decides whether the list or a blank form is
						// shown.
						if(retObj.flag==0){
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						}
						loadListData();
						hideLoading();
					}

				});
	}
}
