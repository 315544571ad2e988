package com.tordero.triposmobilesdk.enums;

/**
 * The kind of amount the cardholder is asked to confirm.
 */
public enum AmountConfirmationType {
    Total,
    SurchargeAmount,
    ConvenienceFee
}
