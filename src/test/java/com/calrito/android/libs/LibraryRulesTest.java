package com.calrito.android.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.calrito.android.libs.enums.GameAge;
import com.calrito.android.libs.enums.GameEducation;
import com.calrito.android.libs.enums.GameType;
import com.calrito.android.libs.handler.PageArea;
import com.calrito.android.libs.handler.PageAreaService;
import com.calrito.android.libs.handler.StringHandler;
import com.calrito.android.libs.http.HttpDownloader;
import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The library's plain-Java rules: page areas, dates, enums and downloads. */
public class LibraryRulesTest {

	@Test
	public void readXmlGivesEachAreaWithItsAttributesInOrder() throws Exception {
		String xml = "<page><area id=\"sun\" left=\"1.5\" top=\"2\" right=\"30\" bottom=\"40\" name=\"太阳\""
				+ " sound=\"s1\" soundName=\"sun.mp3\"/><note/><area id=\"sea\" left=\"5\" top=\"6\" right=\"7\" bottom=\"8\"/></page>";
		List<PageArea> areas = PageAreaService.readXml(new InputSource(new StringReader(xml)));
		assertEquals(2, areas.size());
		PageArea sun = areas.get(0);
		assertEquals("sun", sun.getId());
		assertEquals(1.5f, sun.getLeft(), 0);
		assertEquals(2f, sun.getTop(), 0);
		assertEquals(30f, sun.getRight(), 0);
		assertEquals(40f, sun.getBottom(), 0);
		assertEquals("太阳", sun.getName());
		assertEquals("s1", sun.getSound());
		assertEquals("sun.mp3", sun.getSoundName());
		assertEquals("sea", areas.get(1).getId());
		assertEquals(8f, areas.get(1).getBottom(), 0);
		assertNull(areas.get(1).getName());

		assertThrows(NumberFormatException.class, () -> PageAreaService.readXml(new InputSource(new StringReader(
				"<page><area id=\"x\" left=\"wide\" top=\"0\" right=\"1\" bottom=\"1\"/></page>"))));
	}

	@Test
	public void datesCountMonthsFromOneUnpaddedWithTwentyFourHourClock() {
		Calendar evening = new GregorianCalendar(2026, Calendar.MARCH, 5, 21, 7, 9);
		assertEquals("2026-3-5", StringHandler.getCurrentDate(evening));
		assertEquals("2026-3-5 21:7:9", StringHandler.getCurrentTime(evening));
		assertNull(StringHandler.getCurrentDate(null));
		assertNull(StringHandler.getCurrentTime(null));

		assertTrue(StringHandler.isCompriseAppointCharacter("lelepad-2026", "\\d{4}"));
		assertTrue(StringHandler.isCompriseAppointCharacter("xxcatxx", "cat"));
		assertFalse(StringHandler.isCompriseAppointCharacter("xxcatxx", "^cat"));
	}

	@Test
	public void getTypeMapsEachValueAndFallsBackToTheFirst() {
		for (GameAge age : GameAge.values()) {
			assertSame(age, GameAge.getType(age.getValue()));
		}
		for (GameEducation education : GameEducation.values()) {
			assertSame(education, GameEducation.getType(education.getValue()));
		}
		for (GameType type : GameType.values()) {
			assertSame(type, GameType.getType(type.getValue()));
		}
		assertSame(GameAge.ONE, GameAge.getType(0));
		assertSame(GameAge.ONE, GameAge.getType(GameAge.SIZE + 1));
		assertSame(GameEducation.SHUXUE, GameEducation.getType(-1));
		assertSame(GameEducation.SHUXUE, GameEducation.getType(GameEducation.SIZE + 1));
		assertSame(GameType.FANPAI, GameType.getType(0));
		assertSame(GameType.FANPAI, GameType.getType(GameType.SIZE + 1));
	}

	@Test
	public void downloadKeepsThePageLinesOrGivesNullWhenNothingAnswers() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] page = "第一行\nsecond line\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		try {
			assertEquals("第一行\nsecond line\n",
					new HttpDownloader().download("http://127.0.0.1:" + server.getAddress().getPort() + "/list.txt"));
		} finally {
			server.stop(0);
		}
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertNull(new HttpDownloader().download("http://127.0.0.1:" + closed + "/"));
	}
}
