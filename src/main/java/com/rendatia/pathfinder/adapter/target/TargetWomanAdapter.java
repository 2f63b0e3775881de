package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.Target_WomanDetailActivity;
import com.rendatia.pathfinder.model.target.TargetWomanEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表（智能推荐或浏览历史）：每行标题、类型、浏览次数和图片。点击一行浏览次数加一，打开文章详情。
 * type为1时显示推荐，2时显示浏览历史；resetAdapter换成给定的文章，addDataSet在后面追加。
 */
public class TargetWomanAdapter extends BaseAdapter {

	/** 显示的列表：1推荐，2浏览历史 */
	public int type;

	private final Context context;
	private final List<TargetWomanEntity> dataList = new ArrayList<TargetWomanEntity>();
	private final TopBarColors color;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;

	/**
	 * @param historyList 浏览历史
	 * @param type 开始显示的列表
	 * @param recommendList 智能推荐
	 * @param colorIndex 详情页顶栏颜色（TopBarColors的序号）
	 */
	public TargetWomanAdapter(Context context, List<TargetWomanEntity> historyList, int type,
			List<TargetWomanEntity> recommendList, int colorIndex) {
		this.context = context;
		this.type = type;
		this.color = TopBarColors.values()[colorIndex];
		List<TargetWomanEntity> shown = type == 2 ? historyList : recommendList;
		if (shown != null) {
			dataList.addAll(shown);
		}
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inSampleSize = 2;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultpic)
				.showImageForEmptyUri(R.drawable.defaultpic).showImageOnFail(R.drawable.defaultpic)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(option).cacheInMemory(true).build();
	}

	/**
	 * 换成list中的文章。
	 */
	public void resetAdapter(List<TargetWomanEntity> list) {
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 在后面追加list中的文章。
	 */
	public void addDataSet(List<TargetWomanEntity> list) {
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dataList.get(position).getId();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.target_woman_jqll_adapter, parent, false);
		}
		final TargetWomanEntity entity = dataList.get(position);
		TextView title = (TextView) view.findViewById(R.id.target_woman_jqll_adapter_title);
		TextView subTitle = (TextView) view.findViewById(R.id.target_woman_jqll_adapter_subtitle);
		final TextView countView = (TextView) view.findViewById(R.id.target_woman_jqll_adapter_llcs_number);
		ImageView imageView = (ImageView) view.findViewById(R.id.target_woman_jqll_adapter_icon);
		title.setText(entity.getTitle() == null ? "" : entity.getTitle());
		subTitle.setText(entity.getType() == null ? "" : entity.getType());
		countView.setText(String.valueOf(entity.getPointValue()));
		imageLoader.displayImage(entity.getImagePath(), imageView, options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long number = entity.getPointValue() + 1;
				entity.setPointValue(number);
				countView.setText(String.valueOf(number));
				Intent intent = new Intent(context, Target_WomanDetailActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra(Target_WomanDetailActivity.COLOR_KEY, color);
				intent.putExtra(Target_WomanDetailActivity.NUMBER, (int) number);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
