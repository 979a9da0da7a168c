/*
 * Static helpers for external storage: whether it is mounted, and its root directory path.
 */
package com.calrito.android.libs.device;

import android.os.Environment;

public class SDCard {
	
	/**
	 * 检测SD卡是否已挂载
	 */
	public static boolean existSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * SD卡的根目录
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
