/*
 * Tests the sync screen reached from the more menu. It covers archive upload through
 * UploadService, archive download through DownloadService, and health-log upload through
 * LogUploadService. Each test seeds the local database, registers a server reply for each type and
 * action, and starts the service through startFromMenu. It then waits with until for the requests
 * sent, the server ids written back, and the notification posted. The archive upload reports on
 * notification id 1, the download on id 2 and the health-log upload on id 3, and each result is
 * checked by its ticker text.
 */
package com.rendatia.pathfinder.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.bh.test.activity.MoreActivity;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Weight;
import cn.bh.test.activity.archives.sync.DownloadService;
import cn.bh.test.activity.archives.sync.UploadService;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;
import com.rendatia.pathfinder.model.observation.sync.LogUploadService;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 40: data sync (数据同步) from the "more" menu: the archive and the health log up and down. */
public class SyncTest extends AppTest {

	/**
	 * The tests register a reply for every type listed here. Any type left without one gets the
	 * server's default flag 1 answer, which ends the walk.
	 */
	static final String[] ARCHIVE_TYPES = { "cholesterol", "fvc", "weight", "height", "sugar", "pressure", "eatting",
			"training", "procedure", "illHistory", "immunization", "medicine", "hypersensitivity", "equipment",
			"conditions" };

	/**
	 * Wraps mainData in the response envelope the services read. Flag 0 marks success, as opposed
	 * to the flag 1 that ends an upload, and the three attach fields are left empty.
	 */
	static String ok(String mainData) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData);
		o.addProperty("attachData1", "");
		o.addProperty("attachData2", "");
		o.addProperty("attachData3", "");
		return o.toString();
	}

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. Because it is a long, products such
	 * as 30 * DAY = 2,592,000,000 are computed in long and do not overflow int.
	 */
	static final long DAY = 24L * 3600 * 1000;

	/** Opens 数据同步 from the more menu, taps one of its buttons and starts the service it asks for. */
	static <S extends Service> S startFromMenu(int button, Class<S> expected) {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// Row 2 of the more list is the sync entry, and the next activity it starts must be
		// SyncActivity.
		Touch.tapItem((ListView) more.findViewById(cn.bh.test.R.id.more_listview), 2);
		Intent syncIntent = shadowOf(more).getNextStartedActivity();
		assertEquals(SyncActivity.class.getName(), syncIntent.getComponent().getClassName());
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, syncIntent).setup().get();
		Touch.tap(sync.findViewById(button));
		// Robolectric only records startService and does not run the service. So the service is
		// built and created from the recorded Intent, then given onStartCommand by hand with
		// startId 1.
		Intent service = shadowOf(sync).getNextStartedService();
		assertEquals(expected.getName(), service.getComponent().getClassName());
		S s = Robolectric.buildService(expected, service).create().get();
		s.onStartCommand(service, 0, 1);
		return s;
	}

	static Notification notification(int id) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}

	/**
	 * Builds a Weight under the same user number as the logged-in account, with its third argument
	 * left empty.
	 */
	static Weight weight(String value, long when) {
		return new Weight(new Date(when), value, "", "13800000000", "secret");
	}

	@Test
	public void archiveUploadSendsEachTypeAndKeepsTheServerIds() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		final ArchiveDao<Weight> dao = new ArchiveDao<Weight>(RuntimeEnvironment.getApplication());
		dao.save(weight("70.5", System.currentTimeMillis() - DAY));
		// The local id is read back after the save because the weight reply pairs it with a server
		// id, in the form localId:3021.
		final int localId = dao.getListByClass(Weight.class).get(0).getId();
		// Every type first gets an empty-list reply, and the weight reply is then registered again
		// with the id pair. The test relies on the later reply for the same key replacing the
		// earlier one.
		for (String type : ARCHIVE_TYPES) {
			server.reply(type, "add", ok("[]"));
		}
		server.reply("weight", "add", ok("[\"" + localId + ":3021\"]"));

		startFromMenu(cn.bh.test.R.id.dangan_upload, UploadService.class);
		StandInServer.Request sent = request("weight", "add");
		// The data sent must carry the weight value as a JSON field, and userId must be the
		// logged-in number.
		assertTrue(sent.params.get("data"), sent.params.get("data").contains("\"weight\":\"70.5\""));
		assertEquals("13800000000", sent.params.get("userId"));
		// Waiting for the conditions request shows that the walk got as far as conditions before
		// the done notification is checked.
		request("conditions", "add");
		// The upload completes asynchronously, so until polls until server id 3021 has been
		// written onto the local record.
		until("server id kept", () -> dao.getOneById(Weight.class, String.valueOf(localId)).getWebId() == 3021);
		until("done", () -> notification(1) != null);
		assertEquals("上传完成", notification(1).tickerText.toString());
	}

	/** A type the server refuses ends the upload: the later types are not sent. */
	@Test
	public void archiveUploadStopsAtARefusedType() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		// Only cholesterol gets a reply. fvc then fails, the failure ticker is posted on id 1, and
		// no weight request is ever made.
		server.reply("cholesterol", "add", ok("[]"));
		// fvc gets no reply: the stand-in answers flag 1
		startFromMenu(cn.bh.test.R.id.dangan_upload, UploadService.class);
		request("fvc", "add");
		until("failure shown", () -> notification(1) != null);
		assertEquals("上传失败", notification(1).tickerText.toString());
		assertNull(server.last("weight", "add"));
	}

	/** 上传 tapped again while the upload runs: the running service is started again, and each type is still sent once. */
	@Test
	public void archiveUploadStartedAgainWhileRunningSendsEachTypeOnce() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		for (String type : ARCHIVE_TYPES) {
			server.reply(type, "add", ok("[]"));
		}
		UploadService running = startFromMenu(cn.bh.test.R.id.dangan_upload, UploadService.class);
		// A second onStartCommand on the same instance, with startId 2, stands for tapping upload
		// again. The count check then requires exactly one add request per type.
		running.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), UploadService.class), 0, 2);
		until("done", () -> notification(1) != null);
		for (String type : ARCHIVE_TYPES) {
			assertEquals(type, 1, server.requests().stream().filter(r -> (type + "/add").equals(r.key())).count());
		}
	}

	@Test
	public void archiveDownloadSavesTheServerRecords() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		final ArchiveDao<Weight> dao = new ArchiveDao<Weight>(RuntimeEnvironment.getApplication());
		// This record already has server id 17, and the query must name it in websId.
		Weight known = weight("68", System.currentTimeMillis() - 2 * DAY);
		known.setWebId(17);
		dao.save(known);
		for (String type : ARCHIVE_TYPES) {
			server.reply(type, "query", ok("[]"));
		}
		// The server record is dated today, with id 3022 and value "71 kg". The saved copy must
		// keep only the number 71 and have isUpdate set to 1.
		server.reply("weight", "query", ok("[{\"measureDate\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date())
				+ "\",\"measureId\":3022,\"precaution\":\"饭前\",\"value1\":\"71 kg\"}]"));

		startFromMenu(cn.bh.test.R.id.dangan_download, DownloadService.class);
		// the records already known are named, so the server sends only new ones
		assertEquals("17", request("weight", "query").params.get("websId"));
		request("conditions", "query");
		until("done", () -> notification(2) != null);
		assertEquals("下载完成", notification(2).tickerText.toString());
		List<Weight> all = dao.getListByClass(Weight.class);
		// The list holds the known record and the downloaded one in either order, so the one with
		// server id 3022 is picked out before its fields are checked.
		assertEquals(2, all.size());
		Weight fetched = all.get(0).getWebId() == 3022 ? all.get(0) : all.get(1);
		assertEquals("71", fetched.getWeight());
		assertEquals(1, fetched.getIsUpdate());
	}

	/** Only the logs not yet uploaded are sent; the server's ids mark them uploaded. */
	@Test
	public void healthLogUploadSendsOnlyUnsyncedLogs() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		final ObservationOperator logs = new ObservationOperator(BHOpenHelper.getInstance(), RuntimeEnvironment.getApplication());
		Date yesterday = new Date(System.currentTimeMillis() - DAY);
		TEMPHealthLog fresh = new TEMPHealthLog();
		fresh.setUid("13800000000");
		fresh.setName("体温");
		fresh.setValue("37.5");
		fresh.setRecordDate(yesterday);
		logs.saveHealthLog(fresh);
		TEMPHealthLog synced = new TEMPHealthLog();
		synced.setUid("13800000000");
		synced.setName("血压");
		synced.setValue("120");
		synced.setRecordDate(yesterday);
		logs.saveHealthLog(synced);
		// Marks the second log with server id 900 using the same id:webId pair format the server
		// replies use. After this only the first log is unsynced.
		logs.updateHealthLogWebIds(synced.getId() + ":900");
		// The reply maps the fresh log's local id to server id 901.
		server.reply("Observation", "uploadObservationRecord", ok(fresh.getId() + ":901"));

		startFromMenu(cn.bh.test.R.id.diary_upload, LogUploadService.class);
		String records = request("Observation", "uploadObservationRecord").params.get("ObservationRecords");
		// Only the unsynced 体温 log may be sent; the 血压 log, which already has a server id, must be
		// absent.
		assertTrue(records, records.contains("体温") && !records.contains("血压"));
		until("done", () -> notification(3) != null);
		assertEquals("上传完成", notification(3).tickerText.toString());
		// Once both logs carry server ids, the range query over the last 30 days must return none
		// of them. The fresh log's observation id must read 901.
		assertEquals(0, logs.getHealthLogListForRange(new Date(System.currentTimeMillis() - 30 * DAY), new Date()).size());
		assertEquals("901", logs.getHealthLogById(String.valueOf(fresh.getId())).getObservationID());
	}
}
