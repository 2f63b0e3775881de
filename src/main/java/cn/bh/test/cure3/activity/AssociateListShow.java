/*
 * Shows a drop-down popup list of text suggestions under an anchor view and reports which one the
 * user tapped. The popup, its list and its adapter are built once in the constructor. refresh
 * swaps the rows and show places the popup below a view. A row tap passes that row's "title" value
 * to the registered listener and then closes the popup.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssociateListShow {

	private PopupWindow mPopupWindow;
	private GeneralSimpleAdapter adapter;
	private ListView listView;
	OnAssociateClickListener listener;
	private View dependView;
	// 控件所在的view
	private View parent;
	private Context mContext;

	public static final int TAG_FRIEND = 1;
	public static final int TAG_SETTING = 2;
	public static final int TAG_MSG = 3;

	public interface OnAssociateClickListener {
		void click(String adviser);
	}

	public AssociateListShow(Context mContext) {
		this.mContext = mContext;
		init();
	}

	private void init() {
		parent = LayoutInflater.from(mContext).inflate(R.layout.associate_pop,
				null);
		listView = (ListView) parent.findViewById(R.id.associate_pop_listview);
		// The adapter starts empty and binds each row's "title" map entry to the item text view,
		// so maps given to refresh must use that key.
		adapter = new GeneralSimpleAdapter(mContext, new ArrayList(),
				R.layout.assosiate_pop_listview_item, new String[] { "title" },
				new int[] { R.id.assosiate_pop_item_title });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows are the maps handed to refresh, and the cast assumes that type; a row
				// without "title" passes null to the listener.
				HashMap<String, String> map = (HashMap<String, String>) parent
						.getItemAtPosition(position);
				String title = map.get("title");
				if (listener != null)
					listener.click(title);
				dismiss();
			}
		});
		mPopupWindow = new PopupWindow(parent,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setOutsideTouchable(true);
		// A background drawable, together with setOutsideTouchable, lets a touch outside the popup
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources(), (Bitmap) null));
		// Not focusable, so the anchor view keeps focus and the popup can show alongside the soft
		// keyboard.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		// mPopupWindow is always created in the constructor, so no null check is made here.
		return mPopupWindow.isShowing();
	}

	public void refresh(List<HashMap<String, String>> list) {
		adapter.refresh(list);
	}

	public void setOnAssociateClickListener(OnAssociateClickListener listener) {
		this.listener = listener;
	}

	public void show(View v) {
		dependView = v;
		if (mPopupWindow != null)
			mPopupWindow.showAsDropDown(v);
	}

}
