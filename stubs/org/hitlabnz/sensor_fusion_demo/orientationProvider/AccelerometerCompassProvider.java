/*
 * Replacement for the sensor-fusion library's AccelerometerCompassProvider: while started it listens to
 * the accelerometer and the magnetic field.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class AccelerometerCompassProvider extends OrientationProvider {

	public AccelerometerCompassProvider(SensorManager sensorManager) {
		super(sensorManager);
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
	}
}
