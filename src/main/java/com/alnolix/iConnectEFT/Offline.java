/*
 * Defines the offline message result: a delegate callback type, a Result carrying one ReasonCode,
 * and the mapping of ReasonCode to four-digit RBA strings.
 */
package com.alnolix.iConnectEFT;

public class Offline {

    public interface Delegate {
        void Delegate(Result result);
    }
    
    public static class Result {
        protected Result(ReasonCode reasonCode) {
            this.reasonCode = reasonCode;
        }
        public ReasonCode reasonCode;
    }
    
    /**
     * Maps "0000", "2000", "4000" and "9000" to the four named codes. Unknown writes as an empty
     * string, and any other text, that empty string included, parses back as Unknown.
     */
    public enum ReasonCode {
        NoError,
        RequestNotValid,
        MissingParameter,
        MsrEncrError,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case NoError:
                    return "0000";
                case RequestNotValid:
                    return "2000";
                case MissingParameter:
                    return "4000";
                case MsrEncrError:
                    return "9000";
                default:
                    return "";
            }
        }
        protected static ReasonCode fromString(String string) {
            switch(string) {
                case "0000":
                    return NoError;
                case "2000":
                    return RequestNotValid;
                case "4000":
                    return MissingParameter;
                case "9000":
                    return MsrEncrError;
                default:
                    return Unknown;
            }
        }
    }

}
