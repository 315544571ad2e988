package com.alnolix.iConnectEFT;

/**
 * SCIDevice class for getting Terms and Conditions to the PaymentDevice Process and Ready method.
 * The Terms and Conditions SCI Command is a presentation command for the Payment Controller that is used to display and Accept or Decline the Terms and Conditions to the user.
 */
public class TermsAndConditions {
    /**
     * ExitType Enumeration used to identify specific events that have resulted in the exit of the present message or form.
     */
    public enum ExitType {
        /**
         * User pressed an Accept or Decline button.
         */
        AcceptOrDecline,

        /**
         * Form presented was not found.
         */
        FormNotFound,

        /**
         * Text field was not found.
         */
        TextNotFound,

        /**
         * The message was not in the correct format.
         */
        InvalidFormat,

        /**
         * Event has timed-out as a result of user pressing the Cancel key or no user input.
         */
        Aborted,

        /**
         * The exit type has not been configured.
         */
        Unknown;

        /**
         * Exit type codes. "a" is lowercase and matching is case-sensitive, so "A" decodes to
         * Unknown.
         */
        protected String toRbaString() {
            switch (this) {
                case AcceptOrDecline:
                    return "0";
                case FormNotFound:
                    return "1";
                case TextNotFound:
                    return "2";
                case InvalidFormat:
                    return "9";
                case Aborted:
                    return "a";
            }
            // Only Unknown reaches this line, because it has no wire code.
            return "";
        }

        /**
         * Any value other than the five listed codes, including an empty string, gives Unknown.
         */
        protected static ExitType fromString(String value) {
            switch (value) {
                case "0":
                    return AcceptOrDecline;
                case "1":
                    return FormNotFound;
                case "2":
                    return TextNotFound;
                case "9":
                    return InvalidFormat;
                case "a":
                    return Aborted;
            }
            return Unknown;
        }
    }

    /**
     * KeyPressed Enumeration used to identify which key was pressed to exit the present message or form.
     */
    public enum KeyPressed {
        /**
         * The accept key was pressed.
         */
        Accept,

        /**
         * The decline key was pressed.
         */
        Decline,

        /**
         * The keypressed was not found.
         */
        Unknown;

        /**
         * "@" means Accept and "B" means Decline. Unknown has no wire code and returns an empty
         * string.
         */
        protected String toRbaString() {
            switch (this) {
                case Accept:
                    return "@";
                case Decline:
                    return "B";
            }
            return "";
        }

        protected static KeyPressed fromString(String value) {
            switch (value) {
                case "@":
                    return Accept;
                case "B":
                    return Decline;
            }
            return Unknown;
        }
    }

    /**
     * RequireSignature Enumeration used to identify the value of whether a signature is required
     */
    public enum RequireSignature {
        /**
         * Do not request a signature
         */
        No,

        /**
         * Request a signature
         */
        Yes,

        /**
         * Unknown requirement for signature.
         */
        Unknown;

        /**
         * "0" requests no signature and "1" requests one. Unknown returns an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case No:
                    return "0";
                case Yes:
                    return "1";
            }
            return "";
        }

        /**
         * Any value other than "0" or "1", including an empty string, gives Unknown.
         */
        protected static RequireSignature fromString(String value) {
            switch (value) {
                case "0":
                    return No;
                case "1":
                    return Yes;
            }
            return Unknown;
        }

    }

    /**
     * Result Class for the Process and Ready method.
     */
    public static class Result {
        /**
         * The exit type that was specified by the device.
         */
        public ExitType exitType;


        /**
         * The key that was pressed on the terminal. Accept or Decline
         */
        public KeyPressed keyPressed = KeyPressed.Accept;

        /**
         * keyPressed is not set here and stays Accept until it is assigned, so a Result built only
         * from an exit type reports Accept.
         */
        protected Result(ExitType exitType) {

            this.exitType = exitType;
        }
    }

    /**
     * Callback interface for Terms and Conditions requests
     */
    public interface Delegate {
        void Delegate(Result result);
    }
}
