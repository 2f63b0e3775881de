/*
 * Shows a grid of checkboxes, one per sub-type of the HealthChannelEntity passed in the fragment
 * arguments, and lets the user follow or unfollow each one. onCreate reads the entity and opens a
 * preferences file. onCreateView then inflates the layout and binds the adapter, which reads the
 * entity's sub types for both the row count and each row. Toggling a checkbox changes that
 * sub-type's selected flag in memory and recolors the box. It then posts a follow or cancel
 * request to the server and writes a marker into the preferences.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healtheducation.FlowLayout;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelEntity;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelSubEntity;
import com.rendatia.pathfinder.view.taglist.TagListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类目页
 */
public class HealthTopicClassfiyFragment extends BaseFragment {

	/**
	 * Argument key under which the caller must store the serialized HealthChannelEntity that
	 * onCreate reads.
	 */
	public static final String MDATA = "mdata";

	private FlowLayout flowLayout;

	private GridView mGridView;
	private HealthTopicClassfiyAdapter mAdapter;
	private TagListView tagListView;
	private Long subType;
	String titleStrings[] = { "AA", "BB", "CC", "DD", "EE", "FF", "GG", "MM",
			"AA", "BB", "CC", "DD", "EE", "FF", "GG", "MM", "AA", "BB", "CC",
			"DD", "EE", "FF", "GG", "MM" };

	/**
	 * Set once in onCreate, before any view exists; the checkbox listener changes its sub types'
	 * selected flags in place.
	 */
	HealthChannelEntity mList;// 类目列表集合
	private boolean requestPending = false;

	private String type;// 类目type

	SharedPreferences sharedAdd;

	/**
	 * A single client sends both the follow and the cancel requests.
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private ArrayList<String> mTags = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws if the fragment was created without arguments, because getArguments() would
		// return null.
		mList = (HealthChannelEntity) this.getArguments().getSerializable(
				MDATA);
		// Mode 0 is Context.MODE_PRIVATE; the checkbox listener writes to this file on every
		// toggle.
		sharedAdd = getActivity().getSharedPreferences("isaddclassfiy", 0);

	}

	/**
	 * 关注某类目
	 * */
	final void addType(String type, Long subType) {
		// Sends the form built by RequestParamsHelper to the shared base URL; the response handler
		// is tied to this fragment.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.addTypeHealthChannelTopicClassfiy(type,
						subType), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// Only flag 0 produces the success toast; any other flag shows nothing
						// beyond what the base handler does.
						if (info.flag == 0) {
							Toast.makeText(HealthTopicClassfiyFragment.this.getActivity(), 
									"关注成功", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	/**
	 * 取消关注某类目
	 * */
	final void cancleType(String type, Long subType) {
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.cancleTypeHealthChannelTopicClassfiy(type,
						subType), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// Unlike addType, shows mainData as text whatever the flag is; string
						// concatenation turns a null mainData into "null".
						Toast.makeText(
									HealthTopicClassfiyFragment.this.getActivity(),
									info.mainData + "",
									Toast.LENGTH_SHORT).show();
					}

				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.health_topic_classfiy_fragment, container, false);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		mGridView = (GridView) view.findViewById(R.id.topic_classfiy_gridview);
		// Created only after onCreate has set mList, which getCount and getView dereference.
		mAdapter = new HealthTopicClassfiyAdapter(getActivity());
		mGridView.setAdapter(mAdapter);
	}

	class HealthTopicClassfiyAdapter extends BaseAdapter {

		private Context context;
		private List<String> list = Arrays.asList(titleStrings);
		private List arrayList = new ArrayList<String>(list);

		public HealthTopicClassfiyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Yields the sub-type count; an empty list gives 0.
			return mList.getSubTypes().size() > 0 ? mList.getSubTypes().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entity; callers read mList.getSubTypes()
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Cells may be recycled, so the text, state and listener are all set again below for
			// each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.health_topic_classfiy_fragment_item, parent,
						false);
			}
			final HealthChannelSubEntity entity = mList.getSubTypes().get(position);
			final CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_classify);
			RelativeLayout relative = (RelativeLayout) convertView
					.findViewById(R.id.health_topic_classfiy_relative);

			checkBox.setText(entity.getName());
			// detach the listener of a recycled view so binding doesn't trigger it
			checkBox.setOnCheckedChangeListener(null);
			// Selected 1 shows a checked blue box and 0 an unchecked black one. Any other value
			// leaves color and checked state as the inflated or recycled view had them.
			if (entity.getSelected() == 1) {
				checkBox.setTextColor(HealthTopicClassfiyFragment.this
						.getResources().getColor(R.color.prj_blue_top_bar));
				checkBox.setChecked(true);
			} else if (entity.getSelected() == 0) {
				checkBox.setTextColor(HealthTopicClassfiyFragment.this
						.getResources().getColor(R.color.black));
				checkBox.setChecked(false);
			}
			new CheckBox(HealthTopicClassfiyFragment.this.getContext());
			// Attached after the state is set, so only user taps reach it, not the setChecked
			// calls above.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The entity is updated before the request goes out, so rebinding this row
					// shows the new state even before the server answers.
					if (isChecked) {
						entity.setSelected(1L);
						checkBox.setTextColor(HealthTopicClassfiyFragment.this
								.getResources().getColor(R.color.prj_blue_top_bar));
						addType(mList.getType(), mList.getSubTypes().get(position).getSubType());
					} else {
						entity.setSelected(0L);
						checkBox.setTextColor(HealthTopicClassfiyFragment.this
								.getResources().getColor(R.color.black));
						cancleType(mList.getType(), mList.getSubTypes().get(position).getSubType());
					}
					// Writes "isadd" = 6 on every toggle in either direction; commit() writes
					// synchronously on the UI thread.
					sharedAdd.edit().putInt("isadd", 6).commit();
				}
			});
			Gson gson = new Gson();
			gson.toJson(entity);
			return convertView;
		}

	}

}
