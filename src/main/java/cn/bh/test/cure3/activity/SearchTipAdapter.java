/*
 * Adapter for auto-complete tips that shows the entries of a string list containing the last
 * keyword typed. The filter turns separators into commas and takes the segment after the last one.
 * On the filter's worker thread it collects every entry that contains that segment as a substring,
 * then publishes the list into showData on the UI thread. searchData is the full source list and
 * showData is what the views display.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTipAdapter extends BaseAdapter implements Filterable {

	private ArrayFilter mFilter;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so nothing is listed until the first filter run.
	 */
	List<String> showData;
	List<String> searchData;

	class ViewHolder {
		TextView tv;
	}

	public SearchTipAdapter(Context context, List<String> apps) {
		mContext = context;
		searchData = apps;
		showData = new ArrayList<String>();
		this.inflater = LayoutInflater.from(mContext);
	}
	
	// unify full-width commas, semicolons and spaces into ","
	final String formatKeywords(String str) {
		String separator = ",";
		str = str.replaceAll("，", separator);
		str = str.replaceAll(";", separator);
		str = str.replaceAll("；", separator);
		str = str.replaceAll(" ", separator);
		return str;
	}

	@Override
	public int getCount() {
		return showData == null ? 0 : showData.size();
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter(this);
		}
		return mFilter;
	}

	@Override
	public Object getItem(int position) {
		return showData == null ? null : showData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TextView tv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auto_complete_list_item, null);
			tv = (TextView) convertView.findViewById(R.id.auto_complete_list_item_title);
			holder = new ViewHolder();
			holder.tv = tv;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			tv = holder.tv;
		}
		tv.setText(showData.get(index));
		return convertView;
	}

	/**
	 * Only the source list is replaced; the rows on screen stay as they were until the filter runs
	 * again.
	 */
	public void refresh(List<String> apps) {
		searchData = apps;
		notifyDataSetChanged();
	}

	class ArrayFilter extends Filter {
		
		final SearchTipAdapter owner;
		
		ArrayFilter(SearchTipAdapter owner) {
			this.owner = owner;
		}

		@Override
		protected FilterResults performFiltering(CharSequence text) {
			String searchText = owner.formatKeywords(text.toString());
			
			// only the last keyword is matched
			String segs[] = searchText.split(",");
			String matchText;
			// split returns an empty array only when the text is all separators, such as ",", and
			// in that case the raw text is matched.
			if (segs == null || segs.length <= 0) {
				matchText = text.toString();
			} else {
				matchText = segs[segs.length - 1];
			}

			FilterResults filterResults = new FilterResults();
			// The matches are collected into a new list, and values points to that list.
			// publishResults swaps it into showData on the UI thread and notifies.
			List<String> matched = new ArrayList<String>();
			for (int i = 0; i < owner.searchData.size(); ++i) {
				System.out.println("searchData[" + i + "]"
						+ owner.searchData.get(i));
				// Case-sensitive substring match anywhere in the entry.
				if (owner.searchData.get(i).indexOf(matchText) != -1) {
					matched.add(owner.searchData.get(i));
				}
			}
			filterResults.values = matched;
			filterResults.count = matched.size();
			return filterResults;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults fr) {
			owner.showData = (List<String>) fr.values;
			// An empty result invalidates the data set instead of only reporting a change.
			if (fr.count > 0) {
				owner.notifyDataSetChanged();
			} else {
				owner.notifyDataSetInvalidated();
			}
		}
	}
}
