/*
 * Shows a list of diagnosis cases, one row per DiagnoseInfo, with the doctor, the disease and, for
 * six categories (symptoms, signs, course, history, inducements, check items), the full count next
 * to the count that matched. configMatchData and configMatchOneData fill each case's matching
 * lists by comparing item names with the case's attached keys; refresh and refreshOne call them
 * and then redraw. getView binds a row and registers the adapter as click listener, and onClick
 * sends each tapped view, by its string tag, to one of the dialog methods. Each dialog method
 * first finds its case from the tapped view's row position and stores it in currentInfo, which its
 * button callbacks read later; choices in a dialog can reload data through the activity, change a
 * case or remove it from the list.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.List;

/**
 * 患者导诊病例列表adapter
 */
public class GuidePatientDetailAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Application context taken from the activity; used for the inflater, the request helper and
	 * the toasts.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Case list shared with the caller; refresh swaps it, and the required-items dialog can remove
	 * entries from it directly.
	 */
	List<DiagnoseInfo> data;
	private ListView listView;
	private ViewGroup rootView;
	private DataRequest request;
	/**
	 * Owning activity, used as the parent of every dialog and as the target of loadData and
	 * saveFeedback.
	 */
	GuidePatientDetailActivity fragment;
	/**
	 * Case bound by the most recent getView call, not necessarily the case a dialog is working on.
	 */
	DiagnoseInfo info;
	/**
	 * Case picked by the most recently opened dialog; dialog callbacks read this field, so opening
	 * another dialog replaces it.
	 */
	DiagnoseInfo currentInfo;
	/**
	 * Row index set only by the gold-standard dialog and read by its yes callback.
	 */
	int currentIndex;
	private LinearLayout mLayout;

	public GuidePatientDetailAdapter(GuidePatientDetailActivity f, ViewGroup rootView, ListView listView, List<DiagnoseInfo> list) {
		this.data = list;
		this.listView = listView;
		this.rootView = rootView;
		fragment = f;
		// Application context rather than the activity, so views inflated with it get the
		// application theme.
		mContext = f.getApplicationContext();
		inflater = LayoutInflater.from(mContext);
		request = new DataRequest(mContext);
	}

	/**
	 * 计算各疾病病例各项匹配个数
	 */
	private void configMatchData() {
		// For every case, each of the six full lists is scanned and every item whose name is among
		// the attached keys is appended to the matching list of the same category. Nothing is
		// cleared first, so calling this twice on the same cases doubles the matches. For example,
		// main symptoms [fever, cough, rash] with attached keys {cough, rash} add two items to the
		// matching symptom list, and the row shows "2个匹配".
		for(int i=0 ;i<data.size();i++)
		 {
			DiagnoseInfo info = data.get(i);
			List<SymptomInfo> symList = info.getMainSymList();
			for (int j = 0; j < symList.size(); j++) {
				String symName = symList.get(j).getName();
				// Matching is by exact name string; the SymptomInfo objects are not compared.
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingMainSymList().add(symList.get(j));
				}
			}
			List<SymptomInfo> signList = info.getSignList();
			for (int k = 0; k < signList.size(); k++) {
				String symName = signList.get(k).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingSignList().add(signList.get(k));
				}
			}
			List<SymptomInfo> illhisList = info.getIllHisList();
			for (int l = 0; l < illhisList.size(); l++) {
				String symName = illhisList.get(l).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingIllHisList().add(illhisList.get(l));
				}
			}
			List<SymptomInfo> illTypeList = info.getIllTypeList();
			for (int j = 0; j < illTypeList.size(); j++) {
				String symName = illTypeList.get(j).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingIllTypeList().add(illTypeList.get(j));
				}
			}
			List<SymptomInfo> inducementList = info.getInducementList();
			for (int j = 0; j < inducementList.size(); j++) {
				String symName = inducementList.get(j).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingInducementList().add(inducementList.get(j));
				}
			}
			List<SymptomInfo> conditionList = info.getVddConditionList();
			for (int j = 0; j < conditionList.size(); j++) {
				String symName = conditionList.get(j).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingConditionList().add(conditionList.get(j));
				}
			}
		}
	}
	
	/**
	 * This is the single-case form of configMatchData, for the case at the given index. It has the same
	 * append-only rule, so the case's matching lists should be empty on entry.
	 */
	private void configMatchOneData(int index){
			// The categories are checked in a different order here than in configMatchData, but
			// each matching list receives the same items.
			DiagnoseInfo info = data.get(index);
			List<SymptomInfo> illhisList = info.getIllHisList();
			for (int l = 0; l < illhisList.size(); l++) {
				String symName = illhisList.get(l).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingIllHisList().add(illhisList.get(l));
				}
			}
			List<SymptomInfo> illTypeList = info.getIllTypeList();
			for (int i = 0; i < illTypeList.size(); i++) {
				String symName = illTypeList.get(i).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingIllTypeList().add(illTypeList.get(i));
				}
			}
			List<SymptomInfo> inducementList = info.getInducementList();
			for (int i = 0; i < inducementList.size(); i++) {
				String symName = inducementList.get(i).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingInducementList().add(inducementList.get(i));
				}
			}
			List<SymptomInfo> symList = info.getMainSymList();
			for (int i = 0; i < symList.size(); i++) {
				String symName = symList.get(i).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingMainSymList().add(symList.get(i));
				}
			}
			List<SymptomInfo> signList = info.getSignList();
			for (int k = 0; k < signList.size(); k++) {
				String symName = signList.get(k).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingSignList().add(signList.get(k));
				}
			}
			
			List<SymptomInfo> conditionList = info.getVddConditionList();
			for (int i = 0; i < conditionList.size(); i++) {
				String symName = conditionList.get(i).getName();
				if (info.getAttachedKeys().contains(symName)) {
					info.getMatchingConditionList().add(conditionList.get(i));
				}
			}

		}
	
	/**
	 * 在symList中是否含有与item同名的项
	 * @param item
	 * @param symList
	 * @return
	 */
	private boolean containsItem(SymptomInfo item, List<SymptomInfo> symList) {
		// Returns true at the first item whose name equals item's name; an empty symList gives
		// false. The comparison calls equals on the list item's name, so that name must be
		// non-null.
		boolean flag = false;
		for (int j = 0; j < symList.size(); j++) {
			if ((symList.get(j).getName()).equals(item.getName())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 显示各项内容明细对话框
	 * @param v
	 * @param type 1症状 2检查项 3病程 4病史 5诱因 6体征
	 */
	private void showDetailDialog(final View v, int type) {
		// 获取当前诊断病例
		View parent = (View)v.getParent().getParent().getParent();
		// getPositionForView walks up from the given view to the row that is a direct child of the
		// list. The three getParent calls must therefore stop at or inside the row; going up to
		// the list or above gives INVALID_POSITION (-1), and data.get then throws. The other
		// dialogs go up only two levels, so each depth is tied to where its trigger sits in the
		// row layout.
		final int positionForView = listView.getPositionForView(parent);
		currentInfo = data.get(positionForView);

		String title = null;
		String txt = null;
		// A category with a null or empty full list shows a toast and opens no dialog. Type codes:
		// 1 main symptoms, 2 check items (VddConditionList), 3 course (IllTypeList), 4 history, 5
		// inducements, 6 signs.
		switch (type) {
		case 1:
			if (currentInfo.getMainSymList() == null ||
				currentInfo.getMainSymList().size() == 0) {
				Toast.makeText(mContext, "没有症状", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 2:
			if (currentInfo.getVddConditionList() == null ||
				currentInfo.getVddConditionList().size() == 0) {
				Toast.makeText(mContext, "没有检测项", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 3:
			if (currentInfo.getIllTypeList() == null ||
				currentInfo.getIllTypeList().size() == 0) {
				Toast.makeText(mContext, "没有病程", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 4:
			if (currentInfo.getIllHisList() == null ||
				currentInfo.getIllHisList().size() == 0) {
				Toast.makeText(mContext, "没有病史", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 5:
			if (currentInfo.getInducementList() == null ||
				currentInfo.getInducementList().size() == 0) {
				Toast.makeText(mContext, "没有诱因", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 6:
			if (currentInfo.getSignList() == null ||
				currentInfo.getSignList().size() == 0) {
				Toast.makeText(mContext, "没有体征", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		
		// Gives the dialog title and prompt text for each type; a type outside 1–6 passes both
		// checks and reaches CheckBoxAlert with null title and text.
		switch (type) {
		case 1:
			title = "症状";
			txt = "详细症状";
			break;
		case 2:
			title = "检查项";
			txt = "详细检查项";
			break;
		case 3:
			title = "病程";
			txt = "详细病程";
			break;
		case 4:
			title = "病史";
			txt = "详细病史";
			break;
		case 5:
			title = "诱因";
			txt = "详细诱因";
			break;
		case 6:
			title = "体征";
			txt = "详细体征";
			break;
		}

		// The dialog gets the case and the type code so it can show that category's items; the
		// null is passed in the fourth argument position.
		final CheckBoxAlert alert = new CheckBoxAlert(fragment, txt, title, "确定", null, "取消", currentInfo, type);
		
		alert.setYesListener(new CheckBoxAlert.OnYesClickListener() {
			@Override
			public void click(CheckBoxAlert alert) {
				// Confirming resets the possibility and empties all six matching lists. Both match
				// builders only append, so without this a later rebuild would add the old matches
				// again.
				currentInfo.setPossibility("");
				currentInfo.getMatchingConditionList().clear();
				currentInfo.getMatchingIllHisList().clear();
				currentInfo.getMatchingIllTypeList().clear();
				currentInfo.getMatchingInducementList().clear();
				currentInfo.getMatchingMainSymList().clear();
				currentInfo.getMatchingSignList().clear();
				
				// The case's own key set, converted to text by SearchKeySetToString, becomes the
				// new search, together with its disease name, classification, attached keys and
				// doctor id.
				String searchText = currentInfo.SearchKeySetToString();
				fragment.loadData(searchText, currentInfo.getIllName(),currentInfo.getClassification(),currentInfo.getAttachedKeys()  ,currentInfo.getDoctorUid());
				// Redraws right away so the row shows zero matches and a blank possibility before
				// any reload arrives.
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
	
	/**
	 * 显示反馈意见对话框
	 */
	private void showFeedbackDialog(View v) {
		// Only two levels up to reach the row, unlike showDetailDialog.
		View parent = (View)v.getParent().getParent();
		int positionForView = listView.getPositionForView(parent);
		currentInfo = data.get(positionForView);
		final FeedbackAlert alert = new FeedbackAlert(fragment, "反馈意见",
				"保存", "取消",info.getDoctorUid());
		alert.setOKListener(new FeedbackAlert.OnOKClickListener() {
			@Override
			public void click(FeedbackAlert alert) {
				// Appending "" turns the editable text into a plain String; empty input keeps the
				// dialog open and shows a toast.
				String content = alert.content.getText().toString() + "";
				if(("").equals(content)){
					Toast.makeText(fragment.getApplicationContext(), "请填写反馈意见", Toast.LENGTH_SHORT).show();
				}else{
					// The id is turned into a string by concatenation; the dialog closes only
					// after a non-empty save.
					fragment.saveFeedback(currentInfo.getId()+"",currentInfo.getIllName(),currentInfo.getDoctorUid(),content);					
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

	/**
	 * 显示鉴别诊断对话框
	 * @param v
	 */
	private void showIdentifyDialog(View v) {
		View parent = (View)v.getParent().getParent();
		int positionForView = listView.getPositionForView(parent);
		currentInfo = data.get(positionForView);

		// The dialog is given the case's identify list as is, with a single close button.
		final IdentifyAlert alert = new IdentifyAlert(fragment, "鉴别诊断", "关闭",currentInfo.getIdentifyList());
		alert.setCancelListener(new IdentifyAlert.OnCancelClickListener() {
			@Override
			public void click(IdentifyAlert alert) {
				alert.dismiss();
			}
		});

		alert.show();
	}
	
	/**
	 * 显示必备项对话框
	 * @param v
	 */
	private void showRequiredDialog(View v) {
		// 获取当前诊断病例
		View parent = (View)v.getParent().getParent();
		final int positionForView = listView.getPositionForView(parent);
		currentInfo = data.get(positionForView);
		// With no required items a toast is shown and no dialog opens.
		if (currentInfo.getVddSymRequireList() == null ||
			currentInfo.getVddSymRequireList().size() == 0) {
			Toast.makeText(mContext, "没有必备项", Toast.LENGTH_SHORT).show();
			return;
		}

		// Builds one bullet line per required item, with "\n" before every line except the first.
		// An item also named in the check-item list gets ": description" after its name. For
		// example, [A, B] where only B is a check item gives "  ● A\n  ● B: desc".
		StringBuffer requirements = new StringBuffer();
		for (int i = 0; i < currentInfo.getVddSymRequireList().size(); i++) {
			if(i>0){
				requirements.append(  "\n");
			}
			SymptomInfo item = currentInfo.getVddSymRequireList().get(i);
			if(containsItem(item,currentInfo.getVddConditionList())){
				requirements.append("  ● " + item.getName()+": "+item.getDescription());
			}else{
				requirements.append("  ● " + item.getName());
			}
		}
		
		final PlainTextAlert alert = new PlainTextAlert(fragment, "是否具备以下所有必备项?", requirements.toString(), 
				"是", "否", "取消");
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				// Confirming adds every required name to the attached keys, so the search text and
				// the match lists built from those keys include them.
				List<SymptomInfo> mustSyms = currentInfo.getVddSymRequireList();
				for(int i=0; i<mustSyms.size();i++){
					currentInfo.getAttachedKeys().add(mustSyms.get(i).getName());
				}
				// The activity's searchText grows: the case's key text is appended after a space
				// each time this is confirmed.
				fragment.searchText = fragment.searchText +" "+currentInfo.SearchKeySetToString();
				fragment.loadData(fragment.searchText, currentInfo.getIllName(),currentInfo.getClassification(),currentInfo.getAttachedKeys() ,currentInfo.getDoctorUid());
				alert.dismiss();
			}
		});
		alert.setNoListener(new PlainTextAlert.OnNoClickListener() {
			@Override
			public void click() {
				//不匹配，删除此项
				data.remove(positionForView);
				// positionForView was captured when the dialog opened, so the removal relies on
				// the list not being reordered or shortened while it was open.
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
	 * 显示金标准对话框
	 * @param v
	 */
	private void showGoldStandardDialog(View v) {
		// 获取当前诊断病例
		View parent = (View)v.getParent().getParent();
		final int positionForView = listView.getPositionForView(parent);
		// Kept in a field because the yes callback uses this index and does not read currentInfo.
		currentIndex = positionForView;
		currentInfo = data.get(positionForView); 
		if(currentInfo.getVddSymMustBeList() == null || currentInfo.getVddSymMustBeList().size() == 0){
			Toast.makeText(mContext, "没有金标准", Toast.LENGTH_SHORT).show();
			return;
		}

		StringBuffer requirements = new StringBuffer();
		// Same bullet format as in the required-items dialog: the description is appended only
		// when the item is also a check item.
		for(int i=0; i<currentInfo.getVddSymMustBeList().size();i++){
			if(i>0){
				requirements.append( "\n");
			}
			SymptomInfo item = currentInfo.getVddSymMustBeList().get(i);
			if(containsItem(item,currentInfo.getVddConditionList())){
				requirements.append("  ● " + item.getName()+": "+item.getDescription());
			}else{
				requirements.append("  ● " + item.getName());
			}
			
		}
		
		final PlainTextAlert alert = new PlainTextAlert(fragment, "是否具备以下至少一条金标准?", requirements.toString(), 
				"是", "否", "取消");
		alert.setYesListener(new PlainTextAlert.OnYesClickListener() {
			@Override
			public void click() {
				//匹配此项，可能性显示为99%
				data.get(currentIndex).setPossibility("99%");
				notifyDataSetChanged();
				alert.dismiss();
			}
		});
		// Declining or cancelling only closes the dialog; the case is left unchanged.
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
	
	/**
     * 将TextView中第一个连续的数字串在数字不为0时变成红色。
     * @param textView 需要处理的TextView
     */
    public void changeNumberColorToRed(TextView textView)
    {
        // Scans for the first run of digits: startIndex is the first digit, and endIndex is the
        // first non-digit after it. Example "12个症状": startIndex 0, endIndex 2, "12" parses to 12,
        // so characters 0–1 turn red. For "金标准(0)": startIndex 4, endIndex 5, the value is 0, and
        // the plain text is set again.
        String text = textView.getText().toString();
        if ("".equals(text)) return;
        int i = 0;
        int startIndex = -1;
        int endIndex = -1;
        char[] chars = text.toCharArray();
        for (; i < chars.length; i++)
        {
            if (startIndex == -1)
            {
                if (Character.isDigit(chars[i]))
                {
                    startIndex = i;
                }
                continue;
            }

            if (!Character.isDigit(chars[i]))
            {
                endIndex = i;
                break;
            }
        }
        // endIndex stays -1 when the digits run to the end of the text; every text set in getView
        // has other characters after its count.
        if (startIndex != -1)
        {
            if (Integer.parseInt(text.substring(startIndex, endIndex)) != 0)
            {
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                return;
            }
        }
        // The zero and no-digit cases set the plain string back, so any red span on the text is
        // removed.
        textView.setText(text);
    }
	
	@Override
	public int getCount() {
		// A null list counts as empty; getView, though, reads data without checking for null.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids are not stable across removals.
		return position;
	}
	
	/**
	 * Holds a row's views after the first inflate, so recycled rows skip the findViewById calls;
	 * it is stored as the row's own tag.
	 */
	static class ViewHolder {
		TextView doctorNameView;
		TextView deptView;
		TextView hospitalNameView;
		Button feedbackButton;
		TextView diseaseNameView;
		TextView diseaseTypeView;
		TextView systemView;
		TextView allSymptomView;
		TextView allSymptomMatchView;
		TextView allFeatureView;
		TextView allFeatureMatchView;
		TextView allProcessView;
		TextView allProcessMatchView;
		TextView allHistoryView;
		TextView allHistoryMatchView;
		TextView allFactorView;
		TextView allFactorMatchView;
		TextView allItemView;
		TextView allItemMatchView;
		TextView possibilityView;
		TextView mustView;
		TextView goldStandardView;
		Button identifyButton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Sets the shared info field to this row's case; showFeedbackDialog reads it later.
		info = data.get(position);
		TextView doctorNameView;
		TextView deptView;
		TextView hospitalNameView;
		Button feedbackButton;
		TextView diseaseNameView;
		TextView diseaseTypeView;
		TextView systemView;
		TextView allSymptomView;
		TextView allSymptomMatchView;
		TextView allFeatureView;
		TextView allFeatureMatchView;
		TextView allProcessView;
		TextView allProcessMatchView;
		TextView allHistoryView;
		TextView allHistoryMatchView;
		TextView allFactorView;
		TextView allFactorMatchView;
		TextView allItemView;
		TextView allItemMatchView;
		TextView possibilityView;
		TextView mustView;
		TextView goldStandardView;
		Button identifyButton;
		
		if (convertView == null) {
			// Inflated without a parent, so layout parameters on the item's root are not applied.
			convertView = inflater.inflate(R.layout.diagnose_query_list_item, null);
			doctorNameView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_doctor_name);
			deptView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_dept_name);
			hospitalNameView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_hospital);
			feedbackButton = (Button)convertView.findViewById(R.id.diagnose_feedback_btn);
			diseaseNameView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_disease_name);
			diseaseTypeView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_disease_type);
			systemView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_system);
			allSymptomView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_symptom);
			allSymptomMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_symptom_match);
			allFeatureView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_feathur);
			allFeatureMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_feathur_match);
			allProcessView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_process);
			allProcessMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_process_match);
			allHistoryView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_history);
			allHistoryMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_history_match);
			allFactorView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_factor);
			allFactorMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_factor_match);
			allItemView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_check_item);
			allItemMatchView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_all_check_item_match);
			possibilityView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_possibility);
			goldStandardView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_gold_standard);
			mustView = (TextView)convertView.findViewById(R.id.diagnose_listview_item_must);
			identifyButton = (Button)convertView.findViewById(R.id.diagnose_identify_btn);
			
			// setFlags replaces all paint flags with underline only, which drops any other flags
			// such as antialiasing on these six count views.
			allFactorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			allFeatureView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			allHistoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			allItemView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			allProcessView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			allSymptomView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			
			// Listeners are attached only when a row is inflated; recycled rows keep them. onClick
			// dispatches on the tapped child's own tag string, while the row's tag holds the
			// ViewHolder.
			feedbackButton.setOnClickListener(this);
			allFactorView.setOnClickListener(this);
			allFeatureView.setOnClickListener(this);
			allHistoryView.setOnClickListener(this);
			allItemView.setOnClickListener(this);
			allProcessView.setOnClickListener(this);
			allSymptomView.setOnClickListener(this);
			identifyButton.setOnClickListener(this);
			
			holder = new ViewHolder();
			holder.doctorNameView = doctorNameView;
			holder.deptView = deptView;
			holder.hospitalNameView = hospitalNameView;
			holder.feedbackButton = feedbackButton;
			holder.diseaseNameView = diseaseNameView;
			holder.diseaseTypeView = diseaseTypeView;
			holder.systemView = systemView;
			holder.allFactorMatchView = allFactorMatchView;
			holder.allFactorView = allFactorView;
			holder.allFeatureMatchView = allFeatureMatchView;
			holder.allFeatureView = allFeatureView;
			holder.allHistoryMatchView = allHistoryMatchView;
			holder.allHistoryView = allHistoryView;
			holder.allItemMatchView = allItemMatchView;
			holder.allItemView = allItemView;
			holder.allProcessMatchView = allProcessMatchView;
			holder.allProcessView = allProcessView;
			holder.allSymptomMatchView = allSymptomMatchView;
			holder.allSymptomView = allSymptomView;
			holder.possibilityView = possibilityView;
			holder.mustView = mustView;
			holder.goldStandardView = goldStandardView;
			holder.identifyButton = identifyButton;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			doctorNameView = holder.doctorNameView;
			deptView = holder.deptView;
			hospitalNameView = holder.hospitalNameView;
			feedbackButton = holder.feedbackButton;
			diseaseNameView = holder.diseaseNameView;
			diseaseTypeView = holder.diseaseTypeView;
			systemView = holder.systemView;
			allSymptomView = holder.allSymptomView;
			allSymptomMatchView = holder.allSymptomMatchView;
			allFeatureView = holder.allFeatureView;
			allFeatureMatchView = holder.allFeatureMatchView;
			allProcessView = holder.allProcessView;
			allProcessMatchView = holder.allProcessMatchView;
			allHistoryView = holder.allHistoryView;
			allHistoryMatchView = holder.allHistoryMatchView;
			allFactorView = holder.allFactorView;
			allFactorMatchView = holder.allFactorMatchView;
			allItemView = holder.allItemView;
			allItemMatchView = holder.allItemMatchView;
			possibilityView = holder.possibilityView;
			mustView = holder.mustView;
			goldStandardView = holder.goldStandardView;
			identifyButton = holder.identifyButton;
		}
		mLayout =(LinearLayout)convertView.findViewById(R.id.guide_patient_doctor);
		doctorNameView.setText(info.getDoctorName());
		deptView.setText(info.getDoctorDepart());
		hospitalNameView.setText(info.getDoctorHospital());
		diseaseNameView.setText(info.getIllName());
		// An empty classification is shown as "无"; the check calls equals on the literal, so a
		// null classification is not treated as empty.
		if(!("".equals(info.getClassification()))){
			
		diseaseTypeView.setText(info.getClassification());
			}
		else{
			diseaseTypeView.setText("无");
		}
		
		systemView.setText("所属系统: "+info.getViewSystem());
		possibilityView.setText(info.getPossibility());
		// Both branches give the same text for an empty list; the size check needs a non-null
		// list.
		if(info.getVddSymMustBeList().size() != 0){
			goldStandardView.setText("金标准("+info.getVddSymMustBeList().size()+")");
		}else{
			goldStandardView.setText("金标准(0)");
		}
		if(info.getVddSymRequireList().size() != 0){
			mustView.setText("必备项("+info.getVddSymRequireList().size()+")");
		}else{
			mustView.setText("必备项(0)");
		}
		// Full counts are set first and then recoloured below, since changeNumberColorToRed reads
		// the text back from each view.
		allSymptomView.setText(info.getMainSymList().size() + "个症状");
		allSymptomMatchView.setText(info.getMatchingMainSymList().size() + "个匹配");
		allProcessView.setText(info.getIllTypeList().size() + "个病程");
		allProcessMatchView.setText(info.getMatchingIllTypeList().size() + "个匹配");
		allHistoryView.setText(info.getIllHisList().size() + "个病史");
		allHistoryMatchView.setText(info.getMatchingIllHisList().size() + "个匹配");
		allFactorView.setText(info.getInducementList().size() + "个诱因");
		allFactorMatchView.setText(info.getMatchingInducementList().size() + "个匹配");
		allItemView.setText(info.getVddConditionList().size() + "个检测项");
		allItemMatchView.setText(info.getMatchingConditionList().size() + "个匹配");
		allFeatureView.setText(info.getSignList().size() + "个体征");
		allFeatureMatchView.setText(info.getMatchingSignList().size() + "个匹配");
		
		// The identify button is shown only when the case has at least one identify entry.
		if (info.getIdentifyList() != null && info.getIdentifyList().size() != 0) {
			identifyButton.setVisibility(View.VISIBLE);
		} else {
			identifyButton.setVisibility(View.GONE);
		}
		
		// Each count turns red only when it is non-zero; for example "0个匹配" stays plain.
		changeNumberColorToRed(allSymptomView);
		changeNumberColorToRed(allProcessView);
		changeNumberColorToRed(allHistoryView);
		changeNumberColorToRed(allFactorView);
		changeNumberColorToRed(allItemView);
		changeNumberColorToRed(allFeatureView);
		changeNumberColorToRed(allSymptomMatchView);
		changeNumberColorToRed(allProcessMatchView);
		changeNumberColorToRed(allHistoryMatchView);
		changeNumberColorToRed(allFactorMatchView);
		changeNumberColorToRed(allItemMatchView);
		changeNumberColorToRed(allFeatureMatchView);
		changeNumberColorToRed(mustView);
		changeNumberColorToRed(goldStandardView);
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is cast to String, so each clickable child needs a String tag or no tag at all;
		// an unknown or missing tag does nothing. "feathur" opens signs (6) and "item" opens check
		// items (2).
		String entrance = (String)v.getTag();
		if ("required".equals(entrance)) {
			showRequiredDialog(v);
		} else if ("goldStandard".equals(entrance)) {
			showGoldStandardDialog(v);
		} else if ("symptom".equals(entrance)) {
			showDetailDialog(v, 1);
		} else if ("feathur".equals(entrance)) {
			showDetailDialog(v, 6);
		} else if ("process".equals(entrance)) {
			showDetailDialog(v, 3);
		} else if ("history".equals(entrance)) {
			showDetailDialog(v, 4);
		} else if ("factor".equals(entrance)) {
			showDetailDialog(v, 5);
		} else if ("item".equals(entrance)) {
			showDetailDialog(v, 2);
		} else if ("feedback".equals(entrance)) {
			showFeedbackDialog(v);
		} else if ("identify".equals(entrance)) {
			showIdentifyDialog(v);
		}
	}
	
	/**
	 * 更新病例，适配多数据
	 * @param data
	 */
	public void refresh(List<DiagnoseInfo> data)
	{
		// The new list is adopted and matched in place; its matching lists should be empty,
		// because matching only appends.
		this.data = data;
		configMatchData();
		notifyDataSetChanged();
	}
	
	/**
	 * 更新病例，适配单个数据
	 * @param info
	 */
	public void refreshOne(DiagnoseInfo info)
	{
		// The case to replace is found by equal disease name and classification. Only the first
		// such case is replaced and re-matched. If none is found the list is unchanged, but the
		// view still redraws.
		for (int i = 0 ; i < data.size() ; i++ )
		{
			if (data.get(i).getIllName().equals(info.getIllName())&& data.get(i).getClassification().equals(info.getClassification()))
			{
				data.set(i, info);
				configMatchOneData(i);
				break;
			}
		}
		notifyDataSetChanged();
	}
}
