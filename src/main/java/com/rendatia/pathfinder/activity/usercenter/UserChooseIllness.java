/*
 * Fetches the illnesses for a type from the server, gives each one an uppercase pinyin initial,
 * sorts them and lists them with a letter header above each letter group. onCreate binds the
 * views, reads "type_key", attaches the listeners through loadData, then sends the request in
 * populateList. In the success callback mData is built and handed to showDetail, which sorts it in
 * place and wraps that same list in the adapter. Because of this, a clicked position indexes mData
 * directly, and the side letter bar can jump to the first row of a letter.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.ChooseIllModel;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.PinyinUserChoose;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserChooseIllness extends BaseActivity implements View.OnClickListener, PikerSideBar.OnTouchingLetterChangedListener {

	ListView listView;
	private TextView choose_illness_back;
	// 标题
	private TextView user_text_illness;
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * The default "1" is replaced by the "type_key" extra; a missing key gives null.
	 */
	String type = "1";

	List<ChooseIllModel> mData;
	/**
	 * 汉字转换成拼音的类
	 */
	CharacterParser characterParser;
	MyListAdapter adapter;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	PinyinUserChoose pinyinComparator;

	private PikerSideBar sideBar;
	private TextView dialog;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContainer(R.layout.user_choose_illness);
		listView = (ListView) findViewById(R.id.list_choose_ill);
		choose_illness_back = (TextView) findViewById(R.id.community_TopBar_LeftTv);
		user_text_illness = (TextView) findViewById(R.id.user_text_illness);
		mAsyncHttpClient = new AsyncHttpClient();
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinUserChoose();
		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		if (getIntent() != null) {
			type = getIntent().getExtras().getString("type_key");
		}

		// loadData only attaches the back and row-click listeners; the network request is made by
		// populateList.
		loadData();

		populateList();

	}

	private void loadData() {

		choose_illness_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getApplication(), UserAdvisorActivity.class);
				// position is an index into mData, which is valid because the adapter shows the
				// same sorted list object.
				intent.putExtra("illnamename", mData.get(position).getName());
				intent.putExtra("type_key", type);
				startActivity(intent);

			}
		});

	}

	private void populateList() {
		// The dialog lives in the inherited field, and each of the three callbacks dismisses and
		// clears it.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getChooseIllness(type),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(UserChooseIllness.this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Only a flag of 0 with non-empty mainData is parsed; otherwise the flag
						// is logged, no adapter is set, and the letter bar has no effect.
						if (returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							Log.v("XuanZEJibing", returnInfo.mainData);
							// The anonymous TypeToken subclass keeps the generic List type so Gson
							// can build ChooseIllModel elements.
							Type collectionType = new TypeToken<List<ChooseIllModel>>() {
							}.getType();
							Gson gson = new Gson();
							List<ChooseIllModel> illies = gson.fromJson(returnInfo.mainData, collectionType);
							mData = new ArrayList<ChooseIllModel>();
							for (int i = 0; i < illies.size(); i++) {
								// Only the name is copied from the parsed model; any other fields
								// from the server are dropped.
								ChooseIllModel chooseIllModel = new ChooseIllModel();
								chooseIllModel.setName(illies.get(i).getName());
								// Whitespace is removed before conversion and checked again after
								// it, so an empty or blank result leaves sortLetter as "".
								String pinyin = characterParser.getSelling(illies.get(i).getName().replaceAll("\\s", ""));

								String sortLetter = "";
								if (pinyin.replaceAll("\\s", "").length() > 0) {
									sortLetter = pinyin.substring(0, 1).toUpperCase();
								}
								// 正则表达式，判断首字母是否是英文字母
								if (sortLetter.matches("[A-Z]")) {
									chooseIllModel.setSortLetters(sortLetter.toUpperCase());
								} else {
									chooseIllModel.setSortLetters("#");
								}
								mData.add(chooseIllModel);
							}
							showDetail(mData);
						} else {
							Log.v("XuanZEJibing", returnInfo.flag + "");
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onErrorCodeError(int errorcode, String errorinfo) {
						super.onErrorCodeError(errorcode, errorinfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int httpcode, String httpinfo) {
						super.onHttpError(httpcode, httpinfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				}

				);

	}

	private void showDetail(List<ChooseIllModel> mDatas) {
		// 根据a-z进行排序源数据
		Collections.sort(mDatas, pinyinComparator);

		adapter = new MyListAdapter(this, mDatas);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Static, so it holds no hidden reference to the activity, only the context it is given.
	 */
	static class MyListAdapter extends BaseAdapter {
		private List<ChooseIllModel> arrayList;
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Overwritten on every getView call, so it holds only the row currently being bound.
		 */
		private ChooseIllModel currentData;

		public MyListAdapter(Context context, List arrayList) {

			this.context = context;
			this.arrayList = arrayList;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {

			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setList(List<ChooseIllModel> sList) {
			// Replaces the backing list and refreshes the list view; addList below changes the
			// list without notifying the view.
			this.arrayList = sList;
			notifyDataSetChanged();
		}

		public List<ChooseIllModel> getList() {
			return arrayList;
		}

		public void addList(ChooseIllModel mChooseIllModel) {
			this.arrayList.add(mChooseIllModel);
		}

		static class ViewHolder {
			TextView text_a;
			TextView text_ill_name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			currentData = arrayList.get(position);

			ViewHolder holder;
			// Row views are inflated once and reused, and the tag keeps their text views so
			// findViewById is not repeated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.urse_choose_ills, null);

				holder.text_a = (TextView) convertView.findViewById(R.id.text_a);
				holder.text_ill_name = (TextView) convertView.findViewById(R.id.text_ill_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.text_ill_name.setText(currentData.getName());
			// The header shows only on the first row that carries a given letter. Example: with
			// letters A, A, B, rows 0 and 2 show headers and row 1 hides its header.
			if (arrayList.get(position).getSortLetters() != null) {
				// 根据position获取分类的首字母的Char ascii值
				int section = getSectionForPosition(position);

				// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
				if (position == getPositionForSection(section)) {
					holder.text_a.setVisibility(View.VISIBLE);
					holder.text_a.setText(currentData.getSortLetters());
				} else {
					holder.text_a.setVisibility(View.GONE);
				}
			} else {
				holder.text_a.setVisibility(View.GONE);
			}

			return convertView;
		}

		public int getSectionForPosition(int position) {
			// Returns the character code of the first letter, for example 'B' gives 66.
			return arrayList.get(position).getSortLetters().charAt(0);
		}

		public int getPositionForSection(int section) {
			// A linear scan that returns the first row whose uppercased letter matches, skipping
			// rows with no letter, and -1 when no row matches.
			for (int i = 0; i < getCount(); i++) {
				if (arrayList.get(i).getSortLetters() == null) {
					continue;
				}
				String sortStr = arrayList.get(i).getSortLetters().toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == section) {

					return i;
				}
			}

			return -1;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {

		// The adapter stays null until a successful response has been shown, so touches before
		// that are ignored.
		if (adapter == null) {
			return;
		}
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		// A letter with no rows gives -1, and the list stays where it is.
		if (position != -1) {
			listView.setSelection(position);
		}

	}

}
