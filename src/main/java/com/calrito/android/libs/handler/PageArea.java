/*
 * Holds one rectangular region of a page: an id, left, top, right and bottom float coordinates, a
 * name and two sound strings, filled from an area element by PageAreaHandler. It is a plain
 * mutable bean with no validation, so left may exceed right and any string may be null.
 */
package com.calrito.android.libs.handler;

/**
 * <p>Title:所有一页中所有区域的实体类 </p>
 */
public class PageArea {
	
	private String mId;
	private float mLeft;
	private float mTop;
	private float mRight;
	private float mBottom;
	private String mName;
	private String mSound;
	private String mSoundName;
	
	/**
	 * Leaves the strings null and the coordinates 0 until setters run; PageAreaHandler builds
	 * areas through this constructor.
	 */
	public PageArea() {
		super();
	}

	public PageArea(String id, float left, float top, float right,
			float bottom, String name, String sound, String soundName) {
		super();
		this.mId = id;
		this.mLeft = left;
		this.mTop = top;
		this.mRight = right;
		this.mBottom = bottom;
		this.mName = name;
		this.mSound = sound;
		this.mSoundName = soundName;
	}
	
	public void setId(String id){
		mId = id;
	}
	
	public String getId(){
		return mId;
	}
	
	public void setLeft(float left){
		mLeft = left;
	}
	
	public float getLeft(){
		return mLeft;
	}
	
	public void setTop(float top){
		mTop = top;
	}
	
	public float getTop(){
		return mTop;
	}
	
	public void setRight(float right){
		mRight = right;
	}
	
	public float getRight(){
		return mRight;
	}
	
	public void setBottom(float bottom){
		mBottom = bottom;
	}
	
	public float getBottom(){
		return mBottom;
	}
	
	public void setName(String name){
		mName = name;
	}
	
	public String getName(){
		return mName;
	}
	
	public void setSound(String sound){
		mSound = sound;
	}
	
	public String getSound(){
		return mSound;
	}
	
	public void setSoundName(String soundName){
		mSoundName = soundName;
	}
	
	public String getSoundName(){
		return mSoundName;
	}

	@Override
	public String toString() {
		// The id is labelled areaId in this output.
		return "PageArea [areaId=" + mId + ", left=" + mLeft + ", top="
				+ mTop + ", right=" + mRight + ", bottom=" + mBottom
				+ ", name=" + mName + ", sound=" + mSound + ", soundName="
				+ mSoundName + "]";
	}

}
