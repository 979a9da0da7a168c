/*
 * Accumulates play time per game type and saves it through FileReadWrite. startTimer starts a
 * self-reposting Runnable on a Handler that adds 1000 to mSec on each tick, so mSec counts
 * milliseconds in whole-second steps. stopTimer must follow startTimer: it stops the ticks, adds
 * mSec to the type's stored duration, resets mSec and records the current date and time.
 * decreaseTimer lowers the stored duration without touching mSec. The two static methods map a
 * GameType to the file names that both of these methods use.
 */
package com.calrito.android.libs.sqlite;

import android.os.Handler;

import com.calrito.android.libs.enums.GameType;
import com.calrito.android.libs.files.FileReadWrite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalritoTimer
{
	private int mSec = 0;
	private Handler mHandler = new Handler();
	// ticks once per second, adding the elapsed milliseconds to mSec
	private Runnable mRunnable = new Runnable() {
		public void run() {
			mHandler.postDelayed(this, 1000);
			mSec += 1000;
		}

	};
	public CalritoTimer()
	{
		
	}
	
	public void startTimer()
	{
		// post runs the first tick right away, so a session is rounded up: stopping 2.5 s after
		// start gives mSec 3000 (ticks at 0, 1000 and 2000).
		mHandler.post(mRunnable);
	}
	
	public void stopTimer(GameType type)
	{
		// Removing the pending tick first keeps mSec from changing while it is being saved.
		mHandler.removeCallbacks(mRunnable);
		String dataFileName = getDurationTimeFileName(type);
		if (FileReadWrite.checkFileExists(dataFileName))
		{
			int gametime = FileReadWrite.readValue(dataFileName);
			// The session is added to the stored total, e.g. a stored 60000 plus a session of 3000
			// is written as 63000.
			FileReadWrite.writeData(mSec + gametime, dataFileName);
		}
		else
		{
			FileReadWrite.writeData(mSec, dataFileName);
		}
		// Resetting lets the next startTimer begin a fresh session.
		mSec = 0;
		
		dataFileName = getLastPlayDateFileName(type);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		FileReadWrite.writeData(date, dataFileName);
	}
	
	public void decreaseTimer(GameType type, int changedSec)
	{
		String dataFileName = getDurationTimeFileName(type);
		if (FileReadWrite.checkFileExists(dataFileName))
		{
			int gametime = FileReadWrite.readValue(dataFileName);
			gametime -= changedSec;
			// The total is clamped at zero, e.g. a stored 2000 minus 5000 gives -3000, which is
			// saved as 0.
			if (gametime < 0)
			{
				gametime = 0;
			}
			FileReadWrite.writeData(gametime, dataFileName);
		}
		else
		{
			// With no stored total yet, the file is created holding 0.
			FileReadWrite.writeData(0, dataFileName);
		}
	}
	
	/**
	 * Any type not listed falls to default and keeps result at its initial value.
	 */
	public static String getLastPlayDateFileName(GameType type)
	{
		String result = "";
		switch (type)
		{
		case FANPAI:
			result = "fanpai_lastdate.data";
			break;
		case KANTUSHIZI:
			result = "kantushizi_lastdate.data";
			break;
		case GUSHIYUEDU:
			result = "yuedu_lastdate.data";
			break;
		case TUSE:
			result = "tuse_lastdate.data";
			break;
		case YINXUEDONGHUA:
			result = "yinxue_lastdate.data";
			break;
		case RENSHISHUZI:
			result = "renshishuzi_lastdate.data";
			break;

		default:
			break;
		}
		
		return result;
	}
	
	public static String getDurationTimeFileName(GameType type)
	{
		String result = "";
		switch (type)
		{
		case FANPAI:
			result = "fanpai_duration.data";
			break;
		case KANTUSHIZI:
			result = "kantushizi_duration.data";
			break;
		case GUSHIYUEDU:
			result = "yuedu_duration.data";
			break;
		case TUSE:
			result = "tuse_duration.data";
			break;
		case YINXUEDONGHUA:
			result = "yinxue_duration.data";
			break;
		case RENSHISHUZI:
			result = "renshishuzi_duration.data";
			break;

		default:
			break;
		}
		
		return result;
	}
}
