/*
 * Singleton that plays app sounds through one SoundPool for short clips and several MediaPlayers,
 * each for a separate style of playback. init must run before getInstance, which otherwise returns
 * null, and before the static stop and release methods. Its context must be an Activity, because
 * the constructor casts it. Short clips are loaded into the pool by resource id, then played and
 * stopped through the stream ids recorded per resource. The single and normal players use static
 * lists as a busy flag, and their completion listeners empty those lists.
 */
package com.calrito.android.libs.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SoundManager implements OnCompletionListener {
	/**
	 * Most SoundPool streams that can sound at once.
	 */
	private int mMaxStreams = 4;
	private static SoundManager mSoundManager;
	private static Context mContext;
	private static Handler mHandler;
	private SoundPool mSoundPool;
	private MediaPlayer mMediaPlayerSingle;
	private MediaPlayer mMediaPlayer;
	private MediaPlayer mMediaPlayerSingleToStop;
	private MediaPlayer mMediaPlayerLooping;
	/**
	 * Resource id to SoundPool sound id, filled by addShortSound.
	 */
	private SparseArray<Integer> mSoundPoolMap;
	/**
	 * Resource id to the stream id of its latest play; replaying a resource overwrites the earlier
	 * stream id, so only the latest can be stopped.
	 */
	private SparseArray<Integer> mPlayingSoundMap;
	private float mStreamMaxVolume;
	/**
	 * Volume fraction from 0 to 1, set only in the constructor: a media volume of 6 out of 15
	 * gives 0.4.
	 */
	private float mCurrentVolume;
	private float mStreamVolume;

	/**
	 * A non-empty list marks the single player as busy; playSingleSoundList also uses it as its
	 * play queue.
	 */
	private static List<MediaPlayer> mMediaPlayerSingleList;
	private static List<MediaPlayer> mMediaPlayerList;
	/**
	 * Position in mMediaPlayerSingleList of the player now sounding during playSingleSoundList.
	 */
	int index = 0;

	/**
	 * Routes the hardware volume keys to the music stream while the Activity is shown.
	 */
	private SoundManager(Context context) {
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.mStreamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.mStreamMaxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Both operands are floats, so the division keeps the fraction.
		this.mCurrentVolume = mStreamVolume / mStreamMaxVolume;
		this.mSoundPool = new SoundPool(mMaxStreams,
				AudioManager.STREAM_MUSIC, 0);
		this.mSoundPoolMap = new SparseArray<Integer>();
		this.mPlayingSoundMap = new SparseArray<Integer>();
		// Placeholder players, so that the first play calls can release the current player without
		// a null check.
		this.mMediaPlayer = new MediaPlayer();
		this.mMediaPlayerSingle = new MediaPlayer();
		this.mMediaPlayerLooping = new MediaPlayer();
		this.mMediaPlayerSingleToStop = new MediaPlayer();
	}

	/**
	 * Calling init again replaces the instance and both lists without releasing the earlier pool
	 * and players.
	 */
	public static synchronized void init(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mSoundManager = new SoundManager(mContext);
		mMediaPlayerSingleList = new LinkedList<MediaPlayer>();
		mMediaPlayerList = new LinkedList<MediaPlayer>();
	}

	public static synchronized SoundManager getInstance() {
		return mSoundManager;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == mMediaPlayerSingleToStop) {

			// The handler gets a message with what 1 one second after the to-stop player finishes.
			mHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	public void addShortSound(int resID, int priority) {
		// SoundPool loads asynchronously, so playing right after adding may fail until loading
		// completes.
		int soundID = this.mSoundPool.load(mContext, resID, priority);
		this.mSoundPoolMap.put(resID, soundID);
	}

	public void playShortSound(int resID) {
		// An unknown resID gives a null sound id, and unboxing it throws NullPointerException, so
		// addShortSound must come first; the arguments play once (loop 0) at normal rate 1.
		int soundID = this.mSoundPool.play(this.mSoundPoolMap.get(resID),
				mCurrentVolume, mCurrentVolume, 1, 0, 1);
		this.mPlayingSoundMap.put(resID, soundID);
	}

	/**
	 * The i-th sleep entry is the pause in ms after the i-th sound, so sleepList must be at least
	 * as long. This blocks the calling thread for the sum of the pauses, e.g. 300 + 500 = 800 ms.
	 * Streams started here are not recorded, so stopShortSound cannot stop them.
	 */
	public void playShortSoundList(ArrayList<Integer> soundList,
			ArrayList<Integer> sleepList) {
		if (soundList.size() == 0 || sleepList.size() == 0) {
			return;
		}
		for (int i = 0; i < soundList.size(); i++) {
			if (mSoundPool != null && mSoundPoolMap != null) {
				System.out.println(mSoundPoolMap.get(soundList.get(i)));
				this.mSoundPool.play(this.mSoundPoolMap.get(soundList.get(i)),
						mCurrentVolume, mCurrentVolume, 1, 0, 1);
				try {
					Thread.sleep(sleepList.get(i));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// release() nulls this map, so a release during a sleep ends the sequence after
				// the current sound.
				if (mPlayingSoundMap == null) {
					return;
				}
			} else {
				return;
			}
		}
	}

	public void stopShortSound(int resID) {
		if (mSoundPoolMap != null && mSoundPool != null) {
			// Checking the key first avoids unboxing a null stream id.
			int keyIndex = mPlayingSoundMap.indexOfKey(resID);
			if (keyIndex >= 0) {
				int streamID = mPlayingSoundMap.get(resID);
				mSoundPool.stop(streamID);
				mPlayingSoundMap.delete(resID);
			}
		}
	}

	public void playSingleSound(int resID) {
		// Requests made while a sound plays, and for one second after it ends, are dropped.
		if (mMediaPlayerSingleList.size() < 1) {
			mMediaPlayerSingle.release();
			mMediaPlayerSingle = MediaPlayer.create(mContext, resID);
			mMediaPlayerSingle
					.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Cleared a second later through the handler; sleeping here would block the main thread.
							mHandler.postDelayed(new Runnable() {
								public void run() {
									mMediaPlayerSingleList.clear();
								}
							}, 1000);
						}
					});
			mMediaPlayerSingleList.add(mMediaPlayerSingle);
			mMediaPlayerSingle.start();
		}
	}

	public void stopSingleSound() {
		mMediaPlayerSingleList.clear();
		mMediaPlayerSingle.release();
	}

	public void playSound(int resID) {
		// Unlike playSingleSound, the list is cleared at completion itself, so the next request is
		// accepted at once.
		if (mMediaPlayerList.size() < 1) {
			mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(mContext, resID);
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mMediaPlayerList.clear();
				}
			});
			mMediaPlayerList.add(mMediaPlayer);
			mMediaPlayer.start();
		}
	}

	public void playSingleSoundToStop(int resID) {
		// Each call releases the earlier player and starts the new sound from the beginning;
		// passing this routes completion to onCompletion above.
		if (mMediaPlayerSingleToStop != null) {
			mMediaPlayerSingleToStop.release();
		}
		mMediaPlayerSingleToStop = MediaPlayer.create(mContext, resID);
		mMediaPlayerSingleToStop.setOnCompletionListener(this);
		mMediaPlayerSingleToStop.start();
	}

	public void stopSingleSoundToStop() {
		// A stopped player cannot start again without prepare; the next playSingleSoundToStop
		// creates a new one.
		mMediaPlayerSingleToStop.stop();
	}

	/**
	 * Creates one player per resource and chains them, so each completion starts the next and
	 * releases the finished player.
	 * soundList must be non-empty, or get(0) throws.
	 */
	public void playSingleSoundList(ArrayList<Integer> soundList) {
		// With three resources, player 0 starts; its completion sets index to 1, starts player 1
		// and releases player 0; when player 2 finishes, index 2 equals size minus 1, so the list
		// is cleared.
		index = 0;
		if (mMediaPlayerSingle != null) {
			mMediaPlayerSingle.release();
		}
		for (int i = 0; i < soundList.size(); i++) {
			mMediaPlayerSingle = MediaPlayer.create(mContext, soundList.get(i));
			mMediaPlayerSingleList.add(mMediaPlayerSingle);
			mMediaPlayerSingle
					.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							if (mMediaPlayerSingleList != null) {
								if (index < mMediaPlayerSingleList.size() - 1) {
									index++;
									mMediaPlayerSingleList.get(index).start();
									mp.release();
								} else {
									mMediaPlayerSingleList.clear();
									// mMediaPlayerSingle refers to the last player created in the
									// loop, which is the one finishing here.
									mMediaPlayerSingle.release();
								}
							}
						}
					});
		}
		mMediaPlayerSingleList.get(0).start();
	}



	public void addLoopingSound(int resID) {
		AssetFileDescriptor assetFileDescriptor = mContext.getResources()
				.openRawResourceFd(resID);
		if (assetFileDescriptor != null) {
			// reset returns the looping player to idle, so setDataSource accepts a new source that
			// replaces any earlier loop.
			this.mMediaPlayerLooping.reset();
			try {
				FileDescriptor fileDescriptor = assetFileDescriptor
						.getFileDescriptor();
				long startOffset = assetFileDescriptor.getStartOffset();
				long length = assetFileDescriptor.getLength();
				this.mMediaPlayerLooping.setDataSource(fileDescriptor,
						startOffset, length);
				// The player keeps its own reference to the data, so the descriptor can be closed
				// once setDataSource returns.
				assetFileDescriptor.close();
				mMediaPlayerLooping.setLooping(true);
				this.mMediaPlayerLooping.prepare();
			} catch (IOException ioe) {
				Log.d("Fairy", "addLoopingSound failed:", ioe);
			}
		}
	}

	public void playLoopingSound(int resID) {
		// Starts whatever addLoopingSound last prepared; resID is not read.
		mMediaPlayerLooping.start();
	}

	public void pauseLoopingSounds() {
		if (mMediaPlayerLooping != null && mMediaPlayerLooping.isPlaying()) {
			// Pausing keeps the position, so a later playLoopingSound resumes from there.
			mMediaPlayerLooping.pause();
		}
	}

	/**
	 * Clears both maps and unloads the short sounds, so they must be added again before replaying.
	 * The looping and single players are released and not recreated here.
	 */
	public static void stopAllPlayingSounds() {
		// When no stream has been recorded, the pool's sounds stay loaded.
		if ( mSoundManager.mPlayingSoundMap != null && mSoundManager.mPlayingSoundMap.size() > 0) {
			for (int i = 0; i < mSoundManager.mPlayingSoundMap.size(); i++) {
				int resID = mSoundManager.mPlayingSoundMap.keyAt(i);
				int streamID = mSoundManager.mPlayingSoundMap.get(resID);
				mSoundManager.mSoundPool.stop(streamID);
				mSoundManager.mPlayingSoundMap.delete(i);
			}
			mSoundManager.mPlayingSoundMap.clear();
			for (int i = 0; i < mSoundManager.mSoundPoolMap.size(); i++) {
				int key = mSoundManager.mSoundPoolMap.keyAt(i);
				int soundID = mSoundManager.mSoundPoolMap.get(key);
				mSoundManager.mSoundPool.unload(soundID);
				mSoundManager.mSoundPoolMap.delete(i);
			}
			mSoundManager.mSoundPoolMap.clear();
		}
		// A player released before (by an earlier call, stopSingleSound or a finished list) has
		// nothing to stop, and stop() on it throws IllegalStateException.
		if (mSoundManager.mMediaPlayerLooping != null) {
			try {
				mSoundManager.mMediaPlayerLooping.stop();
			} catch (IllegalStateException e) {
			}
			mSoundManager.mMediaPlayerLooping.release();
		}
		if (mSoundManager.mMediaPlayerSingle != null) {
			try {
				mSoundManager.mMediaPlayerSingle.stop();
			} catch (IllegalStateException e) {
			}
			mSoundManager.mMediaPlayerSingle.release();
		}
	}

	/**
	 * After this the instance's fields are null, so its play methods throw until init runs again;
	 * the single-player list is not cleared here.
	 */
	public static void release() {
		if (mSoundManager != null) {
			mMediaPlayerList.clear();
			mSoundManager.mPlayingSoundMap.clear();
			mSoundManager.mPlayingSoundMap = null;
			mSoundManager.mSoundPoolMap.clear();
			mSoundManager.mSoundPoolMap = null;
			mSoundManager.mSoundPool.release();
			mSoundManager.mSoundPool = null;
			mSoundManager.mMediaPlayer.release();
			mSoundManager.mMediaPlayer = null;
			mSoundManager.mMediaPlayerSingle.release();
			mSoundManager.mMediaPlayerSingle = null;
			mSoundManager.mMediaPlayerSingleToStop.release();
			mSoundManager.mMediaPlayerSingleToStop = null;
			mSoundManager.mMediaPlayerLooping.release();
			mSoundManager.mMediaPlayerLooping = null;
		}
	}
}
