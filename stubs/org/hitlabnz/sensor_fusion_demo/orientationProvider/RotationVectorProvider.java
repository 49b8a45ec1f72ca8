/*
 * Replacement for the sensor-fusion library's RotationVectorProvider: while started it listens to
 * the rotation vector.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class RotationVectorProvider extends OrientationProvider {

	public RotationVectorProvider(SensorManager sensorManager) {
		super(sensorManager);
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
	}
}
