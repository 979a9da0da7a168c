/*
 * Robolectric tests for the shared library pieces: PageFactory drawing and touch corners,
 * ShakeListener thresholds, SoundManager's short, single, list and looping sounds, ImageAdapter,
 * MyFinal.cutImage and AnimView's sprite movement. Drawing is checked with a Canvas subclass that
 * logs each bitmap's name and position instead of painting, and private state is read through a
 * reflection helper.
 */
package com.calrito.android.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ImageView;

import com.calrito.android.R;
import com.calrito.android.app.MemoryFlopColor.AnimView;
import com.calrito.android.app.MemoryFlopColor.MyAnim;
import com.calrito.android.app.MemoryFlopColor.MyFinal;
import com.calrito.android.libs.media.SoundManager;
import com.calrito.android.libs.page.PageFactory;
import com.calrito.android.libs.sensor.ShakeListener;
import com.calrito.android.utils.ImageAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** The library's Android parts: page drawing and touch, shake, sounds, image views and sprites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidLibraryTest {

	/** Records each bitmap drawn, by the name it was given, with its position. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * Three parallel lists: bitmaps and names share indexes, so a bitmap's name is found at
		 * the bitmap's own index; drawn holds entries such as "mute@740,0".
		 */
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<String> names = new ArrayList<String>();
		final List<String> drawn = new ArrayList<String>();

		Bitmap bitmap(String name, int width, int height) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmaps.add(bitmap);
			names.add(name);
			return bitmap;
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Positions are cut to ints for the log; drawing a bitmap not made by bitmap() gives
			// index -1 and throws.
			drawn.add(names.get(bitmaps.indexOf(bitmap)) + "@" + (int) left + "," + (int) top);
		}
	}

	@Test
	public void pageDetailsDependOnThePageAndTouchesSendCornerMessages() {
		PageFactory page = new PageFactory(800, 480);
		RecordingCanvas canvas = new RecordingCanvas();
		page.setBtnCoverBitmap(canvas.bitmap("cover", 800, 480));
		page.setBtnSoundBitmap(canvas.bitmap("sound", 60, 60));
		page.setBtnMuteBitmap(canvas.bitmap("mute", 60, 60));
		page.setBtnSoundBitmap1(canvas.bitmap("sound1", 50, 50));
		page.setBtnMuteBitmap1(canvas.bitmap("mute1", 50, 50));
		page.setBtnPreBitmap(canvas.bitmap("pre", 80, 60));
		page.setBtnNextBitmap(canvas.bitmap("next", 80, 60));

		page.drawDetails(canvas);
		// Page 0 draws nothing at all.
		assertEquals(Arrays.asList(), canvas.drawn);
		page.setPageIndex(1);
		page.drawDetails(canvas);
		page.setIsMute(true);
		page.drawDetails(canvas);
		// Page 1 draws only the small sound button at (725, 27), or the mute one when muted, with
		// no cover.
		assertEquals(Arrays.asList("sound1@725,27", "mute1@725,27"), canvas.drawn);
		canvas.drawn.clear();
		page.setPageIndex(2);
		page.drawDetails(canvas);
		// Page 2 while muted: the cover, mute at 740 (800 - 60), pre at y 420 (480 - 60), and next
		// at 720 (800 - 80).
		assertEquals(Arrays.asList("cover@0,0", "mute@740,0", "pre@0,420", "next@720,420"), canvas.drawn);
		canvas.drawn.clear();
		page.setPageIndex(7);
		page.setIsMute(false);
		page.drawDetails(canvas);
		// Page 7 draws no next button, so it is the last page; unmuted, it shows sound instead of
		// mute.
		assertEquals(Arrays.asList("cover@0,0", "sound@740,0", "pre@0,420"), canvas.drawn);

		Handler handler = new Handler(Looper.getMainLooper());
		page.setPageIndex(0);
		page.doTouchEvent(50, 50, handler);
		page.doTouchEvent(750, 50, handler);
		// Touches on page 0 send no message.
		assertFalse(handler.hasMessages(1) || handler.hasMessages(2));
		page.setPageIndex(3);
		page.doTouchEvent(400, 50, handler);
		page.doTouchEvent(50, 200, handler);
		// On page 3, touches at the top middle and at the left middle send nothing.
		assertFalse(handler.hasMessages(1) || handler.hasMessages(2));
		page.doTouchEvent(50, 50, handler);
		// On page 3 the top-left corner sends message 1 and the top-right corner message 2.
		assertTrue(handler.hasMessages(1));
		assertFalse(handler.hasMessages(2));
		page.doTouchEvent(750, 50, handler);
		assertTrue(handler.hasMessages(2));

		// From page 3, one step back and one step forward reach neither end.
		page.prePage();
		assertFalse(page.isFirstPage());
		page.nextPage();
		assertFalse(page.isLastPage());
		page.setPageIndex(0);
		page.prePage();
		// prePage at page 0 and nextPage at page 7 leave the page at its first or last.
		assertTrue(page.isFirstPage());
		page.setPageIndex(7);
		page.nextPage();
		assertTrue(page.isLastPage());
	}

	@Test
	public void shakeListenerReportsStrongQuickChangesOncePerThreshold() throws Exception {
		List<String> calls = new ArrayList<String>();
		ShakeListener listener = new ShakeListener();
		listener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onWaver(float x, float y, float z) {
				calls.add("waver");
			}

			public void onShake(float x, float y, float z) {
				calls.add("shake");
			}
		});
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		// The first reading reports only a waver.
		assertEquals(Arrays.asList("waver"), calls);
		listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 1, 9.8f}).build());
		// A small change right after it reports nothing.
		assertEquals(1, calls.size());

		Thread.sleep(250);
		// A large change 250 ms later reports a shake followed by a waver.
		listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {30, 30, 30}).build());
		assertEquals(Arrays.asList("waver", "shake", "waver"), calls);
		Thread.sleep(250);
		listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		// Going back to rest 250 ms later gives only a waver, with no second shake.
		assertEquals(Arrays.asList("waver", "shake", "waver", "waver"), calls);
	}

	@Test
	public void soundManagerPlaysShortSingleAndLoopingSounds() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// SoundManager is a singleton set up with an activity and a main-looper handler.
		SoundManager.init(activity, new Handler(Looper.getMainLooper()));
		SoundManager sounds = SoundManager.getInstance();

		sounds.addShortSound(R.raw.right, 1);
		sounds.playShortSound(R.raw.right);
		assertTrue(shadowOf((SoundPool) field(sounds, "mSoundPool")).wasResourcePlayed(R.raw.right));
		SparseArray<?> playing = (SparseArray<?>) field(sounds, "mPlayingSoundMap");
		// mPlayingSoundMap holds one entry per short sound playing, and stopping the sound removes
		// it.
		assertEquals(1, playing.size());
		sounds.stopShortSound(R.raw.right);
		assertEquals(0, playing.size());

		// fanpai starts a player and error does not while it plays; sound_1 starts one and sound_2
		// does not while sound_1 plays, so two players in all.
		players.clear();
		sounds.playSound(R.raw.fanpai);
		sounds.playSound(R.raw.error);
		sounds.playSingleSound(R.raw.sound_1);
		sounds.playSingleSound(R.raw.sound_2);
		assertEquals(2, players.size());
		assertEquals(R.raw.fanpai, shadowOf(players.get(0)).getSourceResId());
		assertEquals(R.raw.sound_1, shadowOf(players.get(1)).getSourceResId());
		assertTrue(players.get(0).isPlaying() && players.get(1).isPlaying());
		// After 10.1 s both sounds have ended, so error now gets the third player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		sounds.playSound(R.raw.error);
		assertEquals(R.raw.error, shadowOf(players.get(2)).getSourceResId());
		// A single sound stays busy for a second after it ends, counted by the looper.
		sounds.playSingleSound(R.raw.sound_3);
		// sound_3 starts no player: the single sound is still busy for a second after it ended.
		assertEquals(3, players.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		players.clear();
		// Three 10 s sounds play one after another, so after 30.1 s all three players have reached
		// END.
		sounds.playSingleSoundList(new ArrayList<Integer>(Arrays.asList(R.raw.sound_5, R.raw.sound_6, R.raw.sound_7)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30100));
		for (int i = 0; i < 3; i++) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(i)).getState());
		}
		sounds.playSingleSoundList(new ArrayList<Integer>(Arrays.asList(R.raw.sound_8, R.raw.sound_1, R.raw.sound_2)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		// Players 3 and 4 come from this list; after 10.1 s the second item, sound_1, is the one
		// playing.
		assertEquals(R.raw.sound_1, shadowOf(players.get(4)).getSourceResId());
		assertTrue(players.get(4).isPlaying());

		sounds.addLoopingSound(R.raw.bgmusic);
		// The looping player is created by addLoopingSound and kept in a private field.
		MediaPlayer looping = (MediaPlayer) field(sounds, "mMediaPlayerLooping");
		sounds.playLoopingSound(R.raw.bgmusic);
		assertTrue(looping.isPlaying() && looping.isLooping());
		sounds.pauseLoopingSounds();
		assertFalse(looping.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(looping).getState());

		// As on a device, stop() on a released player throws.
		shadowOf(looping).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The single-sound player gets the same device-like stop() behaviour.
		shadowOf((MediaPlayer) field(sounds, "mMediaPlayerSingle")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		sounds.stopSingleSound();
		// Stopping twice and then releasing must not throw; afterwards the looping player is ended
		// and the SoundPool field is null.
		SoundManager.stopAllPlayingSounds();
		SoundManager.stopAllPlayingSounds();
		SoundManager.release();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(looping).getState());
		assertEquals(null, field(sounds, "mSoundPool"));
	}

	@Test
	public void imageAdapterShowsEachIdInTheSetSize() {
		ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(R.drawable.img1, R.drawable.img2));
		ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication(), ids);
		adapter.setImgSize(40, 30);
		// Position 1 with a null parent gives an ImageView of img2 at the size set by setImgSize.
		ImageView view = (ImageView) adapter.getView(1, null, null);
		assertEquals(R.drawable.img2, shadowOf(view.getDrawable()).getCreatedFromResId());
		assertEquals(40, view.getLayoutParams().width);
		assertEquals(30, view.getLayoutParams().height);

		// createImages builds one ImageView per id, in list order, at the same size.
		assertTrue(adapter.createImages());
		ImageView[] images = adapter.getmImages();
		assertEquals(R.drawable.img1, shadowOf(images[0].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img2, shadowOf(images[1].getDrawable()).getCreatedFromResId());
		assertEquals(30, images[1].getLayoutParams().height);
	}

	@Test
	public void cutImageSplitsRowByRowAndDropsTheUnfilledEdge() {
		// The 250x100 sheet is painted in 100x50 cells: row 0 red, green, blue and row 1 yellow,
		// cyan, magenta, with the last column only 50 px wide.
		Bitmap sheet = Bitmap.createBitmap(250, 100, Bitmap.Config.ARGB_8888);
		int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
		for (int x = 0; x < 250; x++) {
			for (int y = 0; y < 100; y++) {
				sheet.setPixel(x, y, colours[(y / 50) * 3 + x / 100]);
			}
		}
		// Two whole 100 px tiles fit per row over two rows, so 4 tiles; the 50 px blue and magenta
		// strip is dropped.
		Bitmap[] tiles = MyFinal.cutImage(sheet, 100, 50);
		assertEquals(4, tiles.length);
		assertEquals(100, tiles[3].getWidth());
		assertEquals(50, tiles[3].getHeight());
		// The first tile's bottom-right pixel is still red, so tiles do not take in pixels from
		// the next cell.
		assertEquals(Color.RED, tiles[0].getPixel(99, 49));
		assertEquals(Color.GREEN, tiles[1].getPixel(0, 0));
		// Tile 2 starts the second row with yellow, so tiles run row by row.
		assertEquals(Color.YELLOW, tiles[2].getPixel(0, 0));
		assertEquals(Color.CYAN, tiles[3].getPixel(99, 49));
	}

	@Test
	public void animViewStepsFramesMovesAndTurnsAtTheEdgesUntilStopped() throws Exception {
		AnimView view = new AnimView(RuntimeEnvironment.getApplication());
		Bitmap frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap[] frames = {frame, frame, frame};
		// The right sprite starts at x 795 moving +10, and the left one at x -15 moving -10; both
		// are animated on the view's own thread.
		view.playLoopAnim(frames, 795, 0, 10, 0);
		view.playLoopAnim(frames, -15, 100, -10, 0);
		List<?> anims = (List<?>) field(view, "animList");
		MyAnim right = (MyAnim) anims.get(0);
		MyAnim left = (MyAnim) anims.get(1);
		// Waits up to about 2 s of real time for the left sprite to pass x 25.
		for (int i = 0; i < 100 && left.getAnimX() < 25; i++) {
			Thread.sleep(20);
		}
		view.setStopAnim(true);
		Thread.sleep(200);
		float stoppedAt = left.getAnimX();

		// Off the left edge it turns right, mirrored: after n steps x is -15 + 10n and frame (n-1) % 3.
		int steps = (int) (left.getAnimX() + 15) / 10;
		assertTrue(steps >= 4);
		assertEquals((steps - 1) % 3, left.getCurrIndex());
		assertEquals(10, left.getSpeedX());
		assertTrue(left.isRotate());
		// The sprites move only sideways, so y stays at 100.
		assertEquals(100, left.getAnimY(), 0);
		// Past x 800 it turns left, unmirrored.
		assertEquals(-10, right.getSpeedX());
		assertFalse(right.isRotate());

		Thread.sleep(200);
		// No movement in a further 200 ms shows the animation has stopped.
		assertEquals(stoppedAt, left.getAnimX(), 0);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's runtime class, not at its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
