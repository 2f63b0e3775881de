/*
 * Groups AdvancedSearchSubModel items under string keys and maps a fixed set of category keys to
 * Chinese display titles. insert appends an item to its key's list and creates the list on first
 * use. sort reorders the groups by the id of each group's first item, using
 * AdvancedSearchModelComparator, and swaps in a new map in that order. Serializable, so the whole
 * model can be passed around.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancedSearchModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps keys in insertion order until sort replaces the map with one in sorted
	 * order; getKeys and getModel reflect that order.
	 */
	private Map<String, List<AdvancedSearchSubModel>> models = new LinkedHashMap<String, List<AdvancedSearchSubModel>>();
	private HashMap<String, String> tlKeys = new HashMap<String, String>();
	
	public AdvancedSearchModel() {
		// Keys not in this table get an empty string from getTitle rather than null.
		tlKeys.put("body", "按部位");
		tlKeys.put("cause", "按病因");
		tlKeys.put("children","儿童保健");
		tlKeys.put("depart", "按科室");
		tlKeys.put("fetus", "胎儿保健");
		tlKeys.put("gender","性别");
		tlKeys.put("growth","生长发育");
		tlKeys.put("kindergarten", "托幼机构的卫生指导");
		tlKeys.put("newborn", "新生儿保健");
		tlKeys.put("nutrition", "营养指导");
		tlKeys.put("people", "按人群");
		tlKeys.put("school", "学校卫生指导");
		tlKeys.put("system", "按系统");
		tlKeys.put("teenager", "青春期保健");
		
	}

	/**
	 * Returns a new array copy of the keys, so changing it does not touch the map. It is an empty
	 * array when there are no groups.
	 */
	public String[] getKeys() {
		String[] keys = new String[0];
		if (models != null) {
			String[] str = new String[models.keySet().size()];
			keys = models.keySet().toArray(str);
		}
		return keys;
	}

	public Map<String, List<AdvancedSearchSubModel>> getModel() {
		return models;
	}

	public List<AdvancedSearchSubModel> getSubModel(String key){
		if (models != null) {
			return models.get(key);
		} else {
			return null;
		}
	}
	
	public String getTitle(String key){
		if(tlKeys != null && tlKeys.containsKey(key)){
			return tlKeys.get(key);
		} else {
			return "";
		}
		
	}
	
	public void insert(String key, AdvancedSearchSubModel model){
		if(models.containsKey(key)){
			models.get(key).add(model);
		} else {
			List<AdvancedSearchSubModel> list = new ArrayList<AdvancedSearchSubModel>();
			list.add(model);
			models.put(key, list);
		}		
	}
	
	public void sort() {
		String[] keys = getKeys();
		List<String> list = new ArrayList<String>(keys.length);
		for (String k : keys) {
			list.add(k);
		}		
		// Example: if group "a" starts with id 5 and group "b" with id 2, the comparator returns 1
		// for ("a","b"), so "b" sorts first.
		Collections.sort(list, new AdvancedSearchModelComparator(models));
		Map<String, List<AdvancedSearchSubModel>> newModels = new LinkedHashMap<String, List<AdvancedSearchSubModel>>();
		for (String s : list) {
			// Always true here, since the list was built from this map's own keys.
			if (models.containsKey(s)) {
				newModels.put(s, models.get(s));
			}
		}		
		// Replaces the reference, so a map obtained earlier from getModel keeps the old order.
		models = newModels;		
	}

}
