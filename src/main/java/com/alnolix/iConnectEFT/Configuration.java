package com.alnolix.iConnectEFT;

/**
 * Provides enumerations and result containers for the Configuration commands
 */
public class Configuration {

    /**
     * A container for configuration results.
     */
    public static class Result {
        public String data;
        public String index;
        public String group;
    }

    /**
     * A container for configuration results.
     */
    public static class ResultByName {
        public String name;
        public String data;
    }

    /**
     * An enumeration of possible return values for read and write configuration requests.
     */
    public enum Status {
        /**
         * "1" is a status reported in the response. It differs from Unknown, which fromString
         * returns for any code it does not map.
         */
        ErrorUnknown,
        Successful,          /**< Configuration update/read was successful */
        ErrorInvalidParameterId,      /**< Invalid group number/parameter number */
        ErrorParameterNotUpdated,        /**< Some or all parameters not updated */
        ErrorWrongMessageFormat,
        ErrorRejected,
        ErrorCannotBeExecuted,
        Unknown;

        /**
         * Unknown has no code and yields an empty string.
         */
        protected String toRbaString() {
            switch(this) {
                case ErrorUnknown:
                    return "1";
                case Successful:
                    return "2";
                case ErrorInvalidParameterId:
                    return "3";
                case ErrorParameterNotUpdated:
                    return "4";
                case ErrorWrongMessageFormat:
                    return "5";
                case ErrorRejected:
                    return "6";
                case ErrorCannotBeExecuted:
                    return "9";
            }
            return "";
        }

        /**
         * "7", "8" and any other code not listed map to Unknown, and str must not be null. For
         * example, "2" gives Successful and "4" gives ErrorParameterNotUpdated.
         */
        protected static Status fromString(String str) {
            switch (str) {
                case "1":
                    return ErrorUnknown;
                case "2":
                    return Successful;
                case "3":
                    return ErrorInvalidParameterId;
                case "4":
                    return ErrorParameterNotUpdated;
                case "5":
                    return ErrorWrongMessageFormat;
                case "6":
                    return ErrorRejected;
                case "9":
                    return ErrorCannotBeExecuted;
            }
            return Unknown;
        }
    }
}
