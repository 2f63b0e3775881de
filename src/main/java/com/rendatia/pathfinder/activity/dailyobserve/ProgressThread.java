package com.rendatia.pathfinder.activity.dailyobserve;

import com.rendatia.pathfinder.view.ProgressWheel;

/*
 * Grouping of "Progress Wheel" with a "Thread". 
 * The Thread steps the progress of the "Progress Wheel" in the background.  
 * 
 */

		class ProgressThread extends Thread {
			final DailyObserveCenter center;
			private ProgressWheel progressWheel;

		public ProgressThread(
		DailyObserveCenter dailyObserveCenter,ProgressWheel wheel) {
			center = dailyObserveCenter;
			this.progressWheel = wheel;
		}
		/**
		 * 	
		 * Increases the progress step by step with a short delay between steps.
		 * 
		 */
		@Override
		public void run() {
			center.wheelRunning = true; // marks the wheel as running
			// Stops once the shared counter reaches 361. At 20 ms per step, a single thread takes
			// about 7.2 s.
			while (center.wheelProgress < 361) {
				progressWheel.incrementProgress(); // increase the Progress
				center.wheelProgress++;
				try {
					// The pause sets the animation speed. An interrupt only cuts one pause short,
					// and the loop goes on.
					Thread.sleep(20);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			center.wheelRunning = false; // always set the status to false
		}
	}
