package com.alnolix.iConnectEFT;

/**
 * Shared classes of Passing Session Key feature.
 * <ul>
 * <li>{@link Status} parameter for response to notification of session key provide event.</li>
 * </ul>
 */

public class SessionKey
{
    /**
     * Session key acceptance status.
     *
     * @see SessionKey
     */
    public static enum Status
    {
        /**
         * The Session Key was set successfully.
         */
        Successful,
        /**
         * If the Session Key was not set, this error code is sent.
         */
        Fail,
        /**
         * Unkonwn result.
         */
        Unknown;

        /**
         * Retrieve API string
         *
         * @return
         *             Transfer string for IConnectioneEFT request or response
         */
        protected String toRbaString()
        {
            // Device codes: "0" means the key was set, "1" means it was not. Unknown sends an
            // empty string.
            switch (this)
            {
                case Successful:
                    return "0";
                case Fail:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Convert transfer string to Enum
         *
         * @param strValue
         *            received string
         * @return
         *             enum representation of string
         */
        protected static Status fromString(String strValue)
        {
            // Any reply other than "0" or "1" becomes Unknown, which Set treats as a failure just
            // like Fail.
            switch (strValue)
            {
                case "0":
                    return Successful;
                case "1":
                    return Fail;
                default:
                    return Unknown;
            }
        }
    }
}
