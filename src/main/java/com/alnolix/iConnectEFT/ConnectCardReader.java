package com.alnolix.iConnectEFT;

/**
 * This class provides a delegate and enumerations for connecting card readers.
 */

public class ConnectCardReader {

    /**
     * The callback method for M42_CONNECT_CARD_READER. The result parameter will
     * be sent by the SDK after connection card reader is initiated through Connect request.
     */

    public interface Delegate {
        /**
         * Invoked from ConnectCardReaderProcess.doCallback with a Result built from the current
         * M42 response.
         */
        void Delegate(Result connect_card_reader_result);
    }

    /**
     * An enumeration of possible command sub command values.
     */
    public enum ResponseSubCommand {
        /**
         * Event ("0") exists only in responses. RequestSubCommand has no matching value, so a
         * request can never carry it.
         */
        Event,                  /** < Any unsolicited messages */
        Connect,                /** < Connecting after receiving connect request  */
        Disconnect,             /** < Disconnecting after receiving disconnect request  */
        Search,                 /** < Searching after receiving search request  */
        ConnectionStatus,       /** < Connection status after receiving connection status request */
        Unknown;                /** < Unknown command sub command */

        protected String toRbaString() {
            switch (this) {
                case Event:
                    return "0";
                case Connect:
                    return "1";
                case Disconnect:
                    return "2";
                case Search:
                    return "3";
                case ConnectionStatus:
                    return "4";
            }
            return "";
        }

        /**
         * "0" to "4" map to the five sub commands, and anything else, including an empty string,
         * gives Unknown. str must not be null, since a switch on a null String throws
         * NullPointerException.
         */
        protected static ResponseSubCommand fromString(String str) {
            switch (str) {
                case "0":
                    return Event;
                case "1":
                    return Connect;
                case "2":
                    return Disconnect;
                case "3":
                    return Search;
                case "4":
                    return ConnectionStatus;
            }
            return Unknown;
        }
    }

    /**
     * An enumeration of possible command sub command values.
     */
    public enum RequestSubCommand {
        Connect,                /** < Sub command to connect a card reader */
        Disconnect,             /** < Sub command to disconnect a card reader */
        Search,                 /** < Sub command to search for a card reader */
        ConnectionStatus,       /** < Sub command to return the connection status of a card reader */
        Unknown;                /** < Unknown command sub command */

        /**
         * The codes match ResponseSubCommand for the same action; for example, Disconnect is "2"
         * in both. Unknown yields an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case Connect:
                    return "1";
                case Disconnect:
                    return "2";
                case Search:
                    return "3";
                case ConnectionStatus:
                    return "4";
            }
            return "";
        }

        /**
         * Only "1" to "4" are recognised. "0" maps to Unknown here, although ResponseSubCommand
         * accepts it.
         */
        protected static RequestSubCommand fromString(String str) {
            switch (str) {
                case "1":
                    return Connect;
                case "2":
                    return Disconnect;
                case "3":
                    return Search;
                case "4":
                    return ConnectionStatus;
            }
            return Unknown;
        }
    }

    /**
     * An enumeration of possible device status values.
     */
    public enum DeviceStatus {
        Connecting,             /** < The card reader is in the process of connecting */
        Connected,              /** < The card reader is connected */
        Disconnected,           /** < The card reader is disconnected */
        Disconnecting,          /** < The card reader is disconnecting */
        Searching,              /** < The card reader is searching for devices */
        Discovered,             /** < A device has been discovered */
        Error,                  /** < Error in connecting card reader */
        Unknown;                /** < Unknown device status */

        protected String toRbaString() {
            switch (this) {
                case Connecting:
                    return "0";
                case Connected:
                    return "1";
                case Disconnected:
                    return "2";
                case Disconnecting:
                    return "3";
                case Searching:
                    return "4";
                case Discovered:
                    return "5";
                // Error uses "100" rather than continuing the 0 to 5 sequence, so the full string
                // must be kept when parsing.
                case Error:
                    return "100";
            }
            return "";
        }

        /**
         * Accepts the single-digit codes "0" to "5" plus "100". Codes such as "6" or "10" give
         * Unknown.
         */
        protected static DeviceStatus fromString(String str) {
            switch (str) {
                case "0":
                    return Connecting;
                case "1":
                    return Connected;
                case "2":
                    return Disconnected;
                case "3":
                    return Disconnecting;
                case "4":
                    return Searching;
                case "5":
                    return Discovered;
                case "100":
                    return Error;
            }
            return Unknown;
        }
    }

    /**
     * An enumeration of possible error code values.
     */
    public enum ErrorCode {
        /**
         * Success ("00") is the only value Process accepts without throwing. Every other value,
         * Unknown included, makes it raise ConnectCardReaderProcess.Exception.
         */
        Success,                /** < Operation was successful */
        ReaderError,            /** < Operation was not successful because of card reader error */
        ReaderBusy,             /** < Operation was not successful because card reader was busy */
        UnknownSubcommand,      /** < Operation was not successful because sub command was unknown */
        WrongSubcommand,        /** < Operation was not successful because sub command was invalid */
        Unknown;                /** < Operation was not successful for unknown reason */

        protected String toRbaString() {
            switch (this) {
                case Success:
                    return "00";
                case ReaderError:
                    return "01";
                case ReaderBusy:
                    return "10";
                case UnknownSubcommand:
                    return "11";
                case WrongSubcommand:
                    return "12";
            }
            return "";
        }

        /**
         * Two-character codes with a gap: "02" to "09" are not mapped, so "02", for example, gives
         * Unknown and is treated as a failure.
         */
        protected static ErrorCode fromString(String str) {
            switch (str) {
                case "00":
                    return Success;
                case "01":
                    return ReaderError;
                case "10":
                    return ReaderBusy;
                case "11":
                    return UnknownSubcommand;
                case "12":
                    return WrongSubcommand;
            }
            return Unknown;
        }
    }

    /**
     * A container for result data delivered to the Delegate.
     */
    public static class Result {
        /**
         * The sub-command such as Event, Connect, Disconnect, Search or ConnectionStatus.
         */
        public ResponseSubCommand responseSubCommand;

        /**
         * The status of the device with values such as Connected, Searching, Discovered, etc.
         */

        public DeviceStatus deviceStatus;
        /**
         * The error code whether connection with card reader was successful or error has been specified.
         */
        public ErrorCode errorCode;

        /**
         * Specific result data returned with the response.
         */
        public String specificResult;

        /**
         * Only the sub command is set here. The other fields stay null until the caller fills them
         * from the response.
         */
        protected Result(ResponseSubCommand responseSubCommand) {
            this.responseSubCommand = responseSubCommand;
        }
    }
}
