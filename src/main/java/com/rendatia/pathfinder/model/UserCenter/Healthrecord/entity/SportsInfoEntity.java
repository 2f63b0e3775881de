/*
 * Serializable bean for one exercise record: a start time, two heart rates, and a list of
 * DetailList entries, each giving an exercise type and its duration in minutes.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 每日记录-运动：开始时间、静息心率、运动心率及运动项目列表(sportList)
 */
public class SportsInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;
	/**
	 * Boxed Long, so a missing heart rate stays null rather than 0, and unboxing it without a
	 * check throws NullPointerException.
	 */
	private Long commonHeartRate;
	private Long sportHeartRate;
	private List<DetailList> detailList;

	/**
	 * 一项运动：运动类型及时长(分钟)
	 */
	public class DetailList implements Serializable {

		/**
		 * DetailList is a non-static inner class, so each instance holds a hidden reference to its
		 * SportsInfoEntity. It can only be created through such an instance, and serializing it
		 * also serializes that entity.
		 */
		private static final long serialVersionUID = 1L;

		private String type;
		/**
		 * Boxed Integer in minutes; a total over all entries must skip nulls, for example 30 plus
		 * null cannot be unboxed.
		 */
		private Integer duration;

		public Integer getDuration() {
			return duration;
		}

		public String getType() {
			return type;
		}

		public void setDuration(Integer duration) {
			this.duration = duration;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public Long getCommonHeartRate() {
		return commonHeartRate;
	}

	public List<DetailList> getDetailList() {
		return detailList;
	}

	public Long getSportHeartRate() {
		return sportHeartRate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCommonHeartRate(Long commonHeartRate) {
		this.commonHeartRate = commonHeartRate;
	}

	public void setDetailList(List<DetailList> detailList) {
		this.detailList = detailList;
	}

	public void setSportHeartRate(Long sportHeartRate) {
		this.sportHeartRate = sportHeartRate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
