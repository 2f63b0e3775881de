/*
 * Checks on its own thread that a finished recording exists and has content. It then reports
 * through MediaRecorderingHandler with either onRecordingError alone, or onRecordSuccess followed
 * by onNewFile with the absolute path.
 */
package com.rendatia.pathfinder.widget;

import java.io.File;

/**
 * 收下一段已录好的录音文件：文件存在且有内容时回调onRecordSuccess()和onNewFile(文件路径)，否则onRecordingError()。
 */
public class MediaRecorderingThread extends Thread {

	private final String fileName;
	private final MediaRecorderingHandler handler;

	public MediaRecorderingThread(String fileName, MediaRecorderingHandler handler) {
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		File file = fileName == null ? null : new File(fileName);
		// A null name, a directory, a missing file and a zero-byte file all count as nothing
		// recorded, and no other callback follows.
		if (file == null || !file.isFile() || file.length() == 0) {
			handler.onRecordingError();
			return;
		}
		handler.onRecordSuccess();
		handler.onNewFile(file.getAbsolutePath());
	}
}
