package com.calrito.android.libs.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeListener implements SensorEventListener
{
	public interface OnShakeListener
	{
		/**
		 * The onWaver() callback method gets called every time the device
		 * senses a movement larger than the minimum force, whether or not it
		 * is strong enough to count as a shake.
		 * 
		 * @param X
		 *            float is the X offset of the shake
		 * @param Y
		 *            float is the Y offset of the shake
		 * @param Z
		 *            float is the Z offset of the shake
		 */
		public void onWaver(float X, float Y, float Z);

		/**
		 * The onShake() callback method gets called when the device senses a
		 * movement fast enough to exceed the shake threshold, at most once per
		 * shake time threshold.
		 * 
		 * @param X
		 *            float is the X offset of the shake
		 * @param Y
		 *            float is the Y offset of the shake
		 * @param Z
		 *            float is the Z offset of the shake
		 */
		public void onShake(float X, float Y, float Z);
	}

	/* Defines relative IMPORTANCE of smallest sensed movement */
	private int _minForce = 5;

	/* Defines relative IMPORTANCE of smallest sensed shaking */
	private int _shakeThreshold = 400;

	/* The minimum amount of time (in milliseconds) to wait between shaking events */
	private int _shakeTimeThreshold = 500;

	/* The most recently tracked X/Y/Z values */
	private float _lastX = 0.0f;
	private float _lastY = 0.0f;
	private float _lastZ = 0.0f;

	/* The time at which we last got a new set of X/Y/Z values */
	private long _lastDirectionTime = 0;

	/* The time at which the last shake event occured */
	private long _lastShakeTime = 0;

	/* The object that receives the shake event callbacks */
	private OnShakeListener _shakeListener;

	public void setOnShakeListener(OnShakeListener listener)
	{
		_shakeListener = listener;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// ignore
	}

	public void onSensorChanged(SensorEvent event)
	{
		// get the most recent X,Y,Z values
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float totalMovement = Math.abs(x + y + z - _lastX - _lastY - _lastZ);

		// have not shaken / waved yet
		if (totalMovement <= _minForce) return;

		// set the new baseline to compare future changes to
		long curTime = System.currentTimeMillis();
		if ((curTime - _lastDirectionTime) > 200)
		{
			// set new baseline
			long diffTime = (curTime - _lastDirectionTime);
			_lastDirectionTime = curTime;
			
			float v = (totalMovement / diffTime) * 10000;

			// actual shake
			if (v > _shakeThreshold)
			{
				diffTime = curTime - _lastShakeTime;
				if (diffTime > _shakeTimeThreshold)
				{
					_shakeListener.onShake(x, y, z);
					_lastShakeTime = curTime;
				}
			}

			// update the new baseline to try to catch up with any new motion
			_lastX = x;
			_lastY = y;
			_lastZ = z;
		}

		// notify receiver of the movement
		_shakeListener.onWaver(x, y, z);
	}

	/**
	 * Set the minimum force measurement threshold
	 * 
	 * @param minForce
	 *            is the shake force threshold. This is the minimum amount of
	 *            motion that must occur to be considered for shaking. Lower
	 *            values are more sensitive. The default force sensitivity is set
	 *            to '5'
	 */
	public void setMinForce(int minForce)
	{
		_minForce = minForce;
	}

	/**
	 * Return the minimum force measurement threshold
	 * 
	 * @return the min force threshold
	 */
	public int getMinForce()
	{
		return _minForce;
	}

	/**
	 * Set the shake threshold
	 * 
	 * @param shakeThreshold
	 *            is the shake threshold. This is the minimum amount of shaking
	 *            required to trigger an onShake() callback. Lower values are
	 *            more sensitive. The default threshold is set to '400'
	 */
	public void setShakeThreshold(int shakeThreshold)
	{
		_shakeThreshold = shakeThreshold;
	}

	/**
	 * Return the shake threshold
	 * 
	 * @return the shake threshold
	 */
	public int getShakeThreshold()
	{
		return _shakeThreshold;
	}

	/**
	 * Set the shake time threshold. This is the amount of time (in milliseconds)
	 * to wait between shakes before firing off a shake event. The default time
	 * is set to '500' or 1/2 second.
	 * 
	 * @param shakeTimeThreshold
	 *            is the shake time threshold
	 */
	public void setShakeTimeThreshold(int shakeTimeThreshold)
	{
		_shakeTimeThreshold = shakeTimeThreshold;
	}

	/**
	 * Return the shake time threshold.
	 * 
	 * @return the shake time threshold
	 */
	public int getShakeTimeThreshold()
	{
		return _shakeTimeThreshold;
	}
}
