/*
 * Ranks diagnosis templates against the items a user has selected, using four shared static lists
 * that callers must fill before calling calculateDiagnose. A template is scored only if every item
 * it marks as required appears in selectedItemList, matched by id. Its selected items' points are
 * weighted by their type's percentage from itemTypeList, and the template's scale is set on the
 * shared template object itself, either to 0.99 or to a computed rate. Templates scoring at least
 * 0.01 come back as maps of name and whole-percent rate, in templateList order.
 */
package cn.bh.test.diagnose.service;

import cn.bh.test.diagnose.entity.DiaItemInfo;
import cn.bh.test.diagnose.entity.DiaTemplateInfo;
import cn.bh.test.diagnose.entity.DiaTypeInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnoseService {

	public static List<DiaItemInfo> itemList;

	public static List<DiaTemplateInfo> templateList;

	public static List<DiaTypeInfo> itemTypeList;

	public static List<DiaItemInfo> selectedItemList;

	public static List<Map<String, String>> calculateDiagnose() {
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		List<DiaTemplateInfo> mustbeInclude = new ArrayList<DiaTemplateInfo>();
		if (!templateList.isEmpty()) {
			for (DiaTemplateInfo template : templateList) {
				if (isContainAllMustbe(template)) {
					mustbeInclude.add(template);
				}
			}
		} else {
			return resultList;
		}
		if (!mustbeInclude.isEmpty()) {
			for (DiaTemplateInfo template : mustbeInclude) {
				// Maps each item type to its percentage for this template; a later entry of the
				// same type overwrites an earlier one.
				Map<String, Integer> typeMap = new HashMap<String, Integer>();
				for (DiaTypeInfo item : itemTypeList) {
					if (item.getTemplateId().equals(template.getId())) {
						typeMap.put(item.getType(), item.getPercentage());
					}
				}

				boolean alwaysHave = false;
				float sumNoCustomerPoint = 0f;
				float mutiplyPercentage = 0f;
				float zongfen = 0f;

				if (!selectedItemList.isEmpty()) {
					for (DiaItemInfo item : selectedItemList) {
						float temp = 0f;
						// A type absent from this template's map weighs 0, so that item adds
						// nothing to zongfen.
						if (typeMap.get(item.getType()) != null) {
							temp = typeMap.get(item.getType());
						}
						if (item.getTemplateId().equals(template.getId())) {
							// Counts only this template's items, as the numerator does, and before
							// the break below.
							zongfen = zongfen + temp * item.getPoint();
							if ("一定是".equals(item.getImportant())) {
								alwaysHave = true;
								break;
							} else if (item.getPoint() == -1) {
								sumNoCustomerPoint = sumNoCustomerPoint
										+ item.getScale();
							} else {
								mutiplyPercentage = mutiplyPercentage
										+ item.getPoint();
							}
						}
					}
				}

				if (alwaysHave) {
					template.setScale(0.99f);
				} else {
					// If zongfen is 0 or less, setScale is skipped and the template keeps whatever
					// scale it already had.
					float noCustomerPoint = getSumCustomerPoint(template);
					if (zongfen > 0) {
						float sumPoint_noCustomerPoint_percetage = (100 - noCustomerPoint) / 100;
						float mutiplyPercentage2 = mutiplyPercentage / zongfen;
						float sumNoCustomerPoint2 = sumNoCustomerPoint / 100;
						// Example: a scale total of 20, sumNoCustomerPoint 10, mutiplyPercentage 3
						// and zongfen 6 give 0.1 + 0.5 × 0.8 = 0.5, formatted as "50%".
						float result = sumNoCustomerPoint2
								+ mutiplyPercentage2
								* sumPoint_noCustomerPoint_percetage;
						template.setScale(result);
					}
				}

				if (template.getScale() < 0.01f) {
					continue;
				}
				DecimalFormat df = new DecimalFormat("0%");
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", template.getIll());
				map.put("rate", df.format(template.getScale()));
				resultList.add(map);
			}
		} else {
			return resultList;
		}
		return resultList;
	}

	/**
	 * 模板中所有条目的正比例之和
	 */
	private static float getSumCustomerPoint(DiaTemplateInfo template) {
		// Sums over all of the template's items, selected or not, and skips zero or negative
		// scales.
		if (!itemList.isEmpty()) {
			float sum = 0f;
			for (DiaItemInfo item : itemList) {
				if (item.getTemplateId().equals(template.getId())
						&& item.getScale() > 0) {
					sum = sum + item.getScale();
				}
			}
			return sum;
		}
		return 0f;
	}

	/**
	 * 模板中的必选条目是否都已被选中
	 */
	private static boolean isContainAllMustbe(DiaTemplateInfo template) {
		// Returns true when itemList is empty or when the template has no item whose isNeed is
		// "是".
		if (!itemList.isEmpty()) {
			for (DiaItemInfo item : itemList) {
				if (item.getTemplateId().equals(template.getId())
						&& "是".equals(item.getIsNeed())) {
					boolean hasSelect = false;
					if (!selectedItemList.isEmpty()) {
						for (DiaItemInfo selectItem : selectedItemList) {
							if (item.getId().equals(selectItem.getId())) {
								hasSelect = true;
								break;
							}
						}
					}
					if (!hasSelect) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
