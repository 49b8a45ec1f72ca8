/*
 * Replacement for the sensor-fusion library's quaternion; the app only creates one and reads
 * nothing from it.
 */
package org.hitlabnz.sensor_fusion_demo.representation;

public class Quaternion {
}
