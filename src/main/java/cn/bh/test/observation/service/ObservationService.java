/*
 * Builds a patient's observation calendar from a local ORMLite database and saves single calendar
 * entries back to it. loadItemRecord finds the current user's valid observation plans that overlap
 * a date window. For each plan it works out every item's active span from its delay and duration,
 * clips that span to the window, and hands the item to a fill helper chosen by function type and
 * cycle. Each helper expands the item into one ItemRecordVo per scheduled date. For value and text
 * items, stored records are matched by date so the entry carries an existing value and record id,
 * which saveItemRecord then uses to choose between update and insert.
 */
package cn.bh.test.observation.service;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.bh.test.observation.dao.ObservationOpenHelper;
import cn.bh.test.observation.dao.ObservationOperator;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBItemRecordInfo;
import cn.bh.test.observation.entity.OBObservationInfo;
import cn.bh.test.observation.entity.OBRestrictionInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ObservationService {

	/**
	 * 加载当前用户观察项目日历时间范围内的数据
	 * 
	 * @param context	
	 * @param planDate	选择的日期
	 * @return
	 */
	@SuppressLint("SimpleDateFormat") 
	public List<ItemRecordVo> loadItemRecord(Context context, Date planDate, Date rangeStartDate, String doctorUid) {
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// Formatting and re-parsing through the yyyy-MM-dd pattern drops the time of day, so
			// every later comparison works on whole days.
			Date currentDate = DateUtil.str2Date(sdf.format(planDate), "yyyy-MM-dd");
			// rangeStartDate becomes the upper bound of the window (endDate) and planDate the
			// lower bound (currentDate). The queries and clipping below rely on this pairing.
			Date endDate = DateUtil.str2Date(sdf.format(rangeStartDate), "yyyy-MM-dd");
			
			// A new helper is built on each call, with the database name and schema version 3, and
			// every DAO below is taken from it.
			ObservationOpenHelper observationOpenHelper = new ObservationOpenHelper(context, "observation.db", null, 3);
			Dao<OBObservationInfo, Integer> observationDao = observationOpenHelper.getDao(OBObservationInfo.class);
			Dao<OBRestrictionInfo, Integer> restrictionDao = observationOpenHelper.getDao(OBRestrictionInfo.class);
			Dao<OBItemInfo, Integer> itemDao = observationOpenHelper.getDao(OBItemInfo.class);
			Dao<OBItemRecordInfo, Integer> itemRecordDao = observationOpenHelper.getDao(OBItemRecordInfo.class);
			
			Where<OBObservationInfo, Integer> where = observationDao.queryBuilder().where();
			
			// Both branches select valid plans of the logged-in account whose start_date is on or
			// before endDate and whose end_date is on or after currentDate, so a plan is kept if
			// it overlaps the window at all. A non-empty doctorUid adds a doctor_id filter.
			if(doctorUid!=null&& !"".equals(doctorUid)){
			where.eq("uid", GlobalParams.getInstance().getUser().account).and().eq(
                    "is_valid", "1").and()
                    .le("start_date", endDate).and().ge(
                            "end_date", currentDate).and().eq("uid", GlobalParams.getInstance().getUser().account).and().eq("doctor_id", doctorUid);
			
			}else{
				where.and(where.eq("uid", GlobalParams.getInstance().getUser().account), where.and(where.eq(
						"is_valid", "1"), where.and(where.le(
						"start_date", endDate), where.ge("end_date", currentDate).and().eq("uid", GlobalParams.getInstance().getUser().account))));
			}
			List<OBObservationInfo> obs = where.query();
			if(obs!=null){
				
				// The plan's start date (ranges) is the anchor from which every cycle is stepped.
				// rangeEndDate caps every item's end.
				for (int i = 0; i < obs.size(); i++) {
				    OBObservationInfo observation = obs.get(i);
					Date ranges = observation.getStartDate();
					Date rangeEndDate = observation.getEndDate();

				    Where<OBItemInfo, Integer> iwhere = itemDao
							.queryBuilder().orderBy("show_order", true).where();

					// Only function types 1, 2, 3 and 7 are loaded, ordered by show_order, and the
					// dispatch below handles only these four.
					iwhere.and(iwhere.in("function_type", "1", "2", "3","7"),
							iwhere.eq("observation_id", observation.getId()));

					List<OBItemInfo> itemList = iwhere.query();

					// 指标
					if (itemList != null && itemList.size() > 0) {
						for (OBItemInfo item : itemList) {
							
							Date itemrange;
							Date itemrangee = null;
							
							// The delay moves the item start forward from the plan start: days
							// count as is, weeks as 7 days and months as a flat 30 days. Any other
							// unit means no delay. Example: a delay of 2 weeks from 1 March gives
							// 15 March.
							if ("天".equals(item.getDelayUnit())) {//计划开始时间按具体日期进行计算，具体添加的天数根据延迟天数进行计算
								itemrange = DateUtil.addDays(ranges,
										item.getDelay());

							} else if ("周".equals(item.getDelayUnit())) {
								itemrange = DateUtil.addDays(ranges, item
										.getDelay() * 7);
							} else if ("月".equals(item.getDelayUnit())) {
								itemrange = DateUtil.addDays(ranges, item
										.getDelay() * 30);
							} else {
								itemrange = ranges;
							}
							
							
							// The duration includes the start day, hence the -1: a 3-day duration
							// starting 15 March ends on 17 March. An unknown duration unit leaves
							// itemrangee null, and the check below then skips the item entirely.
							if ("天".equals(item.getDurationUnit())) {//计算指标结束时间，开始时间加上具体持续天数
                                itemrangee = DateUtil.addDays(itemrange,item.getDuration()-1);
							} else if ("周".equals(item.getDurationUnit())) {
								itemrangee = DateUtil.addDays(itemrange, item
										.getDuration() * 7-1);
							} else if ("月".equals(item.getDurationUnit())) {
								itemrangee = DateUtil.addDays(itemrange, item
										.getDuration() * 30-1);
							}
							
							// The start is raised to the window start so that no entries come
							// before the visible range.
							if(itemrange.compareTo(currentDate)<0){
								itemrange = currentDate;
							}
							if(itemrangee!=null){
							// The end is lowered to the plan end and then to the window end. If it
							// still falls before the window start, the item has nothing to show
							// and is skipped.
							if(itemrangee.compareTo(rangeEndDate)>=0){
								itemrangee = rangeEndDate;
							}
							if(itemrangee.compareTo(endDate)>0){
								itemrangee = endDate;
							}
							if(itemrangee.compareTo(currentDate)<0){
								continue;
							}
							// Value and text items need the user's stored records for this item
							// and its restrictions before expanding. Only cycles 1 (day), 2 (week)
							// and 3 (month) produce entries; any other cycle value adds nothing.
							if ("1".equals(item.getFunctionType())           //数值
									|| "2".equals(item.getFunctionType())  
									) {     //文本
								List<OBItemRecordInfo> records = itemRecordDao
										.queryBuilder()
										.where()
										.eq("item_id", item.getId())
										.and().eq("uid", GlobalParams.getInstance().getUser().account).query();
	
								List<OBRestrictionInfo> restrictions = restrictionDao
										.queryBuilder().where()
										.eq("item_id", item.getId()).query();
	
								// The plan start is passed as the stepping origin while itemrange
								// and itemrangee only filter, so occurrences keep their spacing
								// relative to the plan start rather than to the window.
								if ("1".equals(item.getCycle())) {
									// 天
									List<ItemRecordVo> itemRecordVo = fillItemRecordByDay(ranges, itemrange,itemrangee,
											item, restrictions, records, observation);
	
									if (!itemRecordVo.isEmpty()) {
										list.addAll(itemRecordVo);
									}
	
								} else if ("2".equals(item.getCycle())) {
									// 周
									List<ItemRecordVo> itemRecordVo = fillItemRecordByWeek(ranges, itemrange,itemrangee,
											item, restrictions, records, observation);
	
									if (!itemRecordVo.isEmpty()) {
										list.addAll(itemRecordVo);
									}
								} else if ("3".equals(item.getCycle())) {
									// 月
									List<ItemRecordVo> itemRecordVo = fillItemRecordByMonth(ranges, itemrange,itemrangee,
											item, restrictions, records, observation);
	
									if (!itemRecordVo.isEmpty()) {
										list.addAll(itemRecordVo);
									}
								}
							}else if("3".equals(item.getFunctionType())){//教育
								List<ItemRecordVo> itemRecordVo = fillEducationRecord(ranges, itemrange,itemrangee, item, observation);
								
								if(!itemRecordVo.isEmpty()){
									list.addAll(itemRecordVo);
								}
							}else if("7".equals(item.getFunctionType())){//医嘱
								List<ItemRecordVo> itemRecordVo = fillOrdersRecord(ranges, itemrange,itemrangee, item, observation);
								
								if(!itemRecordVo.isEmpty()){
									list.addAll(itemRecordVo);
								}
							}
							
							}
						}
					}
				
				
			}

			}

			
		} catch (Exception e) {
			// Any exception is printed and the list collected so far is returned, so a failure
			// part-way yields a partial calendar rather than an error.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 储存观察日历指标
	 * 
	 * @param context
	 * @param vo
	 * @return
	 */
	public static boolean saveItemRecord(Context context, ItemRecordVo vo) {
		// The record is rebuilt from the view object each time, always marked executed and not
		// uploaded, with the execute time set to now and the update time stored as text.
		boolean success = false;
		ObservationOperator util = new ObservationOperator(context);

		OBItemRecordInfo record = new OBItemRecordInfo();
		record.setValue(vo.getRecordValue());
		record.setUnit(vo.getUnit());
		record.setItemId(vo.getItemId());
		record.setRecordDate(DateUtil.str2Date(vo.getRecordDate(), "yyyy-MM-dd"));
		record.setRecordTime(vo.getRecordTime());
		record.setExecuteTime(new Date());
		record.setIsExecuted("1");
		record.setIsUpload("0");
		record.setUid(vo.getUid());
		record.setUpdateTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
		record.setServerID(vo.getWebId());
		
		// A record id taken from a matched stored record means the row exists and is updated.
		// Without one a new row is inserted. The operator's boolean result is returned either way.
		if (vo.getRecordId() != null) {
			// 更新历史数据
			record.setId(vo.getRecordId());
			System.out.println("更新观察日历数据");
			success = util.updateItemRecord(record);
		} else {
			// 插入数据
			System.out.println("插入观察日历数据");
			success = util.createItemRecordInfo(record);
		}

		return success;
	}

	/**
	 * Left-pads to two characters, so "" becomes "00" and "7" becomes "07". Longer strings are
	 * returned unchanged.
	 */
	private String format2(String src) {
		if (src.length() == 0) {
			src = "00";
		} else if (src.length() == 1) {
			src = "0" + src;
		}
		return src;
	}

	/**
	 * Full-width colons are turned into ASCII before splitting, and hour and minute are each
	 * padded. For example, "8：5" becomes "08:05" and "9" becomes "09:00". An empty string splits
	 * into one empty part and yields "00:00".
	 */
	private String formatTime(String src) {

		String time = "00:00";
		src = src.replaceAll("：", ":");
		String[] ss = src.split(":");
		String tempTime = format2(ss[0]);
		tempTime = tempTime + ":";
		if (ss.length > 1) {
			tempTime = tempTime + format2(ss[1]);
		} else {
			tempTime = tempTime + "00";
		}
		time = tempTime;

		return time;
	}

	/**
	 * Keeps only the hour part and sets minutes to 00. For "8:30", the first two characters "8:"
	 * lose the colon, become "008" after prefixing, and the last two digits give "08:00". "14:30"
	 * gives "14:00".
	 */
	private String formatWholePoint(String src) {
		if (src.length() == 0) {
			src = "00";
		} else if (src.length() == 1) {
			src = "0" + src;
		}
		String str = "00" + src.substring(0, 2).replaceAll("：", "").replaceAll(":", "");
		String time = str.substring(str.length() - 2) + ":00";

		return time;
	}

	/**
	 * A null or empty list gives "". Otherwise a header line is followed by one line per
	 * restriction, with name, value and unit joined without separators.
	 */
	private String formatRestriction(List<OBRestrictionInfo> list) {
		String memo = "";
		if (list != null) {
			if (list.size() > 0) {
				memo = memo + "\n注意事项：";
			}
			for (int i = 0; i < list.size(); i++) {
				OBRestrictionInfo restriction = list.get(i);
				memo = memo + "\n" + restriction.getName() + restriction.getValue() + restriction.getUnit();
			}
		} else {
			return "";
		}

		return memo;
	}

	/**
	 * 根据具体时间填充一天内的指标明细数据
	 * 
	 * @param srcDate
	 * @param startDate
	 * @param endDate
	 * @param item
	 * @param restrictions
	 * @param records
	 * @param observation
	 * @return
	 */
	private List<ItemRecordVo> fillItemRecordByDay(Date srcDate, Date startDate,Date endDate,
			OBItemInfo item, List<OBRestrictionInfo> restrictions, List<OBItemRecordInfo> records,
			OBObservationInfo observation) {
		// Steps from the plan start by cycleValue days, with 0 treated as 1, and emits only dates
		// inside [startDate, endDate]. Example: plan start 1 March, cycle 3 and window 5–12 March
		// visit 1, 4, 7, 10 and 13, and emit 7 and 10 March.
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();
		Date currDate = srcDate;
		
		//计算几天一次
	    while (currDate.compareTo(endDate) <= 0) {
	    	if(currDate.compareTo(startDate)>=0){
	    		ItemRecordVo vo = fillItemRecordVo(currDate, item, restrictions, records, observation);
	    		list.add(vo);			
	    	}
	    	currDate = DateUtil.addDays(currDate, item.getCycleValue() == 0 ? 1 : item.getCycleValue());
		}

		return list;
	}

	/**
	 * 根据指定的周期填充一周内的指标明细数据
	 * 
	 * @param srcDate
	 * @param startDate
	 * @param endDate
	 * @param item
	 * @param restrictions
	 * @param records
	 * @param observation
	 * @return
	 */
	private List<ItemRecordVo> fillItemRecordByWeek(Date srcDate, Date startDate,Date endDate,
			OBItemInfo item, List<OBRestrictionInfo> restrictions, List<OBItemRecordInfo> records,
			OBObservationInfo observation) {
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();
		Date currDate = srcDate;
		// Each pass covers a 7-day block starting at currDate. For every weekday listed in
		// appendValue (comma-separated, numbered as DateUtil.getWeekOfDate numbers them), the
		// matching day in the block is emitted if it lies in range. The block then advances by 7 ×
		// cycleValue days, so a cycle of 2 means every other week counted from the plan start.
		while (currDate.compareTo(endDate) <= 0) {
			String[] days = item.getAppendValue().split(",");
			for (int i = 0; i < days.length; i++) {
				Integer appendDay = Integer.parseInt(days[i]);
				Date date = null;
				for (int j = 0; j < 7; j++) {
					Date day = DateUtil.addDays(currDate, j);
					//获取当天星期
					int dayOfWeek = DateUtil.getWeekOfDate(day);
					if (appendDay == dayOfWeek) {
						date = day;
						break;
					}
				}
				if (date != null && date.compareTo(endDate) <= 0&&date.compareTo(startDate)>=0) {
					ItemRecordVo itemRecordVo = fillItemRecordVo(date, item, restrictions, records, observation);
					list.add(itemRecordVo);
				}
			}
			currDate = DateUtil.addDays(currDate, 7 * (item.getCycleValue() == 0 ? 1 : item.getCycleValue()));
		}

		return list;
	}

	/**
	 * 根据指定的周期填充一月内的指标明细数据
	 * 
	 * @param srcDate
	 * @param startDate
	 * @param endDate
	 * @param item
	 * @param restrictions
	 * @param records
	 * @param observation
	 * @return
	 */
	private List<ItemRecordVo> fillItemRecordByMonth(Date srcDate, Date startDate,Date endDate,
			OBItemInfo item, List<OBRestrictionInfo> restrictions, List<OBItemRecordInfo> records,
			OBObservationInfo observation) {
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();
		Date currDate = srcDate;

		// appendValue3 picks the monthly mode: "1" means fixed days of the month and "2" means an
		// nth weekday of the month. Any other value returns an empty list.
		if ("1".equals(item.getAppendValue3())) {
			// 按月
			Calendar monthCal = Calendar.getInstance();
			monthCal.setTime(currDate);
			// Stepping starts on the first day of the plan start's month and moves by whole
			// calendar months. A listed day the month lacks, such as 31 in April, is skipped. The
			// extra srcDate check drops days of the first month that come before the plan start.
			monthCal.set(Calendar.DAY_OF_MONTH, 1);
			while (monthCal.getTime().compareTo(endDate) <= 0) {
				String[] days = item.getAppendValue().split(",");
				for (int i = 0; i < days.length; i++) {
					Integer appendDate = Integer.parseInt(days[i]);
					Date date = null;
					// 按自然月取指定日期，当月没有该日期则跳过
					if (appendDate >= 1 && appendDate <= monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						Calendar dayCal = (Calendar) monthCal.clone();
						dayCal.set(Calendar.DAY_OF_MONTH, appendDate);
						date = dayCal.getTime();
					}
					if (date != null && date.compareTo(endDate) <= 0&&date.compareTo(startDate)>=0&&date.compareTo(srcDate)>=0) {//日期在计划内才添加
						ItemRecordVo itemRecordVo = fillItemRecordVo(date, item, restrictions, records, observation);
						list.add(itemRecordVo);
					}
				}
				monthCal.add(Calendar.MONTH, item.getCycleValue() == 0 ? 1 : item.getCycleValue());
			}
		} else if ("2".equals(item.getAppendValue3())) {
			// 按周
			while (currDate.compareTo(endDate) <= 0) {
				String[] days = item.getAppendValue().split(",");
				for (int i = 0; i < days.length; i++) {
					Integer appendDate = Integer.parseInt(days[i]);// 获取每一周重复的的次序="1"
					Date date = null;
					Calendar aCalendar = Calendar.getInstance();
					for (int j = 0; j <= 31; j++) {
						// 按周和星期来填充数据
						Date day = DateUtil.addDays(currDate, j);

						if (day.compareTo(endDate) > 0) {
							break;
						}
						
						int dayOfWeek = DateUtil.getWeekOfDate(day);//获取日期的星期
						aCalendar.setTime(day);
						int week = aCalendar.get(Calendar.WEEK_OF_MONTH);//月里的第几个星期
						if (appendDate == week && dayOfWeek == Integer.parseInt(item.getAppendValue2())) {
							date = day;
							break;
						}
					}
					if (date != null && date.compareTo(endDate) <= 0&&date.compareTo(startDate)>=0) {
						ItemRecordVo itemRecordVo = fillItemRecordVo(date, item, restrictions, records, observation);
						list.add(itemRecordVo);
					}
				}
				currDate = DateUtil.addDays(currDate, 30 * (item.getCycleValue() == 0 ? 1 : item.getCycleValue()));
			}
		} 

		return list;
	}

	/**
	 * 指标明显填充
	 * 
	 * @param date
	 * @param item
	 * @param restrictions
	 * @param records
	 * @param observation
	 * @return
	 */
	private ItemRecordVo fillItemRecordVo(Date date, OBItemInfo item, List<OBRestrictionInfo> restrictions,
			List<OBItemRecordInfo> records, OBObservationInfo observation) {
		// The start time is trimmed and normalized to HH:mm for recordTime, while recordTimeRange
		// joins the raw start and end times.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ItemRecordVo itemRecordVo = new ItemRecordVo();
		itemRecordVo.setId(observation.getId());
		itemRecordVo.setDoctorHospital(observation.getDoctorHospital());
		itemRecordVo.setDoctorName(observation.getDoctorName());
		itemRecordVo.setDoctorUid(observation.getDoctorId());
		itemRecordVo.setFunctionType(item.getFunctionType());//功能类型
		if("1".equals(item.getImportant())){
			itemRecordVo.setImportant(true);
		}else{
			itemRecordVo.setImportant(false);
		}
		
		
		itemRecordVo.setRecordDate(sdf.format(date));
		itemRecordVo.setItemId(item.getId());
		itemRecordVo.setName(item.getName());
		itemRecordVo.setLowValueLimit(item.getLowValueLimit()); //获取下限
		itemRecordVo.setHighValueLimit(item.getHighValueLimit()); //获取上限
		itemRecordVo.setDefaultUnit(item.getUnit()); //获取默认单位
		itemRecordVo.setRecordTime(formatTime(item.getStartTime().trim()));//返回指标具体日期的时分

		itemRecordVo.setRecordTimeRange(item.getStartTime() + "-" + item.getEndTime());//时间分钟范围
		
		// The memo is built from a line naming the doctor, then any restrictions, then the item
		// memo when it is non-empty.
		String copy = "来自：" + observation.getDoctorName() + "医师";
		copy = copy + formatRestriction(restrictions);
		if (item.getMemo() != null && !"".equals(item.getMemo())) {
			copy = copy + "\n备注：" + item.getMemo();
		}
		itemRecordVo.setMemo(copy);

		// The first stored record whose date matches this occurrence's date supplies the record
		// id, value, unit and server id. Carrying the id is what makes saveItemRecord update that
		// row instead of inserting a duplicate.
		if (records != null) {
			for (OBItemRecordInfo record : records) {
			    if (record.getRecordDate() != null) {
    				String da = sdf.format(record.getRecordDate());
    				if (da.equals(sdf.format(date))) {
    					itemRecordVo.setRecordDate(sdf.format(record.getRecordDate()));
    					itemRecordVo.setRecordId(record.getId());
    					itemRecordVo.setRecordValue(record.getValue());
    					itemRecordVo.setUnit(record.getUnit());
    					itemRecordVo.setWebId(record.getServerID());
    					break;
    				}
			    }
			}
		}
		return itemRecordVo;
	}
	
	
	/**
	 * 指标明显填充
	 * 
	 * @param srcDate
	 * @param startDate
	 * @param endDate
	 * @param item
	 * @param observation
	 * @return
	 */
	private List<ItemRecordVo> fillEducationRecord(Date srcDate, Date startDate,Date endDate,
			OBItemInfo item, OBObservationInfo observation) {
		// Emits one entry per day from the plan start through endDate, keeping only days on or
		// after startDate. The memo is the item description, and no record values are attached.
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();
		Date currDate = srcDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while (currDate.compareTo(endDate) <= 0) {
			
			if(currDate.compareTo(startDate)>=0){
				ItemRecordVo vo = new ItemRecordVo();
				vo.setId(observation.getId());
				vo.setDoctorHospital(observation.getDoctorHospital());
				vo.setDoctorName(observation.getDoctorName());
				vo.setDoctorUid(observation.getDoctorId());
				vo.setFunctionType(item.getFunctionType());//功能类型
				if("1".equals(item.getImportant())){
					vo.setImportant(true);
				}else{
					vo.setImportant(false);
				}
				vo.setItemId(item.getId());
				vo.setName(item.getName());
				vo.setRecordDate(sdf.format(currDate));
				vo.setMemo(item.getDescription());
				list.add(vo);	
			}
			currDate = DateUtil.addDays(currDate,1);
		}
		return list;
	}
	
	
	/**
	 * 构建医嘱项目
	 * @param srcDate
	 * @param startDate
	 * @param endDate
	 * @param item
	 * @param observation
	 * @return
	 */
	private List<ItemRecordVo> fillOrdersRecord(Date srcDate, Date startDate,Date endDate,OBItemInfo item, OBObservationInfo observation) {
		// Works the same way as the education expansion, one entry per day in range, except that
		// the entry's id is not set from the observation.
		List<ItemRecordVo> list = new ArrayList<ItemRecordVo>();
		Date currDate = srcDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while (currDate.compareTo(endDate) <= 0) {
			
			if(currDate.compareTo(startDate)>=0){
				ItemRecordVo vo = new ItemRecordVo();
				vo.setDoctorHospital(observation.getDoctorHospital());
				vo.setDoctorName(observation.getDoctorName());
				vo.setDoctorUid(observation.getDoctorId());
				vo.setFunctionType(item.getFunctionType());//功能类型
				if("1".equals(item.getImportant())){
					vo.setImportant(true);
				}else{
					vo.setImportant(false);
				}
				vo.setItemId(item.getId());
				vo.setName(item.getName());
				vo.setRecordDate(sdf.format(currDate));
				vo.setMemo(item.getDescription());
				list.add(vo);	
			}
			currDate = DateUtil.addDays(currDate,1);
		}
		return list;
	}

}
