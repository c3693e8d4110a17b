/*
 * The tests call run() directly and read the Delegate right after, so they rely on the delegate
 * being called before run() returns. They cover three outcomes: a reply that parses to a BaseRes
 * with code "0000", a server error whose message becomes the failure text, and a port with nothing
 * listening.
 */
package com.talletia.woreader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.response.BaseRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.unicom.zworeader.testsupport.AppStarter;

import stubserver.StandInServer;

/**
 * The open-read request path: URLRequest sends through UrlCorrespond to the host of
 * NetConfiguration, which the setting zworeader.server points at the stand-in server, and hands
 * the parsed bean or the failure text to its delegate.
 */
@RunWith(RobolectricTestRunner.class)
public class URLRequestTest {
	private static StandInServer server;

	/**
	 * Runs before every test, and the field keeps the server returned each time, so a test can
	 * read its port.
	 */
	@Before
	public void startServer() throws Exception {
		// The sandbox's one stand-in: NetConfiguration takes its host once per sandbox.
		server = AppStarter.startServer();
	}

	/**
	 * Records what the request handed back; a field left null means that callback never came.
	 */
	private static final class Delegate implements RequestDelegate {
		Object response;
		String failure;

		@Override
		public void requestFinished(Object response) {
			this.response = response;
		}

		@Override
		public void requestFailed(String message) {
			failure = message;
		}
	}

	/**
	 * The URL is NetConfiguration's base plus path, so the request goes to the host the sandbox
	 * configured.
	 */
	private static Delegate send(String path) {
		Delegate delegate = new Delegate();
		new URLRequest(NetConfiguration.getWoReaderUrl() + path, 1, "", BaseRes.class).setDelegate(delegate).run();
		return delegate;
	}

	@Test
	public void requestReachesTheSetServerAndItsReplyIsParsed() {
		// The base must name the loopback address, this server's port and the "/rest/" prefix.
		assertTrue(NetConfiguration.getWoReaderUrl().startsWith("http://127.0.0.1:" + server.getPort() + "/rest/"));
		Delegate delegate = send("read/user/getclientip/24");
		assertNull(delegate.failure);
		assertEquals("0000", ((BaseRes) delegate.response).getCode());
	}

	@Test
	public void serverErrorCodeGoesToTheFailureWithItsMessage() {
		// A login for an unknown account: the failure must carry the server's message unchanged,
		// and no bean may arrive.
		Delegate delegate = send("read/user/ulogin/24/nobody-here/0/0/secret");
		assertNull(delegate.response);
		assertEquals("该账号不存在，请先注册", delegate.failure);
	}

	@Test
	public void unreachableServerGoesToTheFailure() throws Exception {
		// The port comes from a server that is then stopped, so the request below finds it closed.
		StandInServer down = StandInServer.start(0);
		int port = down.getPort();
		down.stop();
		Delegate delegate = new Delegate();
		// Built without NetConfiguration so that only the closed port is tried.
		new URLRequest("http://127.0.0.1:" + port + "/rest/read/user/getclientip/24", 1, "", BaseRes.class)
				.setDelegate(delegate).run();
		assertNull(delegate.response);
		assertNotNull(delegate.failure);
		// Only the prefix of the failure text is checked.
		assertTrue(delegate.failure.startsWith("网络异常"));
	}
}
