/*
 * Defines the data shapes of the multi-connection feature. A Result holds the message type,
 * response code and data, and three enums each map a constant to its RBA string of one or four
 * characters. toRbaString returns an empty string for Unknown, and fromString returns Unknown for
 * any string it does not list, the empty string included.
 */
package com.alnolix.iConnectEFT;

/**MultiConnection class is related to the MULTI-CONNECTION management feature.*/
public class MultiConnection {
    
    public static class Result {
        protected Result(Type type) {
            this.type = type;
        }
        /**
         * type is fixed by the constructor; responceCode and data are public and are filled in
         * afterwards by whoever builds the result.
         */
        public MultiConnection.Type type;
        public ResponceCode responceCode;
        public String data;
    }
    
    public enum Type {
        RequestTheControl,
        Result,
        ReleaseTheControl,
        Error,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case RequestTheControl:
                    return "1";
                case Result:
                    return "2";
                case ReleaseTheControl:
                    return "3";
                case Error:
                    return "E";
                default:
                    return "";
            }
        }
        protected static Type fromString(String string) {
            // A switch on a String throws NullPointerException for null, so callers must pass a
            // non-null value. For example, fromString("E") gives Error and fromString("e") gives
            // Unknown, because the match is case-sensitive.
            switch(string) {
                case "1":
                    return RequestTheControl;
                case "2":
                    return Result;
                case "3":
                    return ReleaseTheControl;
                case "E":
                    return Error;
                default:
                    return Unknown;
            }
        }
    }
    
    public static enum ResponceCode {
        Rejected,
        Granted,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case Rejected:
                    return "0";
                case Granted:
                    return "1";
                default:
                    return "";
            }
        }
        protected static ResponceCode fromString(String string) {
            switch(string) {
                case "0":
                    return Rejected;
                case "1":
                    return Granted;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Error codes are four-digit strings, so "0003" maps to OutOfSequence; any other text,
     * including an empty string, maps to Unknown.
     */
    public static enum ErrorCode {
        NotValid,
        Invalid,
        OutOfSequence,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case NotValid:
                    return "0001";
                case Invalid:
                    return "0002";
                case OutOfSequence:
                    return "0003";
                default:
                    return "";
            }
        }
        protected static ErrorCode fromString(String string) {
            switch(string) {
                case "0001":
                    return NotValid;
                case "0002":
                    return Invalid;
                case "0003":
                    return OutOfSequence;
                default:
                    return Unknown;
            }
        }
    }

}
