/*
 * Named states for tracking where an EMV transaction stands, from None to EmvTransactionCompleted.
 */
package com.tordero.triposmobilesdk;

enum CurrentEmvStep {
    None,
    WaitingForAmount,
    WaitingForFinalConfirmation,
    WaitingForOnlineProcessing,
    WaitingForFinalTransactionResult,
    WaitingForCardRemoval,
    WaitingForCardRemovalForFallback,
    EmvTransactionCompleted
}
