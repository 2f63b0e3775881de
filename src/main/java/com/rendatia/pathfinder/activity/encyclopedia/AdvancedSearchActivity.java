/*
 * Lets the user pick advanced search conditions from a two-level list and returns them to the
 * calling activity as a result. onCreate builds the HTTP client and views, then loadData posts a
 * request for the condition dictionary. The response is parsed into an AdvancedSearchModel of
 * titled groups and passed to loadContentHandler, which fills the left menu and calls setSubmenu
 * to show the selected group's entries on the right. On search, the checked codes are stored in
 * EncyclopediaParamHelper and are re-applied each time the submenu is refreshed.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.AdvancedSearchMenuAdapter;
import com.rendatia.pathfinder.adapter.encyclopedia.AdvancedSearchSubmenuAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.AdvancedSearchModel;
import com.rendatia.pathfinder.model.encyclopedia.AdvancedSearchSubModel;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchActivity extends BaseActivity {
	ListView menu;
	private ListView subMenu;
	AdvancedSearchMenuAdapter adapter;
	AdvancedSearchSubmenuAdapter subAdapter;
	AdvancedSearchModel data;
	private TextView resetBtn;
	private AsyncHttpClient mAsyncHttpClient;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.adv_search);
		// The client has to exist before loadData runs, since loadData posts through it.
		mAsyncHttpClient = new AsyncHttpClient();
		initView();
		loadData();
	}

	private TextView searchBtn;

	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		menu = (ListView) findViewById(R.id.menu_listview);
		menu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The selection is stored first because setSubmenu reads it back through
				// getSelected to pick the group to show.
				adapter.setSelected(position);
				setSubmenu();
			}
		});
		subMenu = (ListView) findViewById(R.id.selector_listview);
		subMenu.setOnItemClickListener(new ItemClick());
		TextView title = (TextView) findViewById(R.id.prj_top_text);
		title.setText("高级搜索");
		searchBtn = (TextView) findViewById(R.id.accept_button);
		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the data has loaded no submenu adapter exists, so tapping search does
				// nothing.
				if (subAdapter == null) {
					return;
				}
				String keys = subAdapter.getCheckedIDs();
				Intent returnIntent = new Intent();
				List<String> codes = subAdapter.getCheckedCodes();
				if (codes != null) {
					// Saving the codes here lets setSubmenu re-check them the next time this
					// screen is built.
					EncyclopediaParamHelper.setAdvSearchConditions(codes);
				}
				// The result carries both the readable names, joined by getWords, and the checked
				// IDs.
				returnIntent.putExtra("searchkeysWords", getWords(codes));
				returnIntent.putExtra("searchkeys", keys);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
		resetBtn = (TextView) findViewById(R.id.reset_button);
		resetBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (subAdapter != null) {
					subAdapter.resetChecked();
				}
			}
		});
	}

	/**
	 * Maps each checked code to a title by scanning every group's entries; the labelled continue
	 * stops at the first match, so each code yields at most one title and unmatched codes are
	 * dropped. For codes [c1, c2] whose entries are titled A and B the result is "A, B"; null
	 * codes give null.
	 */
	final String getWords(List<String> codes) {
		if (codes != null) {
			List<String> result = new ArrayList<String>();
			int len = codes.size();
			String title;
			OUTSIDE_LOOP: for (int i = 0; i < len; i++) {
				for (List<AdvancedSearchSubModel> model : data.getModel()
						.values()) {
					for (AdvancedSearchSubModel item : model) {
						if (item.getId().equals(codes.get(i))) {
							title = item.getTitle();
							result.add(title);
							continue OUTSIDE_LOOP;
						}
					}
				}
			}
			return TextUtils.join(", ", result);
		}
		return null;
	}

	private void loadData() {
		mProgressDialog = Utils.showProgressDialog(this);
		// Posts the dictionary-type request body to the base URL while a progress dialog shows;
		// each of the three callbacks dismisses the dialog and clears the field.
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper
						.getBodyActivityAdvancedSearch(EncyclopediaParamHelper
								.getAdvSearchDicType()),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCodeType,
							String errorCodeMessage) {
						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						AdvancedSearchModel responseData = new AdvancedSearchModel();
						String response = returnInfo.getMainData();
						try {
							// The main data is a JSON object whose keys each map to an array of
							// objects with code and name; every entry is inserted under the title
							// the model gives for that key.
							JSONObject object = new JSONObject(response);
							Iterator<String> keys = object.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								JSONArray node = object.getJSONArray(key);
								String title = responseData.getTitle(key);
								for (int i = 0; i < node.length(); i++) {
									JSONObject item = node.getJSONObject(i);
									responseData.insert(title,
											new AdvancedSearchSubModel(item
													.getString("code"), item
													.getString("name")));
								}
							}
							// Sorting happens here, before the model is handed to the handler.
							responseData.sort();
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", responseData);
							// The model reaches loadContentHandler as a Serializable inside the
							// message Bundle.
							Message message = new Message();
							message.setData(bundle);
							loadContentHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	Handler loadContentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			data = (AdvancedSearchModel) msg.getData().getSerializable("data");
			// The menu is built only when the model holds at least one group.
			if (data.getKeys().length > 0) {
				adapter = new AdvancedSearchMenuAdapter(getApplicationContext(),
						data);
				menu.setAdapter(adapter);
				menu.setSelection(0);
				setSubmenu();
			}
		}
	};

	final void setSubmenu() {
		int id = adapter.getSelected();
		// The submenu adapter is created once, on the first call; later calls swap in the entries
		// of the newly selected group.
		if (subAdapter == null && data.getKeys().length > 0) {
			subAdapter = new AdvancedSearchSubmenuAdapter(
					getApplicationContext(), data.getSubModel(data.getKeys()[id]));
			subMenu.setAdapter(subAdapter);
		} else {
			subAdapter.update(data.getSubModel(data.getKeys()[id]));
		}

		// Re-apply the previously chosen search conditions
		if (EncyclopediaParamHelper.getAdvSearchConditionsCodes() != null) {
			subAdapter
					.setCheckedCodes(EncyclopediaParamHelper
							.getAdvSearchConditionsCodes());
		}

	}

	/**
	 * Forwards the tapped submenu row to the adapter's setChecked; before loading, with no
	 * adapter, the tap is ignored.
	 */
	class ItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (subAdapter != null) {
				subAdapter.setChecked(position);
			}
		}

	}
}
