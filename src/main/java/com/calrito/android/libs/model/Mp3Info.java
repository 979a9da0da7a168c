/*
 * Describes one audio entry and its paired lyric file: an id, a name and size for each file, and
 * an integer status. Because it is Serializable, instances can be written out and read back whole.
 */
package com.calrito.android.libs.model;

import java.io.Serializable;

public class Mp3Info implements Serializable{

	/**
	 * Held fixed, so streams written before fields are added still match on version. Changing this
	 * value makes existing streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String mId;
	private String mMp3Name;
	private String mMp3Size;
	private int mStatue;
	private String mLrcName;
	private String mLrcSize;

	/**
	 * Starts the status at 3, while the five-argument constructor leaves it at 0, so the two
	 * creation paths begin with different values.
	 */
	public Mp3Info() {
    	mStatue = 3;
	}

	public Mp3Info(String id, String mp3Name, String mp3Size, String lrcName, String lrcSize) {
		this.mId = id;
		this.mMp3Name = mp3Name;
		this.mMp3Size = mp3Size;
		this.mLrcName = lrcName;
		this.mLrcSize = lrcSize;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getMp3Name() {
		return mMp3Name;
	}

	public void setMp3Name(String mp3Name) {
		this.mMp3Name = mp3Name;
	}

	public String getMp3Size() {
		return mMp3Size;
	}

	public void setMp3Size(String size) {
		this.mMp3Size = size;
	}

	public String getLrcName() {
		return mLrcName;
	}

	public void setLrcName(String lrc) {
		this.mLrcName = lrc;
	}

	public String getLrcSize() {
		return mLrcSize;
	}

	public void setLrcSize(String lrcSize) {
		this.mLrcSize = lrcSize;
	}

	public int getStatue() {
		return mStatue;
	}

	public void setStatue(int statue) {
		this.mStatue = statue;
	}

	@Override
	public String toString() {
		return "Mp3Info [mId=" + mId + ", mLrcName=" + mLrcName
				+ ", mLrcSize=" + mLrcSize + ", mMp3Name=" + mMp3Name
				+ ", mMp3Size=" + mMp3Size + ", mStatue=" + mStatue + "]";
	}
}
