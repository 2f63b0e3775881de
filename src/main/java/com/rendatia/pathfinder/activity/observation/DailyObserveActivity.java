/*
 * Shows a care-plan template in three tabs: the tasks due on one chosen day, the expert-tip
 * categories, and health-log entries over a date range, switched by a RadioGroup. onCreate wires
 * the views and then loadData either runs GetDataTask, which fetches the template JSON and expands
 * it into per-day ItemRecordVo rows through loadItemRecord and the fill methods, or reads the rows
 * from the local database through ObservationService. The field sign records the active tab and
 * routes onItemClick and switchBtn. While background saves run, isFinishLoad stays false and taps
 * are parked in holder, then replayed by triggerClickHandler once finishLoadingHandler sees both
 * save flags set. The static SQLConstants fields carry the current template id, name and item id
 * between this screen and the ones it opens.
 */
package com.rendatia.pathfinder.activity.observation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.adapter.observation.CalendarAdapter;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.observation.IDownloadObserver;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemRecordInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.model.observation.service.DailyObservationService;
import com.rendatia.pathfinder.model.observation.service.ObservationService;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 日常观察
 */
public class DailyObserveActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		IDownloadObserver {

	/**
	 * Request code for the log editor opened from switchBtn; onActivityResult reloads the log list
	 * only when that editor returns RESULT_OK.
	 */
	public static final int REQUEST_CODE_ADD_LOG = 1;
	private static final int REQUEST_CODE_GET_TEMPLATE_ID = 2;
	public static final int Tab1 = 1;
	public static final int Tab2 = 2;
	public static final int Tab3 = 3;
	private String tag = "DailyObserveActivity";
	private BigModuleListviewAdapter mBigModuleListviewAdapter;

	private GeneralSimpleAdapter JKRZAdapter;// 健康日志adapter

	private CalendarAdapter RCZDAdapter;// 日常指导adapter

	private ListView JKRZListView;// 健康日志视图
	private ListView RCZDListView;// 日常指导视图
	private ListView OtherListView;// 专家提示视图

	private RadioGroup group;

	TextView timeShowView;
	private TextView toTimeView;
	private TextView fromTimeView;
	private TextView mTVDailyGuide;// 日常指导顶部的下划线
	private TextView mTVExpertTips;// 专家提示顶部的下划线
	private RadioButton mRBDailyGuide;
	private RadioButton mRBExpertTips;
	TextView addLogBtn;
	private TextView mTVSelectItem;

	private Button searchLog;

	ImageView mAddLog;

	RelativeLayout rel;

	View moveFirstView;
	View moveLastView;
	View moveNextView;
	View movePrevView;

	/**
	 * Day shown on the daily-guide tab. It starts at the current time, the arrow buttons in
	 * onClick move it, and onResume reloads the rows for it.
	 */
	private Date date = new Date();

	private android.view.View loadingDialog;
	View RCZDLeap;
	View OtherLeap;
	View JKRZLeap;

	private MarqueeText title;

	/**
	 * Local-database loader that turns stored template data into ItemRecordVo rows for a date
	 * range.
	 */
	ObservationService service = new ObservationService();
	/**
	 * Expert-tip category titles in display order. onItemClick on the expert tab uses the clicked
	 * position as an index into this list, so it must be rebuilt together with the adapter that
	 * shows it.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * This list and the next three are filled by checkTemplateInfor and passed whole as extras to
	 * OtherActivity.
	 */
	private ArrayList<TEMPCureResult> CureResultMap = new ArrayList<TEMPCureResult>();
	private ArrayList<TEMPEffectInfo> EffectInfoMap = new ArrayList<TEMPEffectInfo>();
	private ArrayList<TEMPDirectionInfo> DirectionInfoMap = new ArrayList<TEMPDirectionInfo>();
	private ArrayList<TEMPSuggestionInfo> SuggestionInfoMap = new ArrayList<TEMPSuggestionInfo>();
	/**
	 * Templates parsed from the web JSON in loadItemRecord, of which only element 0 is ever read.
	 * While it is null, as on the local-data path, the expert-tip getters query the database
	 * instead, and onItemClick adds no template extra.
	 */
	List<TEMPTemplateInfo> TemplateInfos;

	/**
	 * Database operator used for the item answer, guide and question lookups in onItemClick and
	 * for saving the downloaded data.
	 */
	ObservationOperator operator = new ObservationOperator(getHelper(), this);

	/**
	 * Parsed from the "templateId" intent extra in loadData. It must be set before the web
	 * request, the local loads or date navigation run.
	 */
	Long templateId;

	/**
	 * Active tab: 1 is the daily guide, 2 the expert tips, 3 the health log. Set by the tab
	 * listener and read by onItemClick and switchBtn.
	 */
	int sign;

	/**
	 * isBack and isNew both start false, so the first onResume after onCreate skips reloading what
	 * loadData just loaded. Every later resume reloads the day's rows and the log list.
	 */
	private boolean isBack;
	private boolean isNew;

	/*----------------------------下载相关 ---------------------------*/
	Dialog mProgressDialog;
	public int doctorCount;

	/**
	 * The running GetDataTask. Its cancel state is checked before and after the network call and
	 * again in onPostExecute.
	 */
	AsyncTask<BasicNameValuePair, Integer, List<ItemRecordVo>> task;

	/**
	 * False until the shown data can be acted on. While false, item taps are parked in holder, and
	 * switchBtn does nothing unless the app is offline.
	 */
	boolean isFinishLoad;

	// 数据加载完成后，重新执行加载期间被暂存的条目点击
	Handler triggerClickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replays only the most recent parked tap, because each tap made while loading
			// replaces holder.
			if (holder != null) {
				onItemClick(holder.parent, holder.view, holder.position,
						holder.id);
			}
		}
	};

	/**
	 * Snapshot of the onItemClick arguments, so the tap can be replayed later with the same
	 * parent, view, position and id.
	 */
	class Holder {
		AdapterView<?> parent;
		View view;
		int position;
		long id;
	}

	/**
	 * Set by the save thread after a download. The next daily-guide tap shows a progress dialog
	 * once and clears it.
	 */
	boolean isDownLoading;
	Holder holder;

	/**
	 * Raw JSON string from the server. It is kept so that the background threads started in
	 * onPostExecute can save it.
	 */
	String mainData;

	/**
	 * Both come from intent extras and may be null. Only when both are present are they copied
	 * into the offline tables after a web load.
	 */
	TEMPAdDepartmentTemplateInfo selectTemp;
	TEMPDepartment selectDepartment;

	/* ------------------------------------------------------------------- */

	@SuppressLint("SimpleDateFormat")
	public List<ItemRecordVo> loadItemRecord(Context context, Date fromDate,
			Date toDate, Long templateId, String temp) {
		// Parses the template JSON, reading dates as yyyy-MM-dd, and uses only the first template.
		// For each item it works out the item's own date window, clips it to the template end and
		// to [fromDate, toDate], and expands it into dated rows according to the cycle. An empty
		// or null template list gives an empty result.
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		List<TEMPTemplateInfo> templates = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd").create().fromJson(temp,
						new TypeToken<List<TEMPTemplateInfo>>() {
						}.getType());
		// Stores the parsed templates on the activity. This runs on the background thread, and
		// from then on the expert-tip getters and onItemClick use this data instead of the
		// database.
		this.TemplateInfos = templates;
		try {
			// Formatting and re-parsing through the same day pattern drops the time of day.
			// Comparisons against the template dates, which Gson also parses from day-only
			// strings, then work by whole days.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			fromDate = DateUtil.str2Date(dateFormat.format(fromDate),
					"yyyy-MM-dd");
			toDate = DateUtil.str2Date(dateFormat.format(toDate), "yyyy-MM-dd");
			if (templates != null && templates.size() > 0) {
				// Publishes the template id and name globally. dispatchData shows the name as the
				// title, and the expert-tip getters query by the id when TemplateInfos is null.
				SQLConstants.currentTemplateId = templates.get(0).getId();
				SQLConstants.currentTemplateName = templates.get(0).getIllName();
				Date startDate = templates.get(0).getStartDate();
				Date endDate = templates.get(0).getEndDate();
				List<TEMPItemInfo> itemList = templates.get(0).getItemList();
				if (itemList == null) {
					return itemRecordVos;
				}
				for (TEMPItemInfo item : itemList) {
					Date startDate1 = new Date();
					Date endDate1 = new Date();
					// 判断开始日期
					if ("天".equals(item.getDelayUnit())
							|| "日".equals(item.getDelayUnit())) {
						// Item start is the template start plus the delay. Day units count as-is,
						// a week counts as 7 days and a month as a flat 30 days. For example, a
						// delay of 2 in weeks gives start + 14. Any other unit starts on the
						// template start.
						startDate1 = DateUtil.addDays(startDate,
								item.getDelay().intValue());
					} else if ("周".equals(item.getDelayUnit())) {
						startDate1 = DateUtil.addDays(startDate, 7 * item
								.getDelay().intValue());
					} else if ("月".equals(item.getDelayUnit())) {
						startDate1 = DateUtil.addDays(startDate, 30 * item
								.getDelay().intValue());
					} else {
						startDate1 = startDate;
					}
					// 判断持续日期
					if ("天".equals(item.getDurationUnit())
							|| "日".equals(item.getDurationUnit())) {
						// Duration counts the start day itself, hence the -1: 3 days from day S
						// ends on S+2, and 1 month ends on S+29. A zero duration, or any unknown
						// unit, runs to the template end.
						if (!item.getDuration().equals(0L)) {
							endDate1 = DateUtil.addDays(startDate1,
									item.getDuration().intValue() - 1);
						} else {
							endDate1 = endDate;
						}
					} else if ("周".equals(item.getDurationUnit())) {
						if (!item.getDuration().equals(0L)) {
							endDate1 = DateUtil.addDays(startDate1, (7 * item
									.getDuration().intValue()) - 1);
						} else {
							endDate1 = endDate;
						}
					} else if ("月".equals(item.getDurationUnit())) {
						if (!item.getDuration().equals(0L)) {
							endDate1 = DateUtil.addDays(startDate1, (30 * item
									.getDuration().intValue()) - 1);
						} else {
							endDate1 = endDate;
						}
					} else {
						endDate1 = endDate;
					}
					// Raising the start to fromDate keeps rows before the requested range from
					// being emitted.
					if (startDate1.compareTo(fromDate) < 0) {
						startDate1 = fromDate;
					}
					// endDate1 is null only when the template end is null and the item falls back
					// to it. Such items produce no rows.
					if (endDate1 != null) {
						// Clamped to the template end and then to toDate. With fromDate equal to
						// toDate, as on every single-day load here, each item yields at most one
						// window day.
						if (endDate1.compareTo(endDate) >= 0) {
							endDate1 = endDate;
						}
						if (endDate1.compareTo(toDate) > 0) {
							endDate1 = toDate;
						}
						// A window that ends before fromDate adds nothing.
						if (endDate1.compareTo(fromDate) >= 0) {
							// The fill methods get the template start as their anchor rather than
							// the clipped start, so the cycle rhythm stays the same whichever day
							// is viewed. Cycle values other than "1", "2" and "3" produce no rows.
							List<TEMPItemRecordInfo> itemRecordList = templates
									.get(0).getItemRecordList();
							if ("1".equals(item.getCycle())) {
								// 每日任务
								List<ItemRecordVo> itemRecordVos1 = fillItemRecordByDay(
										startDate, startDate1, endDate1, item,
										itemRecordList, templates.get(0));
								if (!itemRecordVos1.isEmpty()) {
									itemRecordVos.addAll(itemRecordVos1);
								}
							} else if ("2".equals(item.getCycle())) {
								// 每周任务
								List<ItemRecordVo> itemRecordVos2 = fillItemRecordByWeek(
										startDate, startDate1, endDate1, item,
										itemRecordList, templates.get(0));
								if (!itemRecordVos2.isEmpty()) {
									itemRecordVos.addAll(itemRecordVos2);
								}

							} else if ("3".equals(item.getCycle())) {
								// 每月
								List<ItemRecordVo> itemRecordVos3 = fillItemRecordByMonth(
										startDate, startDate1, endDate1, item,
										itemRecordList, templates.get(0));
								if (!itemRecordVos3.isEmpty())
									itemRecordVos.addAll(itemRecordVos3);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure (bad JSON, unparsable numbers, missing fields) ends the loop, and the
			// rows built so far are returned.
			e.printStackTrace();
		}
		return itemRecordVos;
	}

	/**
	 * Steps from the anchor in steps of cycleValue days, with 0 treated as 1, and emits only the
	 * dates inside [startDate1, endDate1]. Example: anchor S, cycleValue 3, viewing day S+7 gives
	 * S, S+3, S+6, S+9…, so nothing is emitted for S+7. Each call walks from the template start,
	 * so the number of steps grows with the distance to the viewed day.
	 */
	private List<ItemRecordVo> fillItemRecordByDay(Date startDate,
			Date startDate1, Date endDate1, TEMPItemInfo item,
			List<TEMPItemRecordInfo> itemRecordList,
			TEMPTemplateInfo tempTemplateInfo) {
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		// This local shadows the activity's date field and does not change it.
		Date date = startDate;

		int cycleStep = 1;
		while (date.compareTo(endDate1) <= 0) {
			if (date.compareTo(startDate1) >= 0) {
				ItemRecordVo itemRecordVo = fillItemRecordVo(date, item,
						itemRecordList, tempTemplateInfo);
				itemRecordVos.add(itemRecordVo);
			}
			cycleStep = item.getCycleValue();
			if (cycleStep == 0)
				cycleStep = 1;
			date = DateUtil.addDays(date, cycleStep);
		}
		return itemRecordVos;
	}

	/**
	 * Handles monthly items in two modes chosen by appendValue3: "1" treats appendValue as a comma
	 * list of days of the month, and "2" treats it as a list of week-of-month numbers combined
	 * with the weekday in appendValue2. Any other mode returns an empty list.
	 */
	private List<ItemRecordVo> fillItemRecordByMonth(Date startDate,
			Date startDate1, Date endDate1, TEMPItemInfo item,
			List<TEMPItemRecordInfo> itemRecordList,
			TEMPTemplateInfo tempTemplateInfo) {
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		Date date = startDate;
		int cycleStep = 1;
		int months = 0;
		// Works in blocks of cycleValue calendar months from the template start. In each block, for
		// every listed day it takes the first of the next 32 days (j from 0 to 31) whose day of
		// month matches, never going past endDate1.
		if ("1".equals(item.getAppendValue3())) {
			while (date.compareTo(endDate1) <= 0) {
				String appendValue[] = item.getAppendValue().split(",");
				for (int i = 0; i < appendValue.length; i++) {
					boolean sign = false;
					Date date2 = null;
					// Example: a block starting on the 10th with appendValue "1,15". j = 5 finds
					// the 15th, and in a 31-day month j = 22 finds the 1st of the next month. A
					// day that does not appear within the 32 days, such as the 31st after a short
					// month, is skipped for that block.
					Integer days = Integer.parseInt(appendValue[i]);
					for (int j = 0; j <= 31; j++) {
						Date date3 = DateUtil.addDays(date, j);
						if (date3.compareTo(endDate1) > 0)
							break;
						int du = date3.getDate();
						if (days == du) {
							sign = true;
							date2 = date3;
							break;
						}
					}
					if (sign && date2.compareTo(endDate1) <= 0
							&& date2.compareTo(startDate1) >= 0) {
						ItemRecordVo itemRecordVo = fillItemRecordVo(date2,
								item, itemRecordList, tempTemplateInfo);
						itemRecordVos.add(itemRecordVo);
					}
				}
				cycleStep = item.getCycleValue();
				if (cycleStep == 0)
					cycleStep = 1;
				months += cycleStep;
				// Each block start is recomputed from the anchor plus the total months, rather
				// than chained from the previous block.
				date = DateUtil.addMonths(startDate, months);
			}
		} else if ("2".equals(item.getAppendValue3())) {
			// A date matches when its Calendar.WEEK_OF_MONTH, from a default-locale Calendar,
			// equals the listed number and DateUtil.getWeekOfDate equals appendValue2. The first
			// such date in the 32-day scan is used.
			while (date.compareTo(endDate1) <= 0) {
				String appendValue[] = item.getAppendValue().split(",");
				for (int i = 0; i < appendValue.length; i++) {
					boolean sign = false;
					Date date2 = null;
					Integer week = Integer.parseInt(appendValue[i]);
					Calendar calendar = Calendar.getInstance();
					for (int j = 0; j <= 31; j++) {
						Date date3 = DateUtil.addDays(date, j);
						if (date3.compareTo(endDate1) > 0)
							break;
						int dateWeek = DateUtil.getWeekOfDate(date3);
						calendar.setTime(date3);
						int calWeek = calendar.get(Calendar.WEEK_OF_MONTH);
						if (week == calWeek
								&& dateWeek == Integer.parseInt(item
										.getAppendValue2())) {
							sign = true;
							date2 = date3;
							break;
						}
					}
					if (sign && date2.compareTo(endDate1) <= 0
							&& date2.compareTo(startDate1) >= 0) {
						ItemRecordVo itemRecordVo = fillItemRecordVo(date2,
								item, itemRecordList, tempTemplateInfo);
						itemRecordVos.add(itemRecordVo);
					}
				}
				cycleStep = item.getCycleValue();
				if (cycleStep == 0)
					cycleStep = 1;
				months += cycleStep;
				date = DateUtil.addMonths(startDate, months);
			}
		}
		return itemRecordVos;
	}

	/**
	 * Steps from the anchor in blocks of 7 × cycleValue days, with 0 treated as 1. In each block,
	 * every weekday number listed in appendValue is matched against the first 7 days only.
	 * Example: cycleValue 2 and "1,3" emit two days in the first week of each fortnight. Days past
	 * endDate1 or before startDate1 are dropped by the check after the scan.
	 */
	private List<ItemRecordVo> fillItemRecordByWeek(Date startDate,
			Date startDate1, Date endDate1, TEMPItemInfo item,
			List<TEMPItemRecordInfo> itemRecordList,
			TEMPTemplateInfo tempTemplateInfo) {
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		Date date = startDate;
		int cycleStep = 1;

		while (date.compareTo(endDate1) <= 0) {
			String appendValue[] = item.getAppendValue().split(",");
			for (int i = 0; i < appendValue.length; i++) {
				boolean sign = false;
				Date date2 = null;
				Integer weekday = Integer.parseInt(appendValue[i]);
				for (int j = 0; j < 7; j++) {
					Date date3 = DateUtil.addDays(date, j);
					int dateWeekday = DateUtil.getWeekOfDate(date3);
					if (weekday == dateWeekday) {
						sign = true;
						date2 = date3;
						break;
					}
				}
				if (sign && date2.compareTo(endDate1) <= 0
						&& date2.compareTo(startDate1) >= 0) {
					ItemRecordVo itemRecordVo = fillItemRecordVo(date2, item,
							itemRecordList, tempTemplateInfo);
					itemRecordVos.add(itemRecordVo);
				}
			}
			cycleStep = item.getCycleValue();
			if (cycleStep == 0)
				cycleStep = 1;
			date = DateUtil.addDays(date, (7 * cycleStep));
		}
		return itemRecordVos;
	}

	/**
	 * Builds one row from the template and item fields, then overlays the first recorded value
	 * whose yyyy-MM-dd string equals this date. Id holds the template id and itemId the item id.
	 * The memo is always the doctor-name line, with a second note line added when the item memo is
	 * non-empty.
	 */
	private ItemRecordVo fillItemRecordVo(Date date, TEMPItemInfo item,
			List<TEMPItemRecordInfo> itemRecordList,
			TEMPTemplateInfo tempTemplateInfo) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ItemRecordVo itemRecordVo = new ItemRecordVo();
		itemRecordVo.setId(tempTemplateInfo.getId());
		itemRecordVo.setDoctorHospital(tempTemplateInfo.getDoctorHospital());
		itemRecordVo.setDoctorName(tempTemplateInfo.getDoctorName());
		itemRecordVo.setDoctorUid(tempTemplateInfo.getDoctorId());
		itemRecordVo.setFunctionType(item.getFunctionType());
		if ("1".equals(item.getImportantFlag())) {
			itemRecordVo.setImportant(true);
		} else {
			itemRecordVo.setImportant(false);
		}
		itemRecordVo.setItemId(item.getId());
		itemRecordVo.setName(item.getName());
		// This day string is the key compared against each record's date below.
		itemRecordVo.setRecordDate(sdf.format(date));
		// 单位
		String defaultUnit = item.getUnit();
		itemRecordVo.setDefaultUnit(defaultUnit);
		// Unit starts as the item's unit. A matching record replaces unit, while defaultUnit keeps
		// the item's value.
		itemRecordVo.setUnit(defaultUnit);
		itemRecordVo.setRecordTime(item.getTime().trim());
		// 健康日志备注

		String itemMemo = item.getMemo();
		String doctorMemo = "来自：" + tempTemplateInfo.getDoctorName() + "医师";
		String memo;
		if (itemMemo == null || "".equals(itemMemo)) {
			memo = doctorMemo;

		} else {
			memo = doctorMemo + "\n备注：" + itemMemo;
		}
		itemRecordVo.setMemo(memo);

		// Without records the row has no recordId or value, so the day is shown with nothing
		// entered.
		if (itemRecordList == null)
			return itemRecordVo;
		// Records with a null date are skipped, and the first one on the same day wins.
		for (TEMPItemRecordInfo itemRecordInfo : itemRecordList) {
			if (itemRecordInfo.getRecordDate() == null)
				continue;
			if (sdf.format(itemRecordInfo.getRecordDate()).equals(
					sdf.format(date))) {
				itemRecordVo.setRecordDate(sdf.format(itemRecordInfo
						.getRecordDate()));
				itemRecordVo.setRecordId(itemRecordInfo.getId());
				itemRecordVo.setRecordValue(itemRecordInfo.getValue());
				itemRecordVo.setUnit(itemRecordInfo.getUnit());
				itemRecordVo.setWebId(itemRecordInfo.getServerID());
				break;
			}
		}
		return itemRecordVo;
	}

	/**
	 * Click handler for the top-bar image. It forwards to switchBtn, which decides what to do from
	 * sign and the load state.
	 */
	public class AddLogEvent implements View.OnClickListener {
		final DailyObserveActivity activity;

		public AddLogEvent(DailyObserveActivity daily) {
			activity = daily;
		}

		@Override
		public void onClick(View v) {
			activity.switchBtn(activity.mAddLog);
		}
	}

	/**
	 * Rebuilds the expert-tip categories on the UI thread, in this order: side effects, cure
	 * results, suggestions, follow-up directions. Cure results and directions keep only entries
	 * with non-empty text, and each category appears only when it has at least one entry. A new
	 * adapter replaces the old one, keeping dataList and the shown rows aligned.
	 */
	final void checkTemplateInfor() {
		mProgressDialog = Utils.showProgressDialog(this);
		dataList.clear();
		Map<String, String> map = new HashMap<String, String>();
		List<TEMPCureResult> cureResultList = getCureResultList();
		List<TEMPEffectInfo> effectInfoList = getEffectInfoList();
		List<TEMPDirectionInfo> directionInfoList = getDirectionInfoList();
		List<TEMPSuggestionInfo> suggestionInfoList = getSuggestionInfoList();

		if (effectInfoList != null && effectInfoList.size() > 0) {
			map.put("name", "不良反应及处理");
			dataList.add("不良反应及处理");
			EffectInfoMap = (ArrayList<TEMPEffectInfo>) effectInfoList;
		}
		if (cureResultList != null && cureResultList.size() > 0) {
			int size = cureResultList.size();
			List<TEMPCureResult> nList = new ArrayList<TEMPCureResult>();
			for (int i = 0; i < size; i++) {
				TEMPCureResult cureResult = cureResultList.get(i);
				if (cureResult != null) {
					if (cureResult.getDescription() != null
							&& !cureResult.getDescription().equals("")) {
						nList.add(cureResult);
					}
				}
			}
			CureResultMap = (ArrayList<TEMPCureResult>) nList;
			if (CureResultMap.size() > 0) {
				map.put("name", "治疗效果");
				dataList.add("治疗效果");
			}
		}
		if (suggestionInfoList != null && suggestionInfoList.size() > 0) {
			map.put("name", "预防保健建议");
			dataList.add("预防保健建议");
			SuggestionInfoMap = (ArrayList<TEMPSuggestionInfo>) suggestionInfoList;
		}
		if (directionInfoList != null && directionInfoList.size() > 0) {
			int size = directionInfoList.size();
			List<TEMPDirectionInfo> nList = new ArrayList<TEMPDirectionInfo>();
			for (int i = 0; i < size; i++) {
				TEMPDirectionInfo directionInfo = directionInfoList.get(i);
				if (directionInfo != null) {
					if (directionInfo.getDirection() != null
							&& !directionInfo.getDirection().equals("")) {
						nList.add(directionInfo);
					}
				}
			}
			DirectionInfoMap = (ArrayList<TEMPDirectionInfo>) nList;
			if (DirectionInfoMap.size() > 0) {
				map.put("name", "随诊指导");
				dataList.add("随诊指导");
			}
		}

		listToArray(dataList);

		mBigModuleListviewAdapter = new BigModuleListviewAdapter(
				DailyObserveActivity.this, dataList);
		OtherListView.setAdapter(mBigModuleListviewAdapter);

		// The work above is synchronous, so the dialog opened at the start is closed here before
		// the method returns.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * This getter and the three below read from the parsed web template when present, and
	 * otherwise query the database by SQLConstants.currentTemplateId.
	 */
	private List<TEMPEffectInfo> getEffectInfoList() {
		if (TemplateInfos == null) {
			return ObservationService.searchEffects(getHelper(),
					getApplicationContext(), SQLConstants.currentTemplateId);
		} else {
			return TemplateInfos.get(0).getEffectList();
		}
	}

	private List<TEMPCureResult> getCureResultList() {
		if (TemplateInfos == null) {
			return ObservationService.searchCureResults(getHelper(),
					getApplicationContext(), SQLConstants.currentTemplateId);
		} else {
			return TemplateInfos.get(0).getCureResultList();
		}
	}

	private List<TEMPDirectionInfo> getDirectionInfoList() {
		if (TemplateInfos == null) {
			return ObservationService.searchDirections(getHelper(),
					getApplicationContext(), SQLConstants.currentTemplateId);
		} else {
			return TemplateInfos.get(0).getDirectionList();
		}
	}

	private List<TEMPSuggestionInfo> getSuggestionInfoList() {
		if (TemplateInfos == null) {
			return ObservationService.searchSuggestions(getHelper(),
					getApplicationContext(), SQLConstants.currentTemplateId);
		} else {
			return TemplateInfos.get(0).getSuggestionList();
		}
	}

	/**
	 * Copies the titles into an array in the same order.
	 */
	private String[] listToArray(ArrayList<String> dataList) {
		String[] str = new String[dataList.size()];
		for (int i = 0; i < dataList.size(); i++) {
			str[i] = dataList.get(i);

		}
		return str;
	}

	/**
	 * Fixed four category rows with string ids "1" to "4", in the same order checkTemplateInfor
	 * adds them when all four are present.
	 */
	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "不良反应及处理");
		map1.put("id", "1");
		mData.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "治疗效果");
		map2.put("id", "2");
		mData.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "预防保健建议");
		map3.put("id", "3");
		mData.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "随诊指导");
		map4.put("id", "4");
		mData.add(map4);
		return mData;
	}

	/**
	 * 初始化
	 */
	private void init() {
		RCZDListView = (ListView) findViewById(R.id.daily_observe2_rczd_leap_listview);

		OtherListView = (ListView) findViewById(R.id.daily_observe2_other_listview);

		JKRZListView = (ListView) findViewById(R.id.daily_observe2_jkrz_listView);

		rel = (RelativeLayout) findViewById(R.id.daily_observe2_leap_control_panel);

		mAddLog = (ImageView) findViewById(R.id.prj_top_favorite);
		// The top-bar image doubles as the add-log button; the log tab shows it with a save icon.
		mAddLog.setOnClickListener(new AddLogEvent(this));

		RCZDListView.setOnItemClickListener(this);
		OtherListView.setOnItemClickListener(this);
		JKRZListView.setOnItemClickListener(this);

		// Each list shows its empty view when its adapter has no rows.
		setEmptyView(RCZDListView);
		setEmptyView(OtherListView);
		setEmptyView(JKRZListView);

		moveFirstView = findViewById(R.id.daily_observe2_gcrl_move_first);

		moveLastView = findViewById(R.id.daily_observe2_gcrl_move_last);

		moveNextView = findViewById(R.id.daily_observe2_gcrl_move_next);

		movePrevView = findViewById(R.id.daily_observe2_gcrl_move_privous);

		timeShowView = (TextView) findViewById(R.id.daily_observe2_gcrl_leap_date);

		timeShowView.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));

		toTimeView = (TextView) findViewById(R.id.daily_observe2_jkrz_search_date_to);
		fromTimeView = (TextView) findViewById(R.id.daily_observe2_jkrz_search_date_from);

		mTVDailyGuide = (TextView) findViewById(R.id.prj_depart_tab_line);// 日常指导顶部下划线
		mTVExpertTips = (TextView) findViewById(R.id.prj_expert_tab_line2);// 专家提示顶部下划线
		mRBDailyGuide = (RadioButton) findViewById(R.id.daily_observe2_rczd_radio);// 日常指导顶部
		mRBExpertTips = (RadioButton) findViewById(R.id.daily_observe2_other_radio);// 专家提示顶部

		// Attaches date pickers to the from/to fields, which dispatchLogData later reads.
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, fromTimeView,
				getCurrentFocus());

		IPhoneDataPickerUtil.setupDatePicker(this, rootView, toTimeView,
				getCurrentFocus());

		// Hints show the month start and today as the default range.
		fromTimeView.setHint(stringFromFirstDayOfThisMonth());
		toTimeView.setHint(stringFromToday());

		searchLog = (Button) findViewById(R.id.daily_observe2_jkrz_search_log_btn);

		searchLog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dispatchLogData();

			}
		});

		title = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
		addLogBtn = (TextView) findViewById(R.id.prj_top_text);
		// The marquee title shows the template name. The plain top text stays hidden even though
		// the tab listener keeps setting its text.
		title.setVisibility(View.VISIBLE);
		addLogBtn.setVisibility(View.GONE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		mTVSelectItem = (TextView) findViewById(R.id.prj_top_bar_save);
		mTVSelectItem.setText("选择服务");
		mTVSelectItem.setTextSize(20);
		// Hidden in the shown code; when visible, a tap closes this screen.
		mTVSelectItem.setVisibility(View.GONE);
		mTVSelectItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Blank from/to fields fall back to the current date. The health log for the range is fetched
	 * through DailyObservationService and pushed into the log adapter, so initAdapter must have
	 * run first.
	 */
	final void dispatchLogData() {
		Date dateFrom = new Date();
		Date dateTo = new Date();
		if (!"".equals(dateFromArchiveView(fromTimeView)))
			dateFrom = DateUtil.dateFromString(dateFromArchiveView(fromTimeView));
		if (!"".equals(dateFromArchiveView(toTimeView)))
			dateTo = DateUtil.dateFromString(dateFromArchiveView(toTimeView));
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		data = DailyObservationService
				.getHealthLogList(getApplicationContext(), dateFrom, dateTo);
		JKRZAdapter.refresh(data);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// Starts empty; dispatchData fills it with the rows for the chosen day.
		RCZDAdapter = new CalendarAdapter(this, new ArrayList<ItemRecordVo>());

		RCZDListView.setAdapter(RCZDAdapter);

		// The keys line up in order with the five view ids of each row. onItemClick on the log tab
		// reads the "id" key.
		JKRZAdapter = new GeneralSimpleAdapter(this,
				new ArrayList<Map<String, String>>(), R.layout.jkrz_listview_item,
				new String[] { "name", "datearea", "id", "unit", "value" }, new int[] {
						R.id.daily_observe_jkrz_item_name,
						R.id.daily_observe_jkrz_item_date,
						R.id.daily_observe_jkrz_item_id,
						R.id.daily_observe_jkrz_item_unit,
						R.id.daily_observe_jkrz_item_value });

		JKRZListView.setAdapter(JKRZAdapter);

		JKRZListView.setOnItemClickListener(this);

	}

	/**
	 * 初始化按钮组
	 */
	private void initGroup() {
		// The three panels are swapped by the tab listener below; exactly one is visible after
		// each tab change.
		RCZDLeap = findViewById(R.id.daily_observe2_rczd_leap);
		OtherLeap = findViewById(R.id.daily_observe2_other_leap);
		JKRZLeap = findViewById(R.id.daily_observe2_jkrz_leap);

		group = (RadioGroup) findViewById(R.id.daily_observe2_tabs);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.daily_observe2_rczd_radio) {
					// 每日指导
					viewDailyGuide();

					RCZDLeap.setVisibility(View.VISIBLE);
					moveFirstView.setVisibility(View.VISIBLE);
					moveLastView.setVisibility(View.VISIBLE);
					moveNextView.setVisibility(View.VISIBLE);
					movePrevView.setVisibility(View.VISIBLE);
					timeShowView.setVisibility(View.VISIBLE);

					JKRZLeap.setVisibility(View.GONE);
					OtherLeap.setVisibility(View.GONE);

					rel.setVisibility(View.VISIBLE);

					mAddLog.setVisibility(View.GONE);

					addLogBtn.setText("选择服务项目");
					// Routes onItemClick to the daily-guide branch and makes switchBtn close the
					// screen.
					sign = 1;

				} else if (checkedId == R.id.daily_observe2_other_radio) {
					// 专家提示
					viewExpertTips();

					RCZDLeap.setVisibility(View.GONE);

					OtherLeap.setVisibility(View.VISIBLE);

					JKRZLeap.setVisibility(View.GONE);
					rel.setVisibility(View.GONE);
					moveFirstView.setVisibility(View.GONE);
					moveLastView.setVisibility(View.GONE);
					moveNextView.setVisibility(View.GONE);
					movePrevView.setVisibility(View.GONE);
					timeShowView.setVisibility(View.GONE);

					mAddLog.setVisibility(View.GONE);
					addLogBtn.setText("选择服务项目");
					// Recomputed on every visit to this tab, from the parsed template or the
					// database.
					checkTemplateInfor();

					sign = 2;

				} else if (checkedId == R.id.daily_observe2_jkrz_radio) {
					// 健康日志: neither of the other two tabs stays marked as the one shown
					viewDailyGuide();
					mRBDailyGuide.setBackgroundColor(getResources().getColor(R.color.health_care_unselect));
					mRBDailyGuide.setTextColor(getResources().getColor(R.color.darkgray_text));
					mTVDailyGuide.setBackgroundResource(R.color.gray_bg);

					RCZDLeap.setVisibility(View.GONE);

					OtherLeap.setVisibility(View.GONE);

					JKRZLeap.setVisibility(View.VISIBLE);
					rel.setVisibility(View.GONE);
					moveFirstView.setVisibility(View.GONE);
					moveLastView.setVisibility(View.GONE);
					moveNextView.setVisibility(View.GONE);
					movePrevView.setVisibility(View.GONE);
					timeShowView.setVisibility(View.GONE);

					// On the log tab the image becomes the save-log icon, and with sign 3
					// switchBtn opens the log editor.
					mAddLog.setImageDrawable(getResources().getDrawable(
							R.drawable.ad_save_log));
					mAddLog.setVisibility(View.VISIBLE);

					addLogBtn.setText("添加日志 ");
					sign = 3;

				}
			}
		});
		// Starts at 1 so the daily-guide behaviour applies before any tab change is reported; the
		// checked first tab is marked as a tap on it marks it.
		sign = 1;
		viewDailyGuide();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {

		// All four arrows go to onClick, which tells them apart by view id.
		moveNextView.setOnClickListener(this);

		movePrevView.setOnClickListener(this);

		moveFirstView.setOnClickListener(this);

		moveLastView.setOnClickListener(this);

	}

	/**
	 * 加载Web数据
	 */
	private void loadWebData() {
		// Creating the task opens the progress dialog in its constructor. The request carries the
		// user's account and password from GlobalParams plus templateId, which loadData must
		// already have set.
		task = new GetDataTask(this, this);
		task.execute(new BasicNameValuePair("actionType", "Observation2"),
				new BasicNameValuePair("actionCode", "getTemplateById"),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account), new BasicNameValuePair("userPwd",
						GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId", templateId.toString()));
	}

	private void loadLocalData() {

		// Loads today's rows from the database and opens the tap gate at once, since no background
		// save follows.
		dispatchData(service.loadItemRecord(getHelper(),
				getApplicationContext(), new Date(), new Date(), templateId));
		isFinishLoad = true;
	}

	private void loadOfflineLocalData() {

		// Same flow through the offline loader, also opening the tap gate at once.
		dispatchData(service.loadoffLineItemRecord(getHelper(),
				getApplicationContext(), new Date(), new Date(), templateId));
		isFinishLoad = true;
	}

	/**
	 * 返回主页
	 */
	@Override
	public void back(View v) {
		// Returns to MainActivity with the isregister extra set and closes this screen.
		Intent intent = new Intent(this.getApplicationContext(),
				MainActivity.class);
		intent.putExtra("isregister", true);

		startActivity(intent);
		finish();
	}

	public void dispatchData(List<ItemRecordVo> retData) {
		// The title comes from SQLConstants.currentTemplateName, which loadItemRecord sets on the
		// web path. Any progress dialog is closed once the rows are shown.
		title.setText(SQLConstants.currentTemplateName);
		RCZDAdapter.refresh(retData);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察";
	}

	/**
	 * Fetches the template on a worker thread, expands it for today, shows the rows on the UI
	 * thread, and then starts the background saves that open the tap gate.
	 */
	final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, List<ItemRecordVo>> {
		private IDownloadObserver observer;
		final DailyObserveActivity activity;

		public GetDataTask(DailyObserveActivity activity,
				IDownloadObserver observer) {
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			this.observer = observer;
		}

		@Override
		protected List<ItemRecordVo> doInBackground(BasicNameValuePair... params) {
			if (activity.task.isCancelled())
				return null;
			List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);

			// Synchronous call on the worker thread through the request object the activity
			// provides.
			ReturnInfo info = activity.request.getData(list);

			List<ItemRecordVo> retData = new ArrayList<ItemRecordVo>();
			retData = activity.loadItemRecord(
					activity.getApplicationContext(), new Date(),
					new Date(), activity.templateId, info.mainData);
			// Kept for the save threads started in onPostExecute, which read it from the activity.
			activity.mainData = info.mainData;
			System.out.print(activity.mainData);
			if (activity.task.isCancelled())
				return null;
			return retData;
		}

		@Override
		protected void onPostExecute(List<ItemRecordVo> retData) {
			// With rows, the day and log are shown first, then two threads run. One saves the JSON
			// and reads it back through the service; the other copies the chosen department
			// template into the offline tables. Each sets its own flag and pings
			// finishLoadingHandler.
			if (!activity.task.isCancelled() && retData.size() > 0) {
				activity.dispatchData(retData); // 填充本地数据
				activity.dispatchLogData();
				// Taps made while the saves run are parked. onItemClick's lookups go through
				// operator, which the first thread writes to with saveBaseDataWithJSON.
				isFinishLoad = false;
				new Thread(new Runnable() {

					@Override
					public void run() {
						isDownLoading = true;
						activity.operator.saveBaseDataWithJSON(
								activity.getApplicationContext(), mainData);
						activity.service
								.loadItemRecord(getHelper(),
										getApplicationContext(), new Date(),
										new Date(), templateId);
						// The flags are written on worker threads, but they are checked on the
						// main thread, because the handler was created there.
						saveDBFinished = true;
						finishLoadingHandler.sendEmptyMessage(0);
					}
				}).start();
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Skipped when the screen was opened without both extras. The flag below
						// is still set, so the gate can open.
						if (selectDepartment != null && selectTemp != null) {
							TEMPOfflineAdDepartmentTemplateInfo info = new TEMPOfflineAdDepartmentTemplateInfo();

							info.setBigTemplateId(selectTemp.getBigTemplateId());
							info.setClassification(selectTemp
									.getClassification());
							info.setCureResultList(selectTemp
									.getCureResultList());
							info.setDirectionList(selectTemp.getDirectionList());
							info.setDoctorDepartment(selectTemp
									.getDoctorDepartment());
							info.setDoctorHospital(selectTemp
									.getDoctorHospital());
							info.setDoctorId(selectTemp.getDoctorId());
							info.setDoctorLevel(selectTemp.getDoctorLevel());
							info.setDoctorName(selectTemp.getDoctorName());
							info.setEffectList(selectTemp.getEffectList());
							info.setEndDate(selectTemp.getEndDate());
							info.setId(selectTemp.getId());
							info.setIllName(selectTemp.getIllName());
							info.setItemAnswerList(selectTemp
									.getItemAnswerList());
							info.setItemGuideList(selectTemp
									.getItemGuideList());
							info.setItemList(selectTemp.getItemList());
							info.setItemRecordList(selectTemp
									.getItemRecordList());
							info.setQuestionAdviceList(selectTemp
									.getQuestionAdviceList());
							info.setQuestionAnswerList(selectTemp
									.getQuestionAnswerList());
							info.setQuestionList(selectTemp.getQuestionList());
							info.setStartDate(selectTemp.getStartDate());
							info.setSuggestionList(selectTemp
									.getSuggestionList());
							info.setUid(selectTemp.getUid());
							info.setUpdateTime(selectTemp.getUpdateTime());
							info.setUseCount(selectTemp.getUseCount());

							TEMPOfflineDepartment department = new TEMPOfflineDepartment();
							department.setCount(selectDepartment.getCount());
							department.setDepart(selectDepartment.getDepart());
							department.setImagepath(selectDepartment
									.getImagepath());

							operator.saveOffLineAdDepartmentTemplateInfos(
									getApplicationContext(), info);
							operator.saveOffLineDepartment(
									getApplicationContext(), department);

						}
						loadDataFinished = true;
						finishLoadingHandler.sendEmptyMessage(0);
					}
				}).start();
			} else if (!activity.task.isCancelled()) {
				// Nothing is due today (a plan that has ended, say): the empty day is shown and
				// the spinner closed, and taps are no longer held. The download is still saved.
				activity.dispatchData(retData);
				isFinishLoad = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						activity.operator.saveBaseDataWithJSON(
								activity.getApplicationContext(), mainData);
					}
				}).start();
			}

		}

	}

	/**
	 * Writes the list to the "data" preferences as Status_size plus Status0…Status(n-1), returning
	 * the commit result. Saving 3 entries after 5 leaves Status3 and Status4 in place; readers
	 * must stop at Status_size.
	 */
	public boolean saveArray(Context mContext, List<String> sKey) {

		SharedPreferences.Editor editor = mContext.getSharedPreferences(
				"data", Context.MODE_PRIVATE).edit();
		int size = sKey.size();
		editor.putInt("Status_size", size);
		for (int i = 0; i < size; i++) {
			editor.remove("Status" + i);
			editor.putString("Status" + i, sKey.get(i));
		}

		return editor.commit();

	}

	/**
	 * Opens the tap gate only after both save threads have reported, whichever finishes second. It
	 * then replays the parked tap, if any.
	 */
	Handler finishLoadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (saveDBFinished && loadDataFinished) {
				isFinishLoad = true;
				triggerClickHandler.sendEmptyMessage(0);
			}
		}
	};

	boolean saveDBFinished = false;
	boolean loadDataFinished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. init finds the views that initListener and initGroup use; initGroup's
		// viewDailyGuide needs the radio buttons; and initAdapter must come before loadData,
		// because dispatchData and dispatchLogData refresh those adapters.
		super.onCreate(savedInstanceState);

		setContainer(R.layout.daily_observe2);

		// Both extras may be absent, in which case they are null and the offline copy is skipped.
		selectDepartment = (TEMPDepartment) getIntent().getSerializableExtra(
				"department");

		selectTemp = (TEMPAdDepartmentTemplateInfo) getIntent()
				.getSerializableExtra("adDepartmentTemplateInfo");

		Log.v("mzc", "temp = " + selectTemp);
		Log.v("mzc", "selectDepartment = " + selectDepartment);

		init();
		initListener();
		initGroup();
		initAdapter();

		loadData();

		SQLConstants.backToList = false;

	}

	/**
	 * Acts only when offline or fully loaded. On the log tab it opens the log editor with id "-1",
	 * where taps on existing rows pass the row's id, and expects a result. On the other tabs it
	 * closes the screen.
	 */
	public void switchBtn(View view) {

		if (GlobalParams.getInstance().isOffline() || isFinishLoad) {
			if (sign == 3) {
				// 添加日志
				Intent intent = new Intent(getApplicationContext(),
						DailyObserveHealthLogActivity.class);
				intent.putExtra("id", "-1");
				startActivityForResult(intent, REQUEST_CODE_ADD_LOG);
			} else {

				// 选择服务项目
				finish();
			}
		}

	}

	private void loadData() {

		// The templateId extra is a decimal string. A missing extras bundle or a non-numeric value
		// throws here, inside onCreate.
		templateId = Long.parseLong(getIntent().getExtras()
				.getString("templateId"));
		String updateTime = getIntent().getExtras().getString("updateTime");

		// Web fetch only when the operator reports the stored copy is stale for this updateTime
		// and the app is online. Otherwise the rows come from the database.
		if (operator.isNeedReload(getApplicationContext(), templateId,
				updateTime)
				&& !GlobalParams.getInstance().isOffline()) {
			System.out.println("加载Web数据");
			loadWebData();
		} else {
			System.out.println("加载本地数据");
			loadLocalData();

			// 更新模板使用次数
			AsyncHttpClient client = new AsyncHttpClient();

			// Fire-and-forget POST that bumps the template's use count. All three callbacks are
			// empty, so its outcome never affects the screen.
			client.post(getApplicationContext(),
					NetLayerConfigParams.BASE_URL,
					null,

					RequestParamsHelper.updateTemplateUseCount(getIntent()
							.getStringExtra("templateType"), templateId
							.toString()), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler<ReturnInfo>(
							this, ReturnInfo.class) {
						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo responseBean) {

						}

						@Override
						public void onHttpError(int statusCode, String msg) {

						}

						@Override
						public void onErrorCodeError(int statusCode,
								String msg) {

						}
					});

		}
	}

	/**
	 * 点击列表条目
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While loading, the tap is parked and a progress dialog shown. triggerClickHandler later
		// calls this method again with the same arguments.
		if (!isFinishLoad) {
			if (mProgressDialog == null) {
				mProgressDialog = Utils.showProgressDialog(this);
			}
			holder = new Holder();
			holder.parent = parent;
			holder.view = view;
			holder.position = position;
			holder.id = id;
		} else {
			// Closing the dialog here also ends the one shown when a parked tap is replayed.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Daily-guide taps pick the next screen. Items with answers open RecordValueActivity.
			// A single guide with question text opens GuideActivity, and one without opens
			// QuestionActivity if its question numbers resolve. Several guides open GuideActivity,
			// and no guides does nothing.
			switch (sign) {
			case 1:
				viewDailyGuide();
				ItemRecordVo item = (ItemRecordVo) parent
						.getItemAtPosition(position);
				// 当前条目编号
				SQLConstants.currentItemId = item.getItemId();
				// First tap after a download shows a dialog once; update() or the next tap closes
				// it.
				if (isDownLoading) {
					mProgressDialog = Utils.showProgressDialog(this);
					isDownLoading = false;
				}

				List<TEMPItemAnswerInfo> answerInfos = operator
						.getItemAnswers(getApplicationContext(),
								item.getItemId());
				if (answerInfos != null && answerInfos.size() != 0) {
					Intent intent = new Intent(getApplicationContext(),
							RecordValueActivity.class);
					if (TemplateInfos != null) {
						intent.putExtra("TemplateInfos", TemplateInfos.get(0));
					}
					
					intent.putExtra("itemRecordVo", item);
					startActivity(intent);
				} else {
					List<TEMPItemGuideInfo> guideInfos = operator
							.getItemGuides(getApplicationContext(),
									item.getItemId());
					if (guideInfos != null && guideInfos.size() != 0) {
						if (guideInfos.size() == 1) {
							TEMPItemGuideInfo guideInfo = guideInfos.get(0);
							if (guideInfo.getQuestionContent() != null
									&& !"".equals(guideInfo.getQuestionContent()
											.trim())) {
								Intent intent = new Intent(
										getApplicationContext(),
										GuideActivity.class);
								intent.putExtra("itemAnswerId", item.getItemId()
										.toString());

								if (TemplateInfos != null) {
									intent.putExtra("TemplateInfos",
											TemplateInfos.get(0));
								}
								startActivity(intent);
							} else {
								List<TEMPQuestionInfo> questionInfos = operator
										.getQuestions(getApplicationContext(),
												guideInfo.getQuestionNo());
								if (questionInfos != null
										&& questionInfos.size() > 0) {
									Intent intent = new Intent(
											getApplicationContext(),
											QuestionActivity.class);
									intent.putExtra("questionNos",
											guideInfo.getQuestionNo());
									if (TemplateInfos != null) {
										intent.putExtra("TemplateInfos",
												TemplateInfos.get(0));
									}
									startActivity(intent);
								}
							}
						} else {
							Intent intent = new Intent(
									getApplicationContext(), GuideActivity.class);
							intent.putExtra("itemAnswerId", item.getItemId()
									.toString());

							if (TemplateInfos != null) {
								intent.putExtra("TemplateInfos",
										TemplateInfos.get(0));
							}
							startActivity(intent);
						}
					}
				}
				break;
			case 2:
				viewExpertTips();
				Intent intent = new Intent(getApplicationContext(),
						OtherActivity.class);
				// The position must index dataList, so it has to match the expert adapter built
				// from the same list.
				String title = dataList.get(position);
				intent.putExtra("CureResultMapTag", CureResultMap);
				intent.putExtra("EffectInfoMapTag", EffectInfoMap);
				intent.putExtra("DirectionInfoMapTag", DirectionInfoMap);
				intent.putExtra("SuggestionInfoMapTag", SuggestionInfoMap);
				intent.putExtra("title", title);
				intent.putExtra("flag", 1);
				startActivity(intent);
				break;
			case 3:
				Intent logIntent = new Intent(getApplicationContext(),
						DailyObserveHealthLogActivity.class);
				// Log rows are the maps given to the log adapter; their "id" value goes to the
				// editor.
				String logId = ((Map<String, String>) parent
						.getItemAtPosition(position)).get("id");
				logIntent.putExtra("id", logId);
				startActivity(logIntent);
				break;
			}

		}

	}

	/**
	 * Highlights the daily-guide tab and dims the expert tab, using background colour, text colour
	 * and the underline strip.
	 */
	final void viewDailyGuide() {
		mRBDailyGuide
				.setBackgroundColor(getResources().getColor(R.color.health_care_select));
		mRBExpertTips
				.setBackgroundColor(getResources().getColor(R.color.health_care_unselect));
		mRBDailyGuide.setTextColor(getResources().getColor(R.color.department_select));
		mRBExpertTips.setTextColor(getResources()
				.getColor(R.color.darkgray_text));
		mTVDailyGuide
				.setBackgroundResource(R.color.department_select);
		mTVExpertTips
				.setBackgroundResource(R.color.gray_bg);
	}

	/**
	 * Mirror of viewDailyGuide, highlighting the expert tab instead.
	 */
	final void viewExpertTips() {
		mRBDailyGuide
				.setBackgroundColor(getResources().getColor(R.color.health_care_unselect));
		mRBExpertTips
				.setBackgroundColor(getResources().getColor(R.color.health_care_select));
		mRBExpertTips.setTextColor(getResources().getColor(R.color.department_select));
		mRBDailyGuide.setTextColor(getResources()
				.getColor(R.color.darkgray_text));
		mTVExpertTips
				.setBackgroundResource(R.color.department_select);
		mTVDailyGuide
				.setBackgroundResource(R.color.gray_bg);
	}

	@Override
	protected void onResume() {
		// Later resumes reload the chosen day and the log range, picking up edits made in the
		// screens this one opened.
		SQLConstants.backToList = false;
		super.onResume();
		if (isBack) {
			dispatchData(service.loadItemRecord(getHelper(),
					this, date, date, templateId));
		} else {
			isBack = true;
		}
		if (isNew) {
			dispatchLogData();
		} else {
			isNew = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The next/previous arrows move one day and the first/last arrows one month. The label and
		// the single-day rows are then reloaded for the new date.
		if (v.getId() == R.id.daily_observe2_gcrl_move_next) {// 后一天
			date = DateUtil.addDays(date, 1);
		} else if (v.getId() == R.id.daily_observe2_gcrl_move_privous) {// 前一天
			date = DateUtil.minusDays(date, 1);
		} else if (v.getId() == R.id.daily_observe2_gcrl_move_first) {// 前一个月
			date = DateUtil.minusMonths(date, 1);
		} else if (v.getId() == R.id.daily_observe2_gcrl_move_last) {// 后一个月
			date = DateUtil.addMonths(date, 1);
		}
		timeShowView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
		dispatchData(service.loadItemRecord(getHelper(),
				this, date, date, templateId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		SQLConstants.backToList = false;
		// Only the add-log result is handled, and a successful save refreshes the log list.
		switch (requestCode) {
		case REQUEST_CODE_ADD_LOG:
			if (resultCode == RESULT_OK) {
				dispatchLogData();
			}
			break;
		}
	}

	@Override
	public void update() {
		// Download-observer callback; it closes any open progress dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
