/*
 * Binds essay entries to list rows and sends a row tap to one of two screens. Entries arrive
 * through addAllDate, which appends, or through setAllDate and resetList, which swap in the
 * caller's list; each then calls notifyDataSetChanged. getView fills a recycled row from the entry
 * at its position and attaches a new ContentLayoutListener. An entry with subtopics shows the
 * label and hides the provenance and footer, while an entry without subtopics shows its counts. On
 * a tap, an entry without subtopics has its read count raised by one and opens the detail screen
 * for a result, and an entry with subtopics opens the topic list.
 */
package com.rendatia.pathfinder.adapter.healtheducation;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.healtheducation.HealthChannelDetailActivity;
import com.rendatia.pathfinder.activity.healtheducation.HealthChannelTopicListActivity;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HealthChannelListAdapter extends BaseAdapter {
	/**
	 * Once setAllDate or resetList assigns the caller's list by reference, addAllDate appends into
	 * that same list object.
	 */
	List<EssayList> mListAdapter = new ArrayList<EssayList>();
	// 用于启动详情页的Activity
	Activity activity;

	// 创建ImageLoader单例
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 先是无图默认图片options
	private DisplayImageOptions options = Utils.getDisplayImageOptions(
			R.drawable.empty_photo, R.drawable.empty_photo);

	// 构造方法
	public HealthChannelListAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	// 增加数据方法
	public void addAllDate(List<EssayList> addListAdapter) {
		mListAdapter.addAll(addListAdapter);
		notifyDataSetChanged();
	}

	public void setAllDate(List<EssayList> mListAdapter) {
		this.mListAdapter = mListAdapter;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return (mListAdapter != null && mListAdapter.size() != 0) ? mListAdapter
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; getView and onClick read entries straight
		// from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converview, ViewGroup parent) {
		// 创建ViewHolder引用ViewHolder类
		final ViewHolder holder;
		if (converview == null) {
			converview = LayoutInflater.from(activity).inflate(
					R.layout.health_education_fragment_item, parent, false);
			// 使用viewholder缓存控件
			holder = new ViewHolder();
			holder.title = (TextView) converview.findViewById(R.id.title);
			holder.readCount = (TextView) converview
					.findViewById(R.id.readCount);
			holder.reviewCount = (TextView) converview
					.findViewById(R.id.reviewCount);
			holder.upCount = (TextView) converview.findViewById(R.id.upCount);
			holder.provenance = (TextView) converview
					.findViewById(R.id.provenance);
			holder.image = (ImageView) converview
					.findViewById(R.id.imagePath);
			holder.label = (TextView) converview
					.findViewById(R.id.label);
			// 底部阅读点赞控件父容器
			holder.metadata = (LinearLayout) converview.findViewById(R.id.metadata_ll);
			converview.setTag(holder);
		} else {
			// 如有缓存，避免findViewById，用converview.getTag得到viewholder
			holder = (ViewHolder) converview.getTag();
		}
		// 取出当前位置的数据，动态设置属性值

		final EssayList essayEntityA = mListAdapter.get(position);
		String imageUrl = essayEntityA.getImagePath();

		// 没有图片链接时使用默认图片
		if (imageUrl.equals("")) {
			// A blank image path is swapped for a fixed fallback image URL, so the loader gets a
			// non-empty URI instead of the placeholder case.
			imageUrl = "https://content.example/smart/ueditor/jsp/upload/templateImage/092.jpg";
		}

		imageLoader.displayImage(imageUrl,
				holder.image, options);

		holder.title.setText(essayEntityA.getTitle());
		// 没有子专题时才设置阅读点赞等数据
		if (!essayEntityA.getHasSubtopic()) {
			// Counts are stored as strings and set directly as text; entries with subtopics skip
			// this because their provenance and footer are hidden below.
			holder.readCount.setText(essayEntityA.getReadCount());
			holder.reviewCount.setText(essayEntityA.getReviewCount());
			holder.upCount.setText(essayEntityA.getUpCount());
			holder.provenance.setText(essayEntityA.getProvenance());
		}
		// 条目可点击设置点击事件，传递在构造器中
		holder.contentLayout = (LinearLayout) converview
				.findViewById(R.id.converview_ll);
		// A new listener is attached on every bind, so the position and entry it captures match
		// the row's current data after recycling.
		holder.contentLayout.setOnClickListener(new ContentLayoutListener(
				position, holder.reviewCount, essayEntityA));

		// 有子专题时显示标签，隐藏来源和底栏
		if (essayEntityA.getHasSubtopic()) {
			// Both branches set all three visibilities, because a recycled row may carry the
			// opposite state from its previous entry.
			holder.provenance.setVisibility(View.GONE);
			holder.metadata.setVisibility(View.GONE);
			holder.label.setVisibility(View.VISIBLE);
		} else {
			holder.provenance.setVisibility(View.VISIBLE);
			holder.metadata.setVisibility(View.VISIBLE);
			holder.label.setVisibility(View.GONE);
		}

		return converview;
	}

	// 重置列表数据
	public void resetList(List<EssayList> list) {
		// Same effect as setAllDate: the passed list replaces the current one by reference.
		mListAdapter = list;
		notifyDataSetChanged();
	}

	/**
	 * Handles a tap on one row, using the position, review-count view and entry captured when the
	 * row was bound.
	 */
	class ContentLayoutListener implements View.OnClickListener {
		// 需要传过来的控件
		TextView reviewCount;
		// 点击后加1的阅读量
		int readAdd;
		// 获取点击条目的position，用于在点击后通过数据改变item信息
		int position;
		EssayList essayEntityA;

		// 接受条目position的构造器
		public ContentLayoutListener(int position, TextView reviewCount,
				EssayList essayEntityA) {
			// 传过来position
			this.position = position;
			this.reviewCount = reviewCount;
			this.essayEntityA = essayEntityA;
		}

		@Override
		public void onClick(View arg0) {
			// The entry is fetched again by position from the current list, while the read count
			// below comes from the entry captured at bind time; both are the same object unless
			// the list changed in between.
			EssayList essayA = mListAdapter.get(position);

			if (!essayA.getHasSubtopic()) {

				// The read count must parse as a decimal integer or NumberFormatException is
				// thrown; for example "41" becomes 42, which is stored back on the entry so the
				// rebind triggered by notifyDataSetChanged shows it.
				readAdd = Integer.valueOf(essayEntityA.getReadCount());
				readAdd++;
				essayA.setReadCount(readAdd + "");
				reviewCount.setText(readAdd + "");
				notifyDataSetChanged();

				Intent intent = new Intent(activity,
						HealthChannelDetailActivity.class);

				intent.putExtra("id", essayA.getId());
				intent.putExtra("title", essayA.getTitle());
				intent.putExtra("provenance", essayA.getProvenance());
				// The review count is sent as an int, so it must also parse as an integer.
				intent.putExtra("reviewcount", Integer.parseInt(essayA.getReviewCount()));
				intent.putExtra("picture", essayA.getImagePath());

				// Started for a result with request code 111, so the hosting activity gets the
				// outcome in onActivityResult.
				activity.startActivityForResult(intent, 111);

			} else {

				// Entries with subtopics open the topic list with only the id and title, and their
				// read count is left unchanged.
				Intent intent = new Intent(
						activity,
						HealthChannelTopicListActivity.class);
				intent.putExtra("id", essayA.getId());
				intent.putExtra("title", essayA.getTitle());

				activity.startActivity(intent);
			}

		}

	}

	/**
	 * Caches the row's views under its tag; contentLayout is filled on each bind, not at
	 * inflation.
	 */
	class ViewHolder {
		TextView title;
		TextView readCount;
		TextView reviewCount;
		TextView upCount;
		TextView provenance;
		ImageView image;
		TextView label;

		// 最底端阅读点赞评论布局父布局
		LinearLayout metadata;
		// 点击控件对象
		LinearLayout contentLayout;

	}

}
