/*
 * Backs a list view of Observation items. Each row renders the item's suggestion, prohibition and
 * attention texts as one HTML page in a WebView. Above the first row of each sort-letter group it
 * shows a letter header; getView finds that row through getSectionForPosition and
 * getPositionForSection. refresh swaps in a new list and redraws.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class ObservationAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * May be null: getCount and getItem then report an empty list, but getView and the section
	 * methods index it directly.
	 */
	private List<Observation> observations;
	/**
	 * Set at the start of each getView call and read later in that same call for the header text.
	 */
	private Observation currentObservation;
	
	public ObservationAdapter(Context context, List<Observation> data) {
		this.mContext = context;
		this.observations = data;
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Returns the uppercased first character of the trimmed string if it is an ASCII letter, else
	 * "#"; an empty or blank string throws from substring.
	 */
	private String getAlpha(String str){
		String alpha = str.trim().substring(0, 1).toUpperCase();
		if(alpha.matches("[A-Z]")){
			return alpha;
		}else{
			return "#";
		}
	}
	
	@Override
	public int getCount() {
		return observations == null ? 0 : observations.size();
	}

	@Override
	public Object getItem(int position) {
		return observations == null ? null : observations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * section is a character code. Returns the index of the first item whose uppercased first sort
	 * letter equals it, or -1. Items with a null sort string are skipped; any other sort string
	 * scanned must be non-empty.
	 */
	public int getPositionForSection(int section){
		// Linear scan, so each call costs O(n), and getView makes one call for every row that has
		// a sort string.
		for(int i = 0; i < getCount(); i++){
			String sortStr = observations.get(i).getSortLetters();
			if(sortStr == null){
				continue;
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			if(firstChar == section){
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns the first char of the sort string as an int, not uppercased; the sort string must be
	 * non-null and non-empty.
	 */
	public int getSectionForPosition(int position){
		return observations.get(position).getSortLetters().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		currentObservation = observations.get(position);
		// Only a fresh row inflates the layout and caches its views in a ViewHolder; a recycled
		// row reads them back from its tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ui_observation_listview_item, null);
			viewHolder.webView = (WebView) convertView.findViewById(R.id.webview);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.tvLetterLine = (TextView) convertView.findViewById(R.id.catalog_tag_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//推荐、注意、禁止
		String suggest_josn = observations.get(position).getSuggest_josn();
		String prohibition_josn = observations.get(position).getProhibition_josn();
		String attention_josn = observations.get(position).getAttention_josn();
		// A null or empty field adds nothing, so when all three are empty getHtmlContent wraps an
		// empty string.
		String content = "";
		if(suggest_josn != null && !suggest_josn.equals("")){
			String itemBody = Utils.getItemBody(suggest_josn);
			content += itemBody;
		}
		
		if(prohibition_josn != null && !prohibition_josn.equals("")){
			String itemBody = Utils.getItemBody(prohibition_josn);
			content += itemBody;
		}
		
		if(attention_josn != null && !attention_josn.equals("")){
			String itemBody = Utils.getItemBody(attention_josn);
			content += itemBody;
		}
		
		Log.v("mzc", "value: "+ content);
		content = Utils.getHtmlContent(content);
		viewHolder.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		
		
		
		// Example with sort letters A, A, B: row 0 gives section 65 and first index 0, so its
		// header shows; row 1 also finds index 0 and hides it; row 2 finds index 2 and shows B.
		// The divider line is hidden in every branch.
		if(observations.get(position).getSortLetters() != null){
			
			int section = getSectionForPosition(position);
			if(position == getPositionForSection(section)){
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetterLine.setVisibility(View.GONE);
				viewHolder.tvLetter.setText(currentObservation.getSortLetters());
			}else{
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.tvLetterLine.setVisibility(View.GONE);
			}
			
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.tvLetterLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public void refresh(List<Observation> datas){
		// A null or empty list only triggers a toast; it is still stored, and a null list makes
		// getCount return 0.
		if(datas == null || datas.size() == 0){
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		observations = datas;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView tvLetter;
		TextView tvLetterLine;
		WebView webView;
	}
	
}
