/*
 * Keeps app-wide audio state in static fields: a SoundPool for short effects keyed by resource id,
 * one background MediaPlayer, and one foreground MediaPlayer for one-shot music. initSounds must
 * run first, since the other methods use the pool, maps, audio manager and players it creates.
 * cleanSound releases them. playMusic starts a track only while mediaPlayerList is empty, and the
 * completion listener or stopMusic empties it. Effects play at the music-stream volume scaled to
 * 0..1, and the returned stream id is kept per resource so stopSound can stop it.
 */
package com.calrito.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 声音管理器
 */
public class SoundManager1 {
	private  static SoundPool mSoundPool;
    /**
     * Resource id to the sound id returned by SoundPool.load.
     */
    private  static HashMap<Integer, Integer> mSoundPoolMap;
    private  static HashMap<Integer, Integer> mPlayingSoundMap;//资源ID -> 正在播放的流ID
    private  static AudioManager  mAudioManager;
    private  static Context   soundContext;
    private  static SoundManager1  soundInstance;
    
	private  static MediaPlayer bgMediaPlayer;//背景音乐 
    public  static MediaPlayer currMediaPlayer;//当前播放的MediaPlayer
    /**
     * Holds at most one player and serves as the busy flag for playMusic.
     */
    private static List<MediaPlayer> mediaPlayerList;//正在被播放的mediaplayer
    
    public static boolean isInterrupt=false;//是否中断播放的标记
    
    /**
     * All members are static; getInstance only hands out a shared object.
     */
    private  SoundManager1(){
        
    }
    
    /*
    * getInstance:
    * 得到实例
    */
    public synchronized static SoundManager1 getInstance()
    {
        if (soundInstance == null) {
        	soundInstance = new SoundManager1();
        }
        return soundInstance;
    }
    
    /*
    * initSounds:
    * 对SoundPool进行实例化
    * 并设置上下文
    */
    public static void initSounds(Context theContext) {
    	soundContext = theContext;
         // Up to 10 effects can sound at once on the music stream.
         mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>();
         mPlayingSoundMap = new HashMap<Integer, Integer>();
         mAudioManager = (AudioManager)soundContext.
                getSystemService(Context.AUDIO_SERVICE);
         // These empty players exist so the first release() in the load and play methods has an
         // object to release.
         currMediaPlayer = new MediaPlayer();
         mediaPlayerList = new LinkedList<MediaPlayer>();
         bgMediaPlayer= new MediaPlayer();
        
    }
    
    /*
    * loadSounds:
    * 载入音效，将SoundID（int类型）存入到池中
    */
    public static void loadSounds(int resID)  {
    	// Loading the same resource again replaces its map entry with the newer sound id.
    	mSoundPoolMap.put(resID, mSoundPool.load(soundContext, resID, 1));
    }
    
    /*
     * 载入背景音乐
     */
    
     public static void loadBgMusic(int resID) {
     	// Replaces the background player without starting it; playBgMusic() with no arguments
     	// starts it.
     	bgMediaPlayer.release();
     	bgMediaPlayer = MediaPlayer.create(soundContext, resID);
     	 bgMediaPlayer.setLooping(true);
        }
     
     /**
      * Same as loadBgMusic, but the caller chooses whether it loops.
      */
     public static void loadMusic(int resID,boolean isLooping) {
     	bgMediaPlayer.release();
     	bgMediaPlayer = MediaPlayer.create(soundContext, resID);
      	bgMediaPlayer.setLooping(isLooping);
      }
    
    /**
     * 播放音乐，之前的音乐未播放完时不播放
     */
    public static void playMusic(int  resID){
    	// Example: while a track plays, the list has one entry and the call is ignored. After the
    	// completion listener clears it, the next call releases the finished player and starts the
    	// new one.
    	if(mediaPlayerList.size()<1){
    		//释放以前的音乐播放
    		currMediaPlayer.release();
    		//添加新的音乐播放
    		currMediaPlayer = MediaPlayer.create(soundContext,resID); 
    		currMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			
    			@Override
    			public void onCompletion(MediaPlayer mp) {
    				mediaPlayerList.clear();
    			}
    		});
    		mediaPlayerList.add(currMediaPlayer);
    		currMediaPlayer.start();		
    	}
    }    
    /**
     * 停止当前音乐
     */
	public static void stopMusic() {
		// Clearing the list lets the next playMusic call proceed.
		currMediaPlayer.release();
		mediaPlayerList.clear();
	}
    /**
     * 播放背景音乐
     * @param resID
     */
    public static void playBgMusic(int resID) {
    	//释放以前的背景音乐
    	bgMediaPlayer.release();
    	bgMediaPlayer =  MediaPlayer.create(soundContext, resID);
    	bgMediaPlayer.setLooping(true);
    	bgMediaPlayer.start();
    }
    //播放背景音乐
    public static void playBgMusic(){
    	// Starts or resumes whichever player loadBgMusic, loadMusic or playBgMusic(int) last set.
    	bgMediaPlayer.start();
    }
    //暂停背景音乐
    public static void pauseBgMusic(){
    	bgMediaPlayer.pause();
    }
    public static void changeMusicState(String desc) {
	}

    /*
    * playSound:
    * 播放指定ID的音频
    */
   public static void playSound(int resID)
    {
		// Example: stream volume 7 of a maximum of 15 gives about 0.47 on both channels.
		float volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	   //Getthe maximum volume available on a stream.
	   float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	   volume = volume / maxVolume;
	   /*
	    * playsound(soundID, leftVolumn, rightVolumn, priority, loop, rate)
	    * soundID:用户的sound id返回load函数
	    * leftVolumn和rightVolumn:指定左右音量 1-最大
	    * priority：指定流的优先权，值越大,优先级高
	    * loop：指定是否循环，0不循环，-1循环
	    * rate:指定播放的比率，值为0.5-2.0
	    */
	   
	   mPlayingSoundMap.put(resID, mSoundPool.play(mSoundPoolMap.get(resID), volume, volume, 1,0, 1f));
    }

    /*
    * StopSound:
    * 暂停播放指定的音频
    */
    public static void stopSound(int resID)
    {
        // Stops only the most recently recorded stream of that resource.
        if (mPlayingSoundMap.containsKey(resID)) {
            mSoundPool.stop(mPlayingSoundMap.get(resID));
        }
    }

    /*
    *cleanSound:
    *清除所占用的资源
    */
    public static void cleanSound()
    {
        if(mSoundPool != null)
        {
            mSoundPool.release();
            // After this, initSounds must run again before any effect can play.
            mSoundPool = null;
        }
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        // The next getInstance call creates a new object.
        soundInstance = null;
        if(currMediaPlayer !=null){
        	currMediaPlayer.release();
        }
        if(bgMediaPlayer!=null){
        	 bgMediaPlayer.release();
        }
    }
}
