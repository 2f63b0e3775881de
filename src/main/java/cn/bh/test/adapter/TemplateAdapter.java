/*
 * Shows a list of Template records as cure_item rows and loads each row's picture through the
 * shared ImageLoader, using one set of display options built in the constructor. getView fills a
 * TemplateViewHolder for each row and attaches a TemplateItemClickListener to the picture. That
 * listener calls loadData, which calls the OnCureHealthUpdataInterface given to
 * setUpdataInterface, so that setter must run before any picture is clicked. refresh swaps in a
 * new list and redraws, and updateCount raises one item's use count in place before redrawing.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.expert.Template;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Binds Template items to cure_item rows and forwards image clicks to the interface set through
 * setUpdataInterface. currentTemplate is overwritten by every getView and updateCount call, so it
 * only holds the item touched most recently.
 */
public class TemplateAdapter extends BaseAdapter {
	private Template currentTemplate;
	private List<Template> templates;
	Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options; // Option图片特性类
	private ImageLoader imageLoader;

	private OnCureHealthUpdataInterface onCureHealthUpdataInterface;

	public TemplateAdapter(Context context, List<Template> list) {
		mContext = context;
		templates = list;
		inflater = LayoutInflater.from(mContext);
		initLoader();

	}

	/**
	 * Returns the first non-blank character upper-cased when it is a letter A to Z, and "#"
	 * otherwise: " bob" gives "B" and "3d" gives "#". An empty or all-blank string makes substring
	 * throw.
	 */
	private String getAlpha(String str) {
		String sortString = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]")) {
			return sortString;
		} else {
			return "#";
		}
	}

	/**
	 * Builds the display options once. The same expert_default drawable is shown while loading,
	 * for an empty URI and on failure. Bitmaps decode as RGB_565 with inSampleSize 2, so a 400x400
	 * source becomes 200x200 in memory, and they are kept in the memory cache. Each load waits 200
	 * ms before it starts.
	 */
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options mOption = new BitmapFactory.Options();
		mOption.inPreferredConfig = Bitmap.Config.RGB_565;
		mOption.inPurgeable = true;
		mOption.inInputShareable = true;
		mOption.inSampleSize = 2;

		options = new Builder().showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default).showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(mOption).cacheInMemory(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so after refresh(null) the list shows no rows.
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position) {
		return templates == null ? null : templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scans from the top and returns the first index whose upper-cased sort letter has a char code
	 * equal to section, so section 'B' (66) finds the first B entry. It returns -1 when nothing
	 * matches, and every item's sortLetters must be non-empty.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = templates.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public int getSectionForPosition(int position) {
		// Returns the first sort letter's char code unchanged, so 'A' gives 65; unlike
		// getPositionForSection, it does not upper-case.
		return templates.get(position).getSortLetters().charAt(0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// currentTemplate is reassigned on every bind, so after this call it refers to the item at
		// position.
		currentTemplate = templates.get(position);
		TemplateViewHolder holder = null;
		// A new row is inflated and its child views are looked up once into a holder kept as the
		// view's tag; a recycled row reuses that holder.
		if (convertView == null) {
			Log.i("null", " " + position);
			holder = new TemplateViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cure_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
            holder.cureName = (TextView) convertView
					.findViewById(R.id.cure_name);
			holder.cureExpert = (TextView) convertView
					.findViewById(R.id.cure_expert);
			holder.cureExpertTitle = (TextView) convertView
					.findViewById(R.id.cure_expert_title);
			holder.cureExpertDepart = (TextView) convertView
					.findViewById(R.id.cure_expert_depart);
			holder.cureUseAccount = (TextView) convertView
					.findViewById(R.id.cure_use_account);
			holder.cureGoodAmount = (TextView) convertView
					.findViewById(R.id.cure_good_amount);
			holder.curePoorAmount = (TextView) convertView
					.findViewById(R.id.cure_poor_amount);
			holder.cureFavoriteAmount = (TextView) convertView
					.findViewById(R.id.cure_favorite_amount);
			holder.cureGoodAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_good_button);
			holder.curePoorAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_poor_button);
			holder.cureFavoriteAmountButton = (LinearLayout) convertView
					.findViewById(R.id.cure_favorite_button);
			holder.item_info = (LinearLayout) convertView.findViewById(R.id.line_cure_item);

			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tvLetterLine = (TextView) convertView.findViewById(R.id.catalog_tag_line);
			convertView.setTag(holder);
		} else {
			holder = (TemplateViewHolder) convertView.getTag();

		}

		// Every field is rewritten on each bind, because a recycled row still shows the previous
		// item's values.
		holder.cureName.setText(currentTemplate.getTitle());
		holder.cureExpert.setText(currentTemplate.getDoctorName());
		holder.cureExpertTitle.setText(currentTemplate.getDoctorLevel());
		holder.cureExpertDepart.setText(currentTemplate.getDoctorDepartment());
		holder.cureUseAccount.setText(currentTemplate.getUseCount());
		holder.cureGoodAmount.setText(currentTemplate.getUpCount());
		holder.curePoorAmount.setText(currentTemplate.getDownCount());
		holder.cureFavoriteAmount.setText(currentTemplate.getCollectCount());
		imageLoader.displayImage(currentTemplate.getImagepath(),
				holder.imageView, options);


		// The three button layouts carry the template id as their tag, so a handler can tell which
		// template a button belongs to; no click listener is attached to them here.
		holder.cureGoodAmountButton.setTag(currentTemplate.getId());
		holder.curePoorAmountButton.setTag(currentTemplate.getId());
		holder.cureFavoriteAmountButton.setTag(currentTemplate.getId());
		// A fresh listener captures this row's template, so a click reports the item shown even
		// after currentTemplate has moved on to another row.
		holder.imageView.setOnClickListener(new TemplateItemClickListener(this, currentTemplate));
		return convertView;

	}

	public void loadData(Context context, String expert,
			String hospital, String doctorId) {
		// Delegates to the interface given to setUpdataInterface, passing the doctor name,
		// hospital and id from the clicked template.
		onCureHealthUpdataInterface.update(context, expert, hospital, doctorId);
	}

	public void refresh(List<Template> templates) {
		// A null or empty list shows a toast but is still stored, and getCount then reports zero
		// rows.
		if (templates == null || templates.size() == 0) {
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.templates = templates;

		notifyDataSetChanged();

	}

	public void setUpdataInterface(
			OnCureHealthUpdataInterface onCureHealthUpdataInterface) {
		this.onCureHealthUpdataInterface = onCureHealthUpdataInterface;
	}

	public void updateCount(int position) {
		// position is one higher than the list index, so position 3 updates templates.get(2). The
		// use count text is parsed and incremented, so "7" becomes "8"; non-numeric text throws
		// NumberFormatException.
		currentTemplate = templates.get(position - 1);
		Integer useCount = Integer.valueOf(currentTemplate.getUseCount()) + 1;
		currentTemplate.setUseCount(useCount + "");
		notifyDataSetChanged();
	}


}
