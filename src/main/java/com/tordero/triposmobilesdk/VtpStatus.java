package com.tordero.triposmobilesdk;

/**
 * Possible status values, each with its order position.
 */
public enum VtpStatus
{
    /** Unknown value. */
    None(0),
    /** The health check command is running, but has not received a response yet. */
    RunningHealthCheck(10),
    /** The sale command is running, but has not received a response yet. */
    RunningSale(1),
    /** The refund command is running, but has not received a response yet. */
    RunningRefund(2),
    /** The authorization command is running, but has not received a response yet. */
    RunningAuthorization(3),
    /** The authorization with token command is running, but has not received a response yet. */
    RunningAuthorizationWithToken(17),
    /** The gift card activate command is running, but has not received a response yet. */
    RunningGiftCardActivate(4),
    /** The gift card balance inquiry command is running, but has not received a response yet. */
    RunningGiftCardBalanceInquiry(5),
    /** The gift card reload command is running, but has not received a response yet. */
    RunningGiftCardReload(6),
    /** The create token command is running, but has not received a response yet. */
    RunningCreateToken(7),
    /** The create token with transaction id command is running, but has not received a response yet. */
    RunningCreateTokenWithTransactionId(14),
    /** The sale with token command is running, but has not received a response yet. */
    RunningSaleWithToken(15),
    /** The manually forward command is running, but has not received a response yet. */
    RunningManuallyForward(8),
    /** The EBT balance inquiry command is running, but has not received a response yet. */
    RunningEbtBalanceInquiry(9),
    /** The EBT voucher command is running, but has not received a response yet. */
    RunningEbtVoucher(9),
    /** The reversal command is running, but has not received a response yet. */
    RunningReversal(11),
    /** The return command is running, but has not received a response yet. */
    RunningReturn(12),
    /** The incremental authorization command is running, but has not received a response yet. */
    RunningIncrementalAuthorization(18),
    /** The void command is running, but has not received a response yet. */
    RunningVoid(13),
    /** The refund with token command is running, but has not received a response yet. */
    RunningRefundWithToken(16),
    /** The VXP is getting manual card input, does not currently have the full card data. */
    GettingCardInput(20),
    /** The VXP has partial card data and is currently running trying to get full card data. */
    ProcessingCardInput(21),
    /** The credit card adjustment command is running, but has not received a response yet. */
    RunningCreditCardAdjustment(22),
    /** The credit card authorization completion command is running, but has not received a response yet. */
    RunningAuthorizationCompletion(23),
    /** VXP is getting payment type. */
    GettingPaymentType(25),
    /** VXP is getting EBT type. */
    GettingEbtType(26),
    /** The hosted payment sale command is running, but has not received a response yet. */
    RunningHostedPaymentSale(27),
    /** The hosted payment authorization command is running, but has not received a response yet. */
    RunningHostedPaymentAuthorization(28),
    /** VXP is getting convenience fee amount confirmation from the merchant on the device. */
    GettingConvenienceFeeAmountConfirmation(30),
    /** VXP chip read failed. */
    ChipReadFailed(31),
    /** VXP swipe read failed. */
    SwipeReadFailed(32),
    /** VXP chip card swipe read failed. */
    ChipCardSwipedReadFailed(33),
    /** VXP failed to retrieve card data. */
    FailedToRetrieveCardData(34),
    /** VXP is getting want tip response from cardholder on the device. */
    GettingWantTip(35),
    /** VXP is getting card input - tap, insert, or swipe card. */
    GettingCardInputTapInsertSwipe(36),
    /** VXP is getting card input - insert or swipe card. */
    GettingCardInputInsertSwipe(37),
    /** VXP is getting card input - tap or swipe card. */
    GettingCardInputTapSwipe(38),
    /** VXP is getting card input - swipe card. */
    GettingCardInputSwipe(39),
    /** VXP is getting tip selection from cardholder on the device. */
    GettingTipSelection(40),
    /** VXP sending request to enable card keyed input only. */
    EnableCardKeyedOnlyInput(41),
    /** VXP card data retrieval timed out. */
    CardDataRetrievalTimeOut(42),
    /** DCC information is being displayed to the cardholder. */
    ShowingDccInfo(43),
    /** VXP is getting the cardholder tip amount entry. */
    GettingTipEntry(45),
    /** VXP is getting surcharge fee amount confirmation from the cardholder on the device. */
    GettingSurchargeFeeAmountConfirmation(46),
    /** VXP surcharge fee amount confirmed. */
    SurchargeFeeAmountConfirmed(47),
    /** VXP surcharge fee amount declined. */
    SurchargeFeeAmountDeclined(48),
    /** VXP surcharge fee amount timed out. */
    SurchargeFeeAmountTimedOut(49),
    /** VXP is getting want cashback response from cardholder on the device. */
    GettingWantCashback(50),
    /** VXP cashback unsupported for card. */
    CashbackUnsupportedCard(51),
    /** VXP is getting cashback selection from cardholder on the device. */
    GettingCashbackSelection(55),
    /** VXP is getting the cashback amount entry. */
    GettingCashbackEntry(60),
    /** VXP is getting the cardholder postal code on the device. */
    GettingPostalCode(65),
    /** VXP is getting the cardholder total amount confirmation on the device. */
    GettingTotalAmountConfirmation(70),
    /** VXP is getting the cardholder PIN. */
    GettingPin(75),
    /** VXP PIN was OK. */
    PinOK(76),
    /** VXP PIN is being re-entered. */
    ReEnterPin(77),
    /** This is the VXP last chance to enter the cardholder PIN. */
    LastPinTry(78),
    /** VXP PIN entered successfully. */
    PinEnteredSuccessfully(79),
    /** VXP is getting continuing EMV transaction from the merchant. */
    GettingContinuingEmvTransaction(80),
    /** VXP is waiting for the cardholder to remove the card from the device. */
    RemoveCard(102),
    /** VXP card removed. */
    CardRemoved(103),
    /** VXP transaction was cancelled. */
    TransactionCancelled(104),
    /** VXP is getting selected EMV application (multiple applications found with same AID). */
    SelectApplication(105),
    /** VXP PIN entry cancelled/bypassed. */
    PinEntryCancelled(106),
    /** Contactless read not supported by card. */
    ContactlessReadNotSupportedByCard(107),
    /** Contactless amount max limit exceeded. */
    ContactlessAmountMaxLimitExceeded(108),
    /** Multiple Contactless cards tapped at the same time. */
    MultipleCardsTappedError(109),
    /** Contactless card read failed. */
    ContactlessReadFailed(110),
    /** Gift card close command is running, but has not received a response yet. */
    RunningGiftCardClose(111),
    /** Gift card balance transfer request command is running, but has not received a response yet. */
    RunningGiftCardBalanceTransferRequest(112),
    /** Gift card unload request command is running, but has not received a response yet. */
    RunningGiftCardUnloadRequest(113),
    /** Gift card balance transfer command is running, but has not received a response yet. */
    RunningGiftCardBalanceTransfer(114),

    /** Contactless Taps max limit exceeded. */
    ContactlessTapsMaxNumberExceeded(115),
    /** Contactless card not supported - no matching potential AID. */
    ContactlessCardNotSupportedNoMatchingAID(116),
    /** Contactless card requires an interface switch. */
    ContactlessCardRequestsInterfaceSwitch(117),
    /** Please see phone or other device. */
    PleaseSeePhone(118),

    /** VXP is sending request to the host. */
    SendingToHost(200),
    /** VXP is finalizing EMV transaction. */
    GettingFinalizingEmvTransaction(205),
    /** VXP is finalizing. */
    Finalizing(210),
    /** VXP is processing transaction. */
    TransactionProcessing(211);

    /**
     * Position used to order statuses. It is independent of declaration order and of ordinal():
     * RunningHealthCheck is declared second with 10, while RunningSale follows with 1. Sorting by
     * compareTo or ordinal() therefore gives a different order than sorting by this value.
     */
    private int statusOrderPosition;

    /**
     * Enum constructors are implicitly private. Each constant passes its position here once, when
     * the enum class is initialized.
     */
    VtpStatus(int statusOrderPosition)
    {
        // Positions are sparse: 19, 24, 29, 44 and 52 to 54 are unused, and the range jumps from
        // 118 to 200. This value cannot index an array sized to values().length.
        this.statusOrderPosition = statusOrderPosition;
    }

    /**
     * Compare statuses with this value, not the enum's natural order. For example, RunningSale (1)
     * precedes RunningHealthCheck (10) here although RunningHealthCheck is declared first. Values
     * are not unique: RunningEbtBalanceInquiry and RunningEbtVoucher both return 9. A position
     * cannot be mapped back to one constant, and a stable sort by position keeps those two in
     * their input order.
     */
    public int getStatusOrderPosition() {
        return statusOrderPosition;
    }
}
