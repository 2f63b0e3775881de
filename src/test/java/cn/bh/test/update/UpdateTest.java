/*
 * Checks the update flow. UpdateActivity fetches a key=value file from UPDATE_FILE and compares
 * its version with the installed one. When the user confirms, it starts UpdateService with the
 * package URL under path. The service downloads the package into the app's files directory and
 * starts an ACTION_VIEW install Intent. Tests build the service by hand from the captured Intent
 * and mark external storage as mounted first. Before each test, FileProvider's static cache is
 * cleared so that its paths resolve against that test's application.
 */
package cn.bh.test.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.mypage.UpdateActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 4: the update check against the server's update file, and the download of a newer version. */
public class UpdateTest extends AppTest {

	/**
	 * The path the update file is fetched from; the server reply is keyed by it.
	 */
	private static final String UPDATE_FILE = "/smart/update/sxfy/update.xml";

	/** FileProvider keeps the folders it found for good: each test's application has new ones. */
	@Before
	public void forgetProviderFolders() {
		// sCache is a private static field, so it is replaced with an empty map through
		// reflection.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
	}

	@Test
	public void newerVersionIsShownOfferedAndDownloaded() throws Exception {
		// Version 2 is offered here, while version 1 in sameVersionIsNotOffered gets no offer.
		server.reply(UPDATE_FILE, "version=2\nversionName=1.2\nurl=" + server.url() + "/app.apk\n");
		server.reply("/app.apk", "APK");
		final UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		final TextView header = (TextView) screen.findViewById(R.id.version_number);
		until("the newest version is shown", () -> header.getText().toString().contains("最新版本: v1.2"));

		Touch.tap(screen.findViewById(R.id.update));
		until("the update is offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		Touch.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
		// Runs the posted click work so the service start is recorded.
		ShadowLooper.idleMainLooper();

		Application app = RuntimeEnvironment.getApplication();
		// The service is started through the application context, so the application's shadow
		// captures it.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals(server.url() + "/app.apk", download.getStringExtra("path"));

		// Storage is marked mounted before the service is built, so its run sees that state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		// The package is expected under the app's private files directory.
		final File apk = new File(app.getFilesDir(), "bhCache/jiankangzhushou.apk");
		// peek leaves the install Intent in place, so the get below can read its action.
		until("the new version is downloaded and offered for install", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void downloadIsKeptPrivateAndLentToTheInstaller() throws Exception {
		server.reply("/app.apk", "APK");
		final Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent download = new Intent(app, UpdateService.class).putExtra("path", server.url() + "/app.apk");
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		until("the package is offered for install", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		// no other app can reach the package: the installer reads it through the app's provider, lent for this Intent
		assertFalse(new File(Environment.getExternalStorageDirectory(), "bhCache/jiankangzhushou.apk").exists());
		// The install URI names the provider authority and its update path, not a file path.
		assertEquals("content://cn.bh.test.fileprovider/update/jiankangzhushou.apk", install.getData().toString());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Reading through the content resolver shows that the provider serves the downloaded
		// bytes.
		assertEquals("APK", new Scanner(app.getContentResolver().openInputStream(install.getData()), "UTF-8").next());
	}

	@Test
	public void sameVersionIsNotOffered() throws Exception {
		// Version 1 gets no dialog; a toast reports that the app is already current.
		server.reply(UPDATE_FILE, "version=1\nversionName=1.0\nurl=" + server.url() + "/app.apk\n");
		UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		Touch.tap(screen.findViewById(R.id.update));
		until("the answer is shown", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}
}
