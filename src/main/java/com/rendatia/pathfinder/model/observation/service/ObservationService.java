/*
 * Reads observation-calendar data through ORMLite DAOs and turns item definitions into one view
 * object per scheduled date. The four static search methods each return the rows of one entity
 * whose observation_id matches. loadItemRecord and loadoffLineItemRecord pick a single calendar
 * and work out each item's active window from its delay and duration. They clip that window to the
 * requested display range and pass it to a day, week or month filler, which emits ItemRecordVo
 * objects through fillItemRecordVo, merging in the stored history row for the same day.
 * saveItemRecord goes the other way: it turns a VO back into a record row and updates or inserts
 * it. Both load methods write the chosen calendar's id and name into static SQLConstants fields,
 * which any other reader of those fields shares.
 */
package com.rendatia.pathfinder.model.observation.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemRecordInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.db.BaseOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 观察日历查询service
 * 
 * 这个类将所有的查询数据库的过程进行了封装
 * 比如观察条目、观察治疗效果、观察治疗方向等等
 *
 */
public class ObservationService {
	
	/**
	 * 观察治疗效果查询
	 * @param helper 数据库连接对象
	 * @param ac 上下文对象，函数没用此参数
	 * @param observationId 观察日历ID
	 * @return 查询结果，出错时为空列表
	 */
	public static List<TEMPCureResult> searchCureResults(BaseOpenHelper helper, Context ac, Long observationId) {
		// Starts as an empty list, so a DAO or query failure returns an empty list rather than
		// null; the caught exception is only printed.
		List<TEMPCureResult> results = new ArrayList<TEMPCureResult>();
		
		try {
			Dao<TEMPCureResult, Integer> dao = helper.getDao(TEMPCureResult.class);
		    
			Where<TEMPCureResult, Integer> where = dao.queryBuilder().where();
		    where.eq("observation_id", observationId);
		    
		    results = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * 观察日历治疗方向查询
	 * @param helper 数据库连接对象
	 * @param ac 上下文对象，函数没用此参数
	 * @param observationId 观察日历ID
	 * @return 查询结果，出错时为空列表
	 */
	public static List<TEMPDirectionInfo> searchDirections(BaseOpenHelper helper, Context ac, Long observationId) {
		
		// Same query pattern as searchCureResults, run against the direction entity's table.
		List<TEMPDirectionInfo> results = new ArrayList<TEMPDirectionInfo>();
		
		try {
			Dao<TEMPDirectionInfo, Integer> dao = helper.getDao(TEMPDirectionInfo.class);
		    
		    Where<TEMPDirectionInfo, Integer> where = dao.queryBuilder().where();
		    where.eq("observation_id", observationId);
		    
		    results = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * 观察日历治疗效果查询
	 * @param helper 数据库连接对象
	 * @param ac 上下文对象，函数没用此参数
	 * @param observationId 观察日历ID
	 * @return 查询结果，出错时为空列表
	 */
	public static List<TEMPEffectInfo> searchEffects(BaseOpenHelper helper, Context ac, Long observationId) {
		
		// Same query pattern as searchCureResults, run against the effect entity's table.
		List<TEMPEffectInfo> results = new ArrayList<TEMPEffectInfo>();
		
		try {
			Dao<TEMPEffectInfo, Integer> dao = helper.getDao(TEMPEffectInfo.class);
		    
		    Where<TEMPEffectInfo, Integer> where = dao.queryBuilder().where();
		    where.eq("observation_id", observationId);
		    
		    results = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * 观察日历医生建议查询
	 * @param helper 数据库链接
	 * @param ac 上下文对象，函数没用此参数
	 * @param observationId 观察日历ID
	 * @return 查询结果，出错时为空列表
	 */
	public static List<TEMPSuggestionInfo> searchSuggestions(BaseOpenHelper helper, Context ac, Long observationId) {
		
		// Same query pattern as searchCureResults, run against the suggestion entity's table.
		List<TEMPSuggestionInfo> results = new ArrayList<TEMPSuggestionInfo>();
		
		try {
			Dao<TEMPSuggestionInfo, Integer> dao = helper.getDao(TEMPSuggestionInfo.class);
		    
		    Where<TEMPSuggestionInfo, Integer> where = dao.queryBuilder().where();
		    where.eq("observation_id", observationId);
		    
		    results = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * 获取给定日期范围内的所有指标记录项
	 * @param helper 数据库连接对象
	 * @param ac 上下文对象
	 * @param startDate 记录开始日期
	 * @param endDate 记录结束日期
	 * @param templateId 观察日历ID，为空或不大于0时按当前用户和日期范围查询
	 * @return 指标记录项列表
	 */
	@SuppressLint("SimpleDateFormat")
	public List<ItemRecordVo> loadItemRecord(BaseOpenHelper helper, Context ac, Date startDate, Date endDate, Long templateId) {
		// Records from all items of the chosen calendar accumulate here in item order. If an
		// exception is thrown midway, whatever was already added is still returned.
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		
		// 显示时间范围
		Date showStartDate;
		Date showEndDate;
		
		try {
			// 输入时间范围
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd"); 
			// Formatting and then parsing with yyyy-MM-dd drops the time of day, so a start at
			// 15:30 becomes midnight of that day. The clipping comparisons below then work on
			// whole days.
			showStartDate = DateUtil.str2Date(sdf.format(startDate), "yyyy-MM-dd");
			showEndDate = DateUtil.str2Date(sdf.format(endDate), "yyyy-MM-dd");
			
			// 获取用户当前的所有日历
			Dao<TEMPTemplateInfo, Integer> tempDao = helper.getDao(TEMPTemplateInfo.class);
			
			// 创建查询对象
	        Where<TEMPTemplateInfo, Integer> where = tempDao.queryBuilder().where();
	        
	        // A positive id selects that calendar directly. Otherwise the query looks for
	        // calendars of the current user whose range overlaps the display range, meaning
	        // start_date <= showEnd and end_date >= showStart.
	        if (templateId != null && templateId > 0) {
	        	where.eq("id", templateId);
	        } else {
	        	where.eq("uid", GlobalParams.getInstance().getUser().account).and()
		        .le("start_date", showEndDate).and()
		        .ge("end_date", showStartDate);
	        }
	        
	        
	        List<TEMPTemplateInfo> templates = where.query();
	        
	        // Only the first returned calendar is used. An empty result leaves the list empty.
	        if (templates != null && templates.size() > 0) {
	        	TEMPTemplateInfo template = templates.get(0);
	        	
	        	// 设置常量
				SQLConstants.currentTemplateId = template.getId();
				SQLConstants.currentTemplateName = template.getIllName();
				
				// 时间范围
				Date templateStartDate = template.getStartDate();
				Date templateEndDate = template.getEndDate();
				
				Dao<TEMPItemInfo, Integer> itemDao = helper.getDao(TEMPItemInfo.class);
				
				// Items come back in ascending show_order, which fixes the order in which their
				// records are appended.
				Where<TEMPItemInfo, Integer> tempWhere = itemDao.queryBuilder().orderBy("show_order", true).where();
				tempWhere.eq("observation_id", template.getId());
				
				List<TEMPItemInfo> itemList = tempWhere.query();
				
				if (itemList != null) {
					for (TEMPItemInfo item : itemList) {
						// 计算该指标的实际需要观察的时间范围
						Date realStartDate = null;
						Date realEndDate = null;
						
						// The delay is counted in days, in weeks (times 7) or in months taken as a
						// flat 30 days. For example, a delay of 2 in 周 starts 14 days after the
						// calendar start. A null or unknown unit means no delay. A null delay with
						// a known unit throws, which the outer catch turns into a partial result.
						if ("天".equals(item.getDelayUnit()) || "日".equals(item.getDelayUnit())) {
							// 以天为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, item.getDelay().intValue());
						} else if ("周".equals(item.getDelayUnit())) {
							// 以周为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, item.getDelay().intValue() * 7);
						} else if ("月".equals(item.getDelayUnit())) {
							// 以月为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, 30 * item.getDelay().intValue());								
						} else {
							// 无延时，从日历开始日期算起
							realStartDate = templateStartDate;
						}
						
						// 计算持续时间
						if (("天".equals(item.getDurationUnit()) || "日".equals(item.getDurationUnit())) && !item.getDuration().equals(0L)) {
							// 以天为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, item.getDuration().intValue() - 1);
						} else if ("周".equals(item.getDurationUnit())  && !item.getDuration().equals(0L)) {
							// 以周为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, 7 * item.getDuration().intValue() - 1);
						} else if ("月".equals(item.getDurationUnit())  && !item.getDuration().equals(0L)) {
							// 以月为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, 30 * item.getDuration().intValue() - 1);
						} else {
							// 持续到日历结束日期
							realEndDate = templateEndDate;
						}
						
						// 修正开始时间
						if (realStartDate.compareTo(showStartDate) < 0) {
							realStartDate = showStartDate;
						}
						
						// 修正结束时间
						if (realEndDate != null) {
							// The end is capped first by the calendar end and then by the display
							// end. If the capped end still falls before the display start, the
							// item produces nothing.
							if (realEndDate.compareTo(templateEndDate) >= 0) {
								realEndDate = templateEndDate;
							}
							
							if (realEndDate.compareTo(showEndDate) > 0) {
								realEndDate = showEndDate;
							}
							
							if (realEndDate.compareTo(showStartDate) >= 0) {
								// 获取该指标的历史记录
								Dao<TEMPItemRecordInfo, Integer> recDao = helper.getDao(TEMPItemRecordInfo.class);
								
								Where<TEMPItemRecordInfo, Integer> wh = recDao.queryBuilder().where();
								// History for this item and the current user is loaded once per
								// item. fillItemRecordVo then scans it for every generated date.
								List<TEMPItemRecordInfo> historys = wh.eq("item_id", item.getId()).and()
										.eq("uid", GlobalParams.getInstance().getUser().account).query();
								List<ItemRecordVo> recordList = null;
								// Cycle codes "1", "2" and "3" select the day, week or month
								// filler; any other value yields no records. The fillers receive
								// the calendar start rather than realStartDate, so each cycle's
								// phase stays anchored to the calendar start.
								if ("1".equals(item.getCycle())) {
									// 每天观察
									recordList = fillItemRecordByDay(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								} else if ("2".equals(item.getCycle())) {
									// 每周观察
									recordList = fillItemRecordByWeek(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								} else if ("3".equals(item.getCycle())) {
									// 每月观察
									recordList = fillItemRecordByMonth(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								}
								
								
							}
						}
					}
				}
	        }
		} catch (Exception e) {
			// Any failure, including parse errors inside the fillers, ends processing with the
			// records gathered so far.
			e.printStackTrace();
		}
		
		
		return itemRecordVos;
	}
	
	/**
	 * 获取给定日期范围内的所有指标记录项 离线模板
	 * @param helper 数据库连接对象
	 * @param ac 上下文对象
	 * @param startDate 记录开始日期
	 * @param endDate 记录结束日期
	 * @param templateId 观察日历ID，为空或不大于0时按当前用户和日期范围查询
	 * @return 指标记录项列表
	 */
	@SuppressLint("SimpleDateFormat")
	public List<ItemRecordVo> loadoffLineItemRecord(BaseOpenHelper helper, Context ac, Date startDate, Date endDate, Long templateId) {
		// Follows the same pipeline and clipping rules as loadItemRecord. The only difference is
		// that the calendar is looked up in the offline department template table.
		List<ItemRecordVo> itemRecordVos = new ArrayList<ItemRecordVo>();
		
		// 显示时间范围
		Date showStartDate;
		Date showEndDate;
		
		try {
			// 输入时间范围
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd"); 
			showStartDate = DateUtil.str2Date(sdf.format(startDate), "yyyy-MM-dd");
			showEndDate = DateUtil.str2Date(sdf.format(endDate), "yyyy-MM-dd");
			
			// 获取用户当前的所有日历
			Dao<TEMPOfflineAdDepartmentTemplateInfo, Integer> tempDao = helper.getDao(TEMPOfflineAdDepartmentTemplateInfo.class);
			
			// 创建查询对象
	        Where<TEMPOfflineAdDepartmentTemplateInfo, Integer> where = tempDao.queryBuilder().where();
	        
	        if (templateId != null && templateId > 0) {
	        	where.eq("id", templateId);
	        } else {
	        	where.eq("uid", GlobalParams.getInstance().getUser().account).and()
		        .le("start_date", showEndDate).and()
		        .ge("end_date", showStartDate);
	        }
	        
	        
	        // The offline query result is read through the TEMPTemplateInfo accessors for the rest
	        // of the method.
	        @SuppressWarnings({ "rawtypes", "unchecked" })
			List<TEMPTemplateInfo> templates = (List) where.query();
	        
	        if (templates != null && templates.size() > 0) {
	        	TEMPTemplateInfo template = templates.get(0);
	        	
	        	// 设置常量
				SQLConstants.currentTemplateId = template.getId();
				SQLConstants.currentTemplateName = template.getIllName();
				
				// 时间范围
				Date templateStartDate = template.getStartDate();
				Date templateEndDate = template.getEndDate();
				
				Dao<TEMPItemInfo, Integer> itemDao = helper.getDao(TEMPItemInfo.class);
				
				Where<TEMPItemInfo, Integer> tempWhere = itemDao.queryBuilder().orderBy("show_order", true).where();
				tempWhere.eq("observation_id", template.getId());
				
				List<TEMPItemInfo> itemList = tempWhere.query();
				
				if (itemList != null) {
					for (TEMPItemInfo item : itemList) {
						// 计算该指标的实际需要观察的时间范围
						Date realStartDate = null;
						Date realEndDate = null;
						
						if ("天".equals(item.getDelayUnit()) || "日".equals(item.getDelayUnit())) {
							// 以天为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, item.getDelay().intValue());
						} else if ("周".equals(item.getDelayUnit())) {
							// 以周为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, item.getDelay().intValue() * 7);
						} else if ("月".equals(item.getDelayUnit())) {
							// 以月为基准计算延时
							realStartDate = DateUtil.addDays(templateStartDate, 30 * item.getDelay().intValue());								
						} else {
							// 无延时，从日历开始日期算起
							realStartDate = templateStartDate;
						}
						
						// 计算持续时间
						if (("天".equals(item.getDurationUnit()) || "日".equals(item.getDurationUnit())) && !item.getDuration().equals(0L)) {
							// 以天为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, item.getDuration().intValue() - 1);
						} else if ("周".equals(item.getDurationUnit())  && !item.getDuration().equals(0L)) {
							// 以周为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, 7 * item.getDuration().intValue() - 1);
						} else if ("月".equals(item.getDurationUnit())  && !item.getDuration().equals(0L)) {
							// 以月为基准计算持续时间
							realEndDate = DateUtil.addDays(realStartDate, 30 * item.getDuration().intValue() - 1);
						} else {
							// 持续到日历结束日期
							realEndDate = templateEndDate;
						}
						
						// 修正开始时间
						if (realStartDate.compareTo(showStartDate) < 0) {
							realStartDate = showStartDate;
						}
						
						// 修正结束时间
						if (realEndDate != null) {
							if (realEndDate.compareTo(templateEndDate) >= 0) {
								realEndDate = templateEndDate;
							}
							
							if (realEndDate.compareTo(showEndDate) > 0) {
								realEndDate = showEndDate;
							}
							
							if (realEndDate.compareTo(showStartDate) >= 0) {
								// 获取该指标的历史记录
								Dao<TEMPItemRecordInfo, Integer> recDao = helper.getDao(TEMPItemRecordInfo.class);
								
								Where<TEMPItemRecordInfo, Integer> wh = recDao.queryBuilder().where();
								List<TEMPItemRecordInfo> historys = wh.eq("item_id", item.getId()).and()
										.eq("uid", GlobalParams.getInstance().getUser().account).query();
								List<ItemRecordVo> recordList = null;
								if ("1".equals(item.getCycle())) {
									// 每天观察
									recordList = fillItemRecordByDay(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								} else if ("2".equals(item.getCycle())) {
									// 每周观察
									recordList = fillItemRecordByWeek(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								} else if ("3".equals(item.getCycle())) {
									// 每月观察
									recordList = fillItemRecordByMonth(templateStartDate, realStartDate, realEndDate, item, historys, template);
									if (!recordList.isEmpty()) {
										itemRecordVos.addAll(recordList);
									}
								}
								
								
							}
						}
					}
				}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return itemRecordVos;
	}
	
	/**
	 * 按周生成指标记录，周期从日历开始日期起算
	 * @param templateStartDate 日历开始日期
	 * @param realStartDate 实际观察开始日期
	 * @param realEndDate 实际观察结束日期
	 * @param item 观察条目对象
	 * @param historys 该观察条目的历史数据
	 * @param template 该观察条目所对应的观察日历
	 * @return 指标记录项列表
	 */
	private List<ItemRecordVo> fillItemRecordByWeek(Date templateStartDate, Date realStartDate, Date realEndDate, TEMPItemInfo item, List<TEMPItemRecordInfo> historys, TEMPTemplateInfo template) {
		// Walks forward from the calendar start one period at a time, each period being cycleValue
		// weeks long. Within the first seven days of each period it looks for every requested
		// weekday.
		List<ItemRecordVo> itemRecords = new ArrayList<ItemRecordVo>();
		
		while (templateStartDate.compareTo(realEndDate) <= 0) {
			// appendValue holds comma-separated weekday numbers, compared with
			// DateUtil.getWeekOfDate. A non-numeric entry throws NumberFormatException up to the
			// caller's catch.
			String [] elems = item.getAppendValue().split(",");
			
			for (int i = 0; i < elems.length; i++) {
				Integer week = Integer.parseInt(elems[i]);
				
				// 在本周期的7天内查找指定的星期几
				Date current = null;
				// Seven consecutive days are scanned and the first matching day is taken. A value
				// that no day matches leaves current null, and that value is skipped for this
				// period.
				for (int j = 0; j < 0x07; j++) {
					Date candidate = DateUtil.addDays(templateStartDate, j);
					int c_week = DateUtil.getWeekOfDate(candidate);
					
					if (week.intValue() == c_week) {
						current = candidate;
						break;
					}
				}
				
				// Only dates inside [realStart, realEnd] are kept. Within one period, records
				// follow the order of appendValue, not date order.
				if (current != null && current.compareTo(realEndDate) <= 0 && current.compareTo(realStartDate) >= 0) {
					ItemRecordVo itemRecordVo = fillItemRecordVo(current, item, historys, template);
					itemRecords.add(itemRecordVo);
				}
			}
			
			int cycle = item.getCycleValue();
			// A cycle of 0 is treated as 1 so that the loop always advances. For example, a
			// cycleValue of 2 moves the period start by 14 days, giving every other week.
			if (cycle == 0) {
				cycle = 1;
			}
			
			// Reassigning the parameter keeps the caller's date untouched and moves the loop
			// cursor.
			templateStartDate = DateUtil.addDays(templateStartDate, cycle * 7);
		}
		
		return itemRecords;
	}
	
	/**
	 * 返回每日的指标，周期从日历开始日期起算
	 * @param templateStartDate 日历开始日期
	 * @param realStartDate 实际观察开始日期
	 * @param realEndDate 实际观察结束日期
	 * @param item 观察条目对象
	 * @param historys 该观察条目的历史数据
	 * @param template 该观察条目所对应的观察日历
	 * @return 指标记录项列表
	 */
	private List<ItemRecordVo> fillItemRecordByDay(Date templateStartDate, Date realStartDate, Date realEndDate, TEMPItemInfo item, List<TEMPItemRecordInfo> historys, TEMPTemplateInfo template) {
		List<ItemRecordVo> itemRecords = new ArrayList<ItemRecordVo>();
		
		// Steps from the calendar start by cycleValue days and emits only the steps that reach
		// realStart. For example, with cycleValue 3, realStart S+4 and realEnd S+10, the steps are
		// S, S+3, S+6 and S+9, and only S+6 and S+9 are emitted.
		while (templateStartDate.compareTo(realEndDate) <= 0) {
			if (templateStartDate.compareTo(realStartDate) >= 0) {
				ItemRecordVo itemRecordVo = fillItemRecordVo(templateStartDate, item, historys, template);
				itemRecords.add(itemRecordVo);
			}
			
			int cycle = item.getCycleValue();
			if (cycle == 0) {
				cycle = 1;
			}
			
			templateStartDate = DateUtil.addDays(templateStartDate, cycle);
		}
		
		return itemRecords;
	}
	
	/**
	 * 按月生成指标记录，周期从日历开始日期起算；指定日期按自然月，指定第几个周几每个周期按30天计
	 */
	private List<ItemRecordVo> fillItemRecordByMonth(Date templateStartDate, Date realStartDate, Date realEndDate, TEMPItemInfo item, List<TEMPItemRecordInfo> historys, TEMPTemplateInfo template) {
		List<ItemRecordVo> itemRecords = new ArrayList<ItemRecordVo>();
		
		// appendValue3 "1" means fixed days of the month and "2" means the nth weekday of the
		// month. Any other value returns an empty list.
		if ("1".equals(item.getAppendValue3())) {
			// 指定日期
			Calendar monthCal = Calendar.getInstance();
			monthCal.setTime(templateStartDate);
			monthCal.set(Calendar.DAY_OF_MONTH, 1);
			while (monthCal.getTime().compareTo(realEndDate) <= 0) {
				String [] elems = item.getAppendValue().split(",");
				
				for (int i = 0; i < elems.length; i++) {
					Integer day = Integer.parseInt(elems[i]);
					
					Date current = null;
					// 按自然月取指定日期，当月没有该日期则跳过
					if (day >= 1 && day <= monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						Calendar dayCal = (Calendar) monthCal.clone();
						dayCal.set(Calendar.DAY_OF_MONTH, day);
						current = dayCal.getTime();
					}
					
					// The extra check against templateStartDate drops days of the first month that
					// fall before the calendar begins. For example, if the calendar starts on the
					// 10th with appendValue "5,20", the first month gives only the 20th, and later
					// months give both the 5th and the 20th.
					if (current != null && current.compareTo(realEndDate) <= 0 && current.compareTo(realStartDate) >= 0 && current.compareTo(templateStartDate) >= 0) {
						ItemRecordVo itemRecordVo = fillItemRecordVo(current, item, historys, template);
						itemRecords.add(itemRecordVo);
					}
				}
				
				int cycle = item.getCycleValue();
				if (cycle == 0) {
					cycle = 1;
				}
				
				// Advances cycleValue whole calendar months, with a cycle of 0 treated as 1.
				monthCal.add(Calendar.MONTH, cycle);
			}
		} else if ("2".equals(item.getAppendValue3())) {
			// 指定第几个周几
			while (templateStartDate.compareTo(realEndDate) <= 0) {
				String [] elems = item.getAppendValue().split(",");
				
				for (int i = 0; i < elems.length; i++) {
					Integer wOfM = Integer.parseInt(elems[i]);
					
					Date current = null;
					Calendar calendar = Calendar.getInstance();
					// Scans up to 32 days from the period start and stops once past realEnd. It
					// takes the first day whose WEEK_OF_MONTH equals the requested number and
					// whose weekday equals appendValue2.
					for (int j = 0; j < 0x20; j++) {
						Date candidate = DateUtil.addDays(templateStartDate, j);
						
						if (candidate.compareTo(realEndDate) > 0) {
							break;
						}
						
						int c_week = DateUtil.getWeekOfDate(candidate);
						calendar.setTime(candidate);
						// WEEK_OF_MONTH depends on the default locale's first day of the week and
						// its minimal days in the first week.
						int c_wOfM = calendar.get(Calendar.WEEK_OF_MONTH);
						
						if (wOfM.intValue() == c_wOfM && c_week == Integer.parseInt(item.getAppendValue2())) {
							current = candidate;
							break;
						}
					}
					
					if (current != null && current.compareTo(realEndDate) <= 0 && current.compareTo(realStartDate) >= 0) {
						ItemRecordVo itemRecordVo = fillItemRecordVo(current, item, historys, template);
						itemRecords.add(itemRecordVo);
					}
				}
				
				int cycle = item.getCycleValue();
				if (cycle == 0) {
					cycle = 1;
				}
				
				// A cycle of 0 is treated as 1, so each period moves the start forward by a
				// multiple of 30 days.
				templateStartDate = DateUtil.addDays(templateStartDate, cycle * 30);
			}
		}
		
		
		
		return itemRecords;
	}
	
	/**
	 * 生成一个ItemRecordVo对象
	 * 
	 * 此函数所有操作都是在内存中完成，不对数据库进行操作
	 * 
	 * 如果想要对ItemRecordVo对象进行持久化，
	 * 则必须调用saveItemRecord()与本函数进行配合使用
	 * 
	 * @param current 当前需要填充数据的日期
	 * @param item 观察条目对象
	 * @param historys 该观察条目的历史数据
	 * @param template 该观察条目所对应的观察日历
	 * @return 目标ItemRecordVo对象
	 * 
	 */
	private ItemRecordVo fillItemRecordVo(Date current, TEMPItemInfo item, List<TEMPItemRecordInfo> historys, TEMPTemplateInfo template) {
		// 日期处理
		SimpleDateFormat curSdf = new SimpleDateFormat ("yyyy-MM-dd"); 
				
		// 生成ItemRecordVo对象
		ItemRecordVo itemRecordVo = new ItemRecordVo();
		// The id field receives the calendar id. The stored record's own id goes into recordId,
		// and only when a history row matches.
		itemRecordVo.setId(template.getId());
		itemRecordVo.setDoctorHospital(template.getDoctorHospital());
		itemRecordVo.setDoctorName(template.getDoctorName());
		itemRecordVo.setDoctorUid(template.getDoctorId());
		itemRecordVo.setFunctionType(item.getFunctionType());
		// 对比flag
		if ("1".equals(item.getImportantFlag())) {
			itemRecordVo.setImportant(true);
		} else {
			itemRecordVo.setImportant(false);
		}
		itemRecordVo.setItemId(item.getId());
		itemRecordVo.setName(item.getName());
		itemRecordVo.setRecordDate(curSdf.format(current));
		// 默认单位
		itemRecordVo.setDefaultUnit(item.getUnit());
		// 首先以默认单位初始化观察记录的单位（如果取出历史数据将会修正此值）
		itemRecordVo.setUnit(item.getUnit());
		// The item's time must be non-null, because trim() is called on it.
		itemRecordVo.setRecordTime(item.getTime().trim());
		// 生成memo，有备注时追加在医师信息之后
		String memo = "来自：" + template.getDoctorName() + "医师";
		if (item.getMemo() != null && !"".equals(item.getMemo())) {
			memo += "\n备注：" + item.getMemo();
		}
		itemRecordVo.setMemo(memo);
		
		// 取出本日的第一条历史记录
		if (historys != null) {
			// The first history row whose date formats to the same yyyy-MM-dd day wins, and later
			// rows for that day are ignored. Rows with a null date are skipped.
			for (TEMPItemRecordInfo history : historys) {
				if (history.getRecordDate() == null) {
					continue;
				}
				
				if (!curSdf.format(history.getRecordDate()).equals(curSdf.format(current))) {
					continue;
				}
				
				// 初始化是一定要注意默认单位和实际单位的差别，VO模型可以对两者都进行持有
				itemRecordVo.setRecordDate(curSdf.format(history.getRecordDate()));
				itemRecordVo.setRecordId(history.getId());
				itemRecordVo.setRecordValue(history.getValue());
				// The unit is replaced by the unit stored in history, so unit and defaultUnit can
				// differ on the same VO.
				itemRecordVo.setUnit(history.getUnit());
				itemRecordVo.setWebId(history.getServerID());
				break;
			}
		}
		
		return itemRecordVo;
	}
	
	/**
	 * 保存ItemRecordVo对象数据
	 * @param ac 上下文对象
	 * @param itemVo 需要保存的记录
	 * @return 成功true 失败false
	 */
	public static boolean saveItemRecord(Context ac, ItemRecordVo itemVo) {
		// Uses the BHOpenHelper singleton rather than a helper passed in by the caller.
		boolean result = true;
		
		// 数据库连接
		BHOpenHelper helper = BHOpenHelper.getInstance();
		ObservationOperator oOperator = new ObservationOperator(helper, ac);
		
		// The VO's yyyy-MM-dd date string is parsed back into a Date.
		TEMPItemRecordInfo itemInfo = new TEMPItemRecordInfo();
		itemInfo.setValue(itemVo.getRecordValue());
		itemInfo.setUnit(itemVo.getUnit());
		itemInfo.setItemId(itemVo.getItemId());
		itemInfo.setRecordDate(DateUtil.str2Date(itemVo.getRecordDate(), "yyyy-MM-dd"));
		itemInfo.setRecordTime(itemVo.getRecordTime());
		// Execute and update times are both stamped with the current time. isExecuted "1" and
		// isUpload "0" mark the row as done and not yet uploaded.
		itemInfo.setExecuteTime(new Date());
		itemInfo.setIsExecuted("1");
		itemInfo.setIsUpload("0");
		itemInfo.setUid(itemVo.getUid());
		itemInfo.setUpdateTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
		itemInfo.setServerID(itemVo.getWebId());
		
		// A recordId taken from a matched history row updates that row; otherwise a new row is
		// inserted. Either way the result is whatever the operator returns.
		if(itemVo.getRecordId() != null){
			itemInfo.setId(itemVo.getRecordId());
			System.out.println("更新观察日历数据");
			result = oOperator.updateItemRecord(itemInfo);
		}else{
			System.out.println("插入观察日历数据");
			result = oOperator.createItemRecordInfo(itemInfo);
		}
		
		return result;
	}
}
