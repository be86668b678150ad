/*
 * Keeps the latest accelerometer and magnetic field readings and, once both are present,
 * recomputes the orientation from them on every event; getPitch and getRoll read that array, which
 * stays at zero until the first usable pair.
 */
package com.ixdatia.ball.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer and magnetic field readings into the device's tilt, which the renderer reads.
 */
public class TiltSensorListener implements SensorEventListener
{
	private float[] gravity;
	private float[] geomagnetic;
	/** Azimuth, pitch and roll in radians */
	private final float[] orientation = new float[3];

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Copied because the framework may reuse the event's values array.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		float[] rotation = new float[9];
		if (gravity != null && geomagnetic != null
				&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			SensorManager.getOrientation(rotation, orientation);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/** Positive when the top edge goes down */
	public float getPitch()
	{
		return orientation[1];
	}

	/** Positive when the right edge goes down */
	public float getRoll()
	{
		return orientation[2];
	}
}
