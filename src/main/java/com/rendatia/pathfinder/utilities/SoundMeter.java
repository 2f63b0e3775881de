/*
 * Holds at most one MediaRecorder. start creates and starts it; stop and pause both finish and
 * release it, so a later start always begins a new recording.
 */
package com.rendatia.pathfinder.utilities;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * 录音（AMR 格式）到指定文件。
 */
public class SoundMeter {

	private static final String TAG = "SoundMeter";

	private MediaRecorder mRecorder = null;

	/** 开始录音到 fileName */
	public void start(String fileName) {
		// A second start while a recorder exists is ignored, so it cannot switch to another file.
		if (mRecorder != null) {
			return;
		}
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(fileName);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			// If prepare or start fails, the recorder is kept, so stop must still be called to
			// release it before another start can work.
			Log.e(TAG, "prepare failed", e);
		} catch (RuntimeException e) {
			Log.e(TAG, "start failed", e);
		}
	}

	/** 停止录音，文件写完 */
	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "stop failed", e);
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** 暂停：停止录音并放开录音机 */
	public void pause() {
		stop();
	}
}
