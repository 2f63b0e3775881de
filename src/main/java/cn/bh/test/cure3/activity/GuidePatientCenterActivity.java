/*
 * Collects a symptom search for the guide center: keyword text with suggestions, an age group and
 * a hospital, then opens GuidePatientQueryProbabilityActivity. Three static AsyncTask subclasses
 * each send name/value pairs through the activity's shared DataRequest. Back on the UI thread,
 * they write the Gson-parsed mainData into the activity's fields or the static GuidePatientParams.
 * The text watcher starts a KeywordSearchTask for the last keyword; a suggestion click rewrites
 * the text and clears autoComplateFlag so the lookup it triggers stays hidden. search() copies the
 * choices into GuidePatientParams and saves them per account through GuidePatientService before
 * starting the result page.
 */
package cn.bh.test.cure3.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.cure3.entity.GuidePatient;
import cn.bh.test.cure3.service.GuidePatientService;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.GridSpinnerUtil;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ClearableEditText;
import com.rendatia.pathfinder.view.GridSpinner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 导诊中心：输入症状关键词（带联想），选择适用人群和医院，然后进入诊断结果
 * (GuidePatientQueryProbabilityActivity)。所选条件按账号保存在 GuidePatient 中。
 */
public class GuidePatientCenterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared by all three tasks through activity.request; each task's doInBackground calls its
	 * getData on a worker thread.
	 */
	DataRequest request;

	/** 症状关键词输入框 */
	EditText inputView;
	/** 适用人群（年龄段）显示框，tag 中保存所选的 id */
	ClearableEditText suitableView;
	/** 适用人群选项 */
	GridSpinner spinner;
	/** 选择医院 */
	Button buttonPickHospital;

	/** 医院列表 */
	List<NameAndId> hospitalList = new ArrayList<NameAndId>();
	/** 联想到的关键词 */
	List<String> searchData = new ArrayList<String>();
	/** 联想列表 */
	AssociateListShow autoCompleteShow;
	/** 为false时联想结果不弹出（点击联想词设置文字时） */
	boolean autoComplateFlag = true;
	/** 正在输入的最后一个关键词 */
	String lastKey = "";
	/**
	 * searchText holds the text last searched or picked from suggestions; inputString holds the
	 * latest typed text.
	 */
	String searchText;
	String inputString;

	/**
	 * Reads and writes the per-account GuidePatient row; built in onCreate from getHelper() before
	 * loadSaved uses it.
	 */
	private GuidePatientService operator;

	@Override
	public String getFeedbackTitle() {
		return "导诊中心";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// request 必须在各个任务执行前创建
		request = new DataRequest(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContainer(R.layout.guide_patient_center);
		operator = new GuidePatientService(getHelper());
		initTitle();
		initView();
		// loadSaved runs before initInput, so its inputView.setText happens before the TextWatcher
		// exists and starts no keyword lookup.
		loadSaved();
		initInput();
	}

	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		String name = getIntent().getStringExtra("name");
		// The caller's "name" extra, when present, replaces the default title.
		titleView.setText(name == null ? "导诊中心" : name);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	}

	private void initView() {
		inputView = (EditText) findViewById(R.id.guide_patient_input);
		suitableView = (ClearableEditText) findViewById(R.id.guide_patient_suitable);
		spinner = (GridSpinner) findViewById(R.id.guide_patient_spinner);
		buttonPickHospital = (Button) findViewById(R.id.guide_patient_hospital);

		suitableView.setOnClickListener(this);
		buttonPickHospital.setOnClickListener(this);
		findViewById(R.id.guide_patient_search).setOnClickListener(this);
	}

	/**
	 * 输入时联想关键词
	 */
	private void initInput() {
		inputView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 用户输入时恢复联想；点击联想词后由 KeywordSearchTask 把它置为false
				autoComplateFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: if formatKeywords turns the text into "cold,fe", the split gives
				// ["cold", "fe"] and lastKey becomes "fe".
				inputString = s.toString();
				// 只联想最后一个关键词
				String[] keys = formatKeywords(inputString).split(",");
				// split drops trailing empty strings, so text that formats to only commas gives an
				// empty array and an empty lastKey.
				lastKey = keys.length == 0 ? "" : keys[keys.length - 1].trim();
				// Nothing to suggest, or a trailing space ends the word: close any open popup and
				// send no request.
				if (lastKey.length() == 0 || inputString.endsWith(" ")) {
					if (autoCompleteShow != null) {
						autoCompleteShow.dismiss();
					}
					return;
				}
				// Each qualifying change starts its own task; results arrive in whatever order the
				// requests finish, and each successful, non-empty one rebuilds the popup.
				new KeywordSearchTask(GuidePatientCenterActivity.this).execute(
						new BasicNameValuePair("actionType", "DoctorDiagnosis"),
						new BasicNameValuePair("actionCode", "getKeyWords"),
						new BasicNameValuePair("keyWord", lastKey));
			}
		});
	}

	/**
	 * 显示该账号上次保存的导诊条件
	 */
	private void loadSaved() {
		// Without a logged-in user nothing is restored and the fields keep their layout state.
		if (GlobalParams.getInstance().getUser() == null) {
			return;
		}
		GuidePatient gp = operator.getUserByName(GlobalParams.getInstance().getUser().getAccount());
		if (gp == null) {
			return;
		}
		// The saved values also go into the static GuidePatientParams, so a search without new
		// picks saves the same hospital again.
		GuidePatientParams.ageIds = gp.getAgeIds();
		GuidePatientParams.agestring = gp.getAgestring();
		GuidePatientParams.hospitalNames = gp.getHospitalNames();
		GuidePatientParams.hospitalstring = gp.getHospitalstring();
		GuidePatientParams.searchText = gp.getSearchText();

		suitableView.setText(gp.getAgestring());
		// The tag carries the age ids; search() reads it back when the age text is not empty.
		suitableView.setTag(gp.getAgeIds());
		// An empty or null saved hospital leaves the button's layout text in place.
		if (gp.getHospitalstring() != null && gp.getHospitalstring().length() > 0) {
			buttonPickHospital.setText(gp.getHospitalstring());
		}
		inputView.setText(gp.getSearchText());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.guide_patient_suitable) {
			// 适用人群：条件已下载时直接显示，否则先下载
			if (GuidePatientParams.guideInfo != null) {
				// guideInfo is static, so once one download succeeds, every later click builds the
				// spinner from it without a request.
				GridSpinnerUtil.init(this, spinner, suitableView,
						ArrayFromCommonInfo(GuidePatientParams.guideInfo.getAgeList()));
			} else {
				// The dialog goes into the inherited mProgressDialog, which the task dismisses and
				// nulls in onPostExecute.
				mProgressDialog = Utils.showProgressDialog(this);
				new GetProvinceAndCityAndEctTask(this).execute(
						new BasicNameValuePair("actionType", "DoctorDiagnosis"),
						new BasicNameValuePair("actionCode", "getCommonInfo"));
			}
		} else if (id == R.id.guide_patient_hospital) {
			// The hospital list is fetched again on every click, and the popup opens from the
			// reply.
			mProgressDialog = Utils.showProgressDialog(this);
			new GetHospitalTask(this).execute(
					new BasicNameValuePair("actionType", "DoctorDiagnosis"),
					new BasicNameValuePair("actionCode", "getHospital"));
		} else if (id == R.id.guide_patient_search) {
			search();
		}
	}

	/**
	 * 保存导诊条件并进入诊断结果
	 */
	private void search() {
		// The empty-text check and validateUserState stop the search before any shared state
		// changes.
		String text = inputView.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(getApplicationContext(), "请输入症状关键词", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!validateUserState()) {
			return;
		}
		if (autoCompleteShow != null) {
			autoCompleteShow.dismiss();
		}
		searchText = text;
		GuidePatientParams.searchText = searchText;
		// 拆分关键词，键盘输入的关键词也记下来用于联想
		GuidePatientParams.attachedKeys.clear();
		// attachedKeys is rebuilt from this search only, while inputKeys keeps growing across
		// searches; empty pieces from repeated commas are skipped.
		String[] keywords = formatKeywords(searchText).split(",");
		for (int i = 0; i < keywords.length; i++) {
			String key = keywords[i].trim();
			if (key.length() > 0) {
				GuidePatientParams.attachedKeys.add(key);
				GuidePatientParams.inputKeys.add(key);
			}
		}

		String ageString = suitableView.getText().toString();
		// Empty age text gives empty ids even if the tag still holds an earlier choice.
		String ageIds = (ageString.length() == 0 || suitableView.getTag() == null) ? ""
				: suitableView.getTag().toString();
		GuidePatientParams.agestring = ageString;
		GuidePatientParams.ageIds = ageIds;

		// 保存该账号的导诊条件，诊断结果页按账号读取
		String account = GlobalParams.getInstance().getUser().getAccount();
		GuidePatient gp = operator.getUserByName(account);
		// The row for this account is inserted the first time and updated afterwards.
		boolean isNew = gp == null;
		if (isNew) {
			gp = new GuidePatient();
			gp.setUsername(account);
		}
		gp.setAgeIds(ageIds);
		gp.setAgestring(ageString);
		// Null hospital picks are stored as empty strings.
		gp.setHospitalNames(GuidePatientParams.hospitalNames == null ? "" : GuidePatientParams.hospitalNames);
		gp.setHospitalstring(GuidePatientParams.hospitalstring == null ? "" : GuidePatientParams.hospitalstring);
		gp.setSearchText(searchText);
		if (isNew) {
			operator.save(gp);
		} else {
			operator.update(gp);
		}

		// Started only after the row has been saved or updated.
		startActivity(new Intent(getApplicationContext(), GuidePatientQueryProbabilityActivity.class));
	}

	/**
	 * 将列表转换成 PopGridViewer / AssociateListShow 使用的HashMap列表：
	 * NameAndId 取 name 为 "title"、id 为 "id"，其它项以其文字为 "title"
	 */
	List<HashMap<String, String>> ArrayFromDictionary(List<?> list) {
		// Example: a NameAndId named "A" with id 3 becomes {title "A", id "3"}, the String "fever"
		// becomes {title "fever"}, and a null list gives an empty list.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (list != null) {
			for (Object item : list) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (item instanceof NameAndId) {
					map.put("title", ((NameAndId) item).getName());
					map.put("id", String.valueOf(((NameAndId) item).getId()));
				} else {
					// A null element becomes the title "null" through String.valueOf.
					map.put("title", String.valueOf(item));
				}
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * 将条件选项转换成 GridSpinner 使用的HashMap列表（"title" 为名称，"id" 为id）
	 */
	List<HashMap<String, String>> ArrayFromCommonInfo(List<CommonInfo> list) {
		// A null list yields an empty list, so GridSpinnerUtil.init gets a non-null list from
		// here.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (list != null) {
			for (CommonInfo info : list) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", info.getName());
				map.put("id", info.getId());
				result.add(map);
			}
		}
		return result;
	}

	String formatKeywords(String string) {
		// The watcher, search() and the click handler all split text through this, so they see the
		// same keywords.
		return GuidePatientParams.formatKeywords(string);
	}

	/**
	 * 获得医院列表
	 */
	static final class GetHospitalTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
	{
	    /**
	     * Static nested class that holds the activity explicitly; it reads request and writes
	     * hospitalList, buttonPickHospital and mProgressDialog on it.
	     */
	    final GuidePatientCenterActivity activity;
		
	    GetHospitalTask(GuidePatientCenterActivity activity)
	    {
	    	super();
	    	this.activity=activity;
	    }
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Copies the request pairs in their given order; an empty call sends an empty list.
			List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
			Collections.addAll(plist, params);
			return activity.request.getData(plist);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				// When flag is not 0 the popup still opens, listing whatever hospitalList held before.
				if(result.flag == 0) {
					
					Gson gson = new Gson();
					Type type = new TypeToken<List<NameAndId>>(){}.getType();
					// mainData is parsed as a JSON array of NameAndId and replaces hospitalList.
					activity.hospitalList = gson.fromJson(result.mainData, type);
					
					
				}
				// 打开窗口，显示医院列表
				PopGridViewer pop = new PopGridViewer(activity, activity.ArrayFromDictionary(activity.hospitalList));
				pop.setTitle("\u8bf7\u9009\u62e9\u533b\u9662");
				pop.setButtonCancelText("\u8fd4\u56de");
				pop.showButtonCancel();
				// A pick shows on the button and is stored in GuidePatientParams as both
				// hospitalNames and hospitalstring, which search() then saves.
				pop.setOnSelectListener(new PopGridViewer.OnSelectListener()
				{
					@Override
					public void select(String title, String value)
					{
						// The pick is kept in the static GuidePatientParams, so it outlives this
						// popup.
						activity.buttonPickHospital.setText(title);
						GuidePatientParams.hospitalNames = title;
						GuidePatientParams.hospitalstring = title;
					}
				});
				pop.show();
				
			} catch (Exception e) {
				// A null result or unparsable JSON lands here, before the popup is shown.
				e.printStackTrace();
				 
				// Nulling the field here makes the check after the catch skip, so the dialog is
				// dismissed only once.
				if (activity.mProgressDialog != null) {
				//去除加载提示
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog = null;
			     }
			}
			// 去除加载提示
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}

	static final class GetProvinceAndCityAndEctTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
	{
		
		/**
		 * Downloads the guide condition lists and fills the age spinner from the reply.
		 */
		final GuidePatientCenterActivity activity;
	    GetProvinceAndCityAndEctTask(GuidePatientCenterActivity activity)
	    {
	    	super();
	    	this.activity=activity;
	    }
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
			Collections.addAll(plist, params);
			return activity.request.getData(plist);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Any exception, a null result included, is only logged; the finally block still clears
			// the loading dialog.
			try {
				if (result.flag == 0)
				{
					Gson gson = new Gson();
					// mainData is parsed into one GuideCommonInfo whose age list feeds the
					// spinner.
					GuideCommonInfo common = gson.fromJson(result.mainData,GuideCommonInfo.class);
					// Only a flag of 0 replaces guideInfo and fills the spinner; otherwise both keep
					// their previous state.
					GuidePatientParams.guideInfo = common;
					GridSpinnerUtil.init(activity, activity.spinner, activity.suitableView, 
							activity.ArrayFromCommonInfo(common.getAgeList()));
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				 
			} finally {
				// 去除加载提示
				if (activity.mProgressDialog != null) {
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog = null;
				}
			}
		}
	}

	static final class KeywordSearchTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
	{
	    /**
	     * Fetches suggestions for lastKey and shows them in an AssociateListShow under the input.
	     */
	    final GuidePatientCenterActivity activity;
		/**
		 * 构造函数
		 */
	    public KeywordSearchTask(GuidePatientCenterActivity activity)
	    {
	    	super();
	    	this.activity=activity;
	    }
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) 
		{
			List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
		    Collections.addAll(plist, params);
			return activity.request.getData(plist);
			
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) 
		{
			try {
				if (result.flag == 0) 
				{
					Gson gson = new Gson();
					Type type = new TypeToken<List<String>>(){}.getType();//显示搜索到的关键字
					// The server's list replaces searchData entirely.
					activity.searchData = gson.fromJson(result.mainData, type);
					// 将由键盘得到的原始文本也作为关键词显示出来
					for(String str: GuidePatientParams.inputKeys){
						// Each earlier key containing lastKey is put at the front. Example:
						// lastKey "fe" with inputKeys ["fever", "cold"] prepends "fever" only.
						if(str.indexOf(activity.lastKey)>=0){
							activity.searchData.add(0, str);
						}					
					}

					if(activity.searchData==null||activity.searchData.size()==0){
						return;
					}
					
					// Only one suggestion popup exists at a time; the old one is closed before it is
					// replaced.
					if(activity.autoCompleteShow!=null){
						activity.autoCompleteShow.dismiss();
					}
					// A new popup is built from the application context for each result; the click
					// listener is attached after show().
					activity.autoCompleteShow = new AssociateListShow(activity.getApplicationContext());
					activity.autoCompleteShow.refresh(activity.ArrayFromDictionary(activity.searchData));
					// After a click clears autoComplateFlag, the list is built but not shown.
					if(activity.autoComplateFlag)
					{
						activity.autoCompleteShow.show(activity.inputView);
						activity.inputView.setCursorVisible(true);
					}
					
					activity.autoCompleteShow.setOnAssociateClickListener(new AssociateListShow.OnAssociateClickListener()
					{
						@Override
						
						public void click(String kw){
							

							// 键盘上输入的内容
							String s =activity.inputView.getText().toString();
							// 在键盘上输入的内容的最后一个空格位置
							int last = s.lastIndexOf(" ");
							
							// A space at index 0 counts as no space. Example: "cold fe" plus "fever"
							// gives "cold fever", while " fe" gives "fever".
							if (last > 0)// 存在空格
							{
								// 空格之前的内容+联想关键字
								s = s.substring(0, last) + " " + kw;

							} 
							else// 不存在空格
							{
								// 联想关键字
								s = kw;
							}
							// setText runs the watcher synchronously: onTextChanged sets
							// autoComplateFlag true and afterTextChanged starts a new lookup.
							// Clearing the flag below, after this call, is what keeps that
							// lookup's popup hidden when it returns.
							activity.inputView.setText(s);
							activity.searchText = s;
							activity.inputString = s;
							activity.inputView.setFocusable(true);
							// Moves the cursor to the end of the rebuilt text.
							activity.inputView.setSelection(activity.searchText
									.length());
							// 使得EditText获得焦点

							// 防止设定text时出现自动联想
							activity.autoComplateFlag = false;
							activity.autoCompleteShow.dismiss();

							// 点击搜索的关键词，要及时更新关键词
							GuidePatientParams.searchText = activity.searchText;

							// 将点击的关键字
							GuidePatientParams.inputKeys.add(kw);
							
							// attachedKeys is rebuilt on every click from the whole text, split on
							// commas and trimmed.
							GuidePatientParams.attachedKeys.clear();
							if (activity.searchText != null) 
							{
								// 拆分关键词
								String formated = activity.formatKeywords(activity.searchText);
								// The clicked keyword has joined inputKeys above, so later lookups
								// containing it offer it first; here empty pieces are kept, unlike
								// in search().
								String[] keywords = formated.split(",");
								for (int i = 0; i < keywords.length; i++) {
									GuidePatientParams.attachedKeys.add(keywords[i].trim());
								}
							}
						}
					});
					
				}
			}catch(Exception e){
				 // Any exception, a null result included, is only logged.
				 e.printStackTrace();
			}

		}
	}
}
