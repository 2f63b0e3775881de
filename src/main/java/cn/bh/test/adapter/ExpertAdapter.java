/*
 * Lists ExpertEntity entries, each with a photo loaded through Universal Image Loader and the
 * expert's name, title and department. When order is anything other than "Order", entries are
 * grouped by sort letter: a row shows the letter header only if it is the first entry whose sort
 * letter begins with the same character. getSectionForPosition and getPositionForSection work
 * together to find that first entry. initLoader builds the decode and display options once, and
 * every row shares them. refreash replaces both the list and order, while refresh replaces only
 * the list.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<ExpertEntity> dataExpert;
	/**
	 * The constructor overwrites this default. "Order" hides the letter headers, and null or any
	 * other value shows them.
	 */
	private String order = "Order";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ExpertEntity currentExpert;

	public ExpertAdapter(Context mContext, List<ExpertEntity> dataExpert,
			String order) {
		this.mContext = mContext;
		this.dataExpert = dataExpert;
		inflater = LayoutInflater.from(this.mContext);
		this.order = order;
		initLoader();
	}

	/**
	 * 取首字符并转为大写，非英文字母用#代替
	 * 
	 * @param str
	 *            字符串
	 * @return 首字母或#
	 */
	private String getAlpha(String str) {
		// For example, " bob" gives "B" and "3x" gives "#"; a blank or empty string throws
		// StringIndexOutOfBoundsException at substring, and null throws NullPointerException.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel, and inSampleSize 2 decodes at half width and half
		// height, a quarter of the pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 2;
		// The expert_default drawable is shown while loading, for an empty URI and on failure;
		// loading starts after 200 ms, decoded images are cached in memory, and the view is not
		// reset before loading.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.expert_default).showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(options).cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return dataExpert == null ? 0 : dataExpert.size();
	}

	@Override
	public Object getItem(int position) {
		return dataExpert == null ? null : dataExpert.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*** 返回首字母为该section的第一个位置，没有则返回-1。 */
	public int getPositionForSection(int section) {
		// Linear scan, so each header check costs one pass over the list. section is a char code,
		// for example 'B' is 66. Entries with a null or empty sort letter are skipped.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = dataExpert.get(i).getSortLetters();
			if (sortStr == null || sortStr.length() == 0) {
				continue;
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		// Returns the raw first character as its char code with no case change, for example "A"
		// gives 65; an empty sort letter throws StringIndexOutOfBoundsException.
		return dataExpert.get(position).getSortLetters().charAt(0);
	}

	@Override
	public android.view.View getView(final int position,
			android.view.View convertView, android.view.ViewGroup parent) {
		// Used only for the header text; the other fields read dataExpert.get(position) directly,
		// which is the same entry.
		currentExpert = dataExpert.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.expert_list_item, null);

			holder.expertImage = (ImageView) convertView
					.findViewById(R.id.expert_doctor_photo);// photo
			holder.expertName = (TextView) convertView
					.findViewById(R.id.expert_doctor_name);
			holder.expertLevel = (TextView) convertView
					.findViewById(R.id.expert_doctor_level);// level
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.department = (TextView) convertView
					.findViewById(R.id.expert_doctor_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(dataExpert.get(position).getImagepath(),
				holder.expertImage, options);
		String name = dataExpert.get(position).getFullname();
		holder.expertName.setText(name);
		holder.expertLevel.setText(dataExpert.get(position).getTitle());
		holder.department.setText(dataExpert.get(position).getDepartment());
		if (order != null && order.equals("Order")) {
			holder.tvLetter.setVisibility(View.GONE);
		} else {
			// A null sort letter hides the header, which also keeps getSectionForPosition from
			// running on null.
			if (dataExpert.get(position).getSortLetters() != null) {
				/**
				 * 得到第一次出现这个字母的位置
				 */
				int firstPos = getPositionForSection(getSectionForPosition(position));
				// With sort letters A, A, B, rows 0 and 2 show "A" and "B" and row 1 hides its
				// header.
				if (position == firstPos) {
					holder.tvLetter.setVisibility(View.VISIBLE);
					holder.tvLetter.setText(currentExpert.getSortLetters());
				} else {
					holder.tvLetter.setVisibility(View.GONE);
				}
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * An empty or null result shows the not-found toast, but the list is still stored and redrawn.
	 */
	public void refreash(List<ExpertEntity> dataExpert, String order) {
		if (dataExpert == null || dataExpert.size() == 0) {
			Toast.makeText(mContext, R.string.prj_search_not_found,
					Toast.LENGTH_SHORT).show();
		}
		this.dataExpert = dataExpert;
		this.order = order;
		notifyDataSetChanged();
	}

	/**
	 * Leaves order unchanged, so the header mode stays as it was.
	 */
	public void refresh(List<ExpertEntity> dataExpert) {
		if (dataExpert == null || dataExpert.size() == 0) {
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.dataExpert = dataExpert;
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's photo, three text fields and letter header; it is stored as the row's tag.
	 */
	class ViewHolder {
		ImageView expertImage;// icon
		TextView expertName;// name
		TextView expertLevel;// level
		TextView department;// department
		TextView tvLetter;
	}
}
