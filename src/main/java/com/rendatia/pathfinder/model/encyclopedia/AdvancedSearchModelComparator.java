/*
 * Orders map keys by the numeric id of the first item in each key's list. A key that is missing
 * from the map, or whose list is empty, sorts before one that has items. The id is parsed with
 * Integer.valueOf, so a non-numeric id throws.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AdvancedSearchModelComparator implements Comparator<String>{

	private Map<String, List<AdvancedSearchSubModel>> models;
	
	public AdvancedSearchModelComparator(Map<String, List<AdvancedSearchSubModel>> models) {
		this.models = models;
	}
	
	@Override
	public int compare(String object1, String object2) {
		// Outcome by case: first key missing gives -1; second key missing gives 1; first list
		// empty gives -1; second list empty gives 1; otherwise the ids are compared.
		int result = -1;
		List<AdvancedSearchSubModel> list1, list2;
		if (models.containsKey(object1)) {
			list1 = models.get(object1);
			if (models.containsKey(object2)) {
				list2 = models.get(object2);
				if (list1.size() > 0) {
					if (list2.size() > 0) {
						// Example: first ids 3 and 10 give -1, so the key whose first id is 3
						// comes first; equal ids give 0.
						Integer i1 = Integer.valueOf(list1.get(0).getId());
						Integer i2 = Integer.valueOf(list2.get(0).getId());
						result = i1.intValue() > i2.intValue() ? 1 : (i1.intValue() < i2.intValue() ? -1 : 0);
					} else {
						result = 1;
					}
				} else {
					result = -1;
				}
			} else {
				result = 1;
			}
		} else {
			result = -1;
		}
		return result;
	}
}
