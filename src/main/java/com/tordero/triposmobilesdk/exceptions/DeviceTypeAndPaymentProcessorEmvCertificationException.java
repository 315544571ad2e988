/*
 * Checked exception that pairs a detail message with the Throwable that caused it.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceTypeAndPaymentProcessorEmvCertificationException extends Exception {
    public DeviceTypeAndPaymentProcessorEmvCertificationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
