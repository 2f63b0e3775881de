/*
 * Shows a list of rows in a full-screen PopupWindow centred over the hosting activity; each row is
 * a map with "title" and "id" entries. Picking a row passes its title and id to the
 * OnSelectListener and then closes the popup, and the cancel button also closes it. The
 * constructor looks up the layout views once and then builds the popup. Both the OK and cancel
 * buttons start hidden and appear only through showButtonOK or showButtonCancel.
 */
package cn.bh.test.cure3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.HashMap;
import java.util.List;

public class PopGridViewer implements OnItemClickListener {

	public interface OnSelectListener {
		public void select(String title, String value);
	}

	PopupWindow mPopupWindow;
	View parent;
	private Context mContext;
	private List<HashMap<String, String>> data;
	private TextView titleView;
	private ListView gridView;
	private Button btnOK;
	private Button btnCancel;
	private PopGridViewAdapter adapter;
	private OnSelectListener listener;

	public PopGridViewer(Context context, List<HashMap<String, String>> data) {
		this.mContext = context;
		parent = LayoutInflater.from(mContext).inflate(R.layout.pop_gridview,
				null);
		// Hides the pop_gridview_bar section of the inflated layout; nothing here shows it again.
		parent.findViewById(R.id.pop_gridview_bar).setVisibility(View.GONE);

		titleView = (TextView) parent.findViewById(R.id.pop_title);
		gridView = (ListView) parent.findViewById(R.id.pop_gridview);
		btnOK = (Button) parent.findViewById(R.id.pop_gridview_ok_btn);
		btnCancel = (Button) parent.findViewById(R.id.pop_gridview_cancel_btn);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		adapter = new PopGridViewAdapter(mContext, data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		initPopupWindow();
	}

	private void initPopupWindow() {
		// The popup fills the whole window and is created focusable, so it takes key input while
		// it is showing.
		mPopupWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources(), (Bitmap) null));
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		// Returning true consumes every touch that reaches the content view, so touches that no
		// child handles go no further.
		parent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = parent.findViewById(R.id.popup_grid_parent)
						.getHeight();
				int width = parent.findViewById(R.id.popup_grid_parent)
						.getWidth();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (height < y || y < height || x < width || x > width) {
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				}
				return true;
			}
		});
		
		// --hide both buttons as default
		hideButtonOK();
		hideButtonCancel();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public void hideButtonCancel() {
		this.btnCancel.setVisibility(View.GONE);
	}

	public void hideButtonOK() {
		this.btnOK.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter's item must be a HashMap<String, String>; any other type throws
		// ClassCastException here.
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) parent
				.getItemAtPosition(position);

		// Key "id" is passed as the value and "title" as the title, so a row {id=3, title=Cough}
		// calls select("Cough", "3"); a missing key gives null.
		String value = map.get("id");
		String title = map.get("title");
		if (listener != null) {
			listener.select(title, value);
		}
		// Closes the popup whether or not a listener is set.
		this.dismiss();
	}

	public void setButtonCancelText(String text) {
		this.btnCancel.setText(text);
	}

	public void setButtonOKText(String text) {
		this.btnOK.setText(text);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		// The title is shown with two leading spaces, so setTitle("Fever") displays "  Fever".
		titleView.setText("  " + title);
	}

	public void show() {
		// Requires the Context passed to the constructor to be an Activity; otherwise this cast
		// throws ClassCastException. The popup is centred on that activity's decor view with no
		// offset.
		mPopupWindow.showAtLocation(((Activity) mContext).getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void showButtonCancel() {
		this.btnCancel.setVisibility(View.VISIBLE);
	}

	public void showButtonOK() {
		this.btnOK.setVisibility(View.VISIBLE);
	}
}
