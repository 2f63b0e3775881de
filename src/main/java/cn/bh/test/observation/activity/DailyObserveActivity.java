/*
 * Shows a daily-observation screen with four tabs (calendar, importance, notices, health log), all
 * filtered to a single day held in date. Records are loaded from local storage when offline, or
 * downloaded through GetDataTask, which later calls dispatchData and dispatchLogData. dispatchData
 * splits the records by function type among three list adapters, and dispatchLogData fills the log
 * list. The tab selected in the radio group sets sign. sign then decides what a list click opens
 * and whether the shared button adds a log or picks a doctor. A picked doctor's uid narrows every
 * later record query.
 */
package cn.bh.test.observation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.CalendarAdapter;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.adapter.ImportanceAdapter;
import cn.bh.test.adapter.NoticeAdapter;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.service.DailyObservationService;
import cn.bh.test.observation.service.ObservationService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DailyObserveActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Values stored in sign. Because sign starts at 0, clicks behave as CALENDAR until a tab is
	 * checked.
	 */
	public static final int CALENDAR = 0;
	public static final int IMPORTANCE = 1;
	public static final int EDUCATION = 2;
	public static final int LOG = 3;

	/**
	 * Request code for SelectDoctorActivity, whose result carries "doctorUid".
	 */
	private static final int REQUEST_CODE_GET_DOCTOR_UID = 2;
	
	private ListView GCRLListView;
	private ListView JKJYListView;
	private ListView JKZDListView;
	private ListView JKRZListView;
	private CalendarAdapter GCRLAdapter;
	private ImportanceAdapter JKJYAdapter;

	private NoticeAdapter JKZDAdapter;
	private GeneralSimpleAdapter JKRZAdapter;

	View GCRLLeap;
	View JKJYLeap;
	View JKZDLeap;
	View JKRZLeap;

	private View moveFirstView;
	private View moveLastView;
	private View moveNextView;
	private View movePrevView;
	private TextView timeShowView;

	TextView addLogBtn;

	private RadioGroup group;

	public final static int REQUEST_CODE_ADD_LOG = 1;
	/**
	 * Set only by GetDataTask after a successful download. In online mode switchBtn does nothing
	 * until it is true.
	 */
	boolean isFinishLoad;
	public int doctorCount;
	int sign;
	ObservationService service = new ObservationService();
	/**
	 * Null until a doctor is picked, and passed as-is to every loadItemRecord call.
	 */
	String doctorUid;

	/**
	 * The day shown and queried. It starts at the current time and moves by days or months through
	 * onClick.
	 */
	Date date = new Date();
	/**
	 * isNew and isBack both start false, so that the first onResume after onCreate skips reloading
	 * what loadData already loads.
	 */
	private boolean isNew;
	private boolean isBack;

	final void dispatchLogData(Date date) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
		// The same date is used as both the start and the end, so only that one day's logs are
		// listed. The adapter's contents are replaced, not appended.
		data = DailyObservationService.getHealthLogList(getApplicationContext(), date, date);
		JKRZAdapter.refresh(data);
	}

	private void init() {
		GCRLListView = (ListView) findViewById(R.id.gcrl_leap_listview);
		JKRZListView = (ListView) findViewById(R.id.jkrz_listView);
		JKJYListView = (ListView) findViewById(R.id.jkjy_leap_listview);
		JKZDListView = (ListView) findViewById(R.id.jkzd_listview);
		GCRLListView.setOnItemClickListener(this);
		JKZDListView.setOnItemClickListener(this);
		JKJYListView.setOnItemClickListener(this);
		// The log list gets no empty view here.
		this.setEmptyView(GCRLListView);
		this.setEmptyView(JKZDListView);
		this.setEmptyView(JKJYListView);
		moveFirstView = findViewById(R.id.gcrl_move_first);
		moveLastView = findViewById(R.id.gcrl_move_last);
		moveNextView = findViewById(R.id.gcrl_move_next);
		movePrevView = findViewById(R.id.gcrl_move_privous);
		timeShowView = (TextView) findViewById(R.id.gcrl_leap_date);
		// Starts on today's date, matching the initial value of date.
		timeShowView.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
	}

	/**
	 * Each adapter starts with an empty list. dispatchData and dispatchLogData later refresh them,
	 * so initAdapter must run before loadData.
	 */
	private void initAdapter() {
		GCRLAdapter = new CalendarAdapter(DailyObserveActivity.this, new ArrayList<ItemRecordVo>());
		GCRLListView.setAdapter(GCRLAdapter);
		JKJYAdapter = new ImportanceAdapter(DailyObserveActivity.this,new ArrayList<ItemRecordVo>());
		JKJYListView.setAdapter(JKJYAdapter);
		JKZDAdapter = new NoticeAdapter(DailyObserveActivity.this, new ArrayList<ItemRecordVo>());
		JKZDListView.setAdapter(JKZDAdapter);
		
		// Each map key in this order fills the view at the same position: "name" goes to the name
		// view, and so on through "value".
		JKRZAdapter = new GeneralSimpleAdapter(
				DailyObserveActivity.this,
				new ArrayList<HashMap<String, String>>(),
				R.layout.jkrz_listview_item,
				new String[] { "name", "datearea", "id", "unit", "value" },
				new int[] { R.id.daily_observe_jkrz_item_name,
						R.id.daily_observe_jkrz_item_date,
						R.id.daily_observe_jkrz_item_id,
						R.id.daily_observe_jkrz_item_unit,
						R.id.daily_observe_jkrz_item_value });
		JKRZListView.setAdapter(JKRZAdapter);
		JKRZListView.setOnItemClickListener(this);
	}

	private void initGroup() {
		addLogBtn = (TextView) findViewById(R.id.add_log_btn);
		GCRLLeap = findViewById(R.id.gcrl_leap);
		JKJYLeap = findViewById(R.id.jkjy_leap);
		JKRZLeap = findViewById(R.id.jkrz_leap);
		JKZDLeap = findViewById(R.id.jkzd_leap);
		group = (RadioGroup) findViewById(R.id.daily_observe_tabs);
		// Each tab shows its own panel, hides the other three and sets sign. The log tab relabels
		// the shared button to add a log; the other tabs label it to choose a doctor.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.gcrl_radio) {
					GCRLLeap.setVisibility(View.VISIBLE);
					JKJYLeap.setVisibility(View.GONE);
					JKRZLeap.setVisibility(View.GONE);
					JKZDLeap.setVisibility(View.GONE);
					addLogBtn.setText("选择医生");
					sign = DailyObserveActivity.CALENDAR;
				} else if (checkedId == R.id.jkjy_radio) {
					GCRLLeap.setVisibility(View.GONE);
					JKJYLeap.setVisibility(View.VISIBLE);
					JKRZLeap.setVisibility(View.GONE);
					JKZDLeap.setVisibility(View.GONE);
					addLogBtn.setText("选择医生");
					sign = DailyObserveActivity.IMPORTANCE;
				} else if (checkedId == R.id.jkrz_radio) {
					GCRLLeap.setVisibility(View.GONE);
					JKJYLeap.setVisibility(View.GONE);
					JKRZLeap.setVisibility(View.VISIBLE);
					JKZDLeap.setVisibility(View.GONE);
					addLogBtn.setText("添加日志 ");
					sign = DailyObserveActivity.LOG;
				} else if (checkedId == R.id.jkzd_radio) {
					JKZDLeap.setVisibility(View.VISIBLE);
					GCRLLeap.setVisibility(View.GONE);
					JKJYLeap.setVisibility(View.GONE);
					JKRZLeap.setVisibility(View.GONE);
					addLogBtn.setText("选择医生");
					sign = DailyObserveActivity.EDUCATION;
				}
			}
		});
	}

	private void initListener() {
		moveNextView.setOnClickListener(this);
		movePrevView.setOnClickListener(this);
		moveFirstView.setOnClickListener(this);
		moveLastView.setOnClickListener(this);
	}

	private void loadData() {
		// Offline mode reads stored records at once. Online mode downloads first, and the lists
		// stay empty until GetDataTask finishes.
		if (GlobalParams.getInstance().isOffline()) {
			loadLocalData();
		} else {
			loadWebData();
		}
	}

	private void loadLocalData() {
		dispatchLogData(new Date());
		// Queries today's records, filtered by doctorUid when one is set.
		List<ItemRecordVo> data = service.loadItemRecord(getApplicationContext(), new Date(), new Date(),
				doctorUid);
		dispatchData(data);
	}

	private void loadWebData() {
		// The task and the progress dialog are kept in activity fields. GetDataTask checks that
		// task for cancellation and dismisses that dialog.
		task = new GetDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		// Sends the observation download action with the current user's account and password as
		// name-value pairs.
		task.execute(new BasicNameValuePair("actionType", "Observation"),
				new BasicNameValuePair("actionCode", "downloadObservations"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
	}

	public void dispatchData(List<ItemRecordVo> data) {
		System.out.println("Data .size = " +  data.size());
		List<ItemRecordVo> importanceData = new ArrayList<ItemRecordVo>();
		List<ItemRecordVo> educationGuideData = new ArrayList<ItemRecordVo>();
		List<ItemRecordVo> calendarGuideData = new ArrayList<ItemRecordVo>();
		// Function type "3" goes to the notice list, "1" and "2" to the calendar list, and "7" to
		// the importance list. Records of any other type are dropped, and so is a null type.
		for (int i = 0; i < data.size(); i++) {
			if ("3".equals(data.get(i).getFunctionType()))
				educationGuideData.add(data.get(i));
			else if ("2".equals(data.get(i).getFunctionType())
					|| "1".equals(data.get(i).getFunctionType()))
				calendarGuideData.add(data.get(i));
			else if ("7".equals(data.get(i).getFunctionType()))
				importanceData.add(data.get(i));
		}
		
		System.out.println("calendarGuideData ==== > " + calendarGuideData.size());
		
		// All three lists are refreshed on every call, so a type with no records ends up with an
		// empty list.
		JKJYAdapter.refresh(importanceData);
		GCRLAdapter.refresh(calendarGuideData);
		JKZDAdapter.refresh(educationGuideData);
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_ADD_LOG:
				// Any result other than RESULT_OK leaves the log list unchanged.
				if(resultCode==Activity.RESULT_OK){
					dispatchLogData(date);
				}
			break;
		case REQUEST_CODE_GET_DOCTOR_UID:
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the returned intent is expected to carry extras with "doctorUid".
				Bundle bundle = data.getExtras();
				doctorUid = bundle.getString("doctorUid");
				System.out.println("doctorUid = == > " + doctorUid);
				// Reloads today's records for the chosen doctor, whatever day is currently shown.
				List<ItemRecordVo> newData = service.loadItemRecord(getApplicationContext(),
						new Date(), new Date(), doctorUid);
				dispatchData(newData);// 更新list为当天记录
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gcrl_move_next) {
			// Next and previous move by one day. First and last move back or forward by one month.
			// Any other view leaves the date unchanged but still reloads it.
			date = DateUtil.addDays(date, 1);
		}

		else if (v.getId() == R.id.gcrl_move_privous) {
			date = DateUtil.minusDays(date, 1);
		}

		else if (v.getId() == R.id.gcrl_move_first) {
			date = DateUtil.minusMonths(date, 1);
		}

		else if (v.getId() == R.id.gcrl_move_last) {
			date = DateUtil.addMonths(date, 1);
		}

		// The label, the records and the logs are all updated for the same single day.
		timeShowView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
		List<ItemRecordVo> newData = service.loadItemRecord(this, date, date, doctorUid);
		dispatchData(newData);
		dispatchLogData(date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before listeners are attached to them, and adapters exist before
		// loadData can fill them.
		setContainer(R.layout.daily_observe);
		init();
		initListener();
		initGroup();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position,
			long id) {
		// Depends on sign rather than on which list was clicked, so the clicked list must be the
		// one whose tab is checked.
		switch (sign) {
		case CALENDAR:
			ItemRecordVo irv = (ItemRecordVo) parent.getItemAtPosition(position);
			String functionType = irv.getFunctionType();

			// Type "1" opens value recording. Type "2" opens the question screen and sets the
			// global advice code to 17, which AdviceActivity reads to choose the rule advice list.
			if ("1".equals(functionType)) {
				Intent intent = new Intent(getApplicationContext(), RecordValueActivity.class);
				intent.putExtra("itemRecordVo",irv);
				startActivity(intent);
			} else if ("2".equals(functionType)) {
				Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
				intent.putExtra("itemRecordVo",
						(ItemRecordVo) parent.getItemAtPosition(position));
				GlobalParams.getInstance().observationAdviceFrom = 17;
				GlobalParams.getInstance().observationFunctionType = "2";
				startActivity(intent);
			}
			break;
		case IMPORTANCE:
			Intent Question = new Intent(getApplicationContext(), QuestionActivity.class);
			Question.putExtra("itemRecordVo",
					(ItemRecordVo) parent.getItemAtPosition(position));
			startActivity(Question);
			// Code 18 and function type "7" are written to the global parameters right after the
			// question screen is started.
			GlobalParams.getInstance().observationAdviceFrom = 18;
			GlobalParams.getInstance().observationFunctionType = "7";
			break;
		case EDUCATION:
			ItemRecordVo itemRecordVo = (ItemRecordVo) parent.getItemAtPosition(position);
			Intent memo = new Intent(getApplicationContext(), MemoActivity.class);
			memo.putExtra("itemRecordVo",itemRecordVo);
			startActivity(memo);
			break;
		case LOG:
			Intent intent = new Intent(getApplicationContext(), DailyObserveHealthLogActivity.class);
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
			intent.putExtra("id", map.get("id"));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later returns to this screen, the records and logs for the shown day are reloaded so
		// that changes made in the opened screens appear.
		if (isBack) {
			dispatchData(service.loadItemRecord(this, date, date, doctorUid));
		} else {
			isBack = true;
		}
		if (isNew) {
			dispatchLogData(date);
		} else {
			isNew = true;
		}
	}

	public void switchBtn(View v) {
		// Only online mode waits for the download. Offline data is already loaded in onCreate.
		if (!GlobalParams.getInstance().isOffline()) {
			if (isFinishLoad == false){
				return;
			}
		}
		if (sign == DailyObserveActivity.LOG) {
			Intent intent = new Intent(getApplicationContext(), DailyObserveHealthLogActivity.class);
			// An id of "-1" asks the log screen for a new entry rather than an existing one.
			intent.putExtra("id", "-1");
			startActivityForResult(intent, REQUEST_CODE_ADD_LOG);
		} else {
			Intent intent = new Intent(getApplicationContext(), SelectDoctorActivity.class);
			startActivityForResult(intent, REQUEST_CODE_GET_DOCTOR_UID);
		}
	}
}
