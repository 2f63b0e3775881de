/*
 * Reads and writes news lists and news content through ORMLite DAOs that it gets from a shared
 * open helper. Lists are looked up by the type column and content by id, and saves go through
 * createOrUpdate. Each method catches SQLException and prints it, so a failed read returns null
 * rather than throwing.
 */
package com.rendatia.pathfinder.model.news.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.model.news.entity.NewsContent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewsOperator {
	/**
	 * Static, so every NewsOperator shares one helper and each new instance replaces it for all of
	 * them.
	 */
	static BaseOpenHelper helper;

	public NewsOperator(BaseOpenHelper observationOpenHelper) {
		helper = observationOpenHelper;
	}

	/**
	 * Copies only category, date, iconUrl, id, title and type into fresh News objects, so any
	 * other field is not persisted through saveNewsInfos.
	 */
	private List<News> clone(List<News> list) {
		List<News> mList = new ArrayList<News>();
		for (News news : list) {
			News temp = new News();
			temp.setCategory(news.getCategory());
			temp.setDate(news.getDate());
			temp.setIconUrl(news.getIconUrl());
			temp.setId(news.getId());
			temp.setTitle(news.getTitle());
			temp.setType(news.getType());
			mList.add(temp);
		}
		return mList;
	}

	public List<News> getNews(Context context, String typeFlag) {
		List<News> list = null;
		try {
			Dao<News, String> newsDao = helper.getDao(News.class);
			list = newsDao.queryBuilder().where().eq("type", typeFlag).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns null when the query throws, and an empty list when no row matches typeFlag.
		return list;
	}

	public List<NewsContent> getNewsContent(Context context, String id) {
		List<NewsContent> list = null;
		try {
			Dao<NewsContent, String> newsContentDao = helper.getDao(NewsContent.class);
			list = newsContentDao.queryBuilder().where().eq("id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void saveNewsContent(Context context, NewsContent newsContent) {
		try {
			Dao<NewsContent, String> newsContentDao = helper.getDao(NewsContent.class);
			newsContentDao.createOrUpdate(newsContent);
			// Reads every content row only to log the total count after the save.
			List<NewsContent> mlist = newsContentDao.queryForAll();
			Log.v("mzc", "all size = " + mlist.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null newsList throws NullPointerException when it is cloned or sized, and that exception
	 * is not caught because only SQLException is handled.
	 */
	public void saveNewsInfos(Context context, List<News> newsList) {
		try {
			Dao<News, String> newsDao = helper.getDao(News.class);
			if (newsDao.countOf() > 0 && newsList.size() > 0) {
				DeleteBuilder<News, String> deleteBuilder = newsDao.deleteBuilder();
				deleteBuilder.where().eq("type", newsList.get(0).getType());
			}
			List<News> mList = clone(newsList);
			// createOrUpdate inserts a row whose id is new and updates one whose id exists, so
			// duplicate ids in the list end with the last copy winning.
			for (News info : mList) {
				newsDao.createOrUpdate(info);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


}
