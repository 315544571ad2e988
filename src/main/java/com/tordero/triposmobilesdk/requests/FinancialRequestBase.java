package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;

/**
 * Base for (almost) all request types
 */
public abstract class FinancialRequestBase {
    /**
     * All fields except keyedEntryOnly are null until set. No setter validates its input.
     */
    private CardHolderPresentCode cardholderPresentCode;
    private String clerkNumber;
    private String laneNumber;
    private String referenceNumber;
    private String shiftID;
    private String ticketNumber;
    /**
     * False by default. Subclasses may override getKeyedOnly, so read the flag through the getter,
     * not the field.
     */
    private boolean keyedEntryOnly = false;

    /**
     * Returns {@link #cardholderPresentCode}
     *
     * @return {@link #cardholderPresentCode}
     */
    public CardHolderPresentCode getCardholderPresentCode() {
        return cardholderPresentCode;
    }

    /**
     * @param code {@link #cardholderPresentCode}
     */
    public void setCardholderPresentCode(CardHolderPresentCode code) {
        this.cardholderPresentCode = code;
    }

    /**
     * Returns {@link #clerkNumber}
     *
     * @return {@link #clerkNumber}
     */
    public String getClerkNumber() {
        return clerkNumber;
    }

    /**
     * @param clerkNumber {@link #clerkNumber}
     */
    public void setClerkNumber(String clerkNumber) {
        this.clerkNumber = clerkNumber;
    }

    /**
     * Returns {@link #laneNumber}
     *
     * @return {@link #laneNumber}
     */
    public String getLaneNumber() {
        return laneNumber;
    }

    /**
     * @param laneNumber {@link #laneNumber}
     */
    public void setLaneNumber(String laneNumber) {
        this.laneNumber = laneNumber;
    }

    /**
     * Returns {@link #referenceNumber}
     *
     * @return {@link #referenceNumber}
     */
    public String getReferenceNumber() {
        return referenceNumber;
    }

    /**
     * @param referenceNumber {@link #referenceNumber}
     */
    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * Returns {@link #shiftID}
     *
     * @return {@link #shiftID}
     */
    public String getShiftID() {
        return shiftID;
    }

    /**
     * @param shiftID {@link #shiftID}
     */
    public void setShiftID(String shiftID) {
        this.shiftID = shiftID;
    }

    /**
     * Returns {@link #ticketNumber}
     *
     * @return {@link #ticketNumber}
     */
    public String getTicketNumber() {
        return ticketNumber;
    }

    /**
     * @param ticketNumber {@link #ticketNumber}
     */
    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * @param keyedOnly {@link #keyedEntryOnly} default value is false
     */
    public void setKeyedOnly(boolean keyedOnly) {
        // A subclass that overrides getKeyedOnly can ignore this value; EbtVoucherRequest always
        // reports true.
        this.keyedEntryOnly = keyedOnly;
    }

    /**
     * Returns {@link #keyedEntryOnly}
     *
     * @return {@link #keyedEntryOnly}
     */
    public boolean getKeyedOnly() {
        // Returns the stored flag here; overriding classes may return a fixed value instead.
        return keyedEntryOnly;
    }
}
