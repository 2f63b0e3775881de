/*
 * Copies an audio source, given as an http(s) address or a local path, to VOICE_DIR/outName.amr on
 * its own thread, with the bytes unchanged. Every failure reports only onRecordSaveError. Success
 * reports onRecordSuccess, then onNewFile with the copy's absolute path.
 */
package com.rendatia.pathfinder.widget;

import com.rendatia.pathfinder.utilities.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 把一段AMR录音（本地路径或http地址）存成语音目录下的“outName.amr”，然后回调onNewFile(新文件路径)；
 * 读不到或存不下时回调onRecordSaveError()。
 */
public class MediaRecorderingtoAmrThread extends Thread {

	private static final String VOICE_DIR = Config.CACHE_DIR + "/voice";

	private final String source;
	private final String outName;
	private final MediaRecorderingHandler handler;

	public MediaRecorderingtoAmrThread(String source, String outName, MediaRecorderingHandler handler) {
		this.source = source;
		this.outName = outName;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (source == null || source.length() == 0) {
			handler.onRecordSaveError();
			return;
		}
		File out = new File(VOICE_DIR, outName + ".amr");
		InputStream in = null;
		OutputStream os = null;
		try {
			File dir = out.getParentFile();
			// The voice directory is created before the output stream opens, because
			// FileOutputStream cannot create missing parent directories.
			if (!dir.exists() && !dir.mkdirs()) {
				handler.onRecordSaveError();
				return;
			}
			// Only these two lowercase prefixes count as remote; any other string, including
			// another URL scheme, is opened as a file path.
			if (source.startsWith("http://") || source.startsWith("https://")) {
				in = new URL(source).openStream();
			} else {
				in = new java.io.FileInputStream(source);
			}
			os = new FileOutputStream(out);
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read returns -1 at end of stream; n is the count
			// actually read, so a short last chunk is written exactly.
			while ((n = in.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			handler.onRecordSaveError();
			return;
		} finally {
			// Runs on every exit, including the early return after mkdirs. A failed close is only
			// logged, so success is still reported once the copy loop has finished.
			try {
				if (in != null) {
					in.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		handler.onRecordSuccess();
		handler.onNewFile(out.getAbsolutePath());
	}
}
