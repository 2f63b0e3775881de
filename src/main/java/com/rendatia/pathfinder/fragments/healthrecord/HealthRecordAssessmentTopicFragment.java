/*
 * Shows a list of topics for one type, fetched from the server each time the view is created.
 * newInstance stores the type in the arguments bundle, onCreate reads it back, and onCreateView
 * inflates the layout, wires the views in initView and then starts loadResultList. A successful
 * response is parsed with Gson into mLists, appended to the adapter, and the loading panel is
 * hidden; onResume attaches the adapter to the list. Tapping a row sends that topic's lifeHabitId
 * to the host HealthRecordGuide through its resultListHandler.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordGuide;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.TopicInfoEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.internal.PLA_AdapterView;
import com.rendatia.pathfinder.view.internal.XListView;
import com.rendatia.pathfinder.view.util.ImageFetcher;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthRecordAssessmentTopicFragment extends BaseFragment implements
		OnClickListener, AdapterView.OnItemClickListener,
		PLA_AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ImageView close;
	private ImageView back;
	/**
	 * Panel found by the search_result_none id and used as the loading indicator; every response
	 * path in loadResultList hides it again.
	 */
	private RelativeLayout loading;
	/**
	 * Bundle key that newInstance writes and onCreate reads, so both must use this same key.
	 */
	private static String TYPE_KEY = "type";
	private View mView;
	private String type;
	// 图片缓存
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = Utils
			.getDisplayImageOptions(R.drawable.empty_photo,
					R.drawable.empty_photo);
	// 瀑布流
	XListView mAdapterView = null;
	StaggeredAdapter mAdapter = null;
	private ImageFetcher mImageFetcher;
	/**
	 * Never changed in this class, so every request passes 20 as this argument.
	 */
	private Integer currRecNum = 20;
	/**
	 * Replaced with a new list on each successful response; item clicks index into it by position.
	 */
	LinkedList<TopicInfoEntity> mLists;


	/**
	 * 隐藏加载框
	 */
	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}
	

	/**
	 * Needs mView to be inflated first, and must run before loadResultList, because the success
	 * callback uses mAdapterView and mAdapter created here.
	 */
	private void initView() {
		((TextView) mView.findViewById(R.id.fragment_text)).setText(type);
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setVisibility(View.GONE);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		mView.findViewById(R.id.fragment_hint).setVisibility(View.GONE);
		mAdapterView = (XListView) mView.findViewById(R.id.list);
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapterView.setOnItemClickListener(this);
		
		// The adapter is built here but attached to the list only in onResume.
		mAdapter = new StaggeredAdapter(getActivity(), mAdapterView);
		mImageFetcher = new ImageFetcher(getActivity(), 240);

	}

	/**
	 * 加载数据
	 */
	private void loadResultList() {
		// 显示加载框
		showLoading();
		// Both error callbacks call the base handler first and then hide the loading panel, so a
		// failed request does not leave it showing.
		mAsyncHttpClient
				.post(getActivity(),
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper.getHealthRecordAssessmentTopic(type, "", currRecNum, "time"),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this,
								ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int statusCode,
									String content) {
								super.onErrorCodeError(statusCode, content);
								hideLoading();
							}

							@Override
							public void onHttpError(int statusCode, String error) {
								super.onHttpError(statusCode, error);
								hideLoading();
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo result) {
								super.onSuccess(statusCode, result);
								Gson gson = new Gson();
								mLists = new LinkedList<TopicInfoEntity>();
								JSONArray mJSONArray;
								// If mainData is not a valid JSON array, the exception is caught
								// and the list keeps whatever was parsed so far, possibly nothing;
								// the adapter update below still runs.
								try {
									mJSONArray = new JSONArray(result.mainData);
									for (int i = 0; i < mJSONArray.length(); i++) {
										String json = mJSONArray.get(i).toString();
										TopicInfoEntity topic = new TopicInfoEntity();
										topic  = gson.fromJson(json, TopicInfoEntity.class);
										mLists.add(topic);
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								mAdapterView.stopLoadMore();
								// Appends after any items the adapter already holds, then notifies
								// so the list redraws.
								mAdapter.addItemLast(mLists);
								mAdapter.notifyDataSetChanged();
								showResultList();
								hideLoading();
							}
						});
	}

	final void showResultList() {
	}

	/**
	 * 生成新实例
	 * 
	 * @param type
	 * @return
	 */
	public static HealthRecordAssessmentTopicFragment newInstance(String type) {
		// The type is stored with putSerializable and read with getString; a String value under
		// the same key reads back unchanged.
		HealthRecordAssessmentTopicFragment mFragment = new HealthRecordAssessmentTopicFragment();
		Bundle args = new Bundle();
		args.putSerializable(TYPE_KEY, type);
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * 显示加载框
	 */
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes arguments exist, so the fragment must be created through newInstance.
		type = getArguments().getString(TYPE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.healthrecord_assessment_topic,
				container, false);
		loading = (RelativeLayout) mView
				.findViewById(R.id.search_result_none);
		initView();
		// A new request goes out every time the view is created.
		loadResultList();
		
		return mView;
	}



	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The row position indexes mLists directly, so tapping position 2 sends the third parsed
		// topic's id as a string.
		String lifeHabitId = String.valueOf(mLists.get(position).getLifeHabitId());
		// The cast requires the host activity to be HealthRecordGuide; any other host throws
		// ClassCastException.
		HealthRecordGuide parentActivity = (HealthRecordGuide) getActivity();
		// Only the bundle's "id" entry carries data; the message's what and arg fields stay at
		// their defaults.
		Message msg = new Message();
    	Bundle bundle = new Bundle();
		bundle.putString("id", lifeHabitId);
		msg.setData(bundle);
		parentActivity.resultListHandler.sendMessage(msg);
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Same handling as the other onItemClick, for clicks coming from a PLA_AdapterView.
		String lifeHabitId = String.valueOf(mLists.get(position).getLifeHabitId());
		HealthRecordGuide parentActivity = (HealthRecordGuide) getActivity();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("id", lifeHabitId);
		msg.setData(bundle);
		parentActivity.resultListHandler.sendMessage(msg);
	}

	@Override
	public void onLoadMore() {
		// Pulling to load more only stops the footer indicator; no further data is requested.
		mAdapterView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pulling to refresh only stops the header indicator without reloading.
		mAdapterView.stopRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();

		mImageFetcher.setExitTasksEarly(false);
		// The adapter is set again on every resume, after onCreateView has built it.
		mAdapterView.setAdapter(mAdapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Keeps its own list, filled only through addItemLast and addItemTop.
	 */
	public class StaggeredAdapter extends BaseAdapter {
		private LinkedList<TopicInfoEntity> mInfos = new LinkedList<TopicInfoEntity>();

		public StaggeredAdapter(Context context, XListView xListView) {

		}

		public void addItemLast(List<TopicInfoEntity> datas) {
			mInfos.addAll(datas);
		}

		/**
		 * Each item goes to the front in turn, so the batch ends up reversed: adding [A, B] to [X]
		 * gives [B, A, X].
		 */
		public void addItemTop(List<TopicInfoEntity> datas) {
			for (TopicInfoEntity info : datas) {
				mInfos.addFirst(info);
			}
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TopicInfoEntity info = mInfos.get(position);
			// Inflates and caches a ViewHolder in the tag only when no recycled view is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.infos_list, null);
				ViewHolder mHolder = new ViewHolder();
				mHolder.imageView = (ImageView) convertView
						.findViewById(R.id.news_pic);

				mHolder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				convertView.setTag(mHolder);
			}
			// 绑定数据
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Text and image are bound on every call, so a recycled row's old content is
			// overwritten.
			holder.contentView.setText(info.getDescription());
			imageLoader.displayImage(info.getImagePath(),
					holder.imageView, options);

			return convertView;
		}

		class ViewHolder {
			TextView contentView;
			ImageView imageView;
		}
	}
}
