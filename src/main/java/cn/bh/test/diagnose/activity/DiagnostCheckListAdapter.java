/*
 * Shows one category of strings at a time in an Android ListView as a check list, and keeps the
 * ticked strings in a list of its own. refresh(int) picks the category by index into the list of
 * lists, and refresh(String) moves matching rows to the top. A tap on the row or on its check box
 * goes through onClick and toggles the string's selection. Selection is keyed by string value and
 * survives switching categories, so the same text in two categories shares one ticked state.
 */
package cn.bh.test.diagnose.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnostCheckListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	//==========================================================================================
	//============================常量，变量=====================================================
	//==========================================================================================
	
	//ListView使用Adapter显示数据
	private List<String> showData;				//显示任务
	/**
	 * Ticked strings in the order they were first ticked; refresh never clears them.
	 */
	private List<String> selectData;			//已选中任务
	private List<List<String>> allData;			//所有信息数据
	
	private LayoutInflater inflater;			//布局填充
	private Context mContext;					//当前环境
	
	private String currentTypeInfo;			//当前监护类别
	//控制符
	public static final int DIAGNOST_SELECT_SYMPTOM 	= 0;	//选择症状
	public static final int DIAGNOST_SELECT_FEATURE		= 1;	//选择异常体征
	public static final int DIAGNOST_SELECT_PROCESS		= 2;	//选择诊疗过程数据
	public static final int DIAGNOST_SELECT_HISTORY 	= 3;	//选择既往病史
	public static final int DIAGNOST_SELECT_FACTOR		= 4;	//选择相关因素
	public static final int DIAGNOST_SELECT_CHECK_ITEM	= 5;	//选择检查项目	
	
	//==========================================================================================
	//==================================构造函数================================================
	//==========================================================================================
	/**
	 * 构造函数
	 */
	public DiagnostCheckListAdapter(Context mContext, List<List<String>> allData){
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.allData = allData;
		this.showData = new ArrayList<String>();
		this.selectData = new ArrayList<String>();
	}
	
	//==========================================================================================
	//===================================方法函数===============================================
	//==========================================================================================
	@Override
	public int getCount() {
		return showData == null ? 0 : showData.size();
	}

	@Override
	public Object getItem(int location) {
		return showData == null ? null :  showData.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}
	
	
	/**
	 * function:获取检索条件
	 * @return 以空格分隔的已选中项
	 */
	public String getSearchCondition(){		
		if (selectData == null || selectData.size() == 0)
			return "";
		
		StringBuffer buffer = new StringBuffer();
		// For selections ["a","b"] this yields "a b ", with a space after every entry including
		// the last.
		for (int i=0; i<selectData.size(); i++)
			buffer.append(selectData.get(i) + " ");
		return buffer.toString();
	}
	
	
	public List<String> getSelectData(){
		return selectData;
	}
	
	
	class ViewHolder{
		CheckBox checkBox;
	}
	
	//显示每一项数据
	@Override
	public View getView(int location, View view, ViewGroup groupView) {
		ViewHolder holder = null;
		
		currentTypeInfo = showData.get(location); 
		//防止重画
		if(view == null){
			view = inflater.inflate(R.layout.select_listview_item, null);
			
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_list_checkbox);
			checkBox.setOnClickListener(this);
			
			holder = new ViewHolder();
			holder.checkBox = checkBox;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		//显示数据
		holder.checkBox.setText(currentTypeInfo);
		// The tick is set on every call because a recycled row still shows the state of the item
		// it last displayed.
		if (selectData.contains(currentTypeInfo))
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
		
		return view;
	}
	
	
	@Override
	public void onClick(View v) {
		 View parent = (View) v.getParent();
		 /*[getParent()]是用于获得父对象的一个方法，
		  *CheckBox的父布局的父对象为ListView
		  */
		 ListView listview = (ListView) parent.getParent();
		 
		 if (listview != null) {
		  int position = listview.getPositionForView(parent);	//获取位置
		  String info = showData.get(position);
		  
		  // Toggle: a string already selected is removed, otherwise it is appended.
		  if(!selectData.contains(info)){
			  selectData.add(info);
		  }else{
			  selectData.remove(info);
		  }
		 }
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
		ViewHolder holder = (ViewHolder) itemView.getTag();
		// Clicking the row runs the check box's own click, which flips it and reaches onClick, so
		// both paths update selectData the same way.
		holder.checkBox.performClick();
	}
	
	
	
	
	/**
	 * refresh(刷新)
	 */
	public void refresh(int kind){
		// showData becomes the very list held in allData, so reordering by refresh(String) changes
		// allData too.
		showData = allData.get(kind);
		notifyDataSetChanged();
	}
	
	/**
	 * refresh(按照搜索刷新)
	 * @param keyword
	 * 		关键字
	 */
	public void refresh(String keyword){
		// An empty keyword leaves the order unchanged and skips the redraw.
		if (!"".equals(keyword))
		{
			// Each match moves to index 0 and the items before it shift up one, so index i+1 is
			// still the next unseen item; matches end first in reverse order, e.g. ["ab","c","ad"]
			// with "a" becomes ["ad","ab","c"].
			for (int i=0; i<showData.size(); i++)
			{
				String str = showData.get(i);
				if (str.contains(keyword))
					showData.add(0, showData.remove(i));
			}

			this.notifyDataSetChanged();
		}
	}

	
	/**
	 * Only replaces the source; the shown rows stay until the next refresh(int).
	 */
	public void setAllData(List<List<String>> allData) {
		this.allData = allData;
	}

}
