package com.rendatia.pathfinder.widget;

/**
 * 录音处理线程（MediaRecorderingThread、MediaRecorderingtoAmrThread）的回调，在处理线程中调用。
 */
public interface MediaRecorderingHandler {

	/** 处理好的录音文件 */
	void onNewFile(String fileName);

	/** 录音已保存 */
	void onRecordSuccess();

	/** 没有录到内容 */
	void onRecordingError();

	/** 保存失败 */
	void onRecordSaveError();

	/** 播放时的频谱数据 */
	void onFftDataCapture(byte[] fft);
}
