/*
 * Holds one video entry: a string id, name and size, plus a cover and a media location that are
 * both android.net.Uri values. Values are stored as given, with no checks.
 */
package com.calrito.android.libs.model;

import android.net.Uri;

/**
 * @ClassName: Mp4Info
 * @Description: 存放Mp4信息类
 * 
 */
public class Mp4Info {
	// MP4文件名称、容量大小、封面和路径
	private Uri mMp4Cover;
	private String mId;
	private String mMp4Name;
	private String mMp4Size;
	private Uri mMp4Uri;

	public Mp4Info() {
		
	}

	/**
	 * Arguments run id, cover, name, size, media Uri. Cover and media are both Uri, so swapping
	 * them compiles silently.
	 */
	public Mp4Info(String id, Uri cover, String name, String size, Uri uri) {
		this.mId = id;
		this.mMp4Cover = cover;
		this.mMp4Name = name;
		this.mMp4Size = size;
		this.mMp4Uri = uri;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getId() {
		return mId;
	}

	public void setMp4Cover(Uri cover) {
		this.mMp4Cover = cover;
	}

	public Uri getMp4Cover() {
		return mMp4Cover;
	}

	public void setMp4Name(String name) {
		this.mMp4Name = name;
	}

	public String getMp4Name() {
		return mMp4Name;
	}

	public void setMp4Size(String size) {
		this.mMp4Size = size;
	}

	public String getMp4Size() {
		return mMp4Size;
	}

	public void setMp4Uri(Uri uri) {
		this.mMp4Uri = uri;
	}

	public Uri getMp4Uri() {
		return mMp4Uri;
	}

	@Override
	public String toString() {
		return "Mp4Info [mId=" + mId + ", mMp4Cover=" + mMp4Cover
				+ ", mMp4Name=" + mMp4Name + ", mMp4Size=" + mMp4Size
				+ ", mMp4Uri=" + mMp4Uri + "]";
	}

}
