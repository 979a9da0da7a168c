package com.calrito.android.libs.sensor;

public interface AccelerometerListener {
	/**
	 * called when the listener is notified of a waver
	 * @param x
	 * @param y
	 * @param z
	 */
	public abstract void onAccelerationChanged(float x, float y, float z);

	/**
	 * called when the listener is notified of a shake
	 * @param force
	 */
	public abstract void onShake(float force);
}
