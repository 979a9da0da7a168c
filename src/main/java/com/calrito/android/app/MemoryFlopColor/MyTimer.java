/*
 * Counts elapsed seconds on a background thread: curTime rises about once a second until
 * setStopJishi(true), which is checked after each sleep, so stopping can lag by up to a second.
 */
package com.calrito.android.app.MemoryFlopColor;

public class MyTimer {
	private int curTime;
	private volatile boolean stopJishi;
	
	// 正计时线程
	public void runZhengJiTimeThread(){
		new Thread(){
			public void run() {
				while(true){
					try {
						curTime++;
						Thread.sleep(1000);
						
						if(stopJishi)
							break;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void setStopJishi(boolean stopJishi) {
		this.stopJishi = stopJishi;
	}

	public int getCurTime() {
		return curTime;
	}

	public void setCurTime(int curTime) {
		this.curTime = curTime;
	}
	
	
}
