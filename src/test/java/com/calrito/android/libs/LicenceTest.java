package com.calrito.android.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.calrito.android.libs.http.WebService;
import com.calrito.android.libs.sys.AuthData;
import com.calrito.android.libs.verify.CalritoVerify;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import licenceserver.LicenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** service.example resolves to this machine through stubs/hosts (surefire's -Djdk.net.hosts.file). */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	private HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = LicenceServer.start(8080);
	}

	@After
	public void stopStandIn() {
		server.stop(0);
	}

	@Test
	public void callWebServicePostsASoapEnvelopeAndReturnsTheReplyValue() throws Exception {
		String[] received = new String[2];
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/", exchange -> {
			received[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received[1] = exchange.getRequestHeaders().getFirst("SOAPAction");
			byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<sumResponse xmlns=\"http://ns.example/\"><sumResult>7</sumResult></sumResponse>"
					+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		service.start();
		String url = "http://127.0.0.1:" + service.getAddress().getPort() + "/Service.asmx";
		SoapObject request = new SoapObject("http://ns.example/", "sum").addProperty("a", 3).addProperty("b", "4 & more");
		String value = WebService.callWebService(request, url, "http://ns.example/sum");
		service.stop(0);

		assertEquals("7", value);
		assertEquals("\"http://ns.example/sum\"", received[1]);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(received[0].getBytes(StandardCharsets.UTF_8)));
		Element body = (Element) envelope.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element method = (Element) body.getElementsByTagNameNS("*", "sum").item(0);
		assertEquals("http://ns.example/", method.getNamespaceURI());
		assertEquals("3", method.getElementsByTagNameNS("*", "a").item(0).getTextContent());
		assertEquals("4 & more", method.getElementsByTagNameNS("*", "b").item(0).getTextContent());

		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertEquals("", WebService.callWebService(request, "http://127.0.0.1:" + closed + "/", "http://ns.example/sum"));
	}

	@Test
	public void licenceServerRefusesAndADownServerGivesMinusOne() throws Exception {
		assertEquals(0, AuthData.getAuthCount("volume-1"));
		assertEquals(0, AuthData.authVolume("volume-1"));
		server.stop(0);
		assertEquals(-1, AuthData.getAuthCount("volume-1"));
		assertEquals(-1, AuthData.authVolume("volume-1"));
		server = LicenceServer.start(8080);
	}

	@Test
	public void verifyWritesTheServerCountAndAnEmptyLicenceQuits() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalritoVerify verify = new CalritoVerify(activity);
		assertFalse(AuthData.authFileExists());
		verify.verifyWebservice();
		for (int i = 0; i < 50 && !AuthData.authFileExists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		assertEquals(0, AuthData.readAuthValue());
		assertEquals(0, verify.addDeviceAuth());

		verify.verifyLocalFile();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void localCountIsUsedUpOneByOneAndUnlimitedFrom999() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalritoVerify verify = new CalritoVerify(activity);
		assertFalse(AuthData.authFileExists());
		AuthData.writeAuthData(5);
		verify.verifyLocalFile();
		assertEquals(4, AuthData.readAuthValue());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("5次"));

		ShadowAlertDialog.reset();
		AuthData.writeAuthData(999);
		verify.verifyLocalFile();
		assertEquals(999, AuthData.readAuthValue());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		verify.verifyWebservice();
		Thread.sleep(2000);
		assertEquals(999, AuthData.readAuthValue());
	}
}
