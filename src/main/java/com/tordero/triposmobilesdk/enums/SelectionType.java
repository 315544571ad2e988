package com.tordero.triposmobilesdk.enums;

/**
 * The kind of selection asked of the cardholder.
 */
public enum SelectionType {
    Payment,
    ApplicationConfirm,
    CashbackConfirm,
    TipAmount,
    TipConfirm
}
