package com.alnolix.iConnectEFT;

public class AsyncStatus {
    /**
     * @brief The state of the current asynchronous processing
     */
    public static class Result {
        public Status status;

        protected Result(Status status) {
            this.status = status;
        }
    };

    public enum Status {
        /// Operation is underway
        Pending,
        /// Operation has completed
        Completed,
        /// Operation ended with an error
        Error,
        Unknown; //Used when fromString can't match a string.

        /**
         * Uses letter codes, not digits: P, C and E. Unknown gives an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case Pending:  return "P";
                case Completed:  return "C";
                case Error:  return "E";
            }
            return "";
        }

        /**
         * Matching is case-sensitive: "p" or "c" give Unknown, as does any other text. A null s
         * throws NullPointerException from the switch.
         */
        protected static Status fromString(String s) {
            switch (s) {
                case "P":  return Pending;
                case "C":  return Completed;
                case "E":  return Error;
            }
            return Unknown;
        }
    };

    /**
     * @brief   The asynchronous delegate to receive an asynchronous status result
     */
    public interface Delegate {
        public void Delegate(Result result);
    }
}
