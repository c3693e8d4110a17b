/*
 * Calls ClientUpdater.checkUpdate once against a server on a local port and once against a port
 * nothing listens on. The server is started once before the class's tests and stopped once after
 * them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.unicom.zworeader.model.response.CustomClientUpdateRes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** J40: the update check of the background service and of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdaterTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The test asks for port 0, and the URLs below are built from getPort rather than from
		// that number.
		server = StandInServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void anUpToDateClientIsToldSo() {
		CustomClientUpdateRes res = ClientUpdater.getInstance(RuntimeEnvironment.getApplication())
				.checkUpdate("3.0.0", "0", "http://127.0.0.1:" + server.getPort());
		// For client version 3.0.0, the answer carries code "0000" and isforceupdate "3".
		assertEquals("0000", res.getCode());
		assertEquals("3", res.getMessage().getIsforceupdate());
		// After the first getInstance with a context, a call with null returns that same object.
		assertSame(UpdateBusiness.getInstance(RuntimeEnvironment.getApplication()),
				UpdateBusiness.getInstance(null));
	}

	@Test
	public void anUnreachableServerGivesNoAnswer() {
		// On port 1, where nothing answers, the check returns null instead of throwing.
		assertNull(ClientUpdater.getInstance(RuntimeEnvironment.getApplication())
				.checkUpdate("3.0.0", "0", "http://127.0.0.1:1"));
	}
}
