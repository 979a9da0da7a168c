/*
 * Makes an Activity's window titleless and full-screen.
 */
package com.calrito.android.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class AndroidUtils {
	
	/**
	 * 去掉标题栏并全屏显示，须在setContentView之前调用
	 */
	public static void setFullNoTitleScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing FLAG_FULLSCREEN as both value and mask sets that flag alone and leaves the other
		// window flags unchanged.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
