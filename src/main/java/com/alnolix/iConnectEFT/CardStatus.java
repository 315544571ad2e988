package com.alnolix.iConnectEFT;

/**
 * This class provides a delegate and status enumerations for card status
 * notifications.
 */

public class CardStatus {

    /**
     * The callback method for M09_CARD_STATUS_NOTIFICATION. The result parameter will
     * be sent by the SDK when unsolicited card process events occur.
     */

    public interface Delegate {
        /**
         * Called from CardStatusProcess.doCallback with a newly built Result for each
         * notification.
         */
        void Delegate(Result card_status_result);
    }

    /**
     * An enumeration of possible card actions.
     */
    public enum CardAction {
        Inserted,
        Removed,
        Problem,
        Swiped,
        Typed,
        Unknown;

        /**
         * Maps each action to its one-letter code. Unknown has no code and yields an empty string.
         */
        protected String toRbaString() {
            switch(this) {
                case Inserted:
                    return "I";
                case Removed:
                    return "R";
                case Problem:
                    return "P";
                case Swiped:
                    return "S";
                case Typed:
                    return "T";
            }
            return "";
        }

        /**
         * Reverses toRbaString. Any code not listed, including an empty string, maps to Unknown,
         * so Unknown round-trips through "". str must not be null, since a switch on a null String
         * throws NullPointerException.
         */
        protected static CardAction fromString(String str) {
            switch (str) {
                case "I":
                    return Inserted;
                case "R":
                    return Removed;
                case "P":
                    return Problem;
                case "S":
                    return Swiped;
                case "T":
                    return Typed;
            }
            return Unknown;
        }
    }

    public enum TransactionType {
        Purchase,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case Purchase:
                    return "01";
            }
            return "";
        }

        /**
         * Only "01" is recognised, and every other transaction code becomes Unknown.
         */
        protected static TransactionType fromString(String str) {
            switch(str) {
                case "01":
                    return Purchase;
            }
            return Unknown;
        }
    }
    /**
     * An enumeration of possible card data types matching card_type
     */
    public enum CardType {
        Generic,        /** < Generic card data formatting required */
        WIC,            /** < WIC card data formatting required */
        EMV,            /** < EMV data formatting required */
        Invalid,        /** < Card type detected is not supported by the EFT connection */
        Unknown;        /** < Unknown card type */

        protected String toRbaString() {
            switch (this) {
                case Generic:
                    return "00";
                case WIC:
                    return "01";
                case EMV:
                    return "02";
                case Invalid:
                    return "99";
            }
            return "";
        }

        /**
         * Takes two-digit codes: "02" gives EMV, "99" gives Invalid, and a code not listed, such
         * as "03", gives Unknown. Invalid is a reported code, while Unknown means there is no
         * mapping.
         */
        protected static CardType fromString(String str) {
            switch (str) {
                case "00":
                    return Generic;
                case "01":
                    return WIC;
                case "02":
                    return EMV;
                case "99":
                    return Invalid;
            }
            return Unknown;
        }
    }

    /**
     * A container for result data delivered to the Delegate.
     */
    public static class Result {
        /**
         * The type of the card detected (Generic, WIC, EMV, Invalid or Unknown).
         */
        public CardType cardType;
        /**
         * The card actions that have been detected (Inserted, Removed, Problem, Swiped, Typed or Unknown).
         */
        public CardAction cardAction = CardAction.Problem;

        /**
         * doCallback overwrites this default and the cardAction default with values read from the
         * response.
         */
        public TransactionType transactionType = TransactionType.Purchase;

        protected Result(CardType cardType) {
            this.cardType = cardType;
        }
    }
}
