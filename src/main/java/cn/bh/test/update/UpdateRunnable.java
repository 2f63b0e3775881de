/*
 * Runs on a worker thread started by UpdateService: it creates the cache directory and target file
 * if absent, downloads through the service, and posts what 0 on a positive size or what 1 on any
 * exception to the service's handler.
 */
package cn.bh.test.update;

import android.os.Message;
import android.util.Log;

class UpdateRunnable implements Runnable {
	final UpdateService service;

	Message message;

	UpdateRunnable(UpdateService service) {
		this.service = service;
		message = service.updateHandler.obtainMessage();
	}

	public void run() {
		message.what = 0;

		Log.d(getClass().getName(), "run - updateDir"
				+ service.updateDir);
		Log.d(getClass().getName(),
				"run - updatefile" + service.updateFile);

		try {
			if (!service.updateDir.exists()) {
				service.updateDir.mkdirs();
			}
			if (!service.updateFile.exists()) {
				service.updateFile.createNewFile();
			}

			long downloadSize = service.downloadUpdateFile(service.path,
					service.updateFile);

			Log.d(getClass().getName(), "run - downloadSize: " + downloadSize);
			// A zero-byte download sends nothing, so the service gets neither message.
			if (downloadSize > 0) {
				service.updateHandler.sendMessage(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message.what = 1;
			service.updateHandler.sendMessage(message);
		}
	}
}
