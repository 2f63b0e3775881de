/*
 * Lists the current user's locally stored templates for one department. loadData reads them from
 * the local store, maps each one to a Template with a pinyin sort letter, sorts the list and
 * passes it to the adapter. It runs at start and on every pull-to-refresh. The side letter bar
 * jumps to a section through the adapter, list taps open daily observation, and the adapter's
 * update callback opens a doctor's detail page.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.TemplateAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.expert.Template;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.TempComparator;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 离线时的科室方案列表：显示本地保存的、该科室（"departmentValue"）的观察模板，按医生姓名拼音排序，
 * 点选后进入日常观察。
 */
public class ExpertListActivity extends BaseActivity implements OnItemClickListener,
		OnCureHealthUpdataInterface, OnTouchingLetterChangedListener {

	/**
	 * Passed unchanged to DailyObserveActivity as "templateType".
	 */
	private String templateType = "7";
	private String department;

	ActionListView listView;
	private TemplateAdapter adapter;
	private List<Template> data = new ArrayList<Template>();

	private PikerSideBar sideBar;
	private CharacterParser characterParser;
	private TempComparator pinyinComparator;
	ObservationOperator operator = new ObservationOperator(getHelper(), this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.observation_expert_list);
		// Serves as both the screen title and the filter for the local query.
		department = getIntent().getStringExtra("departmentValue");
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new TempComparator();
		init();
		loadData();
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(department);

		listView = (ActionListView) findViewById(R.id.departListview);
		// Starts empty; loadData fills it through refresh.
		adapter = new TemplateAdapter(getApplicationContext(), new ArrayList<Template>());
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
		adapter.setUpdataInterface(this);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new ActionListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh reads the local store again rather than the network.
				loadData();
			}
		});

		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	/** 读取本地保存的该科室模板 */
	private void loadData() {
		// Filtered by the logged-in user's account and this department.
		List<TEMPOfflineAdDepartmentTemplateInfo> infos = operator.getOffLineAdDepartmentTemplates(
				getApplicationContext(), GlobalParams.getInstance().getUser().account, department);
		// A new list each time; onItemClick indexes this same list, which is also the list passed
		// to the adapter.
		data = new ArrayList<Template>();
		if (infos != null) {
			for (TEMPOfflineAdDepartmentTemplateInfo item : infos) {
				Template t = new Template();
				t.setTitle(item.getIllName());
				// Reads as "name (level  department)", with two spaces between level and
				// department.
				t.setSubtitle(item.getDoctorName() + " (" + item.getDoctorLevel() + "  "
						+ item.getDoctorDepartment() + ")");
				t.setId(item.getId().toString());
				t.setUpdateTime(item.getUpdateTime());
				t.setName(item.getDoctorName());
				t.setLevel(item.getDoctorLevel());
				t.setDepartment(item.getDoctorDepartment());
				t.setDoctorName(item.getDoctorName());
				t.setDoctorLevel(item.getDoctorLevel());
				t.setUpCount(String.valueOf(item.getUpCount()));
				t.setDownCount(String.valueOf(item.getDownCount()));
				t.setCollectCount(String.valueOf(item.getCollectCount()));
				t.setUseCount(String.valueOf(item.getUseCount()));
				t.setImagepath(item.getImagepath());
				t.setDoctorHospital(item.getDoctorHospital());
				t.setDoctorId(item.getDoctorId());
				String name = item.getDoctorName();
				String sortString = "#";
				if (name != null && !"".equals(name.trim())) {
					// Whitespace is removed before conversion, so the first letter comes from the
					// first real character.
					String pinyin = characterParser.getSelling(name.replaceAll("\\s", ""));
					if (pinyin.length() > 0) {
						sortString = pinyin.substring(0, 1).toUpperCase();
					}
				}
				// Anything that is not a single letter A–Z falls into "#". A blank name, or pinyin
				// that starts with a digit, both sort under "#".
				t.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
				data.add(t);
			}
		}
		// Sorted before refresh, so the adapter's section positions match the order shown.
		Collections.sort(data, pinyinComparator);
		adapter.refresh(data);
		// Also called on the first load, which is not a pull-to-refresh.
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list header occupies position 0
		if (position < 1 || position > data.size()) {
			return;
		}
		Template t = data.get(position - 1);
		Intent intent = new Intent(getApplicationContext(), DailyObserveActivity.class);
		intent.putExtra("templateType", templateType);
		intent.putExtra("templateId", t.getId());
		intent.putExtra("updateTime", t.getUpdateTime());
		startActivity(intent);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched letter is looked up. A result of -1 means no
		// section starts with it, so the list does not move.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	/**
	 * Opens the doctor detail page with the given name and uid, and always sends "-1" as
	 * doctorDetaiId.
	 */
	@Override
	public void update(Context context, String doctorName, String detailId, String doctorUid) {
		Intent i = new Intent(getApplicationContext(), ExpertDetailPageActivity.class);
		i.putExtra("doctorName", doctorName);
		i.putExtra("doctorDetaiId", "-1");
		i.putExtra("doctorUid", doctorUid);
		startActivity(i);
	}

	@Override
	public String getFeedbackTitle() {
		return "诊后指导-离线方案";
	}
}
