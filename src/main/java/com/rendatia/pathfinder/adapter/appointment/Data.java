package com.rendatia.pathfinder.adapter.appointment;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.appointment.Expert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约专家列表的数据：每位专家一组（"id"为序号，"name"、"title"、"department"、"img"），
 * 每组下是该专家一周的排班（每项"isOnduty"为"true"或"false"）。
 */
public class Data {

	public List<Map<String, Object>> initGroup(List<Expert> experts) {
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < experts.size(); i++) {
			Expert expert = experts.get(i);
			Map<String, Object> group = new HashMap<String, Object>();
			group.put("id", String.valueOf(i));
			group.put("name", expert.getFullname() == null ? "" : expert.getFullname());
			group.put("title", expert.getTitle() == null ? "" : expert.getTitle());
			group.put("department", expert.getDepartment() == null ? "" : expert.getDepartment());
			group.put("img", R.drawable.expert_default);
			groups.add(group);
		}
		return groups;
	}

	/**
	 * 每位专家（按initGroup的"id"）的排班表格：weekData的每一项（"true"/"false"）是一个时段是否出诊，前一半为上午、
	 * 后一半为下午。表格的24格同AppointmentExpertsAdapter.getWeekData：空角、周一至周日、"上午"和7个时段、"下午"和7个时段，
	 * 出诊的时段为"1"，否则为"0"。
	 */
	public Map<String, List<Map<String, Object>>> initChild(List<Expert> experts, List<String> weekData) {
		Map<String, List<Map<String, Object>>> childs = new HashMap<String, List<Map<String, Object>>>();
		for (int i = 0; i < experts.size(); i++) {
			List<String> cells = new ArrayList<String>(Arrays.asList("", "周一", "周二", "周三", "周四", "周五", "周六", "周日"));
			int half = weekData.size() / 2;
			for (int j = 0; j < weekData.size(); j++) {
				if (j == 0 || j == half) {
					cells.add(j == 0 ? "上午" : "下午");
				}
				cells.add("true".equals(weekData.get(j)) ? "1" : "0");
			}
			List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
			for (String cell : cells) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("isOnduty", cell);
				child.add(item);
			}
			childs.put(String.valueOf(i), child);
		}
		return childs;
	}
}
