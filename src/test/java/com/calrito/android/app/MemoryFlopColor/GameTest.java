/*
 * Robolectric tests that drive the memory card game. They cover the splash screen and
 * MainActivity's ten-slot board of backs and faces dealt as five pairs, including matching and
 * mismatching taps, the result board, face sounds, shakes, the back-key dialog, and music across
 * pause and resume. Every MediaPlayer created is recorded, and every sound is given a 10 s length,
 * so timed handoffs can be stepped on the main looper. Work the game does on its own thread is
 * waited for with a real sleep, after which the looper is drained. Helpers find slots by id names
 * and pair them by the id each face carries after the deal.
 */
package com.calrito.android.app.MemoryFlopColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrito.android.app.CalritoLogo.AppListActivity;
import com.calrito.android.utils.SoundManager1;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {
	/**
	 * Every MediaPlayer created during a test, in creation order; the create listener in setUp
	 * fills it.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<MainActivity> controller;
	private MainActivity game;
	/**
	 * Slot i's back view has the id named "negative"+i and its face view the id named
	 * "positive"+i.
	 */
	private final ImageView[] backs = new ImageView[10];
	private final ImageView[] faces = new ImageView[10];
	private ImageView result;

	@Before
	public void setUp() {
		// The host's media decoder: every sound lasts 10 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Recording players lets tests count how many sounds start and find the music by its
		// source id.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void letWorkersFinish() throws InterruptedException {
		// Lets any worker posted by the last step finish before the next test starts, so it cannot
		// post into a later test.
		waitForWorker();
	}

	@Test
	public void splashShowsLogoUntilMusicEndsThenStartsGame() {
		CalritoLogoActivity splash = Robolectric.buildActivity(CalritoLogoActivity.class).setup().get();
		ImageView logo = splash.findViewById(R.id.logo1);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(R.drawable.calrito_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 10600 ms passes the 10 s music with margin; by then the logo is gone and MainActivity
		// has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10600));
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void roundKeepsPairsFaceUpAndTurnsMismatchesBack() throws Exception {
		startGame();
		for (int i = 0; i < 10; i++) {
			assertEquals(View.VISIBLE, backs[i].getVisibility());
			assertEquals(View.GONE, faces[i].getVisibility());
			// At the start of a round every card shows its back, and every back takes clicks.
			assertTrue(backs[i].hasOnClickListeners());
		}
		List<int[]> pairs = pairs();
		// SoundManager1 keeps its SoundPool in a private static field, which is read by reflection
		// to see which short sounds played.
		ShadowSoundPool sounds = shadowOf((SoundPool) staticField(SoundManager1.class, "mSoundPool"));

		tapPair(pairs.get(0)[0], pairs.get(0)[1]);
		assertFaceUp(pairs.get(0)[0], true);
		assertFaceUp(pairs.get(0)[1], true);
		// A matched pair plays the right sound and not the error sound.
		assertTrue(sounds.wasResourcePlayed(R.raw.right));
		assertFalse(sounds.wasResourcePlayed(R.raw.error));

		// The first slots of two different pairs hold different pictures, so this is always a
		// mismatch.
		tapPair(pairs.get(1)[0], pairs.get(2)[0]);
		// Right after the second tap, the first card is still face up; it is turned back only when
		// the worker runs.
		assertFaceUp(pairs.get(1)[0], true);
		assertTrue(sounds.wasResourcePlayed(R.raw.error));
		waitForWorker();
		assertFaceUp(pairs.get(1)[0], false);
		assertFaceUp(pairs.get(2)[0], false);
		// The earlier matched pair is untouched by the mismatch.
		assertFaceUp(pairs.get(0)[0], true);
		// A card turned back can be tapped again.
		assertTrue(backs[pairs.get(1)[0]].hasOnClickListeners());
	}

	@Test
	public void finishedRoundShowsTapsAndSecondsAndTouchDealsAnew() throws Exception {
		startGame();
		// Five pairs take 10 taps and finish the round.
		for (int[] pair : pairs()) {
			tapPair(pair[0], pair[1]);
		}
		assertEquals(View.VISIBLE, result.getVisibility());
		Bitmap board = ((BitmapDrawable) result.getDrawable()).getBitmap();
		assertEquals(576, board.getWidth());
		// 10 taps: "1" from x 210, "0" 32 px on, at y 260; the seconds start at x 365.
		assertEquals(digitColor(1), board.getPixel(226, 276));
		// Each digit is sampled 16 px inside its cell: 226 is 210 + 16, 258 is 226 + 32 for the
		// next digit, and 276 is 260 + 16.
		assertEquals(digitColor(0), board.getPixel(258, 276));
		// The elapsed seconds vary between runs, so the test only checks that this pixel has the
		// colour of some digit from 1 to 9.
		int seconds = board.getPixel(381, 276);
		boolean digit = false;
		for (int d = 1; d < 10; d++) {
			digit |= digitColor(d) == seconds;
		}
		assertTrue(digit);

		// An ACTION_UP at (300, 200) on the result image hides it, and the new deal follows once
		// the worker has run.
		result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 200, 0));
		idle();
		assertEquals(View.GONE, result.getVisibility());
		waitForWorker();
		assertNewRound();
	}

	@Test
	public void tappingAShownFacePlaysItsPictureSoundsInTurn() throws Exception {
		startGame();
		int[] pair = pairs().get(0);
		tapPair(pair[0], pair[1]);
		String picture = game.getResources().getResourceEntryName(faces[pair[0]].getId());
		// The sound name is "sound_" plus the face's entry name without its first three
		// characters; for an entry "abc7" it is the raw resource "sound_7".
		int sound = game.getResources().getIdentifier("sound_" + picture.substring(3), "raw", game.getPackageName());

		// Cleared so that size counts only the players created by face taps.
		players.clear();
		faces[pair[0]].performClick();
		assertEquals(1, players.size());
		assertEquals(sound, shadowOf(players.get(0)).getSourceResId());
		assertTrue(players.get(0).isPlaying());
		faces[pair[1]].performClick();
		// A second face tap while the first sound still plays starts no new player.
		assertEquals(1, players.size());

		// 10100 ms passes the 10 s sound, so the next tap is free to start a new player for the
		// same picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		faces[pair[1]].performClick();
		assertEquals(2, players.size());
		assertEquals(sound, shadowOf(players.get(1)).getSourceResId());
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void shakeFlipsMatchedPairsInPlayAndDealsAnewAfterTheRound() throws Exception {
		startGame();
		List<int[]> pairs = pairs();
		tapPair(pairs.get(0)[0], pairs.get(0)[1]);

		// Shaking with a matched pair up turns that pair face down and vibrates; after the worker
		// runs, the pair is face up again.
		shake();
		idle();
		assertFaceUp(pairs.get(0)[0], false);
		assertFaceUp(pairs.get(0)[1], false);
		assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		waitForWorker();
		assertFaceUp(pairs.get(0)[0], true);
		assertFaceUp(pairs.get(0)[1], true);

		for (int[] pair : pairs.subList(1, pairs.size())) {
			tapPair(pair[0], pair[1]);
		}
		assertEquals(View.VISIBLE, result.getVisibility());
		// Once the round is over, a shake hides the result board and deals anew, just as a touch
		// does.
		shake();
		idle();
		assertEquals(View.GONE, result.getVisibility());
		waitForWorker();
		assertNewRound();
	}

	@Test
	public void backKeyDialogOpensOtherAppsOrQuits() throws Exception {
		startGame();
		// onKeyDown is called directly, which opens the dialog without going through the key
		// dispatch.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button starts AppListActivity and finishes the game.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(AppListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
		// Lets the first game's worker finish before a second game is built.
		waitForWorker();

		startGame();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button finishes the game without starting anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(game.isFinishing());
	}

	@Test
	public void resumePlaysMusicAndListensForShakesPauseStopsBothNextResumeReplacesTheMusic() throws Exception {
		startGame();
		MediaPlayer music = null;
		for (MediaPlayer player : players) {
			// The music is found by its bgmusic source id; if there were several such players, the
			// last one would be kept.
			if (shadowOf(player).getSourceResId() == R.raw.bgmusic) {
				music = player;
			}
		}
		assertTrue(music.isPlaying());
		ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE));
		// While resumed, the game has one sensor listener registered.
		assertEquals(1, sensors.getListeners().size());

		controller.pause();
		assertFalse(music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
		// Pausing pauses the music and unregisters the sensor listener.
		assertTrue(sensors.getListeners().isEmpty());

		players.clear();
		controller.resume();
		// Resuming releases the old music player, which ends in END, and the first player created
		// after it is a new one that plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(players.get(0).isPlaying());
	}

	/** Builds the game as the splash starts it and lets the opening deal and its preview run. */
	private void startGame() throws Exception {
		// Only create runs here, so the views can be looked up before start and resume run the
		// deal.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		game = controller.get();
		// Taken before the deal: newGame gives each face its picture's id.
		for (int i = 0; i < 10; i++) {
			backs[i] = game.findViewById(game.getResources().getIdentifier("negative" + i, "id", game.getPackageName()));
			faces[i] = game.findViewById(game.getResources().getIdentifier("positive" + i, "id", game.getPackageName()));
		}
		result = game.findViewById(R.id.result);
		// The rest of the lifecycle runs here, then idle and waitForWorker let the opening preview
		// finish and turn the cards back.
		controller.start().postCreate(null).resume().visible();
		idle();
		waitForWorker();
	}

	/** The slots of each picture, in the order first dealt. */
	private List<int[]> pairs() {
		// LinkedHashMap keeps pictures in the order their first slot appears, from slot 0 to 9.
		Map<Integer, List<Integer>> byPicture = new LinkedHashMap<Integer, List<Integer>>();
		for (int i = 0; i < 10; i++) {
			byPicture.computeIfAbsent(faces[i].getId(), id -> new ArrayList<Integer>()).add(i);
		}
		// Five pictures over ten slots; slots.get(1) below fails if any picture has only one slot.
		assertEquals(5, byPicture.size());
		List<int[]> pairs = new ArrayList<int[]>();
		for (List<Integer> slots : byPicture.values()) {
			pairs.add(new int[] {slots.get(0), slots.get(1)});
		}
		return pairs;
	}

	private void tapPair(int first, int second) {
		// Idling after each tap runs the UI work it posted before the next tap.
		backs[first].performClick();
		idle();
		backs[second].performClick();
		idle();
	}

	private void assertFaceUp(int slot, boolean up) {
		assertEquals(up ? View.VISIBLE : View.GONE, faces[slot].getVisibility());
		// A slot always shows exactly one of its two views, face or back.
		assertEquals(up ? View.GONE : View.VISIBLE, backs[slot].getVisibility());
	}

	private void assertNewRound() {
		for (int i = 0; i < 10; i++) {
			assertFaceUp(i, false);
			assertTrue(backs[i].hasOnClickListeners());
		}
	}

	/** An accelerometer reading at rest, then a strong one 250 ms later. */
	private void shake() throws InterruptedException {
		ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE));
		// A resting reading (gravity on z), then a real 250 ms pause, then a large change on all
		// axes, which the listener reports as a shake.
		sensors.sendSensorEventToListeners(reading(0, 0, 9.8f));
		Thread.sleep(250);
		sensors.sendSensorEventToListeners(reading(30, 30, 30));
	}

	private static SensorEvent reading(float x, float y, float z) {
		// The event comes from a shadow accelerometer, so the game's accelerometer listener
		// receives it.
		return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, z}).build();
	}

	private int digitColor(int digit) {
		int id = game.getResources().getIdentifier("num_" + digit, "drawable", game.getPackageName());
		// Takes the digit drawable's colour at pixel (1, 1) and compares it with board pixels, so
		// each digit image must have its own colour there.
		return BitmapFactory.decodeResource(game.getResources(), id).getPixel(1, 1);
	}

	private static Object staticField(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// A null receiver reads the static field.
		return field.get(null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runThread posts after 500 ms of real time. */
	private static void waitForWorker() throws InterruptedException {
		// The 800 ms sleep leaves 300 ms beyond that delay, then idle runs what the worker posted.
		Thread.sleep(800);
		idle();
	}
}
