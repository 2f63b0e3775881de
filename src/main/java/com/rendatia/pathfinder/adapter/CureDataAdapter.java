/*
 * Binds a list of string-keyed maps to template rows and reuses inflated rows through a
 * ViewHolder. The data list is held by reference: refresh swaps it, and updateCount writes into a
 * map in place before redrawing. The action, share and delete flags are applied on every bind.
 * Avatar clicks go to the OnCureHealthUpdataInterface given to setUpdataInterface, if one is set.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;

import java.util.HashMap;
import java.util.List;

/**
 * 模板列表的行：模板名、专家（姓名、职称、科室、头像）、使用次数和好评/差评/收藏数，行的展开区里是
 * 好评、差评、收藏（和分享）按钮，按钮的tag是模板id。每行取一个map："id"、"cureName"、"cureExpert"、
 * "cureExpertTitle"、"cureExpertDepart"、"cureUseAccount"、"cureGoodAmount"、"curePoorAmount"、
 * "cureFavoriteAmount"、"imageView"（头像地址）、"doctorId"。点头像显示该专家。
 */
public class CureDataAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater inflater;
	private List<HashMap<String, Object>> data;
	/**
	 * Fixed at construction, unlike the share and delete flags, whose setters redraw the list.
	 */
	private final boolean showAction;
	private boolean showShare = false;
	private boolean showDelete = false;
	private OnCureHealthUpdataInterface onCureHealthUpdataInterface;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;

	/**
	 * @param templateType 模板类型（各列表按它取数据，行的显示不因它而不同）
	 * @param showAction 是否显示好评、差评、收藏按钮
	 */
	public CureDataAdapter(Context context, List<HashMap<String, Object>> data, String templateType, boolean showAction) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.showAction = showAction;
		// expert_default is shown while loading, for an empty address and on failure. RGB_565 and
		// in-sample scaling keep decoded avatars small, and memory caching avoids decoding them
		// again on scroll.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default).showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).build();
	}

	public void setUpdataInterface(OnCureHealthUpdataInterface onCureHealthUpdataInterface) {
		this.onCureHealthUpdataInterface = onCureHealthUpdataInterface;
	}

	/** 是否显示分享按钮 */
	public void showShareIcon(boolean show) {
		this.showShare = show;
		notifyDataSetChanged();
	}

	/** 是否显示删除按钮（收藏列表） */
	public void setDelete(boolean delete) {
		this.showDelete = delete;
		notifyDataSetChanged();
	}

	public void refresh(List<HashMap<String, Object>> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * 使用次数加一。position是列表中的位置，刷新头占第0位，所以第1位是第一个模板。
	 */
	public void updateCount(int position) {
		// position must be at least 1; position 1 updates data index 0.
		HashMap<String, Object> map = data.get(position - 1);
		int count = 0;
		try {
			// A missing or non-numeric count is treated as 0, so the new count becomes "1"; "7"
			// becomes "8".
			count = Integer.parseInt(String.valueOf(map.get("cureUseAccount")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		map.put("cureUseAccount", String.valueOf(count + 1));
		// Both keys get the same string, but getView only shows cureUseAccount.
		map.put("useCount", String.valueOf(count + 1));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// refresh(null) is accepted and shows an empty list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Missing keys render as empty text rather than the string "null".
	 */
	private static String text(HashMap<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cure_item, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.cureName = (TextView) convertView.findViewById(R.id.cure_name);
			holder.cureExpert = (TextView) convertView.findViewById(R.id.cure_expert);
			holder.cureExpertTitle = (TextView) convertView.findViewById(R.id.cure_expert_title);
			holder.cureExpertDepart = (TextView) convertView.findViewById(R.id.cure_expert_depart);
			holder.cureUseAccount = (TextView) convertView.findViewById(R.id.cure_use_account);
			holder.cureGoodAmount = (TextView) convertView.findViewById(R.id.cure_good_amount);
			holder.curePoorAmount = (TextView) convertView.findViewById(R.id.cure_poor_amount);
			holder.cureFavoriteAmount = (TextView) convertView.findViewById(R.id.cure_favorite_amount);
			holder.goodButton = convertView.findViewById(R.id.cure_good_button);
			holder.poorButton = convertView.findViewById(R.id.cure_poor_button);
			holder.favoriteButton = convertView.findViewById(R.id.cure_favorite_button);
			holder.shareButton = convertView.findViewById(R.id.cure_share_button);
			holder.deleteView = convertView.findViewById(R.id.delete);
			holder.catalog = convertView.findViewById(R.id.catalog);
			holder.catalogLine = convertView.findViewById(R.id.catalog_tag_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// map is final so the click listener below can read it after getView returns.
		final HashMap<String, Object> map = data.get(position);
		// Rows without an "id" get an empty tag.
		final String id = text(map, "id");

		holder.cureName.setText(text(map, "cureName"));
		holder.cureExpert.setText(text(map, "cureExpert"));
		holder.cureExpertTitle.setText(text(map, "cureExpertTitle"));
		holder.cureExpertDepart.setText(text(map, "cureExpertDepart"));
		holder.cureUseAccount.setText(text(map, "cureUseAccount"));
		holder.cureGoodAmount.setText(text(map, "cureGoodAmount"));
		holder.curePoorAmount.setText(text(map, "curePoorAmount"));
		holder.cureFavoriteAmount.setText(text(map, "cureFavoriteAmount"));
		imageLoader.displayImage(text(map, "imageView"), holder.imageView, options);

		// One visibility value drives all three action buttons together; their tags are set even
		// while hidden.
		int actionVisibility = showAction ? View.VISIBLE : View.GONE;
		holder.goodButton.setVisibility(actionVisibility);
		holder.poorButton.setVisibility(actionVisibility);
		holder.favoriteButton.setVisibility(actionVisibility);
		holder.goodButton.setTag(id);
		holder.poorButton.setTag(id);
		holder.favoriteButton.setTag(id);
		// The share button may be absent from the layout, so a null lookup simply leaves sharing
		// out.
		if (holder.shareButton != null) {
			holder.shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
			holder.shareButton.setTag(id);
		}
		// Unlike the share button, the delete view must exist in the layout, since it is used
		// without a null check.
		holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		holder.deleteView.setTag(id);
		// The catalog views are hidden on every bind, so recycled rows never show them.
		holder.catalog.setVisibility(View.GONE);
		holder.catalogLine.setVisibility(View.GONE);

		// A new listener is set on each bind, so a recycled avatar reports the map of the row it
		// now shows, not the one it was inflated for.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an interface set, avatar clicks do nothing.
				if (onCureHealthUpdataInterface != null) {
					onCureHealthUpdataInterface.update(mContext, text(map, "cureExpert"), text(map, "cureExpertDepart"),
							text(map, "doctorId"));
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView cureName;
		TextView cureExpert;
		TextView cureExpertTitle;
		TextView cureExpertDepart;
		TextView cureUseAccount;
		TextView cureGoodAmount;
		TextView curePoorAmount;
		TextView cureFavoriteAmount;
		View goodButton;
		View poorButton;
		View favoriteButton;
		View shareButton;
		View deleteView;
		View catalog;
		View catalogLine;
	}
}
