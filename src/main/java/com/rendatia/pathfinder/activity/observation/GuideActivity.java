/*
 * Shows the guides linked to one item answer, read from the local database through
 * ObservationOperator, in a list whose rows render HTML with images. A row counts as answerable
 * when its question number is non-blank and operator.getQuestions returns at least one question.
 * Such rows show the answer marker, and tapping one opens QuestionActivity with the question
 * numbers and, if present, the template. The shared flag SQLConstants.backToList makes this screen
 * finish whenever it resumes.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.URLImageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察项目指引：显示所选答案（"itemAnswerId"）对应的各条指引。带有问诊问题的指引可点开，
 * 进入 QuestionActivity 回答问题。
 */
public class GuideActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private GuideAdapter adapter;
	private List<TEMPItemGuideInfo> guides = new ArrayList<TEMPItemGuideInfo>();
	private TEMPTemplateInfo templateInfo;
	ObservationOperator operator = new ObservationOperator(getHelper(), this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.observation2_item_guide);
		// May be null when the extra is absent; onItemClick then starts QuestionActivity without
		// it.
		templateInfo = (TEMPTemplateInfo) getIntent().getSerializableExtra("TemplateInfos");
		init();
		loadData(getIntent().getStringExtra("itemAnswerId"));
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("指引");
		ImageView backToList = (ImageView) findViewById(R.id.back_to_list);
		backToList.setVisibility(View.VISIBLE);
		backToList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the same shared flag as QuestionActivity: every observation screen above the
				// template closes on resume
				SQLConstants.backToList = true;
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.observation2_item_guide_listview);
		adapter = new GuideAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadData(String itemAnswerId) {
		// The extra must hold a decimal long such as "42"; a missing or non-numeric value makes
		// parseLong throw a NumberFormatException inside onCreate.
		List<TEMPItemGuideInfo> list = operator.getItemGuides(getApplicationContext(),
				Long.parseLong(itemAnswerId));
		// The adapter reads guides on every call, so replacing the field and notifying is enough
		// to show the new list; a null result shows an empty list.
		guides = list != null ? list : new ArrayList<TEMPItemGuideInfo>();
		adapter.notifyDataSetChanged();
	}

	/** 指引带有可回答的问诊问题 */
	final boolean hasQuestions(TEMPItemGuideInfo guide) {
		// Blank or whitespace-only numbers skip the database query entirely.
		if (guide.getQuestionNo() == null || "".equals(guide.getQuestionNo().trim())) {
			return false;
		}
		// This query runs each time a row is bound and each time one is clicked, so the answer
		// marker and the tap behaviour follow the current database contents.
		List<TEMPQuestionInfo> questions = operator.getQuestions(getApplicationContext(),
				guide.getQuestionNo());
		return questions != null && questions.size() > 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map one to one onto guides, since the adapter shows them in list order.
		TEMPItemGuideInfo guide = guides.get(position);
		if (hasQuestions(guide)) {
			Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
			intent.putExtra("questionNos", guide.getQuestionNo());
			if (templateInfo != null) {
				intent.putExtra("TemplateInfos", templateInfo);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once set, the flag closes this screen as soon as it returns to the foreground, for
		// example after QuestionActivity finishes.
		if (SQLConstants.backToList) {
			finish();
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-指引";
	}

	final class GuideAdapter extends BaseAdapter {
		private final Context context;

		GuideAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return guides.size();
		}

		@Override
		public Object getItem(int position) {
			return guides.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.observation2_item_guide_listview_item, parent, false);
			}
			TextView content = (TextView) convertView.findViewById(R.id.item_guide_content);
			TextView answer = (TextView) convertView.findViewById(R.id.item_guide_answer);
			TEMPItemGuideInfo guide = guides.get(position);
			// Null content renders as an empty row; images inside the HTML are loaded by
			// URLImageParser into the content view.
			String html = guide.getQuestionContent() == null ? "" : guide.getQuestionContent();
			content.setText(Html.fromHtml(html, new URLImageParser(content, context), null));
			answer.setVisibility(hasQuestions(guide) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
