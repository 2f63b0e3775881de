/*
 * Home screen for one department that offers a keyword search box and five entry tiles. A
 * non-empty keyword opens the advisory department list with that keyword as the search key. Two
 * tiles open the same article list with different type extras and need no login check. The other
 * three first call validateUserState and then open instant messaging or a template topic list.
 * Each click is stored in clickedView, so afterLoginSuccess can replay the last tapped tile.
 */
package com.rendatia.pathfinder.activity.sbnk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.TabBaseActivity;

import com.rendatia.pathfinder.activity.advisory.AdvisoryDepartmentActivity;
import com.rendatia.pathfinder.activity.im.patient.ImPtMain;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;

public class SBNK_DiseaseActivity extends TabBaseActivity implements
		View.OnClickListener {

	EditText searchEditText;

	private void initView() {
		findViewById(R.id.sbnk_jiankangjiaoyu).setOnClickListener(this);
		findViewById(R.id.sbnk_wenyisheng).setOnClickListener(this);
		findViewById(R.id.sbnk_xinwendongtai).setOnClickListener(this);
		findViewById(R.id.sbnk_shuhouzhidao).setOnClickListener(this);
		findViewById(R.id.sbnk_zhuanjiatishi).setOnClickListener(this);

		// 搜索框
		searchEditText = (EditText) findViewById(R.id.prj_search_keyword);
		searchEditText.setHint("智慧医疗：保健、治疗、疾病咨询");
		final ImageView clearView = (ImageView) findViewById(R.id.iv_clear);
		ImageView prj_search_button = (ImageView) findViewById(R.id.prj_search_button);

		// Keeps the clear icon visible only while the box holds text.
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters just inserted; hiding is left to
				// afterTextChanged, which sees the final length.
				if (count > 0) {
					clearView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearView.setVisibility(View.VISIBLE);
				} else {
					clearView.setVisibility(View.GONE);
				}
			}
		});

		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
				clearView.setVisibility(View.GONE);
			}
		});

		prj_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty string is refused; text is not trimmed, so a keyword of spaces is
				// still sent.
				if (searchEditText.getText() != null
						&& !searchEditText.getText().toString().equals("")) {
					Intent intent = new Intent(getApplicationContext(),
							AdvisoryDepartmentActivity.class);
					intent.putExtra("searchKey", searchEditText.getText()
							.toString());
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "请输入关键词",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.sbnk_disease);
		initView();
	}

	@Override
	public void afterLoginSuccess() {
		// Replays the last tapped tile, so an entry that needed login opens once login succeeds.
		if ((clickedView != null)) {
			onClick(clickedView);
		}
	}

	@Override
	public void onClick(View v) {
		// Stored before any login check, so a click stopped by validateUserState can be replayed
		// later by afterLoginSuccess.
		clickedView = v;
		int id = v.getId();
		// The education and news tiles share ErYuanJkjyActivity and differ only in the type extra.
		if (id == R.id.sbnk_jiankangjiaoyu) {
			Intent intent = new Intent(getApplicationContext(),
					ErYuanJkjyActivity.class);
			intent.putExtra("type", "sbnk_jkjy");
			intent.putExtra("type", "sbnk_jkjy");
			startActivity(intent);
		} else if (id == R.id.sbnk_wenyisheng) {
			if (validateUserState()) {
				Intent intent = new Intent(getApplicationContext(),
						ImPtMain.class);
				startActivity(intent);
			}
		} else if (id == R.id.sbnk_xinwendongtai) {
			Intent intent = new Intent(getApplicationContext(),
					ErYuanJkjyActivity.class);
			intent.putExtra("type", "sbnk_xwdt");
			startActivity(intent);
		} else if (id == R.id.sbnk_shuhouzhidao) {
			if (validateUserState()) {
				Intent leaderIntent = new Intent(getApplicationContext(),
						BaseTemplateTopicListActivity.class);
				// 术后指导
				leaderIntent.putExtra("department_key", "");
				// The two template-list tiles differ only in this type code, the title and, for
				// this one, a search hint.
				leaderIntent
						.putExtra(
								"targetfkjbactivity_type_key",
								10);
				leaderIntent.putExtra("title_key", "术后指导");
				leaderIntent.putExtra("search_text_hint", "请输入手术名称");
				startActivity(leaderIntent);
			}
		} else if (id == R.id.sbnk_zhuanjiatishi) {
			if (validateUserState()) {
				Intent leaderIntent = new Intent(getApplicationContext(),
						BaseTemplateTopicListActivity.class);
				leaderIntent.putExtra("department_key", "");
				leaderIntent
						.putExtra(
								"targetfkjbactivity_type_key",
								11);
				leaderIntent.putExtra("title_key", "专家提示");
				startActivity(leaderIntent);
			}
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
