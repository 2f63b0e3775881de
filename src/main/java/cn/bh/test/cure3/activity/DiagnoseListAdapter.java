/*
 * Backs an ExpandableListView of diagnosis results: group headers come from mGroupList and child
 * rows from data, one list of DiagnoseInfo per group, while dataEntiy holds the same items
 * flattened in order. Match counts come from comparing each item's category lists against its
 * attached keys, and every row shows a total and a match count per category. One click listener
 * reads the clicked view's tag, maps the row back to its group and child, and opens a dialog.
 * Dialog answers either ask the hosting activity to reload the item, edit the item in place, or
 * drop it from the list. filter narrows rows by substring search in each item's JSON, and keeps a
 * snapshot on its first call so resetFilter can restore the full list.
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
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfo;
import cn.bh.test.diagnose.entity.Group;
import cn.bh.test.diagnose.entity.SymptomInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断查询结果列表Adapter
 * 
 */

public class DiagnoseListAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {

	/**
	 * Group headers. Their count alone sets getGroupCount, whatever the size of data.
	 */
	private List<Group> mGroupList;
	private ListView listView;
	private LayoutInflater inflater;
	private ViewGroup rootView;
	private LinearLayout mLayout;
	private DataRequest request;
	private boolean mFlag = false;
	private Context mContext;
	/**
	 * Screen label. When it equals 疾病预测, getChildView hides the department and shows the
	 * possibility.
	 */
	private String name = "";

	/**
	 * Hosting activity. Every dialog is built on it, and it receives the loadData and saveFeedback
	 * calls.
	 */
	GuidePatientQueryProbabilityActivity fragment;
	/**
	 * Item most recently bound in getChildView. It is overwritten each time a child row is drawn.
	 */
	DiagnoseInfo info;
	/**
	 * Item of the row whose dialog is open. It is set when a dialog opens and read by that
	 * dialog's listeners, so opening another dialog replaces it.
	 */
	DiagnoseInfo currentInfo;
	/**
	 * Flat list position saved by the gold standard dialog and read back by its yes listener.
	 */
	int currentIndex;
	/**
	 * Rows per group, in mGroupList order. getChildView and childAt read items from here.
	 */
	List<List<DiagnoseInfo>> data;
	List<DiagnoseInfo> dataEntiy;
	/**
	 * Flat snapshot taken by the first filter call. It stays null until then, and updateProb and
	 * resetFilter read it.
	 */
	private List<DiagnoseInfo> dataWhole;
	/**
	 * Grouped snapshot taken together with dataWhole by the first filter call.
	 */
	private List<List<DiagnoseInfo>> dataGroupedWhole;

	/**
	 * Caches a group row's views in the row's tag so recycled rows skip findViewById.
	 */
	class GroupHolder {
		TextView textView;
		ImageView imageView;
	}

	/**
	 * Caches every child row view once per inflated layout, stored in the row's tag.
	 */
	class ViewHolder {
		TextView doctorNameView, deptView, hospitalNameView, diseaseNameView,
				diseaseTypeView, systemView, allSymptomView,
				allSymptomMatchView, allFeatureView, allFeatureMatchView,
				allProcessView, allProcessMatchView, allHistoryView,
				allHistoryMatchView, allFactorView, allFactorMatchView,
				allItemView, allItemMatchView, possibilityView, mustView,
				goldStandardView, timelessAreaView;
		LinearLayout linerlayout1, linerlayout2;
		Button feedbackButton, identifyButton;
	}

	/**
	 * The lists are stored as references, not copies, so removing a row here (the required
	 * dialog's no answer) also changes the caller's lists.
	 */
	public DiagnoseListAdapter(GuidePatientQueryProbabilityActivity fragment,
			ViewGroup rootView, ListView listView,
			List<List<DiagnoseInfo>> data, List<Group> mGroupList, String name) {
		super();
		this.data = data;
		this.mGroupList = mGroupList;
		this.listView = listView;
		this.rootView = rootView;
		this.fragment = fragment;
		// Uses the application context for toasts, resources and the inflater, while dialogs get
		// the activity itself.
		this.mContext = fragment.getApplicationContext();
		this.inflater = LayoutInflater.from(mContext);
		request = new DataRequest(mContext);
		this.name = name;

		// dataEntiy flattens the groups in order. An item's flat index is the total size of all
		// earlier groups plus its child index. With group sizes 2 and 3, group 1 child 1 sits at
		// index 3.
		dataEntiy = new ArrayList<DiagnoseInfo>();

		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < data.get(i).size(); j++) {
				dataEntiy.add(data.get(i).get(j));
			}
		}
	}

	/**
	 * 计算数据的匹配数量
	 */
	private void configMatchData() {
		// Each item's matching lists are cleared and then refilled, so calling this again does
		// not count a match twice. A match needs the item name to equal an
		// attached key exactly.
		for (int i = 0; i < dataEntiy.size(); i++) {
			// Example: if mainSymList names 发热 and 咳嗽 and the attached keys hold only 发热, one
			// entry lands in the matching main symptom list and the row shows 1个匹配.
			DiagnoseInfo info = dataEntiy.get(i);
			info.getMatchingMainSymList().clear();
			info.getMatchingSignList().clear();
			info.getMatchingIllHisList().clear();
			info.getMatchingIllTypeList().clear();
			info.getMatchingInducementList().clear();
			info.getMatchingConditionList().clear();
			// 主要症状
			List<SymptomInfo> mainSymList = info.getMainSymList();
			for (int j = 0; j < mainSymList.size(); j++) {
				String name = mainSymList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingMainSymList().add(mainSymList.get(j));
				}
			}
			// 体征
			List<SymptomInfo> signList = info.getSignList();
			for (int j = 0; j < signList.size(); j++) {
				String name = signList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingSignList().add(signList.get(j));
				}
			}
			// 病史
			List<SymptomInfo> illHisList = info.getIllHisList();
			for (int j = 0; j < illHisList.size(); j++) {
				String name = illHisList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingIllHisList().add(illHisList.get(j));
				}
			}
			// 病程
			List<SymptomInfo> illTypeList = info.getIllTypeList();
			for (int j = 0; j < illTypeList.size(); j++) {
				String name = illTypeList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingIllTypeList().add(illTypeList.get(j));
				}
			}
			// 诱因
			List<SymptomInfo> inducementList = info.getInducementList();
			for (int j = 0; j < inducementList.size(); j++) {
				String name = inducementList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingInducementList().add(inducementList.get(j));
				}
			}
			// 检查项
			List<SymptomInfo> vddConditionList = info.getVddConditionList();
			for (int j = 0; j < vddConditionList.size(); j++) {
				String name = vddConditionList.get(j).getName();
				if (info.getAttachedKeys().contains(name)) {
					info.getMatchingConditionList().add(
							vddConditionList.get(j));
				}
			}
		}
	}

	/**
	 * 计算单条数据，单条被修改后重新计算匹配数量
	 * 
	 * @param index
	 *            数据位置
	 */
	private void configMatchOneData(int index) {
		// Recomputes matches for one item only. Unlike configMatchData, it appends to whatever the
		// matching lists already hold.
		DiagnoseInfo info = dataEntiy.get(index);
		// 病史
		List<SymptomInfo> illHisList = info.getIllHisList();
		// Each category fills its own matching list, so the order of the blocks here, which
		// differs from configMatchData, does not change the result.
		for (int j = 0; j < illHisList.size(); j++) {
			String name = illHisList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingIllHisList().add(illHisList.get(j));
			}
		}
		// 病程
		List<SymptomInfo> illTypeList = info.getIllTypeList();
		for (int j = 0; j < illTypeList.size(); j++) {
			String name = illTypeList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingIllTypeList().add(illTypeList.get(j));
			}
		}
		// 诱因
		List<SymptomInfo> inducementList = info.getInducementList();
		for (int j = 0; j < inducementList.size(); j++) {
			String name = inducementList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingInducementList().add(inducementList.get(j));
			}
		}
		// 主要症状
		List<SymptomInfo> mainSymList = info.getMainSymList();
		for (int j = 0; j < mainSymList.size(); j++) {
			String name = mainSymList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingMainSymList().add(mainSymList.get(j));
			}
		}
		// 体征
		List<SymptomInfo> signList = info.getSignList();
		for (int j = 0; j < signList.size(); j++) {
			String name = signList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingSignList().add(signList.get(j));
			}
		}
		// 检查项
		List<SymptomInfo> vddConditionList = info.getVddConditionList();
		for (int j = 0; j < vddConditionList.size(); j++) {
			String name = vddConditionList.get(j).getName();
			if (info.getAttachedKeys().contains(name)) {
				info.getMatchingConditionList().add(vddConditionList.get(j));
			}
		}

	}

	/**
	 * 判断症状列表是否含有该条目
	 * 
	 * @param symptomInfo
	 *            项目
	 * @param infoList
	 *            项目列表
	 * @return 是否含有
	 */
	private boolean containsItem(SymptomInfo symptomInfo,
			List<SymptomInfo> infoList) {
		// Compares names only, so an entry with the same name but another description counts as
		// present. An empty list gives false.
		boolean contains = false;
		for (int i = 0; i < infoList.size(); i++) {
			if (infoList.get(i).getName().equals(symptomInfo.getName())) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * The item of a child row from its flat list position, which also counts the group rows.
	 */
	private DiagnoseInfo childAt(int position) {
		// getExpandableListPosition turns a flat position into a packed group and child pair. With
		// both groups expanded and group 0 holding two children, position 3 is group 1's header
		// and position 4 is group 1 child 0.
		long packed = ((ExpandableListView) listView)
				.getExpandableListPosition(position);
		return data.get(ExpandableListView.getPackedPositionGroup(packed))
				.get(ExpandableListView.getPackedPositionChild(packed));
	}

	/**
	 * 点击详细数据对应的子列表
	 * 
	 * @param view
	 * @param itemType
	 *            详细数据类型
	 */
	private void showDetailDialog(View view, int itemType) {
		// Climbs three parents from the clicked label to reach the row-level view handed to
		// getPositionForView. The other dialogs climb two.
		View group = (View) view.getParent().getParent().getParent();
		// 获取当前的位置
		final int position = listView.getPositionForView(group);
		currentInfo = childAt(position);

		// 判断详细内容是否为空
		switch (itemType) {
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
		default:
			break;
		}

		String title = null;
		String detailTitle = null;
		String positiveButtonText = "确定";
		String negativeButtonText = null;
		String neuturalButtonText = "取消";

		// The type codes follow onClick: 1 symptoms, 2 check items, 3 course, 4 history, 5
		// inducements, 6 signs.
		switch (itemType) {
		case 1:
			title = "症状";
			detailTitle = "详细症状";
			break;
		case 2:
			title = "检查项";
			detailTitle = "详细检查项";
			break;
		case 3:
			title = "病程";
			detailTitle = "详细病程";
			break;
		case 4:
			title = "病史";
			detailTitle = "详细病史";
			break;
		case 5:
			title = "诱因";
			detailTitle = "详细诱因";
			break;
		case 6:
			title = "体征";
			detailTitle = "详细体征";
			break;
		}

		// 显示子详细列表
		CheckBoxAlert alert = new CheckBoxAlert(fragment, detailTitle,
				title, positiveButtonText, negativeButtonText,
				neuturalButtonText, currentInfo, itemType);

		// 点击确定按钮后的监听事件
		alert.setYesListener(new CheckBoxAlert.OnYesClickListener() {
			@Override
			public void click(CheckBoxAlert alert) {
				// Clears the possibility and the matching lists before asking for a reload, so the
				// row shows no old match counts while new data is pending.
				currentInfo.setPossibility("");
				currentInfo.getMatchingConditionList().clear();
				currentInfo.getMatchingIllHisList().clear();
				currentInfo.getMatchingIllTypeList().clear();
				currentInfo.getMatchingInducementList().clear();
				currentInfo.getMatchingMainSymList().clear();
				currentInfo.getMatchingMainSymList().clear();

				// 点击确定后重新加载数据
				String searchText = currentInfo.SearchKeySetToString();

				fragment.loadData(searchText, currentInfo.getIllName(),
						currentInfo.getClassification(),
						currentInfo.getAttachedKeys(),
						currentInfo.getDoctorUid());

				// Redraws at once so the cleared counts show before the reload answers.
				notifyDataSetChanged();
				alert.dismiss();
			}
		});

		// 点击取消按钮后的监听事件
		alert.setCancelListener(new CheckBoxAlert.OnCancelClickListener() {

			@Override
			public void click(CheckBoxAlert alert) {
				alert.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * 反馈意见
	 * 
	 * @param view
	 */
	private void showFeedbackDialog(View view) {
		// This label sits two parents below the row-level view, one level less than the detail
		// labels.
		View group = (View) view.getParent().getParent();
		final int position = listView.getPositionForView(group);
		currentInfo = childAt(position);

		FeedbackAlert alert = new FeedbackAlert(fragment, "反馈意见", "保存", "取消",
				info.getDoctorUid());

		// 点击保存按钮后的监听事件
		alert.setOKListener(new FeedbackAlert.OnOKClickListener() {

			@Override
			public void click(FeedbackAlert alert) {
				// Appending an empty string leaves the text unchanged. Empty text stops with a
				// toast and keeps the dialog open for editing.
				String content = alert.content.getText().toString() + "";
				if ("".equals(content)) {
					Toast.makeText(fragment.getApplicationContext(), "请填写反馈意见",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The numeric id is sent as a string by concatenating it with an empty string.
					fragment.saveFeedback(currentInfo.getId() + "",
							currentInfo.getIllName(), currentInfo
									.getDoctorUid(), content);
				}
				alert.dismiss();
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

	/**
	 * 显示金标准
	 * 
	 * @param view
	 */
	private void showGoldStandardDialog(View view) {

		View group = (View) view.getParent().getParent();
		// 获取当前的位置
		final int position = listView.getPositionForView(group);
		// Kept in a field so the yes listener can look up this row again after the dialog closes.
		currentIndex = position;
		currentInfo = childAt(position);

		if (currentInfo.getVddSymMustBeList() == null
				|| currentInfo.getVddSymMustBeList().size() == 0) {
			Toast.makeText(mContext, "没有金标准", Toast.LENGTH_SHORT).show();
			return;
		}

		// Builds one bullet line per gold standard, joined by newlines. A standard whose name is
		// also among the check items gets its description after a colon, and others show only the
		// name. With standards A and B, where only A is a check item, the text is "  ● A:
		// <description>" followed by "  ● B".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < currentInfo.getVddSymMustBeList().size(); i++) {
			if (i > 0) {
				sb.append("\n");
			}
			if (containsItem(currentInfo.getVddSymMustBeList().get(i),
					currentInfo.getVddConditionList())) {
				sb.append("  ● "
						+ currentInfo.getVddSymMustBeList().get(i).getName()
						+ ": "
						+ currentInfo.getVddSymMustBeList().get(i)
								.getDescription());
			} else {
				sb.append("  ● "
						+ currentInfo.getVddSymMustBeList().get(i).getName()
						+ "");
			}
		}

		final PlainTextAlert alert = new PlainTextAlert(fragment,
				"是否具备以下至少一条金标准?", sb.toString(), "是", "否", "取消");

		// 点击确定按钮后的监听事件
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				// Looks the row up again from the saved flat position and sets its possibility to
				// 99%. Keys and matches stay as they were.
				childAt(currentIndex).setPossibility("99%");
				// 刷新列表
				notifyDataSetChanged();
				alert.dismiss();
			}
		});
		// No only closes here, while the required dialog's no removes the disease from the list.
		alert.setNoListener(new PlainTextAlert.OnNoClickListener() {
			@Override
			public void click() {
				alert.dismiss();
			}
		});

		// 点击取消按钮后的监听事件
		alert.setCancelListener(new PlainTextAlert.OnCancelClickListener() {

			@Override
			public void click() {
				alert.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * 显示鉴别诊断
	 * 
	 * @param view
	 */
	private void showIdentifyDialog(View view) {
		View group = (View) view.getParent().getParent();
		// 获取当前的位置
		final int position = listView.getPositionForView(group);
		currentInfo = childAt(position);

		// Passes the item's identify list as it stands. Rows hide their identify area when that
		// list is null or empty.
		IdentifyAlert alert = new IdentifyAlert(fragment, "鉴别诊断", "关闭",
				currentInfo.getIdentifyList());

		// 点击取消按钮后的监听事件
		alert.setCancelListener(new IdentifyAlert.OnCancelClickListener() {

			@Override
			public void click(IdentifyAlert alert) {
				alert.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * 显示必备项
	 * 
	 * @param view
	 */
	private void showRequiredDialog(View view) {

		View group = (View) view.getParent().getParent();
		// 获取当前的位置
		final int position = listView.getPositionForView(group);
		currentInfo = childAt(position);

		if (currentInfo.getVddSymRequireList() == null
				|| currentInfo.getVddSymRequireList().size() == 0) {
			Toast.makeText(mContext, "没有必备项", Toast.LENGTH_SHORT).show();
			return;
		}

		// Same bullet format as the gold standard text: a description is appended only for names
		// also found among the check items.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < currentInfo.getVddSymRequireList().size(); i++) {
			if (i > 0) {
				sb.append("\n");
			}
			if (containsItem(currentInfo.getVddSymRequireList().get(i),
					currentInfo.getVddConditionList())) {
				sb.append("  ● "
						+ currentInfo.getVddSymRequireList().get(i).getName()
						+ ": "
						+ currentInfo.getVddSymRequireList().get(i)
								.getDescription());
			} else {
				sb.append("  ● "
						+ currentInfo.getVddSymRequireList().get(i).getName()
						+ "");
			}
		}

		// The question asks for all required items, while the gold standard dialog asks for at
		// least one.
		final PlainTextAlert alert = new PlainTextAlert(fragment, "是否具备以下所有必备项?",
				sb.toString(), "是", "否", "取消");

		// 点击确定按钮后的监听事件
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				// Adds every required name to the attached keys so they count as matches after the
				// reload.
				List<SymptomInfo> list = currentInfo.getVddSymRequireList();
				for (int i = 0; i < list.size(); i++) {
					currentInfo.getAttachedKeys().add(list.get(i).getName());
				}

				// Appends this item's key string to the activity's shared searchText with a space,
				// so each yes answer makes that text longer.
				fragment.searchText = fragment.searchText + " "
						+ currentInfo.SearchKeySetToString();
				// 刷新当前item
				fragment.loadData(fragment.searchText, currentInfo.getIllName(),
						currentInfo.getClassification(), currentInfo.getAttachedKeys(),
						currentInfo.getDoctorUid());
				alert.dismiss();
			}
		});
		// Answering no to the required items drops this disease from the visible list.
		alert.setNoListener(new PlainTextAlert.OnNoClickListener() {
			@Override
			public void click() {
				// position was captured when the dialog opened. This maps it to its group and
				// child and removes that item from data, the grouped list, not from dataEntiy.
				long packed = ((ExpandableListView) listView)
						.getExpandableListPosition(position);
				data.get(ExpandableListView.getPackedPositionGroup(packed)).remove(
						ExpandableListView.getPackedPositionChild(packed));
				notifyDataSetChanged();
				alert.dismiss();
			}
		});

		// 点击取消按钮后的监听事件
		alert.setCancelListener(new PlainTextAlert.OnCancelClickListener() {

			@Override
			public void click() {
				alert.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * Colors the first run of digits in the label with R.color.teal and leaves the rest of the
	 * text as is. For "12个症状", start is 0 and end stops at 2 on 个, the number is 12, and the span
	 * covers "12". For "0个匹配" the number is 0, so the text stays plain.
	 */
	public void changeNumberColorToRed(TextView textview) {
		String str = textview.getText().toString();
		if ("".equals(str)) {
		} else {
			char[] strArr = str.toCharArray();
			int start = -1;
			int end = -1;
			// start marks the first digit found, and end marks the first non-digit after that run.
			for (int i = 0; i < strArr.length; i++) {
				if (start == -1) {
					if (Character.isDigit(strArr[i])) {
						start = i;
					}
				} else {
					if (!Character.isDigit(strArr[i])) {
						end = i;
						break;
					}
				}
			}
			// Text with no digits at all is set back unchanged, which also clears any span left on
			// a recycled label.
			if (start != -1) { // 存在需要转换的数字;
				int number = Integer.parseInt(str.substring(start, end));
				if (number == 0)
				{
					textview.setText(str);
					return;
				}
				SpannableString sp = new SpannableString(str);
				sp.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.teal)), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textview.setText(sp);
			} else {
				textview.setText(str);

			}
		}
	}

	/**
	 * 根据输入的诊断字符串过滤结果
	 * 
	 * @param str
	 *            诊断字符串
	 */
	public void filter(String str) {
		// Splits on whichever separator yields the most pieces: ASCII comma, then full-width
		// comma, then space, with ties going to the earlier one. For "a b,c" the comma and space
		// splits both give two pieces, so the comma wins and the terms are "a b" and "c".
		List<String> listStrings = new ArrayList<String>();
		// 搜索条件拆解
		String[] arrStrings = TextUtils.split(str, ",");
		String[] arrStrings2 = TextUtils.split(str, "，");
		String[] arrStrings3 = TextUtils.split(str, " ");
		if (arrStrings.length >= arrStrings2.length
				&& arrStrings.length >= arrStrings3.length) {
			arrStrings = arrStrings;
		} else if (arrStrings2.length >= arrStrings.length
				&& arrStrings2.length >= arrStrings3.length) {
			arrStrings = arrStrings2;
		} else {
			arrStrings = arrStrings3;
		}
		int length = arrStrings.length;
		for (int i = 0; i < length; i++) {
			// Each piece is trimmed, so a comma list with spaces after the commas still gives
			// clean terms.
			listStrings.add(arrStrings[i].trim());
		}
		filter(listStrings);
	}

	/**
	 * 根据条件进行精准过滤
	 * 
	 * @param list
	 *            过滤条件合集
	 */
	public void filter(List<String> list) {
		// Only the first call takes the snapshot. Later calls keep filtering that full set.
		if (dataWhole == null) {
			dataWhole = dataEntiy;
			dataGroupedWhole = data;
		}
		// Each call starts again from the snapshot, not from the previous result, so terms from
		// earlier calls do not add up.
		dataEntiy = new ArrayList<DiagnoseInfo>();
		for (DiagnoseInfo info : dataWhole) {
			// Each item is serialized with Gson and kept only when every term occurs somewhere in
			// that JSON, field names included. An empty term list keeps all items.
			String json = new Gson().toJson(info);
			boolean isAdd = true;
			for (String str : list) {
				if (!json.contains(str)) {
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				dataEntiy.add(info);
			}
		}
		// Rebuilds the groups in the snapshot's order and keeps empty groups, so group positions
		// still line up with mGroupList. List.contains decides membership through DiagnoseInfo's
		// equals.
		data = new ArrayList<List<DiagnoseInfo>>();
		for (List<DiagnoseInfo> groupList : dataGroupedWhole) {
			List<DiagnoseInfo> kept = new ArrayList<DiagnoseInfo>();
			for (DiagnoseInfo item : groupList) {
				if (dataEntiy.contains(item)) {
					kept.add(item);
				}
			}
			data.add(kept);
		}
		// Matches are recomputed on the narrowed flat list before the redraw.
		configMatchData();
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		data.get(groupPosition).get(childPosition);
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain child positions within the group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Reads the item from data, the grouped list, not from dataEntiy.
		info = data.get(groupPosition).get(childPosition);

		ViewHolder holder = null;

		// Views are looked up, underlined and given listeners only when a layout is first
		// inflated. Recycled rows reuse them through the holder tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.diagnose_query_list_item, null);
			holder = new ViewHolder();

			holder.doctorNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_doctor_name);
			holder.deptView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_dept_name);
			holder.hospitalNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_hospital);
			holder.feedbackButton = (Button) convertView
					.findViewById(R.id.diagnose_feedback_btn);
			holder.diseaseNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_name);
			holder.diseaseTypeView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_type);
			holder.systemView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_system);
			holder.allSymptomView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom);
			holder.allSymptomMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom_match);
			holder.allFeatureView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur);
			holder.allFeatureMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur_match);
			holder.allProcessView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process);
			holder.allProcessMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process_match);
			holder.allHistoryView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history);
			holder.allHistoryMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history_match);
			holder.allFactorView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor);
			holder.allFactorMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor_match);
			holder.allItemView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item);
			holder.allItemMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item_match);
			holder.possibilityView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_possibility);
			holder.goldStandardView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_gold_standard);
			holder.linerlayout1 = (LinearLayout) convertView
					.findViewById(R.id.linerlayout1);
			holder.linerlayout2 = (LinearLayout) convertView
					.findViewById(R.id.linerlayout2);
			holder.mustView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_must);
			holder.timelessAreaView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_timeless_area);
			holder.identifyButton = (Button) convertView
					.findViewById(R.id.diagnose_identify_btn);

			// 添加下划线
			holder.allFactorView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.allFeatureView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.allHistoryView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.allItemView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.allProcessView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.allSymptomView.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			// The adapter handles every click itself, and onClick tells the views apart by their
			// tags.
			holder.feedbackButton.setOnClickListener(this);
			holder.allFactorView.setOnClickListener(this);
			holder.allFeatureView.setOnClickListener(this);
			holder.allHistoryView.setOnClickListener(this);
			holder.allItemView.setOnClickListener(this);
			holder.allProcessView.setOnClickListener(this);
			holder.allSymptomView.setOnClickListener(this);
			holder.identifyButton.setOnClickListener(this);
			holder.goldStandardView.setOnClickListener(this);
			holder.mustView.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mLayout = (LinearLayout) convertView
				.findViewById(R.id.guide_patient_doctor);
		holder.doctorNameView.setText(info.getDoctorName());

		// Only the 疾病预测 screen changes these visibilities. Other screens keep whatever the layout
		// or a recycled row last set.
		if (name.equals("疾病预测") && !name.equals("")) {
			holder.deptView.setVisibility(View.GONE);
			holder.possibilityView.setVisibility(View.VISIBLE);
			holder.possibilityView.setText(info.getPossibility());
		}

		holder.hospitalNameView.setText(info.getDoctorHospital());
		holder.diseaseNameView.setText(info.getIllName());
		// An empty classification hides the type label and clears it, so a recycled row shows no
		// old text.
		if (!"".equals(info.getClassification())) {
			holder.diseaseTypeView.setText(info.getClassification());
			holder.diseaseTypeView.setVisibility(View.VISIBLE);
		} else {
			holder.diseaseTypeView.setVisibility(View.GONE);
			holder.diseaseTypeView.setText("");
		}
		holder.systemView.setText("所属系统: " + info.getViewSystem());
		holder.possibilityView.setText(info.getPossibility());

		// size() is called without a null check, so the gold standard and required lists must be
		// non-null by the time a row is drawn.
		if (info.getVddSymMustBeList().size() != 0) {
			holder.linerlayout2.setVisibility(View.VISIBLE);
			holder.goldStandardView.setVisibility(View.VISIBLE);

			holder.goldStandardView.setText("金标准("
					+ info.getVddSymMustBeList().size() + ")");
			// The tag names the dialog this label opens.
			holder.goldStandardView.setTag("goldStandard");
		} else {
			holder.linerlayout2.setVisibility(View.GONE);
			holder.goldStandardView.setVisibility(View.GONE);
			holder.goldStandardView.setText("金标准(0)");
		}

		if (info.getVddSymRequireList().size() != 0) {
			holder.linerlayout1.setVisibility(View.VISIBLE);
			holder.mustView.setVisibility(View.VISIBLE);
			holder.mustView.setText("必备项(" + info.getVddSymRequireList().size()
					+ ")");

			// Only the gold standard and required tags are set in this adapter. The other tags
			// that onClick checks are not set here.
			holder.mustView.setTag("required");
		} else {

			holder.linerlayout1.setVisibility(View.GONE);
			holder.mustView.setVisibility(View.GONE);
			holder.mustView.setText("必备项(0)");
		}

		// Totals come from the full category lists, and match counts come from the lists that
		// configMatchData or configMatchOneData fill.
		holder.allSymptomView.setText(info.getMainSymList().size() + "个症状");
		holder.allSymptomMatchView.setText(info.getMatchingMainSymList().size()
				+ "个匹配");

		holder.allProcessView.setText(info.getIllTypeList().size() + "个病程");
		holder.allProcessMatchView.setText(info.getMatchingIllTypeList().size()
				+ "个匹配");

		holder.allHistoryView.setText(info.getIllHisList().size() + "个病史");
		holder.allHistoryMatchView.setText(info.getMatchingIllHisList().size()
				+ "个匹配");

		holder.allFactorView.setText(info.getInducementList().size() + "个诱因");
		holder.allFactorMatchView
				.setText(info.getMatchingInducementList().size() + "个匹配");

		holder.allItemView
				.setText(info.getVddConditionList().size() + "个检测项");
		holder.allItemMatchView.setText(info.getMatchingConditionList().size()
				+ "个匹配");

		holder.allFeatureView.setText(info.getSignList().size() + "个体征");
		holder.allFeatureMatchView
				.setText(info.getMatchingSignList().size() + "个匹配");

		// 鉴别诊断的内容为空时隐藏
		if ((info.getIdentifyList() == null || info.getIdentifyList().size() == 0)) {
			holder.timelessAreaView.setVisibility(View.GONE);
		} else {
			holder.timelessAreaView.setVisibility(View.VISIBLE);
		}

		// Coloring runs after every label's text is set, because it reads the text back from the
		// view.
		changeNumberColorToRed(holder.allSymptomView); // 症状
		changeNumberColorToRed(holder.allSymptomMatchView); // 症状匹配
		changeNumberColorToRed(holder.allFeatureView); // 体征
		changeNumberColorToRed(holder.allFeatureMatchView); // 体征匹配
		changeNumberColorToRed(holder.allProcessView); // 疾病进程
		changeNumberColorToRed(holder.allProcessMatchView); // 疾病进程匹配
		changeNumberColorToRed(holder.allHistoryView); // 疾病史
		changeNumberColorToRed(holder.allHistoryMatchView); // 疾病史匹配
		changeNumberColorToRed(holder.allFactorView); // 因素
		changeNumberColorToRed(holder.allFactorMatchView); // 因素匹配
		changeNumberColorToRed(holder.allItemView); // 检测项
		changeNumberColorToRed(holder.allItemMatchView); // 检测项匹配
		changeNumberColorToRed(holder.mustView);
		changeNumberColorToRed(holder.goldStandardView);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The groups stay when refresh brings a null or shorter result, so such a group has no rows.
		return data == null || groupPosition >= data.size() ? 0 : data.get(groupPosition).size();
	}

	/**
	 * Returns the live group list, not a copy. It returns null when data is null or has no groups.
	 */
	public List<DiagnoseInfo> getData(int position) {
		if (data != null && data.size() > 0) {
			return data.get(position);
		} else {
			return null;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Follows the headers rather than data, so a header can show with no children under it.
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();

			convertView = inflater.inflate(R.layout.group, null);
			groupHolder.textView = (TextView) convertView
					.findViewById(R.id.group);
			groupHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.textView.setText(((Group) getGroup(groupPosition))
				.getTitle());

		// The arrow icon follows the group's expanded state on every bind, so recycled header rows
		// stay correct.
		if (isExpanded) {
			groupHolder.imageView.setImageResource(R.drawable.expanded);
		} else {
			groupHolder.imageView.setImageResource(R.drawable.collapse);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String or null. Null matches no branch, so the click does nothing.
		String tag = (String) v.getTag();

		if ("required".equals(tag)) { // 必备项
			showRequiredDialog(v);
		} else if ("goldStandard".equals(tag)) { // 金标准
			showGoldStandardDialog(v);
		} else if ("symptom".equals(tag)) { // 症状
			showDetailDialog(v, 1);
		} else if ("feathur".equals(tag)) { // 体征
			showDetailDialog(v, 6);
		} else if ("process".equals(tag)) { // 病程
			showDetailDialog(v, 3);
		} else if ("history".equals(tag)) {
			showDetailDialog(v, 4); // 病史
		} else if ("factor".equals(tag)) {
			showDetailDialog(v, 5); // 诱因
		} else if ("item".equals(tag)) {
			showDetailDialog(v, 2); // 检测项
		} else if ("feedback".equals(tag)) { // 反馈意见
			showFeedbackDialog(v);
		} else if ("identify".equals(tag)) { // 鉴别诊断
			showIdentifyDialog(v);
		}
	}

	/**
	 * Null or empty data raises a not-found toast but is still installed. getChildrenCount handles
	 * null data.
	 */
	public void refresh(List<List<DiagnoseInfo>> data, boolean isCount) {
		if (data == null || data.size() == 0) {
			Toast.makeText(mContext, R.string.prj_search_not_found,
					Toast.LENGTH_SHORT).show();
		}
		this.data = data;
		this.mFlag = isCount;
		// Recomputes matches over dataEntiy, which this method does not rebuild from the new data.
		configMatchData();
		notifyDataSetChanged();
	}

	/**
	 * 刷新列表，但不修改内容
	 * 
	 * @param isCount
	 */
	public void refresh(boolean isCount) {
		// Records the flag and redraws without touching data or the match lists.
		this.mFlag = isCount;
		notifyDataSetChanged();
	}

	/**
	 * 单条数据重新加载后更新界面
	 * 
	 * @param info
	 *            重新加载的数据
	 */
	public void refreshOne(DiagnoseInfo info) {
		// Finds the first flat item with the same illness name and classification, swaps the
		// reloaded item into dataEntiy and computes matches for it alone. With no match, the list
		// is only redrawn.
		for (int i = 0; i < dataEntiy.size(); i++) {
			if (dataEntiy.get(i).getIllName().equals(info.getIllName())
					&& dataEntiy.get(i).getClassification()
							.equals(info.getClassification())) {
				dataEntiy.set(i, info);
				configMatchOneData(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 返回过滤结果
	 */
	public void resetFilter() {
		// Restores the snapshot taken by the first filter call and recomputes matches on it.
		dataEntiy = dataWhole;
		// Sets the grouped rows back to the snapshot so group positions match the headers again.
		data = dataGroupedWhole;
		configMatchData();
		notifyDataSetChanged();
	}
	/**
	 * 更新疾病的概率
	 * @param illName 疾病名称
	 * @param possibilit 概率
	 */
	public void updateProb(String illName, String possibilit) {
		// Searches the snapshot from the first filter call, not the visible list, and updates only
		// the first item with that name. No redraw is requested here, so the change shows at the
		// next one.
		for (DiagnoseInfo info : dataWhole) {
			if (info.getIllName().equals(illName)) {
				info.setPossibility(possibilit);
				break;
			}
		}
	}
}
