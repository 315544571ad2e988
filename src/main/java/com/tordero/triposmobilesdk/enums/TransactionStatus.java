package com.tordero.triposmobilesdk.enums;

/**
 * Use this enum to check the result of transactions.
 */
public enum TransactionStatus {
    Unknown,
    Approved,
    PartiallyApproved,
    ApprovedExceptCashback,
    ApprovedByMerchant,
    CallIssuer,
    Declined,
    NeedsToBeReversed,
    CommunicationError,
    HostError,
    DccRequested,
    Voided;

    //this function decides whether a status counts as an approved transaction
    public static boolean isTransactionApproved(TransactionStatus status){
        return status == TransactionStatus.Approved || status == TransactionStatus.ApprovedByMerchant || status == TransactionStatus.PartiallyApproved || status == TransactionStatus.ApprovedExceptCashback;
    }
}
