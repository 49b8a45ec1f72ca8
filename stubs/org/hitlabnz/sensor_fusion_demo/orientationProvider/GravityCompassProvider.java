/*
 * Replacement for the sensor-fusion library's GravityCompassProvider: while started it listens to
 * gravity and the magnetic field.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class GravityCompassProvider extends OrientationProvider {

	public GravityCompassProvider(SensorManager sensorManager) {
		super(sensorManager);
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY));
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
	}
}
