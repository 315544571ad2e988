package com.alnolix.iConnectEFT;

public class Account {
    /**
     * @brief   A status response for an account number check
     */
    public static class Result {
        /**
         * @brief   The status of the account number check
         */
        public Status status;

        /**
         * Protected, so a Result is created only inside this package or by subclasses such as
         * AccountProcess.
         */
        protected Result(Status status) {
            this.status = status;
        }
    };

    public enum Status {
        /// The entered account number has been successfully verified
        Successful,
        /// The entered account is invalid
        Failed,
        Unknown; //Used when fromString can't match a string.

        /**
         * Unknown has no device code and gives an empty string, which fromString maps back to
         * Unknown.
         */
        protected String toRbaString() {
            switch (this) {
                case Successful: return "0";
                case Failed:     return "1";
                default:
            }
            return "";
        }

        /**
         * s must not be null, because a switch on a null String throws NullPointerException.
         */
        protected static Status fromString(String s) {
            switch (s) {
                case "0":  return Successful;
                case "1":  return Failed;
            }
            return Unknown;
        }
    };

    /**
     * @brief   The asynchronous delegate to receive the result of an account number check
     *
     * This class is the interface for all callback delegates for the
     * iC<b>E</b>FT->Account->Set() calls
     */
    public interface Delegate {
        public void Delegate(Result result);
    };
}
