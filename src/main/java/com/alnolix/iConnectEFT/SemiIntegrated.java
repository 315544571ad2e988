package com.alnolix.iConnectEFT;

/**
 * Shared classes of Semi-Integrated Featured.
 * <ul>
 * <li>{@link Type} parameter to get request and indicator in response.</li>
 * <li>{@link Status} parameter to get request and response.</li>
 * <li>{@link Command} semi-integrated sub-message of request and response.</li>
 * <li>{@link Header} includes command, status and packet type for RBA_API message.</li>
 * </ul>
 */

public class SemiIntegrated
{
    /**
     * Information to be used for request of semi-integrated command and received in response to the semi
     * -integrated command
     *
     * @see SemiIntegrated sub-class for general use cases
     */
    public static class Header
    {
        /**
         * Status of processing command
         *
         * @see Status
         */
        public Status status;
        /**
         * Type of SemiIntegrated command
         *
         * @see Type
         */
        public Type type;
        /**
         * The SemiIntegrated command or data to be returned
         *
         * @see Command
         */
        public Command command;

        /**
         * Constructor to create notification.
         *
         * @param command
         *            The SemiIntegrated command or data to be returned
         * @see Command
         */
        public Header(Command command)
        {
            // These defaults describe a one-packet, accepted request, which is what
            // Process(command) and Process(command, tags) send. doCallback overwrites both with
            // the received values.
            status = Status.Success;
            type = Type.Single;

            this.command = command;
        }
    }

    /**
     * Semi-integrated sub-message command.
     * 
     * @see SemiIntegrated
     */
    public static enum Command
    {
        /**
         * Use SemiIntegrated.Response command to accept or decline the host transaction.
         */
        Response, // Accept and Delcine
        /**
         * Use SemiIntegrated.Intialize to start a transaction.
         */
        Init,
        /**
         * Use SemiIntegrated.PaymentType to indicate the payment type required.
         */
        PaymentType,
        /**
         * Use SemiIntegrated.Cashback to indicate cashback information was entered.
         */
        Cashback,
        /**
         * Use SemiIntegrated.UpdateTransaction to indicate information about the current transaction to the
         * POS.
         */
        UpdateTransaction,
        /**
         * Use SemiIntegrated.GetPendingData to request additional information about a transaction on a
         * terminal.
         */
        GetPendingData,
        /**
         * Unknown or unused response code
         */
        Unknown;

        /**
         * API string associated with Enum value
         *
         * @return
         *             API string
         */
        protected String toRbaString()
        {
            // Codes are two digits: Init is "01", not "1". GetPendingData is "99", outside the 00
            // to 04 run, so the switch, not ordinal(), must define codes.
            switch (this)
            {
                case Response:
                    return "00";
                case Init:
                    return "01";
                case PaymentType:
                    return "02";
                case Cashback:
                    return "03";
                case UpdateTransaction:
                    return "04";
                case GetPendingData:
                    return "99";
                default:
                    return "";
            }
        }

        /**
         * Convert API string to Enum value
         *
         * @param command
         *            String received from API
         * @return
         *             Enum value corresponding to command
         */
        protected static Command fromString(String command)
        {
            // Matching is exact, so "1" or "4" without the leading zero become Unknown. A null
            // command throws NullPointerException.
            switch (command)
            {
                case "00":
                    return Response;
                case "01":
                    return Init;
                case "02":
                    return PaymentType;
                case "03":
                    return Cashback;
                case "04":
                    return UpdateTransaction;
                case "99":
                    return GetPendingData;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Request status
     *
     * @see SemiIntegrated
     */
    public static enum Status
    {
        /**
         * Request received and accepted
         */
        Success,
        /**
         * Request received and rejected
         */
        Invalid,
        /**
         * Unknown or unused response code
         */
        Unknown;

        /**
         * API string associated with Enum value
         *
         * @return
         *             API string
         */
        protected String toRbaString()
        {
            // Status uses two-digit codes like Command: "00" accepted, "01" rejected. Unknown
            // sends an empty string.
            switch (this)
            {
                case Success:
                    return "00";
                case Invalid:
                    return "01";
                default:
                    return "";
            }
        }

        /**
         * Convert API string to Enum value
         *
         * @param status
         *            String received from API
         * @return
         *             Enum value corresponding to status
         */
        protected static Status fromString(String status)
        {
            // Anything but "00" or "01" is Unknown. SemiIntegratedTransaction treats any status
            // other than Success, Unknown included, as a failure.
            switch (status)
            {
                case "00":
                    return Success;
                case "01":
                    return Invalid;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Indicates whether the data is sent in a single packet or in multiple packets.
     *
     * @see SemiIntegrated
     */
    public static enum Type
    {
        /**
         * bIsSingle : The data beloging to one tag is completely contained in this packet.
         */
        Single,
        /**
         * bIsMultiple : The data is sent in multiple packets; this is the first one.
         */
        Multiple,
        /**
         * bIsContinue : The data is sent in multiple packets; this is a continuation packet.
         */
        Continue,
        /**
         * bIsLast : The last packet of data sent in multiple packets.
         */
        Last,
        /**
         * Unknown or unused response code
         */
        Unknown;

        /**
         * API string associated with Enum value
         *
         * @return
         *             API string
         */
        protected String toRbaString()
        {
            // Packet type codes are single digits, unlike Command and Status: "0" single, "1"
            // first of several, "2" continuation, "3" last.
            switch (this)
            {
                case Single:
                    return "0";
                case Multiple:
                    return "1";
                case Continue:
                    return "2";
                case Last:
                    return "3";
                default:
                    return "";
            }
        }

        /**
         * Convert API string to Enum value
         *
         * @param type
         *            String received from API
         * @return
         *             Enum value corresponding to status
         */
        protected static Type fromString(String type)
        {
            // An unrecognized packet type becomes Unknown, which SemiIntegratedTransaction drops
            // because its switch has no case for it.
            switch (type)
            {
                case "0":
                    return Single;
                case "1":
                    return Multiple;
                case "2":
                    return Continue;
                case "3":
                    return Last;
                default:
                    return Unknown;
            }
        }
    }
}
