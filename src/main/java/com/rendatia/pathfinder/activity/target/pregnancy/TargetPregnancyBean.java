package com.rendatia.pathfinder.activity.target.pregnancy;

import java.util.List;

/**
 * One group of check-ups from pregnant/checkList: the group name and its check items.
 */
public class TargetPregnancyBean {
	private String name;
	private List<Detail> detail;

	public List<Detail> getDetail() {
		return detail;
	}

	public String getName() {
		return name;
	}

	/**
	 * One check item; need is 1 when the check is required.
	 */
	public static class Detail {
		private Integer id;
		private String name;
		private Integer need;

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Integer getNeed() {
			return need;
		}
	}
}
