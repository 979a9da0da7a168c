package com.calrito.android.libs.model;

import java.io.Serializable;

public class Mp3Info implements Serializable{

	/**
	 * Changing this value stops older serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String mId;
	private String mMp3Name;
	private String mMp3Size;
	private int mStatue;
	private String mLrcName;
	private String mLrcSize;

	public Mp3Info() {
    	// Only this constructor sets status 3; the five-argument one leaves it at 0.
    	mStatue = 3;
	}

	/**
	 * Whatever the parameter names say, the second to fifth arguments are stored as mp3 name, mp3
	 * size, lrc name and lrc size.
	 */
	public Mp3Info(String id, String pName, String singer, String pLrc, String pDesc) {
		this.mId = id;
		this.mMp3Name = pName;
		this.mMp3Size = singer;
		this.mLrcName = pLrc;
		this.mLrcSize = pDesc;
	}

	public String getId() {
		return mId;
	}

	public void setId(String pathid) {
		this.mId = pathid;
	}

	public String getMp3Name() {
		return mMp3Name;
	}

	public void setMp3Name(String pName) {
		this.mMp3Name = pName;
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

	public void setLrcSize(String pDesc) {
		this.mLrcSize = pDesc;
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
