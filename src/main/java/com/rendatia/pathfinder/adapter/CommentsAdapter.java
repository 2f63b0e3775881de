/*
 * Merges two lists into one view. Pending comments in queue come first, followed by the loaded
 * comments, which are cut to the first FIRST_SHOWN until showAll is set. Each change calls
 * notifyDataSetChanged so the list redraws at once.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.news.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：先只显示前3条，loadAll()后显示全部。新发的评论先排进队列显示在最前，
 * 发送成功后moveQueueOntoList()并入评论，失败时removeQueue()去掉。
 */
public class CommentsAdapter extends BaseAdapter {

	private static final int FIRST_SHOWN = 3;

	private final LayoutInflater inflater;
	private List<Comment> comments = new ArrayList<Comment>();
	private final List<Comment> queue = new ArrayList<Comment>();
	private boolean showAll = false;

	public CommentsAdapter(Context context, List<Comment> comments) {
		this.inflater = LayoutInflater.from(context);
		setComments(comments);
	}

	public void setComments(List<Comment> comments) {
		// A copy is kept so moveQueueOntoList never changes the caller's list; the queue and
		// showAll are left as they are.
		this.comments = comments == null ? new ArrayList<Comment>() : new ArrayList<Comment>(comments);
		notifyDataSetChanged();
	}

	/** 评论条数（不含队列） */
	public int size() {
		return comments.size();
	}

	public void loadAll() {
		showAll = true;
		notifyDataSetChanged();
	}

	/** 新评论排进队列，显示在最前 */
	public void queueNewComment(Comment comment) {
		// Inserting at index 0 keeps the newest pending comment on top.
		queue.add(0, comment);
		notifyDataSetChanged();
	}

	/** 队列里的评论并入评论列表 */
	public void moveQueueOntoList() {
		// The queue's order, newest first, is kept ahead of the older comments.
		comments.addAll(0, queue);
		queue.clear();
		notifyDataSetChanged();
	}

	/** 去掉队列里的评论 */
	public void removeQueue() {
		queue.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int shown = showAll ? comments.size() : Math.min(comments.size(), FIRST_SHOWN);
		// With 2 queued and 10 comments the count is 2 + 3 = 5 before loadAll and 12 after; the
		// queue itself is never cut.
		return queue.size() + shown;
	}

	@Override
	public Object getItem(int position) {
		if (position < queue.size()) {
			return queue.get(position);
		}
		// Position 3 with 2 queued maps to comments index 1.
		return comments.get(position - queue.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comments_list_item, parent, false);
		}
		Comment comment = (Comment) getItem(position);
		((TextView) convertView.findViewById(R.id.comment_item_name)).setText(comment.getFullName());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(comment.getCreateTime());
		((TextView) convertView.findViewById(R.id.comment_item_content)).setText(comment.getContent());
		return convertView;
	}
}
