/*
 * Binds consultation evaluations into a shared account item layout, showing the star row and
 * hiding the money text, collect area and type icon. Each row shows the consulter's name, masked
 * when anonymous, with sex and age, plus the assessment text, creation time and charge.
 * setAllAssessDatas replaces the list and refreshes the view.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtAssessListModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class ImPtAssessListAdapter extends BaseCacheAdapter {
	/**
	 * Starts empty, but the setter may store null, which getCount reports as zero rows.
	 */
	private ArrayList<ImPtAssessListModel> allAssessDatas = new ArrayList<>();

	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private String collectItemType = "imagetext";
	boolean collect = false;

	public ImPtAssessListAdapter(Context mContext) {
		super(mContext);
	}

	/** 当前数据 **/
	public ArrayList<ImPtAssessListModel> getAllAssessDatas() {
		return allAssessDatas;
	}

	/** 刷新数据 **/
	public void setAllAssessDatas(ArrayList<ImPtAssessListModel> allAssessDatas) {
		this.allAssessDatas = allAssessDatas;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return allAssessDatas == null ? 0 : allAssessDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return allAssessDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder is used, so each bind looks up its views again; every section's visibility is
		// set on every bind because a recycled view keeps its earlier state.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.impt_account_pic_item,null);
		}
		TextView tvName = (TextView)convertView.findViewById(R.id.impt_account_list_ks_docter);
		((TextView)convertView.findViewById(R.id.impt_account_list_money)).setVisibility(View.GONE);
		TextView tvContent = (TextView)convertView.findViewById(R.id.impt_account_list_content);
		TextView tvTime = (TextView)convertView.findViewById(R.id.impt_account_list_date);
		TextView tvTypeC = (TextView)convertView.findViewById(R.id.impt_account_list_type);
		((LinearLayout)convertView.findViewById(R.id.impt_collect_Layout)).setVisibility(View.GONE);
		ImageView ivType = (ImageView)convertView.findViewById(R.id.impt_account_list_item_icon);
		((LinearLayout)convertView.findViewById(R.id.impt_Assess_Layout)).setVisibility(View.VISIBLE);

		// 评价星级图标，每2分显示一个
		ImageView[] assessIcons = new ImageView[5];
		int[] assessIconIds = {R.id.impt_Assess_icon1, R.id.impt_Assess_icon2, R.id.impt_Assess_icon3,
				R.id.impt_Assess_icon4, R.id.impt_Assess_icon5};
		// The effect score is parsed and halved with integer division: "7" gives 3 stars, "10"
		// gives 5. It must parse as an int and give at most 5, or the loop below indexes past the
		// array.
		final int iconCount = Integer.parseInt(allAssessDatas.get(position).getInquiryEffect()) / 2;
		// All five stars are hidden first so a recycled row does not keep extra stars.
		for (int index = 0; index < assessIconIds.length; index++) {
			assessIcons[index] = (ImageView)convertView.findViewById(assessIconIds[index]);
			assessIcons[index].setVisibility(View.GONE);
		}
		for (int index = 0; index < iconCount; index++) {
			assessIcons[index].setVisibility(View.VISIBLE);
		}

		// "1" maps to 男 and "0" to 女; any other value leaves a single space.
		String Sex = " ";
		if(allAssessDatas.get(position).getConsulterSex().equals("1"))
			Sex = "男";
		else if(allAssessDatas.get(position).getConsulterSex().equals("0"))
			Sex = "女";

		String Age = allAssessDatas.get(position).getConsulterAge();
		// An empty or "0" age is left out; otherwise "25" becomes three spaces then "25岁".
		if(Age.equals("") || Age.equals("0"))
			Age = "";
		else
			Age = "   " + Age + "岁";

		String name = allAssessDatas.get(position).getConsulterName();
		// Anonymous consulters keep only their first character: "ABC" shows as "A**"; null or
		// empty names are left as they are.
		if(allAssessDatas.get(position).getIsAnonymous().equals("1") && name != null && !name.equals(""))
			name = name.charAt(0)+"**";

		tvName.setText(name + "  " + Sex + Age);
		tvContent.setText(allAssessDatas.get(position).getAssessInfo());
		tvTime.setText(allAssessDatas.get(position).getCreateTimeStr());
		// Charges are wrapped in currency marks: "30" becomes "￥30元".
		tvTypeC.setText("￥"+allAssessDatas.get(position).getCharges()+"元");
		ivType.setVisibility(View.GONE);

		return convertView;
	}

}
