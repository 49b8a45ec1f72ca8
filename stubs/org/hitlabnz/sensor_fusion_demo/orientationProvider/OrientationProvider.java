/*
 * Replacement for the sensor-fusion library's orientation provider base: it listens to its
 * provider's sensors from start() until stop(). The app reads no orientation from it, so sensor
 * events are received and left unused.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public abstract class OrientationProvider implements SensorEventListener {

	protected final SensorManager sensorManager;

	protected final List<Sensor> sensorList = new ArrayList<Sensor>();

	public OrientationProvider(SensorManager sensorManager) {
		this.sensorManager = sensorManager;
	}

	public void start() {
		for (Sensor sensor : sensorList) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
