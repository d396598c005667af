/*
 * Tests JSONParser.getJSONFromUrl against a fresh HttpServer on a loopback port. startServer
 * builds the server and the base URL before each test, and stopServer stops it after. One test
 * checks that an unencoded query with spaces and a non-ASCII letter comes back parsed. The other
 * checks that a refused connection, an HTML body and a 500 status each give null.
 */
package demo.dilosys.com.HelperClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class JSONParserTest {

	private HttpServer server;
	private String base;

	/** Answers /json with {"status":true,"q":<the decoded q>}, /html with a page, /fail with 500. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back from getAddress
		// after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getQuery();
			// getQuery returns the decoded query, and substring(2) drops the leading "q=", so
			// "?q=golf club Ström" echoes "golf club Ström". Every path other than /json, /fail
			// included, gets the HTML page.
			String body = path.equals("/json") ? "{\"status\":true,\"q\":" + JSONObject.quote(query.substring(2)) + "}"
					: "<html><body>Not found</body></html>";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is the byte count of the UTF-8 body, not its character count, since ö
			// takes two bytes.
			exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void parsesTheAnswerToAnUnencodedQuery() throws Exception {
		JSONObject json = new JSONParser().getJSONFromUrl(base + "/json?q=golf club Ström");
		assertTrue(json.getBoolean("status"));
		assertEquals("golf club Ström", json.getString("q"));
	}

	@Test
	public void nullWhenRefusedNotJsonOrFailed() throws Exception {
		int freePort;
		// Binding to port 0 and closing the socket at once leaves a loopback port where nothing
		// listens when the parser connects.
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			freePort = socket.getLocalPort();
		}
		assertNull(new JSONParser().getJSONFromUrl("http://127.0.0.1:" + freePort + "/json?q="));
		assertNull(new JSONParser().getJSONFromUrl(base + "/html?q="));
		assertNull(new JSONParser().getJSONFromUrl(base + "/fail?q="));
	}
}
