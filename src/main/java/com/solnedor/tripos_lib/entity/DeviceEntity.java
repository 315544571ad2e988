/*
 * Declares an empty device type with no fields or behaviour.
 */
package com.solnedor.tripos_lib.entity;

public class DeviceEntity {
}
