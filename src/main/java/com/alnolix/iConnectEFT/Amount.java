/*
 * Maps the status of an amount request between Status constants and the single-digit strings "0"
 * to "2"; fromString returns Unknown for any other string, and Unknown converts back to an empty
 * string.
 */
package com.alnolix.iConnectEFT;

public class Amount {
    public enum Status {
        Successful,
        InvalidFormat,
        AmountTooLarge,
        Unknown; //Used when fromString can't match a string.

        protected String toRbaString() {
            switch (this) {
                case Successful:  return "0";
                case InvalidFormat:  return "1";
                case AmountTooLarge:  return "2";
            }
            return "";
        }

        protected static Status fromString(String s) {
            switch (s) {
                case "0":  return Successful;
                case "1":  return InvalidFormat;
                case "2":  return AmountTooLarge;
            }
            return Unknown;
        }
    };

}
