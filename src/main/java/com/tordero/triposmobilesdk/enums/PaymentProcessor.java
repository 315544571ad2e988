package com.tordero.triposmobilesdk.enums;

/**
 * The processor behind the host.
 */
public enum PaymentProcessor {
    Worldpay,
    WorldpayCanada,
    WorldpayUK,
    WorldpayROI,
    FirstData,
    Global,
    TSYS,
    ChasePaymentech
}
