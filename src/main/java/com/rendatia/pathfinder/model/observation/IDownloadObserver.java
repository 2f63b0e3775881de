/*
 * Observer callback: implementers react when update() is invoked, which passes no data.
 */
package com.rendatia.pathfinder.model.observation;

public interface IDownloadObserver {
	public void update();
}
