package testsupport;

import static org.junit.Assert.fail;

import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.activity.login.LoginService;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.activity.advisory.AdvisoryDepartmentActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Runs each test with the app pointed at a fresh stand-in server on this machine, on the run program's phone screen
 * (360x640dp), with text and views drawn and measured as on a phone so that a finger's touch ({@link Touch}) lands
 * where it would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public abstract class AppTest {

	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(0);
		final StandInServer answering = server;
		// as a user lets a screen settle before tapping: the replies under way come in first
		Touch.settle = () -> {
			long end = System.currentTimeMillis() + 5000;
			while (!answering.quietFor(60) && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		};
		NetLayerConfigParams.setServer(server.url());
		// each test has a new application and database: drop what the test before kept of them
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DataRequest.class, "request", null);
		ReflectionHelpers.setStaticField(cn.bh.test.cure3.activity.DataRequest.class, "request", null);
		ReflectionHelpers.setStaticField(GlobalParams.class, "instance", null);
		ReflectionHelpers.setStaticField(AdvisoryDepartmentActivity.class, "ageIds", "");
		ReflectionHelpers.setStaticField(LoginActivity.class, "mInstance", null);
		com.rendatia.pathfinder.utilities.Config.setHospital(com.rendatia.pathfinder.utilities.Config.Hospital.SXFY);
	}

	@After
	public void stopServer() {
		Touch.settle = null;
		// the app keeps the stopped server's address: a request still under way fails at once on this machine
		server.stop();
	}

	/** The app's requests are answered on background threads and handed to the main looper: idle it until the condition holds. */
	protected static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			ShadowLooper.idleMainLooper();
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the server got a request of this actionType/actionCode and returns it. */
	protected StandInServer.Request request(final String actionType, final String actionCode) throws Exception {
		until(actionType + "/" + actionCode, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.last(actionType, actionCode) != null;
			}
		});
		return server.last(actionType, actionCode);
	}

	/** Keeps a user as logged in, the way LoginActivity does after a successful login. */
	protected static void loggedIn(String account, String password, String name) {
		new LoginService().login(account, password, name);
	}
}
