/*
 * Lets the user build a list of tags, by typing or by tapping common tags fetched from the server,
 * and saves it as JSON in shared preferences. findView() must run before InitData(), since the
 * listeners are attached to views and adapters that findView() creates. loadSavedTags() then fills
 * the chosen-tags adapter, and loadCommonTagData() fills the common-tags one asynchronously.
 * parseTags() turns either stored or server JSON into TeamGroupMode items for both. Nothing is
 * written unless the save button is pressed; the back button discards changes.
 */
package com.rendatia.pathfinder.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.community.GridViewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.TeamGroupMode;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加圈子标签：输入或从常用标签中选取，点击已选标签删除。保存后标签以 JSON 数组
 * ([{"tagName":...}]) 存入 SharedPreferencesUtils 的标签列表，创建圈子页面返回时读取。
 */
public class AddTagsActivity extends BaseActivity {

	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;

	private EditText tagEdt;
	private TextView addBtn;
	private GridView myTagsGridView;
	private GridView commonTagsGridView;

	/** 已选标签，可删除 */
	GridViewAdapter mMyTagAdapter;
	/** 常用标签 */
	GridViewAdapter mCommonTagAdapter;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tags_activity);
		findView();
		InitData();
		loadSavedTags();
		loadCommonTagData();
	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setText("添加标签");
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_save_ok_btn);
		mTopBar_RightBtn.setText("");

		tagEdt = (EditText) findViewById(R.id.addtags_edt);
		addBtn = (TextView) findViewById(R.id.addtags_add_btn);
		myTagsGridView = (GridView) findViewById(R.id.addtags_mytags_gv);
		mMyTagAdapter = new GridViewAdapter(this, 1);
		myTagsGridView.setAdapter(mMyTagAdapter);
		commonTagsGridView = (GridView) findViewById(R.id.addtags_commontags_gv);
		mCommonTagAdapter = new GridViewAdapter(this, 0);
		commonTagsGridView.setAdapter(mCommonTagAdapter);
	}

	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存标签并返回
		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesUtils.saveTagList(AddTagsActivity.this,
						new Gson().toJson(mMyTagAdapter.getList()));
				finish();
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so whitespace-only text counts as empty and only
				// prompts.
				String tagName = tagEdt.getText().toString().trim();
				if (tagName.equals("")) {
					Toast.makeText(AddTagsActivity.this, "请输入标签", Toast.LENGTH_SHORT).show();
				} else {
					addTag(tagName);
					// The field is cleared after any call to addTag, including when the tag was a
					// duplicate.
					tagEdt.setText("");
				}
			}
		});
		commonTagsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addTag(mCommonTagAdapter.getList().get(position).getTagName());
			}
		});
		myTagsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Removes straight from the adapter's list by position, then notifies so the grid
				// redraws.
				mMyTagAdapter.getList().remove(position);
				mMyTagAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * A tag already chosen is not added twice.
	 */
	final void addTag(String tagName) {
		// The comparison is exact and case-sensitive: "Tea" and "tea" are both added, while a
		// second "tea" only shows a toast.
		for (TeamGroupMode tag : mMyTagAdapter.getList()) {
			if (tagName.equals(tag.getTagName())) {
				Toast.makeText(this, "该标签已添加", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		TeamGroupMode tag = new TeamGroupMode();
		tag.setTagName(tagName);
		mMyTagAdapter.addList(tag);
	}

	/**
	 * 读取已保存的标签
	 */
	private void loadSavedTags() {
		ArrayList<TeamGroupMode> tags = new ArrayList<TeamGroupMode>();
		try {
			// Any JSONException, for example stored text that is not a JSON array, leaves the
			// chosen list empty rather than failing.
			tags = parseTags(SharedPreferencesUtils.getTagList(this));
		} catch (JSONException e) {
			// 尚未保存过标签
		}
		mMyTagAdapter.setList(tags);
	}

	/**
	 * 标签 JSON 数组中标签名不为空的标签
	 */
	static ArrayList<TeamGroupMode> parseTags(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		Gson gson = new Gson();
		ArrayList<TeamGroupMode> tags = new ArrayList<TeamGroupMode>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// getJSONObject throws for a non-object element, which aborts the whole parse instead
			// of skipping that element.
			TeamGroupMode tag = gson.fromJson(jsonArray.getJSONObject(i).toString(), TeamGroupMode.class);
			// For [{"tagName":"a"},{"tagName":""},{}] only the first tag is kept.
			if (tag != null && tag.getTagName() != null && !tag.getTagName().equals("")) {
				tags.add(tag);
			}
		}
		return tags;
	}

	/**
	 * 加载常用标签
	 */
	private void loadCommonTagData() {
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getCommonTagList(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Only flag 0 with non-empty data is parsed; a parse error leaves the
						// common tags as they were.
						if (returnInfo != null && returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							try {
								mCommonTagAdapter.setList(parseTags(returnInfo.mainData));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
