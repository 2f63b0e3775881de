/*
 * Shows the detail of one time-scale item passed in the arguments as a ListView. A header holds a
 * finish checkbox, a link to the item's description, one row per sub-item and a link to its expert
 * templates, and the knowledge-template titles fill the list below it. Each link starts another
 * activity with the matching data as an extra. Checking the box posts the finished state to the
 * server through sendFinishState and locks the box. Only a failed request unchecks and unlocks it
 * again.
 */
package com.rendatia.pathfinder.fragments.timescale;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.Target_WomanDetailActivity;
import com.rendatia.pathfinder.activity.timescale.ExpertTemplateListActivity;
import com.rendatia.pathfinder.activity.timescale.TimeScaleContentActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.timescale.ExpertTemplateList;
import com.rendatia.pathfinder.model.timescale.TimeItemListChild;
import com.rendatia.pathfinder.model.timescale.TimeSubItemListChild;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴详情
 */
public class TimeScaleDetailFragment extends BaseFragment {
	/**
	 * Argument key for the serialized TimeItemListChild. It must be present, because isFinish and
	 * getKnowledgeTemplateList are called on mData directly.
	 */
	public static final String TIME_ITEM_LIST_CHILD_DATA = "timeitemlistchilddata";

	private ListView mRecommendLV;
	private TextView detail_fragment_notice;
	private TextView detail_fragment_info;
	private TextView detail_fragment_expert;
	private LinearLayout subItemContainer;
	private List<TimeSubItemListChild> mListData;
	TimeItemListChild mData;
	CheckBox finishCB;

	/**
	 * Created on the first sendFinishState call and reused by later calls.
	 */
	private AsyncHttpClient mAsyncHttpClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		mData = (TimeItemListChild) getArguments().getSerializable(
				TIME_ITEM_LIST_CHILD_DATA);
		// Inflated without a parent because it is added to the ListView as a header view further
		// down.
		View header = inflater.inflate(R.layout.timescale_detail_fragment_header, null);
		header.findViewById(R.id.choose_layout).setVisibility(View.GONE);
		finishCB = (CheckBox) header.findViewById(R.id.choose_complete);
		finishCB.setChecked(mData.isFinish());
		// An item that is already finished has a locked box, so it cannot be unchecked from here.
		if(finishCB.isChecked()) {
			finishCB.setClickable(false);
		}
		// The listener is attached after setChecked, so the initial state never sends a request.
		// Unchecking sends nothing either.
		finishCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//向服务器发送完成状态
				if(isChecked) {
					sendFinishState();
					buttonView.setClickable(false);
				}
			}
		});
		
		detail_fragment_info = (TextView) header
				.findViewById(R.id.detail_fragment_info);
		
		detail_fragment_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getContext(),
						TimeScaleContentActivity.class);
				// Shows the item's own description like a sub-item page: a new
				// TimeSubItemListChild carries the description and a name prefixed "疫苗简介 - ".
				final TimeSubItemListChild data = new TimeSubItemListChild();
				data.setDecription(mData.getDecription());
				data.setName("疫苗简介 - " + mData.getName());
				intent.putExtra("timescalecontent", data);	
				startActivity(intent);
			}
		});
		

		subItemContainer = (LinearLayout) header.findViewById(R.id.timescale_detail_listview);
		if (mData != null && mData.getTimeSubItemList() != null) {
			mListData = mData.getTimeSubItemList();
			// One row per sub-item. Each row's click handler captures its own final data, so each
			// row opens its own content.
			for(int i=0;i<mListData.size();i++){
				final TimeSubItemListChild data = mListData.get(i);
				View child = LayoutInflater.from(getContext()).inflate(R.layout.item_timescale_detail_fragment, null);
				TextView title = (TextView) child.findViewById(R.id.detail_fragment_item);
				title.setText(data.getName());
				child.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(),
								TimeScaleContentActivity.class);
						intent.putExtra("timescalecontent", data);	
						startActivity(intent);
					}
				});
				subItemContainer.addView(child);
			}
		}
		detail_fragment_expert = (TextView) header
				.findViewById(R.id.detail_fragment_expert);
		detail_fragment_expert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getContext(),
						ExpertTemplateListActivity.class);
				// Wraps the expert template list in a ListHolder so it can travel as a single
				// extra.
				intent.putExtra("expertlistdata", new ListHolder(mData.getExpertTemplateList()));				
				startActivity(intent);
			}
		});
		View view = inflater.inflate(R.layout.timescale_detail_fragment,
				container, false);
		mRecommendLV = (ListView) view
				.findViewById(R.id.timescale_recommend_listview);
		// Only the titles go to the adapter; the full objects are looked up again by position when
		// a row is clicked.
		ArrayList<String> data = new ArrayList<String>();
		for(ExpertTemplateList e : mData.getKnowledgeTemplateList()) {
			data.add(e.getTitle());
		}
		BigModuleListviewAdapter adapter = new BigModuleListviewAdapter(getContext(), data);
		mRecommendLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view, so list positions are one ahead of the template
				// indices: position 1 opens template 0.
				if(position != 0) {
					Intent intent = new Intent(getContext(),
							Target_WomanDetailActivity.class);
					intent.putExtra("id", Long.valueOf(mData.getKnowledgeTemplateList().get(position-1).getId()));
					startActivity(intent);
				}
			}
		});

		// The header is added before setAdapter, because older platform versions reject headers
		// added once an adapter is set.
		mRecommendLV.addHeaderView(header);
		mRecommendLV.setAdapter(adapter);

		return view;
	}

	/**
	 * 设置完成状态并向服务器发起请求
	 */
	void sendFinishState() {
		if(mAsyncHttpClient == null) {
			mAsyncHttpClient = new AsyncHttpClient();
		}
		// Posts form parameters built from the item's template id and id to BASE_URL.
		mAsyncHttpClient.post(getContext(), NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.setTimeScaleFinishState(mData.getTemplateId(), mData.getId()),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {

					// Each failure path shows a toast and restores the box. setChecked(false) does
					// fire the listener, but with isChecked false, so no new request goes out.
					@Override
					public void onErrorCodeError(int errorCode,
							String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						Toast.makeText(getActivity(), "保存不成功", Toast.LENGTH_SHORT).show();
						finishCB.setChecked(false);
						finishCB.setClickable(true);
					}

					@Override
					public void onHttpError(int statusCode,
							String responseError) {
						super.onHttpError(statusCode, responseError);
						Toast.makeText(getActivity(), "保存不成功", Toast.LENGTH_SHORT).show();
						finishCB.setChecked(false);
						finishCB.setClickable(true);
					}

					// On success the box stays checked and unclickable; the only extra step is the
					// confirmation toast.
					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo content) {
						super.onSuccess(statusCode, content);
						Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
