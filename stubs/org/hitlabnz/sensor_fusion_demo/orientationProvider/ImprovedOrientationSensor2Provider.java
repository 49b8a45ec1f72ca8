/*
 * Replacement for the sensor-fusion library's ImprovedOrientationSensor2Provider: while started it listens to
 * the gyroscope and the rotation vector.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class ImprovedOrientationSensor2Provider extends OrientationProvider {

	public ImprovedOrientationSensor2Provider(SensorManager sensorManager) {
		super(sensorManager);
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
		sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
	}
}
