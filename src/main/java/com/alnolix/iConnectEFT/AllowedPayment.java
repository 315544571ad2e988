package com.alnolix.iConnectEFT;

/**
 * Base class of AllowedPaymentProcess (09.x Set Allowed Payment): enables or disables each payment type on the
 * Payment Device.
 */
public class AllowedPayment {
}
