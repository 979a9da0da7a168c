/*
 * Holds one rectangular region of a page as four float edges, together with an id, a name, a sound
 * file path and a sound name. The constructors and setters store values without checking them, so
 * nothing keeps left below right or top below bottom.
 */
package com.calrito.android.libs.model;

/**
 * @ClassName: AreaInfo
 * @Description: 存放页面热区信息类
 * 
 */
public class AreaInfo {
	// 热区范围
	private float mLeft;
	private float mTop;
	private float mRight;
	private float mBottom;

	// 热区标识
	private String mId;
	private String mName;
	private String mSound;// 音频文件路径
	private String mSoundName;// 音效文件名称

	/**
	 * Leaves every edge at 0 and every string at null until the setters are called.
	 */
	public AreaInfo() {

	}

	/**
	 * Arguments run id, then the edges as left, top, right, bottom, then name, sound path and
	 * sound name. Adjacent floats or strings can be swapped without a compile error.
	 */
	public AreaInfo(String id, float left, float top, float right,
			float bottom, String name, String sound, String soundName) {
		this.mId = id;
		this.mLeft = left;
		this.mTop = top;
		this.mRight = right;
		this.mBottom = bottom;
		this.mName = name;
		this.mSound = sound;
		this.mSoundName = soundName;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getId() {
		return mId;
	}

	public void setLeft(float left) {
		this.mLeft = left;
	}

	public float getLeft() {
		return mLeft;
	}

	public void setTop(float top) {
		this.mTop = top;
	}

	public float getTop() {
		return mTop;
	}

	public void setRight(float right) {
		this.mRight = right;
	}

	public float getRight() {
		return mRight;
	}

	public void setBottom(float bottom) {
		this.mBottom = bottom;
	}

	public float getBottom() {
		return mBottom;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setSound(String sound) {
		this.mSound = sound;
	}

	public String getSound() {
		return mSound;
	}

	public void setSoundName(String soundName) {
		this.mSoundName = soundName;
	}

	public String getSoundName() {
		return mSoundName;
	}

	@Override
	public String toString() {
		return "PageArea [areaId=" + mId + ", left=" + mLeft + ", top=" + mTop
				+ ", right=" + mRight + ", bottom=" + mBottom + ", name="
				+ mName + ", sound=" + mSound + ", soundName=" + mSoundName
				+ "]";
	}

}
