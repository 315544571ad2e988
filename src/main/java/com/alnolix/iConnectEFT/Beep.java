/*
 * Maps beep tones, durations and the beep result status between enums and the RBA strings "0" to
 * "3". Unknown converts to an empty string, and any unrecognised string converts back to Unknown.
 */
package com.alnolix.iConnectEFT;

public class Beep {
    public enum Tone {
        Low,
        Middle,
        High,
        ErrorTone,
        Unknown
        ;
        protected String toRbaString()
        {
            switch(this)
            {
                case Low: return "0";
                case Middle: return "1";
                case High: return "2";
                case ErrorTone: return "3";
                default: return "";
            }
        }
        /**
         * Switching on a String throws NullPointerException when str is null.
         */
        protected static Tone fromString(String str)
        {
            switch(str)
            {
                case "0": return Tone.Low;
                case "1": return Tone.Middle;
                case "2": return Tone.High;
                case "3": return Tone.ErrorTone;
                default: return Tone.Unknown;
            }
        }
    }

    public enum Duration {
        ClickLength,
        Short,
        Long,
        ErrorLength,
        Unknown

        ;
        protected String toRbaString()
        {
            switch(this)
            {
                case ClickLength: return "0";
                case Short: return "1";
                case Long: return "2";
                case ErrorLength: return "3";
                default: return "";
            }
        }
        protected static Duration fromString(String str)
        {
            switch(str)
            {
                case "0": return Duration.ClickLength;
                case "1": return Duration.Short;
                case "2": return Duration.Long;
                case "3": return Duration.ErrorLength;
                default: return Duration.Unknown;
            }
        }
    }

    /**
     * Only "0" means Success; any other reply, including an empty one, becomes Unknown.
     */
    static public enum Status {
        Success,
        Unknown

        ;
        protected String toRbaString()
        {
            switch(this)
            {
                case Success: return "0";
                default: return "";
            }
        }
        protected static Status fromString(String str)
        {
            switch(str)
            {
                case "0": return Status.Success;
                default: return Status.Unknown;
            }
        }
    }
}
