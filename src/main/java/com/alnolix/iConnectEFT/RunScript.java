package com.alnolix.iConnectEFT;

/**
 * Shared classes and interface of the Run Script feature.
 * <ul>
 * <li>{@link Status} parameter returned for run script command.</li>
 * <li>{@link Result} class to contain result of asynchronous run script command.</li>
 * <li>{@link Delegate} interface required to be called with notification of run script command.</li>
 * </ul>
 */

public class RunScript
{
    /**
     * Enumeration for the script execution results.
     * 
     * @see RunScript
     */
    public static enum Status
    {
        /**
         * The script completed.
         */
        ScriptComplete, // 0
        /**
         * The host application command packet contained an invalid form name.
         */
        FormNotFound, // 1
        /**
         * There is no matching text file for the host application command packet.
         */
        TextFileNotFound, // 2
        /**
         * There is no matching script file for the host application command packet.
         */
        ScriptNotFound, // 3
        /**
         * There was an error in the script.
         */
        ScriptError, // 4
        /**
         * There is no matching tag for the host application command packet.
         */
        TagNotFound, // 5
        /**
         * Unknown.
         */
        Unknown;

        /**
         * API string associated with Enum value
         *
         * @return
         *             API string
         */
        protected String toRbaString()
        {
            // Codes "0" to "5" follow declaration order but are fixed by this switch; Unknown has
            // no code and yields an empty string.
            switch (this)
            {
                case ScriptComplete:
                    return "0";
                case FormNotFound:
                    return "1";
                case TextFileNotFound:
                    return "2";
                case ScriptNotFound:
                    return "3";
                case ScriptError:
                    return "4";
                case TagNotFound:
                    return "5";
                default:
                    return "";
            }
        }

        /**
         * Convert API string to Enum value
         *
         * @param status
         *            String received from API
         * @return
         *             Enum value corresponding to status
         */
        protected static Status fromString(String status)
        {
            // Any unlisted status, including a code above "5", becomes Unknown instead of failing.
            // A null status throws NullPointerException.
            switch (status)
            {
                case "0":
                    return ScriptComplete;
                case "1":
                    return FormNotFound;
                case "2":
                    return TextFileNotFound;
                case "3":
                    return ScriptNotFound;
                case "4":
                    return ScriptError;
                case "5":
                    return TagNotFound;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Results for the script execution.
     * 
     * @see Status
     * @see Delegate
     */
    public static class Result
    {
        /**
         * Status of the script execution.
         * 
         * @see Status
         */
        public Status status;
        /**
         * Key pressed to break the execution of the script.
         */
        public String key;

        /**
         * Constructor
         *
         * @param status
         *            Status of script execution
         */
        protected Result(Status status)
        {
            // Only status is set. key stays null until the creator assigns it, as RunScriptProcess
            // does from P26_RES_KEY_PRESSED_TO_QUIT.
            this.status = status;
        }
    }

    /**
     * This interface is used by EFT Client to subscribe to asynchronous notifications from the RBA_SDK.
     */
    public interface Delegate
    {
        /**
         * Method is called by the SDK in an attempt to inform the client when the Run Script command has
         * completed.
         * 
         * @param result
         *            Object containing details of notification
         * @see Result
         */
        public void Delegate(Result result);
    }
}
