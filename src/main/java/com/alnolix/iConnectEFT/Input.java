/*
 * Supplies the value types for keyed and PIN input: four enums that each translate between
 * constants and single-character RBA SDK codes, plus two small result holders. In every enum
 * toRbaString gives a constant's code and fromString reverses it. A trailing Unknown constant has
 * no code, so it becomes an empty string one way and catches unlisted codes the other way. The
 * result classes pair the entered text with the status or exit code that ended the entry.
 */
package com.alnolix.iConnectEFT;

public class Input {
    public enum PinEntryStatus {
        PinEntered,
        Cancelled,
        InvalidLength,
        InvalidIndex,
        PinKeyPressed,
        InvalidPrompt,
        AccountNumberMismatch,
        RequestDeclined,
        Unknown;

        /**
         * Codes 5 and 8 have no constant, so a reply of either maps to Unknown in fromString.
         */
        protected String toRbaString() {
            switch (this) {
                case PinEntered:
                    return "0";
                case Cancelled:
                    return "1";
                case InvalidLength:
                    return "2";
                case InvalidIndex:
                    return "3";
                case PinKeyPressed:
                    return "4";
                case InvalidPrompt:
                    return "6";
                case AccountNumberMismatch:
                    return "7";
                case RequestDeclined:
                    return "9";
            }
            // Unknown has no code and yields an empty string, which fromString maps back to
            // Unknown.
            return "";
        }

        /**
         * Exact string match; a null value makes the String switch throw NullPointerException.
         */
        protected static PinEntryStatus fromString(String value) {
            switch (value) {
                case "0":
                    return PinEntered;
                case "1":
                    return Cancelled;
                case "2":
                    return InvalidLength;
                case "3":
                    return InvalidIndex;
                case "4":
                    return PinKeyPressed;
                case "6":
                    return InvalidPrompt;
                case "7":
                    return AccountNumberMismatch;
                case "9":
                    return RequestDeclined;
            }
            return Unknown;
        }
    }

    public enum KeyType {
        MasterSession,
        DUKPT,
        E2EE_MasterSession,
        E2EE_DUKPT,
        PayPal,
        Default,
        Unknown;

        /**
         * Case carries meaning: upper-case "M" and "D" map to MasterSession and DUKPT, while
         * lower-case "m" and "d" map to the E2EE constants, and "*" selects Default.
         */
        protected String toRbaString() {
            switch (this) {
                case MasterSession:
                    return "M";
                case DUKPT:
                    return "D";
                case E2EE_MasterSession:
                    return "m";
                case E2EE_DUKPT:
                    return "d";
                case PayPal:
                    return "P";
                case Default:
                    return "*";
            }
            return "";
        }

        /**
         * A blank or multi-character value, such as "MD", matches no case and gives Unknown.
         */
        protected static KeyType fromString(String value) {
            switch (value) {
                case "M":
                    return MasterSession;
                case "D":
                    return DUKPT;
                case "m":
                    return E2EE_MasterSession;
                case "d":
                    return E2EE_DUKPT;
                case "P":
                    return PayPal;
                case "*":
                    return Default;
            }
            return Unknown;
        }
    }

    public enum ExitType {
        EnterPressed,
        Cancelled,
        ButtonPressed,
        InvalidForm,
        InvalidFormat,
        InvalidPrompt,
        InputDataEncodedUsingBase64,
        Rejected,
        Aborted,
        NoData,
        NoSwipeDataAvailable,
        Unknown;

        /**
         * Codes mix digits with letters whose case matters, so "a" is Aborted but "A" or "e" come
         * back as Unknown; 3 and 7 have no constant.
         */
        protected String toRbaString() {
            switch (this) {
                case EnterPressed:
                    return "0";
                case Cancelled:
                    return "1";
                case ButtonPressed:
                    return "2";
                case InvalidForm:
                    return "4";
                case InvalidFormat:
                    return "5";
                case InvalidPrompt:
                    return "6";
                case InputDataEncodedUsingBase64:
                    return "8";
                case Rejected:
                    return "9";
                case Aborted:
                    return "a";
                case NoData:
                    return "E";
                case NoSwipeDataAvailable:
                    return "N";
            }
            return "";
        }

        /**
         * For every listed constant this is the inverse of toRbaString, so a value survives a
         * round trip; Unknown round-trips through the empty string.
         */
        protected static ExitType fromString(String value) {
            switch (value) {
                case "0":
                    return EnterPressed;
                case "1":
                    return Cancelled;
                case "2":
                    return ButtonPressed;
                case "4":
                    return InvalidForm;
                case "5":
                    return InvalidFormat;
                case "6":
                    return InvalidPrompt;
                case "8":
                    return InputDataEncodedUsingBase64;
                case "9":
                    return Rejected;
                case "a":
                    return Aborted;
                case "E":
                    return NoData;
                case "N":
                    return NoSwipeDataAvailable;
            }
            return Unknown;
        }
    }

    public enum EncryptionConfiguration {
        _0,
        _1,
        _2,
        _3,
        _4,
        _5,
        _6,
        _7,
        _8,
        _9,
        Default,
        Unknown;

        /**
         * Default sends "*" rather than a digit; Unknown sends an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case _0:
                    return "0";
                case _1:
                    return "1";
                case _2:
                    return "2";
                case _3:
                    return "3";
                case _4:
                    return "4";
                case _5:
                    return "5";
                case _6:
                    return "6";
                case _7:
                    return "7";
                case _8:
                    return "8";
                case _9:
                    return "9";
                case Default:
                    return "*";
            }
            return "";
        }

        /**
         * Each constant _0 through _9 maps to the digit after its underscore, for example _7 to
         * "7" and back, and "*" maps to Default. Anything else, including two-digit codes such as
         * "10", gives Unknown.
         */
        protected static EncryptionConfiguration fromString(String value) {
            switch (value) {
                case "0":
                    return _0;
                case "1":
                    return _1;
                case "2":
                    return _2;
                case "3":
                    return _3;
                case "4":
                    return _4;
                case "5":
                    return _5;
                case "6":
                    return _6;
                case "7":
                    return _7;
                case "8":
                    return _8;
                case "9":
                    return _9;
                case "*":
                    return Default;
            }
            return Unknown;
        }
    }

    /**
     * The constructor sets only exitType, so data stays null until assigned.
     */
    public static class AlphaNumResult {
        public String data;
        public ExitType exitType;

        public AlphaNumResult(ExitType type) {
            exitType = type;
        }
    }

    /**
     * As with AlphaNumResult, only the status is set at construction and data starts null.
     */
    public static class PinEntryResult {
        public String data;
        public PinEntryStatus status;

        public PinEntryResult(PinEntryStatus stat) {
            status = stat;
        }
    }
}
