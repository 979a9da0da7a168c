/*
 * Four touch states with no data or behaviour beyond their names.
 */
package com.calrito.android.libs.enums;

/**
 * <p>Title:触摸模式</p>
 */
public enum TouchMode {
	NONE,TOUCH,DRAG,ZOOM
}
