/*
 * Holds one sprite animation's frames, current frame index, position, per-axis speed and mirror
 * flag, which AnimView's worker thread updates and onDraw reads.
 */
package com.calrito.android.app.MemoryFlopColor;

import android.graphics.Bitmap;

public class MyAnim{
	private float animX;
	private float animY;
	private Bitmap[] animImgs;
	private int currIndex;	
	private int speedX = 0;
	private int speedY = 0;
	private boolean isRotate;
	
	public MyAnim(Bitmap[] animImgs, float animX, float animY,
			int speedX, int speedY) {
		super();
		this.animX = animX;
		this.animY = animY;
		this.animImgs = animImgs;
		// Starts before the first frame, so the first increment lands on index 0.
		this.currIndex = -1;
		this.speedX = speedX;
		this.speedY = speedY;
		
		// A leftward start (negative speedX) draws frames unmirrored; a zero or positive speed
		// draws them mirrored.
		if(speedX<0)
			this.isRotate = false;
		else
			this.isRotate = true;
		
	}
	
	/**
	 * Matches one past the last frame, so callers wrap to 0 before indexing.
	 */
	public boolean isLastIndex(){
		return currIndex == animImgs.length;
	}

	public float getAnimX() {
		return animX;
	}

	/**
	 * Takes an int, so positions are kept in whole pixels.
	 */
	public void setAnimX(int animX) {
		this.animX = animX;
	}

	public float getAnimY() {
		return animY;
	}

	public void setAnimY(int animY) {
		this.animY = animY;
	}

	public Bitmap[] getAnimImgs() {
		return animImgs;
	}

	public void setAnimImgs(Bitmap[] animImgs) {
		this.animImgs = animImgs;
	}

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	public int getSpeedX() {
		return speedX;
	}

	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}

	public int getSpeedY() {
		return speedY;
	}

	public void setSpeedY(int speedY) {
		this.speedY = speedY;
	}

	public boolean isRotate() {
		return isRotate;
	}

	public void setRotate(boolean isRotate) {
		this.isRotate = isRotate;
	}
}
