/*
 * Binds a list of DiagnoseInfo entries to ListView rows. Each row shows the doctor, the illness, a
 * possibility or a department, and for each category the number of items and how many of them
 * match the entry's attached keys. The matching lists are rebuilt from attachedKeys on refresh,
 * filter and reset, and getView only reads them. The row's buttons and count labels report to
 * onClick, which picks a dialog by the view's tag. The dialog buttons then call back into the
 * activity (loadData, saveFeedback), set a possibility, or remove the entry, using currentInfo or
 * currentIndex saved when the dialog opened.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfo;
import cn.bh.test.diagnose.entity.SymptomInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the adapter and the single click listener for the controls of every row; the row
 * position is worked out from the clicked view on each click, not stored on the view.
 */
public class DiagnoseListProbabilityAdapter extends BaseAdapter implements
		OnClickListener {
	/**
	 * The entries currently shown; filter replaces it with a new list, while refresh and
	 * resetFilter point it at the whole list.
	 */
	List<DiagnoseInfo> data;
	/**
	 * Entry bound by the latest getView call.
	 */
	DiagnoseInfo info;
	/**
	 * Entry the open dialog works on, set when the dialog opens and read later by its button
	 * listeners.
	 */
	DiagnoseInfo currentInfo;
	/**
	 * Position of the entry in the gold-standard dialog, read when its Yes button is clicked.
	 */
	int currentIndex;
	/**
	 * Application context taken from the activity, used for toasts, inflation and color lookup.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * Stays false until a refresh sets it, so rows start by showing the department.
	 */
	private boolean mFlag;
	/**
	 * The owning activity: dialogs are built on it, and it runs loadData and saveFeedback and
	 * holds searchText.
	 */
	GuidePatientQueryProbabilityActivity fragment;
	private List<DiagnoseInfo> dataWhole;

	/**
	 * The given list is shown as it is; matching lists are not rebuilt here, so the counts reflect
	 * whatever the entries already hold until refresh or filter runs.
	 */
	public DiagnoseListProbabilityAdapter(
			GuidePatientQueryProbabilityActivity fragment, ViewGroup container, ListView listView,
			List<DiagnoseInfo> data) {
		super();
		this.data = data;
		this.listView = listView;
		this.fragment = fragment;
		mContext = fragment.getApplicationContext();
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * For each entry, refills six matching lists (main symptoms, signs, history, course,
	 * inducements and check items) with the items of the matching full list whose name is in
	 * attachedKeys.
	 */
	private void configMatchData() {
		for (int i = 0; i < data.size(); i++) {
			DiagnoseInfo info = data.get(i);
			// Clearing first keeps repeated calls from adding the same matches twice, since the
			// lists live on the entry objects themselves.
			info.getMatchingConditionList().clear();
			info.getMatchingIllHisList().clear();
			info.getMatchingIllTypeList().clear();
			info.getMatchingInducementList().clear();
			info.getMatchingMainSymList().clear();
			info.getMatchingSignList().clear();
			List<SymptomInfo> symList = info.getMainSymList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				// Matching is by exact name: with attachedKeys holding "fever", an item named
				// "fever" is copied, but one named "high fever" is not.
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingMainSymList().add(symList.get(j));
				}
			}
			symList = info.getSignList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingSignList().add(symList.get(j));
				}
			}
			symList = info.getIllHisList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingIllHisList().add(symList.get(j));
				}
			}
			symList = info.getIllTypeList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingIllTypeList().add(symList.get(j));
				}
			}
			symList = info.getInducementList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingInducementList().add(symList.get(j));
				}
			}
			symList = info.getVddConditionList();
			for (int j = 0; j < symList.size(); j++) {
				String name = symList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingConditionList().add(symList.get(j));
				}
			}
		}
	}

	/**
	 * Runs the same six name checks as configMatchData, but only for the entry at index i; the
	 * different order does not change the result. It does not clear the matching lists first, so
	 * matches are appended to whatever that entry already holds.
	 */
	private void configMatchOneData(int i) {
		DiagnoseInfo info = data.get(i);
		List<SymptomInfo> symList = info.getIllHisList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingIllHisList().add(symList.get(j));
			}
		}
		symList = info.getIllTypeList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingIllTypeList().add(symList.get(j));
			}
		}
		symList = info.getInducementList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingInducementList().add(symList.get(j));
			}
		}
		symList = info.getMainSymList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingMainSymList().add(symList.get(j));
			}
		}
		symList = info.getSignList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingSignList().add(symList.get(j));
			}
		}
		symList = info.getVddConditionList();
		for (int j = 0; j < symList.size(); j++) {
			String name = symList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingConditionList().add(symList.get(j));
			}
		}
	}

	/**
	 * Compares by name only, so different SymptomInfo objects with equal names count as the same
	 * item; an empty list gives false.
	 */
	private boolean containsItem(SymptomInfo item, List<SymptomInfo> list) {
		boolean outcome = false;
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getName();
			if (name.equals(item.getName())) {
				outcome = true;
				break;
			}
		}
		return outcome;
	}

	private void showDetailDialog(View view, int type) {
		// Climbs three parents from the clicked label to a view inside the row, which
		// getPositionForView maps to the data index; the other dialogs climb two.
		View layout = (View) view.getParent().getParent()
				.getParent();
		int position = listView.getPositionForView(layout);
		currentInfo = data.get(position);
		// Type codes: 1 main symptoms, 2 check items (VddConditionList), 3 course (IllTypeList), 4
		// history, 5 inducements, 6 signs. A null or empty list only shows a "none" toast and
		// opens no dialog.
		switch (type) {
		case 1:
			if (currentInfo.getMainSymList() == null
					|| currentInfo.getMainSymList().size() == 0) {
				Toast.makeText(mContext, "没有症状", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 2:
			if (currentInfo.getVddConditionList() == null
					|| currentInfo.getVddConditionList().size() == 0) {
				Toast.makeText(mContext, "没有检测项", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 3:
			if (currentInfo.getIllTypeList() == null
					|| currentInfo.getIllTypeList().size() == 0) {
				Toast.makeText(mContext, "没有病程", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 4:
			if (currentInfo.getIllHisList() == null
					|| currentInfo.getIllHisList().size() == 0) {
				Toast.makeText(mContext, "没有病史", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 5:
			if (currentInfo.getInducementList() == null
					|| currentInfo.getInducementList().size() == 0) {
				Toast.makeText(mContext, "没有诱因", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 6:
			if (currentInfo.getSignList() == null
					|| currentInfo.getSignList().size() == 0) {
				Toast.makeText(mContext, "没有体征", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		String label = null;
		String title = null;
		// Sets the label and title text for the same six codes; a code outside 1 to 6 leaves both
		// null.
		switch (type) {
		case 1:
			label = "症状";
			title = "详细症状";
			break;
		case 2:
			label = "检查项";
			title = "详细检查项";
			break;
		case 3:
			label = "病程";
			title = "详细病程";
			break;
		case 4:
			label = "病史";
			title = "详细病史";
			break;
		case 5:
			label = "诱因";
			title = "详细诱因";
			break;
		case 6:
			label = "体征";
			title = "详细体征";
			break;
		}
		// The alert receives the entry and the type code itself, so what it lists depends on these
		// same codes.
		final CheckBoxAlert alert = new CheckBoxAlert(fragment, title, label,
				"确定", null, "取消", currentInfo, type);
		alert.setYesListener(new CheckBoxAlert.OnYesClickListener() {
			@Override
			public void click(CheckBoxAlert alert) {
				// Confirming clears the possibility and all six matching lists, so the redraw
				// below shows an empty possibility and zero matches for this entry.
				currentInfo.setPossibility("");

				currentInfo.getMatchingConditionList().clear();
				currentInfo.getMatchingIllHisList().clear();
				currentInfo.getMatchingIllTypeList().clear();
				currentInfo.getMatchingInducementList().clear();
				currentInfo.getMatchingMainSymList().clear();
				currentInfo.getMatchingSignList().clear();

				// The query text is rebuilt from the entry's own search keys and sent with its
				// illness name, classification, attached keys and doctor id.
				String newSearchString = currentInfo.SearchKeySetToString();
				fragment.loadData(newSearchString, currentInfo.getIllName(),
						currentInfo.getClassification(),
						currentInfo.getAttachedKeys(),
						currentInfo.getDoctorUid());
				notifyDataSetChanged();
				alert.dismiss();
			}
		});
		alert.setCancelListener(new CheckBoxAlert.OnCancelClickListener() {
			@Override
			public void click(CheckBoxAlert alert) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	private void showFeedbackDialog(View view) {
		// Two parents up from the feedback button is a view inside the row that getPositionForView
		// resolves.
		View layout = (View) view.getParent().getParent();
		int position = listView.getPositionForView(layout);
		currentInfo = data.get(position);
		final FeedbackAlert alert = new FeedbackAlert(fragment, "反馈意见", "保存",
				"取消", currentInfo.getDoctorUid());
		alert.setOKListener(new FeedbackAlert.OnOKClickListener() {
			@Override
			public void click(FeedbackAlert alert) {
				String feedbackText = alert.content.getText().toString() + "";
				// Input is not trimmed, so only a truly empty field triggers the "please fill in
				// feedback" toast and keeps the dialog open.
				if ("".equals(feedbackText)) {
					Toast.makeText(fragment.getApplicationContext(),
							"请填写反馈意见", Toast.LENGTH_SHORT).show();
				} else {
					// The numeric id is passed as a string; the dialog closes only after a
					// non-empty save.
					fragment.saveFeedback(currentInfo.getId() + "",
							currentInfo.getIllName(),
							currentInfo.getDoctorUid(), feedbackText);
					alert.dismiss();
				}
			}
		});
		alert.setCancelListener(new FeedbackAlert.OnCancelClickListener() {
			@Override
			public void click(FeedbackAlert alert) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	private void showGoldStandardDialog(View view) {
		View layout = (View) view.getParent().getParent();
		// Kept in a field rather than a local because the Yes listener below reads it when
		// clicked.
		currentIndex = listView.getPositionForView(layout);
		currentInfo = data.get(currentIndex);
		if (currentInfo.getVddSymMustBeList() == null
				|| currentInfo.getVddSymMustBeList().size() == 0) {
			Toast.makeText(mContext, "没有金标准", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuffer buffer = new StringBuffer();
		// Example: must-be items A and B, with only A also in VddConditionList by name, give "  ●
		// A: " plus A's description, a newline, then "  ● B"; a newline goes before every item
		// after the first.
		for (int i = 0; i < currentInfo.getVddSymMustBeList().size(); i++) {
			if (i > 0) {
				buffer.append("\n");
			}
			boolean isIn = containsItem(currentInfo.getVddSymMustBeList()
					.get(i), currentInfo.getVddConditionList());
			if (isIn) {
				buffer.append("  ● "
						+ currentInfo.getVddSymMustBeList().get(i).getName()
						+ ": "
						+ currentInfo.getVddSymMustBeList().get(i)
								.getDescription());
			} else {
				buffer.append("  ● "
						+ currentInfo.getVddSymMustBeList().get(i).getName());
			}
		}
		// 是 (yes) marks the entry, while 否 (no) and 取消 (cancel) both only close the dialog.
		final PlainTextAlert alert = new PlainTextAlert(fragment, "是否具备以下至少一条金标准?",
				buffer.toString(), "是", "否", "取消");
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				// Sets the possibility to "99%" and redraws; the value is visible only while mFlag
				// is true, because getView hides the possibility view otherwise.
				data.get(currentIndex).setPossibility("99%");
				notifyDataSetChanged();
				alert.dismiss();
			}
		});
		alert.setNoListener(new PlainTextAlert.OnNoClickListener() {
			@Override
			public void click() {
				alert.dismiss();
			}
		});
		alert.setCancelListener(new PlainTextAlert.OnCancelClickListener() {
			@Override
			public void click() {
				alert.dismiss();
			}
		});
		alert.show();
	}

	private void showIdentifyDialog(View view) {
		// Opens a view-only dialog listing the entry's identify items; its single button closes
		// it.
		View layout = (View) view.getParent().getParent();
		int position = listView.getPositionForView(layout);
		currentInfo = data.get(position);
		final IdentifyAlert alert = new IdentifyAlert(fragment, "鉴别诊断", "关闭",
				currentInfo.getIdentifyList());
		alert.setCancelListener(new IdentifyAlert.OnCancelClickListener() {
			@Override
			public void click(IdentifyAlert alert) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	private void showRequiredDialog(View view) {
		View layout = (View) view.getParent().getParent();
		// Declared final because the No listener removes the entry at this index.
		final int position = listView.getPositionForView(layout);
		currentInfo = data.get(position);
		if (currentInfo.getVddSymRequireList() == null
				|| currentInfo.getVddSymRequireList().size() == 0) {
			Toast.makeText(mContext, "没有必备项", Toast.LENGTH_SHORT).show();
			return;
		}
		// Built the same way as in showGoldStandardDialog, from the required list instead of the
		// must-be list.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < currentInfo.getVddSymRequireList().size(); i++) {
			if (i > 0) {
				buffer.append("\n");
			}
			boolean isIn = containsItem(currentInfo.getVddSymRequireList()
					.get(i), currentInfo.getVddConditionList());
			if (isIn) {
				buffer.append("  ● "
						+ currentInfo.getVddSymRequireList().get(i).getName()
						+ ": "
						+ currentInfo.getVddSymRequireList().get(i)
								.getDescription());
			} else {
				buffer.append("  ● "
						+ currentInfo.getVddSymRequireList().get(i).getName());
			}
		}
		final PlainTextAlert alert = new PlainTextAlert(fragment, "是否具备以下所有必备项?",
				buffer.toString(), "是", "否", "取消");
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				// 把所有必备症状放入attachedKeys
				List<SymptomInfo> vddSymRequires = currentInfo
						.getVddSymRequireList();
				// Adds each required item's name to attachedKeys, which is then passed to loadData
				// below.
				for (int i = 0; i < vddSymRequires.size(); i++) {
					currentInfo.getAttachedKeys().add(
							vddSymRequires.get(i).getName());
				}
				// 写入当前查询串
				fragment.searchText = fragment.searchText + " "
						+ currentInfo.SearchKeySetToString() + "";
				// Unlike the detail dialog, this appends to the activity's searchText and keeps
				// the result, so each confirmation lengthens the query; the matching lists and
				// possibility are left unchanged and no redraw is made here.
				fragment.loadData(fragment.searchText, currentInfo.getIllName(),
						currentInfo.getClassification(), currentInfo.getAttachedKeys(),
						currentInfo.getDoctorUid());
				alert.dismiss();
			}
		});
		alert.setNoListener(new PlainTextAlert.OnNoClickListener() {
			@Override
			public void click() {
				// After a refresh or resetFilter, data and dataWhole are the same list, so the
				// entry also leaves the whole list; after a filter, data is a separate list and
				// the entry comes back on resetFilter.
				data.remove(position);
				notifyDataSetChanged();
				alert.dismiss();
			}
		});
		alert.setCancelListener(new PlainTextAlert.OnCancelClickListener() {
			@Override
			public void click() {
				alert.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * 把文本中第一个非零数字标为teal色
	 * 
	 * @param textView
	 */
	public void changeNumberColorToRed(TextView textView) {
		// Only the first run of digits is considered; later numbers stay plain, and empty text
		// leaves the view untouched.
		String content = textView.getText().toString();
		if (!"".equals(content)) {
			char[] chars = content.toCharArray();
			// 找到开始数字
			int start = -1;
			int end = -1;
			// Example: "12个匹配" gives start 0 and end 2 at the first non-digit, so "12" is colored;
			// "金标准(3)" gives start 4 and end 5.
			for (int i = 0; i < chars.length; i++) {
				if (start == -1) {
					boolean digit = Character.isDigit(chars[i]);
					if (digit) {
						start = i;
					}
				} else {
					boolean digit = Character.isDigit(chars[i]);
					if (!digit) {
						end = i;
						break;
					}
				}
			}
			if (start == -1 || Integer.parseInt(content.substring(start, end)) == 0) {// 没找到数字或数字为0
				textView.setText(content);
			} else {
				SpannableString spannableText = null;
				spannableText = new SpannableString(content);
				// SPAN_EXCLUSIVE_EXCLUSIVE covers characters start to end-1, which is exactly the
				// digit run.
				spannableText.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.teal)), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spannableText);
			}
		}
	}

	/**
	 * 按逗号、全角逗号或空格拆分（取拆出词最多的一种），之后用这些词过滤
	 * 
	 * @param filterString
	 */
	public void filter(String filterString) {
		List<String> filterWords = new ArrayList<String>();
		// All three splits are computed and the one with the most pieces wins; ties go to the
		// ASCII comma, then the full-width comma. Example: "fever, cough" gives 2 pieces by ",", 1
		// by "，" and 2 by " ", so the comma split wins with "fever" and " cough".
		String[] words1 = TextUtils.split(filterString, ",");
		String[] words2 = TextUtils.split(filterString, "，");
		String[] words3 = TextUtils.split(filterString, " ");
		String[] words = null;
		if (words1.length >= words2.length && words1.length >= words3.length) {
			words = words1;
		} else if (words2.length >= words1.length
				&& words2.length >= words3.length) {
			words = words2;
		} else {
			words = words3;
		}
		for (String word : words) {
			// An empty piece stays as "", which every JSON string contains, so it filters nothing
			// out.
			filterWords.add(word.trim());
		}
		filter(filterWords);
	}

	/**
	 * 按一个List的词过滤
	 * 
	 * @param filterWords
	 */
	public void filter(List<String> filterWords) {
		// dataWhole is the list the last refresh gave. Only a filter before any refresh stores it
		// here. Later filters and resetFilter start from it, not from the previous filter's result.
		if (dataWhole == null) { // 只在首次过滤时保存完整列表
			dataWhole = data;
		}

		// A fresh list, so filtering never changes the contents of dataWhole; data and dataWhole
		// stay separate lists until a refresh or resetFilter.
		data = new ArrayList<DiagnoseInfo>();
		for (DiagnoseInfo item : dataWhole) {
			// 转为JSON串后判断是否包含所有过滤词
			String jsonStr = new Gson().toJson(item);
			boolean matchAllFilters = true;
			for (String word : filterWords) {
				if (jsonStr.contains(word)) {
					continue;
				}
				matchAllFilters = false;
				break;
			}
			if (matchAllFilters) {
				data.add(item);
			}
		}
		// The surviving entries are the same objects as in dataWhole, so rebuilding their matches
		// also updates them in the whole list.
		configMatchData();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so an adapter given or refreshed with null shows an empty
		// list.
		return data == null ? 0 : data.size();
	}

	public List<DiagnoseInfo> getData() {
		// An empty list comes back as null, not as an empty list, so callers must check for null.
		if (data != null && data.size() > 0) {
			return data;
		} else {
			return null;
		}
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are removed or filtered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The dialogs do not use this field; they look up their own entry from the clicked view's
		// position.
		info = data.get(position);
		TextView tv_doctorName;
		TextView tv_dept;
		TextView tv_hospital;
		Button bt_feedback;
		TextView tv_diseaseName;
		TextView tv_feature;
		TextView tv_system;
		TextView tv_allSymptom;
		TextView tv_allSymptomMatch;
		TextView tv_allFeature;
		TextView tv_allFeatureMatch;
		TextView tv_allProcess;
		TextView tv_allProcessMatch;
		TextView tv_allHistory;
		TextView tv_allHistoryMatch;
		TextView tv_allFactor;
		TextView tv_allFactorMatch;
		TextView tv_allItem;
		TextView tv_allItemMatch;
		TextView tv_timelessArea;
		TextView tv_possibility;
		TextView tv_goldStandard;
		TextView tv_must;
		LinearLayout ll1;
		LinearLayout ll2;
		Button identify_btn;
		// Views are looked up and listeners attached only when a row is inflated; recycled rows
		// take them from the ViewHolder tag, so click setup belongs in this branch.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.diagnose_query_list_item, null);
			tv_doctorName = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_doctor_name);
			tv_dept = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_dept_name);
			tv_hospital = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_hospital);
			bt_feedback = (Button) convertView
					.findViewById(R.id.diagnose_feedback_btn);
			tv_diseaseName = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_name);
			tv_feature = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_type);
			tv_system = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_system);
			tv_allSymptom = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom);
			tv_allSymptomMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom_match);
			tv_allFeature = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur);
			tv_allFeatureMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur_match);
			tv_allProcess = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process);
			tv_allProcessMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process_match);
			tv_allHistory = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history);
			tv_allHistoryMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history_match);
			tv_allFactor = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor);
			tv_allFactorMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor_match);
			tv_allItem = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item);
			tv_allItemMatch = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item_match);
			tv_possibility = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_possibility);
			tv_goldStandard = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_gold_standard);
			ll1 = (LinearLayout) convertView.findViewById(R.id.linerlayout1);
			ll2 = (LinearLayout) convertView.findViewById(R.id.linerlayout2);
			tv_must = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_must);
			tv_timelessArea = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_timeless_area);
			identify_btn = (Button) convertView
					.findViewById(R.id.diagnose_identify_btn);

			// Underlines the six count labels that open detail dialogs.
			tv_allFactor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_allFeature.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_allHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_allItem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_allProcess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_allSymptom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

			// The adapter handles every click itself, and onClick tells the controls apart by
			// their tag, not by their id.
			bt_feedback.setOnClickListener(this);
			tv_allFactor.setOnClickListener(this);
			tv_allFeature.setOnClickListener(this);
			tv_allHistory.setOnClickListener(this);
			tv_allItem.setOnClickListener(this);
			tv_allProcess.setOnClickListener(this);
			tv_allSymptom.setOnClickListener(this);
			identify_btn.setOnClickListener(this);
			tv_goldStandard.setOnClickListener(this);
			tv_must.setOnClickListener(this);

			holder = new ViewHolder();
			holder.doctorNameView = tv_doctorName;
			holder.deptView = tv_dept;
			holder.hospitalNameView = tv_hospital;
			holder.feedbackButton = bt_feedback;
			holder.diseaseNameView = tv_diseaseName;
			holder.diseaseTypeView = tv_feature;
			holder.systemView = tv_system;
			holder.allFactorMatchView = tv_allFactorMatch;
			holder.allFactorView = tv_allFactor;
			holder.allFeatureMatchView = tv_allFeatureMatch;
			holder.allFeatureView = tv_allFeature;
			holder.allHistoryMatchView = tv_allHistoryMatch;
			holder.allHistoryView = tv_allHistory;
			holder.allItemMatchView = tv_allItemMatch;
			holder.allItemView = tv_allItem;
			holder.allProcessMatchView = tv_allProcessMatch;
			holder.allProcessView = tv_allProcess;
			holder.allSymptomMatchView = tv_allSymptomMatch;
			holder.allSymptomView = tv_allSymptom;
			holder.possibilityView = tv_possibility;
			holder.mustView = tv_must;
			holder.goldStandardView = tv_goldStandard;
			holder.linerlayout1 = ll1;
			holder.linerlayout2 = ll2;
			holder.timelessAreaView = tv_timelessArea;
			holder.identifyButton = identify_btn;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			tv_doctorName = holder.doctorNameView;
			tv_dept = holder.deptView;
			tv_hospital = holder.hospitalNameView;
			bt_feedback = holder.feedbackButton;
			tv_diseaseName = holder.diseaseNameView;
			tv_feature = holder.diseaseTypeView;
			tv_system = holder.systemView;
			tv_allSymptom = holder.allSymptomView;
			tv_allSymptomMatch = holder.allSymptomMatchView;
			tv_allFeature = holder.allFeatureView;
			tv_allFeatureMatch = holder.allFeatureMatchView;
			tv_allProcess = holder.allProcessView;
			tv_allProcessMatch = holder.allProcessMatchView;
			tv_allHistory = holder.allHistoryView;
			tv_allHistoryMatch = holder.allHistoryMatchView;
			tv_allFactor = holder.allFactorView;
			tv_allFactorMatch = holder.allFactorMatchView;
			tv_allItem = holder.allItemView;
			tv_allItemMatch = holder.allItemMatchView;
			tv_possibility = holder.possibilityView;
			tv_must = holder.mustView;
			tv_goldStandard = holder.goldStandardView;
			ll1 = holder.linerlayout1;
			ll2 = holder.linerlayout2;
			tv_timelessArea = holder.timelessAreaView;
			identify_btn = holder.identifyButton;
		}
		tv_doctorName.setText(info.getDoctorName());
		// When true, the possibility takes the department's place; when false, the department
		// shows and the possibility is hidden.
		if (mFlag) {
			tv_dept.setVisibility(View.GONE);
			tv_possibility.setVisibility(View.VISIBLE);
			tv_possibility.setText(info.getPossibility());
		} else {
			tv_dept.setVisibility(View.VISIBLE);
			tv_dept.setText(info.getDoctorDepart());
			tv_possibility.setVisibility(View.GONE);
		}
		tv_hospital.setText(info.getDoctorHospital());
		tv_diseaseName.setText(info.getIllName());
		// An empty classification hides the type label and clears its text, so a recycled row does
		// not keep the previous entry's value.
		if (!"".equals(info.getClassification())) {
			tv_feature.setText(info.getClassification());
			tv_feature.setVisibility(View.VISIBLE);
		} else {
			tv_feature.setVisibility(View.GONE);
			tv_feature.setText("");
		}
		tv_system.setText("所属系统: " + info.getViewSystem());
		tv_possibility.setText(info.getPossibility());
		// The gold-standard and required labels, with their containers ll2 and ll1, show only for
		// a non-empty list and only then get the tag onClick dispatches on; their text carries the
		// count, for example "金标准(2)".
		if (info.getVddSymMustBeList().size() != 0) {
			ll2.setVisibility(View.VISIBLE);
			tv_goldStandard.setVisibility(View.VISIBLE);
			tv_goldStandard.setText("金标准("
					+ info.getVddSymMustBeList().size() + ")");
			tv_goldStandard.setTag("goldStandard");// 点击时按标记区分
		} else {
			ll2.setVisibility(View.GONE);
			tv_goldStandard.setVisibility(View.GONE);
			tv_goldStandard.setText("金标准(0)");
		}
		if (info.getVddSymRequireList().size() != 0) {
			ll1.setVisibility(View.VISIBLE);
			tv_must.setVisibility(View.VISIBLE);
			tv_must.setText("必备项(" + info.getVddSymRequireList().size() + ")");
			tv_must.setTag("required");
		} else {
			ll1.setVisibility(View.GONE);
			tv_must.setVisibility(View.GONE);
			tv_must.setText("必备项(0)");
		}

		// Each pair shows a category's total and how many of those items matched, for example
		// "5个症状" and "2个匹配", with counts read from the lists the match builders filled.
		tv_allSymptom.setText(info.getMainSymList().size() + "个症状");
		tv_allSymptomMatch
				.setText(info.getMatchingMainSymList().size() + "个匹配");
		tv_allProcess.setText(info.getIllTypeList().size() + "个病程");
		tv_allProcessMatch.setText(info.getMatchingIllTypeList().size()
				+ "个匹配");
		tv_allHistory.setText(info.getIllHisList().size() + "个病史");
		tv_allHistoryMatch.setText(info.getMatchingIllHisList().size() + "个匹配");
		tv_allFactor.setText(info.getInducementList().size() + "个诱因");
		tv_allFactorMatch.setText(info.getMatchingInducementList().size()
				+ "个匹配");
		tv_allItem.setText(info.getVddConditionList().size() + "个检测项");
		tv_allItemMatch
				.setText(info.getMatchingConditionList().size() + "个匹配");
		tv_allFeature.setText(info.getSignList().size() + "个体征");
		tv_allFeatureMatch.setText(info.getMatchingSignList().size() + "个匹配");

		// The identify area shows only when the entry has identify items.
		if (info.getIdentifyList() == null || info.getIdentifyList().size() == 0) {
			tv_timelessArea.setVisibility(View.GONE);
		} else {
			tv_timelessArea.setVisibility(View.VISIBLE);
		}

		// Runs after the texts are set because it reads each view's current text; a zero count
		// stays uncolored.
		changeNumberColorToRed(tv_allSymptom);
		changeNumberColorToRed(tv_allSymptomMatch);
		changeNumberColorToRed(tv_allFeature);
		changeNumberColorToRed(tv_allFeatureMatch);
		changeNumberColorToRed(tv_allProcess);
		changeNumberColorToRed(tv_allProcessMatch);
		changeNumberColorToRed(tv_allHistory);
		changeNumberColorToRed(tv_allHistoryMatch);
		changeNumberColorToRed(tv_allFactor);
		changeNumberColorToRed(tv_allFactorMatch);
		changeNumberColorToRed(tv_allItem);
		changeNumberColorToRed(tv_allItemMatch);
		changeNumberColorToRed(tv_must);
		changeNumberColorToRed(tv_goldStandard);

		return convertView;
	}

	/**
	 * Holds a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView doctorNameView;
		TextView deptView;
		TextView hospitalNameView;
		Button feedbackButton;
		TextView diseaseNameView;
		TextView diseaseTypeView;
		TextView systemView;
		TextView allSymptomMatchView;
		TextView allSymptomView;
		TextView allFeatureMatchView;
		TextView allFeatureView;
		TextView allProcessMatchView;
		TextView allProcessView;
		TextView allHistoryMatchView;
		TextView allHistoryView;
		TextView allFactorMatchView;
		TextView allFactorView;
		TextView allItemMatchView;
		TextView allItemView;
		TextView possibilityView;
		TextView mustView;
		TextView goldStandardView;
		LinearLayout linerlayout1;
		LinearLayout linerlayout2;
		TextView timelessAreaView;
		Button identifyButton;
	}

	@Override
	public void onClick(View v) {
		// The tag string alone picks the action and, for the count labels, the detail type code; a
		// null or unmatched tag does nothing.
		String tag = (String) v.getTag();
		if ("required".equals(tag)) {
			showRequiredDialog(v);
		} else if ("goldStandard".equals(tag)) {
			showGoldStandardDialog(v);

		} else if ("symptom".equals(tag)) {
			showDetailDialog(v, 1);

		} else if ("feathur".equals(tag)) {
			showDetailDialog(v, 6);
		} else if ("process".equals(tag)) {
			showDetailDialog(v, 3);
		} else if ("history".equals(tag)) {
			showDetailDialog(v, 4);
		} else if ("factor".equals(tag)) {
			showDetailDialog(v, 5);
		} else if ("item".equals(tag)) {
			showDetailDialog(v, 2);
		} else if ("feedback".equals(tag)) {
			showFeedbackDialog(v);
		} else if ("identify".equals(tag)) {
			showIdentifyDialog(v);
		}
	}

	/**
	 * Empty results still replace the list and show a toast. The new list is also the whole list
	 * that filter and resetFilter start from. The matching lists are rebuilt for every entry.
	 */
	public void refresh(List<DiagnoseInfo> data, boolean flag) {
		if (data == null || data.size() == 0) {
			Toast.makeText(mContext, R.string.prj_search_not_found,
					Toast.LENGTH_SHORT).show();
		}
		this.data = data;
		this.dataWhole = data;
		this.mFlag = flag;
		// A null list skips building matches, and getCount then reports zero rows.
		if (data != null) {
			configMatchData();
		}
		notifyDataSetChanged();
	}

	public void refresh(boolean flag) {
		// Switches between possibility and department display without touching the data or the
		// matches.
		this.mFlag = flag;
		notifyDataSetChanged();
	}

	public void refreshOne(DiagnoseInfo diagnoseInfo) {
		// Finds the first entry with the same illness name and classification; with no match
		// nothing is replaced, though the list still redraws. Only data changes, so while a filter
		// is active dataWhole keeps the old object and resetFilter shows it again.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getIllName().equals(diagnoseInfo.getIllName())
					&& data.get(i).getClassification()
							.equals(diagnoseInfo.getClassification())) {
				data.set(i, diagnoseInfo);
				// Builds matches for the new object from its own attachedKeys.
				configMatchOneData(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Shows the whole list from the last refresh again, and rebuilds matches for all of its
	 * entries.
	 */
	public void resetFilter() {
		// Afterwards data and dataWhole are the same list again, so later removals and
		// replacements in data reach the whole list too.
		data = this.dataWhole;
		configMatchData();
		notifyDataSetChanged();
	}

	/**
	 * Updates only the first entry with this ill name in dataWhole, or in data when neither a
	 * refresh nor a filter has set it, and does not redraw. While a
	 * filter is active the same object is also in data, so the change appears on the next redraw.
	 */
	public void updateProb(String illName, String currentPos) {
		// Matches by illness name alone, while refreshOne also compares classification.
		for (DiagnoseInfo info : this.dataWhole != null ? this.dataWhole : this.data) {
			if (info.getIllName().equals(illName)) {
				info.setPossibility(currentPos);
				break;
			}
		}
	}
}
