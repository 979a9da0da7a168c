package com.calrito.android.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.calrito.android.libs.enums.GameType;
import com.calrito.android.libs.files.FileReadWrite;
import com.calrito.android.libs.sqlite.CalritoTimer;
import com.calrito.android.libs.sqlite.SqliteManager;
import com.calrito.android.libs.sys.AuthData;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Before
	public void mountSDCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static File dataFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "calrito/apps/data/" + name);
	}

	@Test
	public void dataFilesAreWrittenAndReadBackUnderTheSDCard() {
		assertTrue(FileReadWrite.writeData(42, "score.data"));
		assertTrue(FileReadWrite.writeData("小明", "player.data"));
		assertEquals("小明", FileReadWrite.readStrValue("player.data"));
		assertEquals(42, FileReadWrite.readValue("score.data"));
		assertTrue(dataFile("score.data").exists());
		assertTrue(FileReadWrite.checkFileExists("player.data"));
		assertFalse(FileReadWrite.checkFileExists("missing.data"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(FileReadWrite.checkFileExists("player.data"));
	}

	@Test
	public void timerAddsPlayedTimeToItsGameFileAndDecreasesToZeroAtMost() {
		CalritoTimer timer = new CalritoTimer();
		timer.startTimer();
		// One tick on start and one each second: 2.5 s counts 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		timer.stopTimer(GameType.FANPAI);
		String duration = CalritoTimer.getDurationTimeFileName(GameType.FANPAI);
		assertEquals(3000, FileReadWrite.readValue(duration));
		assertTrue(FileReadWrite.readStrValue(CalritoTimer.getLastPlayDateFileName(GameType.FANPAI))
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

		// The same timer again, as onResume / onPause do: 4.2 s adds 5000 ms.
		timer.startTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
		timer.stopTimer(GameType.FANPAI);
		assertEquals(8000, FileReadWrite.readValue(duration));
		assertFalse(FileReadWrite.checkFileExists(CalritoTimer.getDurationTimeFileName(GameType.TUSE)));

		timer.decreaseTimer(GameType.FANPAI, 1500);
		assertEquals(6500, FileReadWrite.readValue(duration));
		timer.decreaseTimer(GameType.FANPAI, 9000);
		assertEquals(0, FileReadWrite.readValue(duration));

		Set<String> names = new HashSet<String>();
		for (GameType type : GameType.values()) {
			names.add(CalritoTimer.getDurationTimeFileName(type));
			names.add(CalritoTimer.getLastPlayDateFileName(type));
		}
		assertEquals(2 * GameType.SIZE, names.size());
	}

	@Test
	public void databaseIsOpenWritableAndKeepsRows() {
		SqliteManager manager = new SqliteManager(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = manager.getDB("games.db");
		assertTrue(db.isOpen());
		assertFalse(db.isReadOnly());
		assertEquals("games.db", new File(db.getPath()).getName());
		db.execSQL("CREATE TABLE score (name TEXT, taps INTEGER)");
		ContentValues row = new ContentValues();
		row.put("name", "小明");
		row.put("taps", 12);
		db.insert("score", null, row);
		db.close();

		db = manager.getDB("games.db");
		Cursor cursor = db.rawQuery("SELECT taps FROM score WHERE name = ?", new String[] {"小明"});
		assertTrue(cursor.moveToFirst());
		assertEquals(12, cursor.getInt(0));
		cursor.close();
		db.close();
	}

	@Test
	public void licenceFileIsWrittenReadAndFollowed() {
		assertFalse(AuthData.authFileExists());
		assertTrue(AuthData.writeAuthData(5));
		assertTrue(AuthData.authFileExists());
		assertEquals(5, AuthData.readAuthValue());

		assertTrue(dataFile("lelepad.dat").delete());
		assertFalse(AuthData.authFileExists());
	}
}
