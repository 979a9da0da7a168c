/*
 * Drives sprite animations that drift across the view and bounce at its edges. playLoopAnim adds a
 * MyAnim to the shared list and starts a worker thread for it. Every 60 ms that thread advances
 * the frame and position and requests a redraw, and onDraw paints each listed animation's current
 * frame.
 */
package com.calrito.android.app.MemoryFlopColor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

public class AnimView extends View {
	private Handler mHandler = new Handler();
	private LinkedList<MyAnim> animList = new LinkedList<MyAnim>();
	/**
	 * Every worker checks this on each pass, so setting it to true ends all of them for good.
	 */
	private volatile boolean stopAnim = false;	
	
    public AnimView(Context context) {
		this(context, null);

	}

	public AnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	/**
	 * Removed animations stop being drawn, but their workers keep updating them.
	 */
	public void cleanAnimImgs(){
		animList.clear();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		for (int i=0; i<animList.size(); i++) {
			MyAnim anim = animList.get(i);
			// Index -1 means the worker has not ticked yet, so a new animation draws nothing until
			// its first tick.
			if (anim == null || anim.getCurrIndex() == -1)
				continue;
			Bitmap frameBitmap = anim.getAnimImgs()[anim.getCurrIndex()];
			
		    // mirror the frame horizontally when moving the other way
		    if(anim.isRotate())     
		    {    
		      // Rotating 180 degrees flips both axes and scaling Y by -1 undoes the vertical flip,
		      // leaving a left-right mirror.
		      Matrix m = new Matrix();    
		      m.postRotate(180);    
		      m.postScale(1F, -1F);    
		      int w = frameBitmap.getWidth();    
		      int h = frameBitmap.getHeight();  
		      frameBitmap = Bitmap.createBitmap(frameBitmap,0,0,w,h,m,true);    
		    }    	

			canvas.drawBitmap(frameBitmap, anim.getAnimX(), anim.getAnimY(), null);
		}
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void playLoopAnim(Bitmap[] animImgInit, float animX, float animY, int speedX, int speedY){
		MyAnim anim = new MyAnim(animImgInit,animX,animY,speedX,speedY);
		animList.add(anim);
		playLoopAnimThread(anim);
	}
	
	private void playLoopAnimThread(final MyAnim anim){
		new Thread(){
			public void run() {
				while (!stopAnim) {
					try {
						updateCurrindex(anim);
						Thread.sleep(60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			private void updateCurrindex(MyAnim anim) {
				anim.setCurrIndex(anim.getCurrIndex() + 1);
				if (anim.isLastIndex())
					anim.setCurrIndex(0);
				// The sprite bounces once it is a full frame width off the left edge or past
				// x=800; for example speedX -5 becomes +5 and the frame is mirrored.
				if(anim.getAnimX() < -anim.getAnimImgs()[0].getWidth()){
					anim.setSpeedX(-anim.getSpeedX());
					anim.setRotate(true);
				}else if(anim.getAnimX() > 800){
					anim.setSpeedX(-anim.getSpeedX());
					anim.setRotate(false);
				}
					
				anim.setAnimX((int) (anim.getAnimX()+anim.getSpeedX()));
				
				if(anim.getAnimY() < -anim.getAnimImgs()[0].getHeight()
					|| anim.getAnimY() > 480){
					anim.setSpeedY(-anim.getSpeedY());
				}
				anim.setAnimY((int) (anim.getAnimY()+anim.getSpeedY()));
				mHandler.post(new Runnable() {
					public void run() {
						postInvalidate();
					}
				});
			}
		}.start();
	}

	public boolean isStopAnim() {
		return stopAnim;
	}

	public void setStopAnim(boolean stopAnim) {
		this.stopAnim = stopAnim;
	}


}
