/*
 * Keeps the external-storage flags in the GlobalParams singleton in step with media broadcasts.
 * Mounted and scanner events mark the card present, and writable unless the storage state is
 * read-only; removal, unmount and bad removal clear both flags; other actions change nothing.
 */
package cn.bh.test.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.rendatia.pathfinder.utilities.GlobalParams;

/**
 * SD卡状态监听：挂载、移除时更新 GlobalParams 中SD卡是否存在、是否可写的标志
 */
public class SdcardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action)
				|| Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)
				|| Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
			// SD卡已挂载，检测是否可写
			GlobalParams.getInstance().setExistSdcard(true);
			// Example: a card mounted read-only gives present true, writable false.
			GlobalParams.getInstance().setCanWriteSdcard(
					!Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()));
		} else if (Intent.ACTION_MEDIA_REMOVED.equals(action)
				|| Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
				|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
			// SD卡已移除
			GlobalParams.getInstance().setExistSdcard(false);
			GlobalParams.getInstance().setCanWriteSdcard(false);
		}
	}
}
