/*
 * Maps the two offline advertising settings, the display mode and whether video plays, between
 * enum constants and the digit strings the RBA uses. Each enum pairs toRbaString, which gives a
 * known constant its digit, with fromString, which reverses that mapping and falls back to Unknown
 * for any other string.
 */
package com.alnolix.iConnectEFT;

public class Advertising {
    /**
     * The offline advertising display mode.
     */
    public enum OfflineAdvertising
    {
        Off,
        DisplayOneAd,
        DisplayOneAddChangeEachTime,
        CycleThroughAllAdsOnceTimed,
        CycleThroughAllAdsRepeatedlyTimed,
        Unknown; //Used when fromString can't match a string.

        /**
         * Unknown matches no case and falls out of the switch, so it converts to an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case Off:  return "0";
                case DisplayOneAd:  return "1";
                case DisplayOneAddChangeEachTime:  return "2";
                case CycleThroughAllAdsOnceTimed:  return "3";
                case CycleThroughAllAdsRepeatedlyTimed:  return "4";
            }
            return "";
        }

        /**
         * A string such as "5" matches no case and returns Unknown; a null argument makes the
         * string switch throw NullPointerException.
         */
        protected static OfflineAdvertising fromString(String s) {
            switch (s) {
                case "0":  return Off;
                case "1":  return DisplayOneAd;
                case "2":  return DisplayOneAddChangeEachTime;
                case "3":  return CycleThroughAllAdsOnceTimed;
                case "4":  return CycleThroughAllAdsRepeatedlyTimed;
            }
            return Unknown;
        }

    };


    /**
     * Whether video is displayed in offline advertising mode.
     */
    public enum OfflineVideoDisplay
    {
        False,
        True,
        Unknown; //Used when fromString can't match a string.

        protected String toRbaString() {
            switch (this) {
                case False:  return "0";
                case True:  return "1";
            }
            return "";
        }

        protected static OfflineVideoDisplay fromString(String s) {
            switch (s) {
                case "0":  return False;
                case "1":  return True;
            }
            return Unknown;
        }
    };

}
