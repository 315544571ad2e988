package com.tordero.triposmobilesdk.enums;

/**
 * Whether and how the cardholder is present.
 */
public enum CardHolderPresentCode {
    Default,
    Unspecified,
    Present,
    NotPresent,
    MailOrder,
    PhoneOrder,
    StandingAuthorization,
    ECommerce
}
