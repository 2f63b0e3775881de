/*
 * Binds a list of TemplateListModel entries to rows of R.layout.cure_item, each showing an image,
 * names, a department and four counters. Taps on a row and on the like, dislike and favorite
 * buttons go to an OnTemplateListActionListener with the row position and the id string. A tap on
 * the image also calls OnCureHealthUpdataInterface.update. The list is held by reference, not
 * copied. So addData and the updateLikeCount, updateDislikeCount and updateFavoriteCount methods
 * change the caller's list in place before each redraw.
 */
package com.rendatia.pathfinder.adapter.treemodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.interfaces.OnTemplateListActionListener;
import com.rendatia.pathfinder.model.treemodel.TemplateListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class TemplateListAdapter extends BaseAdapter {
	/**
	 * Shared with the caller. addData appends into this list and refreshData swaps it for another.
	 * getCount treats null as empty, but getItem, getView and the update methods index into it
	 * directly.
	 */
	List<TemplateListModel> mData;
	OnTemplateListActionListener mListener;
	Context mContext;
	OnCureHealthUpdataInterface mOnCureListener;

	public TemplateListAdapter(Context context,
							   OnTemplateListActionListener listener, OnCureHealthUpdataInterface onCureListener,
							   List<TemplateListModel> data) {
		initLoader();
		this.mListener = listener;
		this.mData = data;
		this.mOnCureListener = onCureListener;
		this.mContext = context;
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Builds the display options once per adapter. The expert_default drawable is shown while
	 * loading, for an empty URI and on failure. Images decode as RGB_565, start loading after a
	 * 200 ms delay and are cached in memory.
	 */
	private void initLoader() {

		this.imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 2;
		this.options = new Builder()
				.showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(options).cacheInMemory(true).build();

	}

	/**
	 * Appends to the current list, so the adapter must have been given a non-null list.
	 * notifyDataSetChanged makes the view rebind so the new rows appear.
	 */
	public void addData(List<TemplateListModel> data) {
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mData == null) {
			return 0;
		} else {
			return mData.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it moves with the row when the list changes.
		return position;
	}

	private boolean delete = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cure_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.fullName = (TextView) convertView
					.findViewById(R.id.cure_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.cure_expert);
			holder.otherinfo = (TextView) convertView
					.findViewById(R.id.cure_expert_title);
			holder.department = (TextView) convertView
					.findViewById(R.id.cure_expert_depart);
			holder.useAmount = (TextView) convertView
					.findViewById(R.id.cure_use_account);
			holder.goodAmount = (TextView) convertView
					.findViewById(R.id.cure_good_amount);
			holder.poorAmount = (TextView) convertView
					.findViewById(R.id.cure_poor_amount);
			holder.favoriteAmount = (TextView) convertView
					.findViewById(R.id.cure_favorite_amount);
			holder.goodAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_good_button);
			holder.poorAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_poor_button);
			holder.favoriteAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_favorite_button);
			holder.item_info = (LinearLayout) convertView
					.findViewById(R.id.line_cure_item);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.top_info);
			if(delete) {
				holder.deleteIV = (ImageView) convertView.findViewById(R.id.delete);
				holder.deleteIV.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound because a recycled view may still show another row. otherinfo is
		// cleared each time. Each count is turned into text with toString on the getter's result,
		// so a null count throws here.
		TemplateListModel info = mData.get(position);
		this.imageLoader.displayImage(info.getImagepath(), holder.imageView, options);
		holder.fullName.setText(info.getFullName());
		holder.title.setText(info.getTitle());
		holder.department.setText(info.getDepartment());
		holder.otherinfo.setText("");
		holder.useAmount.setText(info.getUseCount().toString());
		holder.goodAmount.setText(info.getUpCount().toString());
		holder.poorAmount.setText(info.getDownCount().toString());
		holder.favoriteAmount.setText(info.getCollectCount().toString());
		// These values are copied into finals for the listeners below. All listeners are
		// reassigned on every bind, so a recycled row always fires for the position it now shows.
		final String id = info.getId().toString();
		final String rootNodeUuid = info.getRootNodeUuid();
		final String name = info.getName();
		final String imagepath = info.getImagepath();
		final String fullName = info.getFullName();
		final String createUserId = info.getCreateUserId();
		holder.rl_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears of the selection first, then the row's use count goes up by
				// one. Calling run() instead of start() executes the body on the click's own
				// thread, so the increment and the refresh finish before onClick returns.
				mListener.OnTemplateSelected(rootNodeUuid,name, imagepath);
				new Thread(){
					@Override
					public void run() {
						mData.get(position).setUseCount(mData.get(position).getUseCount() + 1);
						notifyDataSetChanged();
					}
				}.run();

			}
		});
		holder.goodAmountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only reports the tap. The shown up-count changes when updateLikeCount is
				// called with this position.
				mListener.onLike(position, id);
			}
		});
		holder.poorAmountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onDislike(position, id);
			}
		});
		holder.favoriteAmountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onFavorite(position, id);
			}
		});
		holder.imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onDoctorDetail(fullName);
				// update receives the context, the full name, the app_hospitalNames string
				// resource and the creator's user id.
				mOnCureListener.update(mContext, fullName, mContext.getResources().getString(R.string.app_hospitalNames), createUserId);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView fullName;
		TextView title;
		TextView otherinfo;
		TextView department;
		TextView useAmount;
		TextView goodAmount;
		TextView poorAmount;
		TextView favoriteAmount;
		LinearLayout goodAmountButton;
		LinearLayout poorAmountButton;
		LinearLayout favoriteAmountButton;
		LinearLayout item_info;
		RelativeLayout rl_item;
		ImageView deleteIV;
	}

	/**
	 * Replaces the list reference; later addData calls append into this new list.
	 */
	public void refreshData(List<TemplateListModel> list){
		this.mData = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Increments in place: an up-count of 4 becomes 5 and the row redraws. The position must be
	 * valid in the list held now, which refreshData may have replaced since the click.
	 */
	public void updateLikeCount(int position){
		TemplateListModel model = mData.get(position);
		model.setUpCount(model.getUpCount() + 1);
		this.notifyDataSetChanged();
	}

	/**
	 * Same pattern for the collect count shown as favorites.
	 */
	public void updateFavoriteCount(int position){
		TemplateListModel model = mData.get(position);
		model.setCollectCount(model.getCollectCount() + 1);
		this.notifyDataSetChanged();
	}

	/**
	 * Same pattern for the down-count shown as dislikes.
	 */
	public void updateDislikeCount(int position){
		TemplateListModel model = mData.get(position);
		model.setDownCount(model.getDownCount() + 1);
		this.notifyDataSetChanged();
	}


}
