/*
 * Holds completion scores parsed by Gson from the server's JSON. The center field is transient, so
 * Gson neither reads nor writes it.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

class Completion {

	Integer checks, history, lifeStyle, environment, healthRecord, baseInfo;
	Long id;
	String uid;

	final transient DailyObserveCenter center;

	Completion(DailyObserveCenter dailyObserveCenter) {
		this.center = dailyObserveCenter;
	}

	/**
	 * Triples each score and rounds it, so 120 becomes 360.
	 */
	public void setMaxTo360() {
		this.baseInfo = (int) Math.round(this.baseInfo * 3.0);
		this.environment = (int) Math.round(this.environment * 3.0);
		this.checks = (int) Math.round(this.checks * 3.0);
		this.healthRecord = (int) Math.round(this.healthRecord * 3.0);
		this.history = (int) Math.round(this.history * 3.0);
		this.lifeStyle = (int) Math.round(3.0 * this.lifeStyle);

	}
}
