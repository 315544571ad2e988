package com.tordero.triposmobilesdk.enums;

/**
 * When the cardholder confirms the total amount.
 */
public enum TotalAmountConfirmation {
    Never,
    Always,
    IfOriginalAndTotalAreDifferent
}
