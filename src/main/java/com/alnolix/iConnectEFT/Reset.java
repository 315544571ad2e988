package com.alnolix.iConnectEFT;

/**
 * Shared classes and interface of Reset feature.
 * <ul>
 * <li>{@link Type} parameter to soft reset command.</li>
 * <li>{@link Destination} parameter returned with hard reset notification.</li>
 * <li>{@link LineDisplay} parameter for hard reset command.</li>
 * <li>{@link Result} result returned with hard reset notification.</li>
 * <li>{@link Delegate} interface required to be called to receive notifications about asynchronous actions.</li>
 * </ul>
 */
public class Reset
{
    /**
     * Result returned with hard reset notification.
     * 
     * @see Delegate
     */
    public static class Result
    {
        /**
         * Reason for stopping the current EFT Session and Transaction.
         * 
         * @see Destination
         */
        public Destination destination;

        /**
         * Constructor.
         *
         * @param destination
         *            Destination to return
         */
        protected Result(Destination destination)
        {
            this.destination = destination;
        }
    }

    /**
     * This enumeration is used to clear the transaction total which is displayed using the
     * LineItemDisplay feature when a hard reset occurs.
     */
    public static enum LineDisplay
    {
        /**
         * Do not clear the previous transaction's total.
         */
        DoNotClear,

        /**
         * This parameter clears the previous transaction's total.
         */
        Clear,

        /**
         * Unknown or unused value
         */
        Unknown;

        /**
         * Retrieve API string corresponding to Enum type
         *
         * @return
         *             String for IConnectioneEFT request or response
         */
        protected String toRbaString()
        {
            // Wire codes are fixed by this switch, not by declaration order, so reordering or
            // inserting constants keeps them stable. Unknown has no code and is sent as an empty
            // string.
            switch (this)
            {
                case DoNotClear:
                    return "0";
                case Clear:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Convert transfer string to Enum
         *
         * @param strValue
         *            received string
         * @return
         *             enum representation of string
         */
        protected static LineDisplay fromString(String strValue)
        {
            // Only the exact strings "0" and "1" match; " 1", "01" or an empty string all become
            // Unknown. A null strValue throws NullPointerException, because a switch on a String
            // calls hashCode on it.
            switch (strValue)
            {
                case "0":
                    return DoNotClear;
                case "1":
                    return Clear;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Where in the transaction the hard reset occurred.
     *
     * @see Reset
     */
    public static enum Destination
    {
        /**
         * Cancel transaction.
         */
        CancelTransaction,

        /**
         * Decline total.
         */
        DeclineTotal,

        /**
         * Unknown.
         */
        Unknown;

        /**
         * Retrieve API string
         *
         * @return
         *             Transfer string for IConnectioneEFT request or response
         */
        protected String toRbaString()
        {
            // Destination codes mirror the LineDisplay ones: CancelTransaction is "0" and
            // DeclineTotal is "1"; Unknown yields an empty string.
            switch (this)
            {
                case CancelTransaction:
                    return "0";
                case DeclineTotal:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Convert transfer string to Enum
         *
         * @param strValue
         *            received string
         * @return
         *             enum representation of string
         */
        protected static Destination fromString(String strValue)
        {
            // Parses the destination received with the hard reset notification. Anything other
            // than "0" or "1" becomes Unknown rather than failing, so callers must be ready for
            // Unknown.
            switch (strValue)
            {
                case "0":
                    return CancelTransaction;
                case "1":
                    return DeclineTotal;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Soft Reset Type command parameters.
     *
     * @see Reset
     */
    public static enum Type
    {
        /**
         * Hard reset.
         */
        Hard, // 0
        /**
         * Soft Reset due to Cancel Signature.
         */
        CancelSignature, // 1
        /**
         * Soft Reset due to Cancel PIN.
         */
        CancelPIN, // 2
        /**
         * Soft Reset due to reset amount.
         */
        ResetAmount, // 3
        /**
         * Soft Reset due to reset signature.
         */
        ResetSignature, // 4
        /**
         * Soft Reset to continue current action.
         */
        ContinueAction, // 5
        /**
         * Soft Reset to stop current action.
         */
        StopAction, // 6
        /**
         * Soft Reset due to reset PIN.
         */
        ResetPIN, // 7
        /**
         * Soft reset due to clear line item display.
         */
        ClearLineItemDisplay, // 8
        /**
         * Soft Reset due to cancel transaction.
         */
        CancelTransaction,
        /**
         * Unknown value
         */
        Unknown;

        /**
         * Retrieve API string value for Enum
         *
         * @return API string value for Enum
         */
        protected String toRbaString()
        {
            // Codes run "0" to "9" and match each constant's position, but this switch, not
            // ordinal(), decides them. Hard is "0" here too, so Soft(Type.Hard) sends code "0" in
            // a soft reset message. Unknown sends an empty string.
            switch (this)
            {
                case Hard:
                    return "0";
                case CancelSignature:
                    return "1";
                case CancelPIN:
                    return "2";
                case ResetAmount:
                    return "3";
                case ResetSignature:
                    return "4";
                case ContinueAction:
                    return "5";
                case StopAction:
                    return "6";
                case ResetPIN:
                    return "7";
                case ClearLineItemDisplay:
                    return "8";
                case CancelTransaction:
                    return "9";
                default:
                    return "";
            }
        }

        /**
         * Inverse of toRbaString: "0" to "9" map back to the same constants, so every known value
         * survives a round trip. Unknown goes out as "" and comes back as Unknown.
         */
        protected static Type fromString(String strValue)
        {
            switch (strValue)
            {
                case "0":
                    return Hard;
                case "1":
                    return CancelSignature;
                case "2":
                    return CancelPIN;
                case "3":
                    return ResetAmount;
                case "4":
                    return ResetSignature;
                case "5":
                    return ContinueAction;
                case "6":
                    return StopAction;
                case "7":
                    return ResetPIN;
                case "8":
                    return ClearLineItemDisplay;
                case "9":
                    return CancelTransaction;
                default:
                    return Unknown;

            }
        }
    }

    /**
     * This interface is used by EFT Client to subscribe to asynchronous notifications from the RBA_SDK.
     */
    public interface Delegate
    {
        /**
         * Method is called by the SDK to inform the client that a hard reset has been processed.
         *
         * @param result
         *            Object containing details of notification
         * @see Result
         */
        public void Delegate(Result result);
    }
}
