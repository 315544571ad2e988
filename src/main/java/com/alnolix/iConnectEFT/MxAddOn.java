/*
 * Holds the types for the MX add-on message: a Result with status, MX error text and payload, and
 * three enums that map each constant to a one-character RBA code. toRbaString gives an empty
 * string for Unknown, and fromString gives Unknown for any unlisted string. A null argument to
 * fromString throws NullPointerException from the String switch. No send or receive logic lives
 * here.
 */
package com.alnolix.iConnectEFT;

public class MxAddOn {

    public static class Result {
        protected Result(Status status) {
            this.status = status;
        }
        /**
         * status is set by the constructor; mxError and payload stay null until assigned.
         */
        public MxAddOn.Status status;
        public String mxError;
        public String payload;
    }
    
    /**
     * RequestType uses the same "M" and "B" codes as the Ascii and Base64 members of Cmd, so a
     * code parsed by either enum lands on the constant with the same name.
     */
    public enum RequestType {
        Ascii,
        Base64,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case Ascii:
                    return "M";
                case Base64:
                    return "B";
                default:
                    return "";
            }
        }
        protected static RequestType fromString(String string) {
            switch(string) {
                case "M":
                    return Ascii;
                case "B":
                    return Base64;
                default:
                    return Unknown;
            }
        }
    }
    
    /**
     * Codes run from "0" to "4" in declaration order, so Successful is "0" and MxError is "4";
     * anything else parses as Unknown.
     */
    public enum Status {
        Successful,
        NoApplicationRegistered,
        ApplicationNoLongerPresent,
        ServiceCallError,
        MxError,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case Successful:
                    return "0";
                case NoApplicationRegistered:
                    return "1";
                case ApplicationNoLongerPresent:
                    return "2";
                case ServiceCallError:
                    return "3";
                case MxError:
                    return "4";
                default:
                    return "";
            }
        }
        protected static Status fromString(String string) {
            switch(string) {
                case "0":
                    return Successful;
                case "1":
                    return NoApplicationRegistered;
                case "2":
                    return ApplicationNoLongerPresent;
                case "3":
                    return ServiceCallError;
                case "4":
                    return MxError;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Cmd adds "R" for Register and "U" for UnRegister to the RequestType codes. For example,
     * fromString("U") returns UnRegister and fromString("X") returns Unknown.
     */
    public enum Cmd {
        Register,
        Ascii,
        Base64,
        UnRegister,
        Unknown;
        protected String toRbaString() {
            switch(this) {
                case Register:
                    return "R";
                case Ascii:
                    return "M";
                case Base64:
                    return "B";
                case UnRegister:
                    return "U";
                default:
                    return "";
            }
        }
        protected static Cmd fromString(String string) {
            switch(string) {
                case "R":
                    return Register;
                case "M":
                    return Ascii;
                case "B":
                    return Base64;
                case "U":
                    return UnRegister;
                default:
                    return Unknown;
            }
        }
    }
}
