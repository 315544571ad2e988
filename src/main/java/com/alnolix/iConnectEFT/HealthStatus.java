/*
 * Defines the request and status vocabulary for a device health query and the record that holds
 * its answer. Each nested enum translates between its constants and the short text codes used with
 * the RBA SDK. toRbaString maps a constant to its code, and fromString maps a code back. An extra
 * Unknown constant catches any code that is not listed. Result is a plain mutable holder whose
 * fields are filled one by one from response parameters.
 */
package com.alnolix.iConnectEFT;

import java.util.Date;

public class HealthStatus {

    public enum RequestType {
        Retrieve,
        ResetThenRetrieve,
        BatteryLife,
        Unknown;

        /**
         * Unknown has no code, so it falls through the switch and yields an empty string;
         * fromString of that empty string gives Unknown back.
         */
        protected String toRbaString() {
            switch (this) {
                case Retrieve:
                    return "0";
                case ResetThenRetrieve:
                    return "1";
                case BatteryLife:
                    return "2";
            }
            return "";
        }

        /**
         * Matching is exact and case-sensitive, so "0" gives Retrieve but " 0" gives Unknown; a
         * null value makes the String switch throw NullPointerException.
         */
        protected static RequestType fromString(String value) {
            switch (value) {
                case "0":
                    return Retrieve;
                case "1":
                    return ResetThenRetrieve;
                case "2":
                    return BatteryLife;
            }
            return Unknown;
        }
    }

    public enum PENstatus {
        OK,
        Fail,
        UnsupportedDevice,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case OK:
                    return "OK";
                case Fail:
                    return "FAIL";
                case UnsupportedDevice:
                    return "UNSUPPORTED_DEVICE";
            }
            return "";
        }

        /**
         * Codes are upper-case words, so "ok" or any other spelling falls through to Unknown.
         */
        protected static PENstatus fromString(String value) {
            switch (value) {
                case "OK":
                    return OK;
                case "FAIL":
                    return Fail;
                case "UNSUPPORTED_DEVICE":
                    return UnsupportedDevice;
            }
            return Unknown;
        }
    }

    public enum CPEMtype {
        None,
        International,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case None:
                    return "0";
                case International:
                    return "1";
            }
            return "";
        }

        protected static CPEMtype fromString(String value) {
            switch (value) {
                case "0":
                    return None;
                case "1":
                    return International;
            }
            return Unknown;
        }
    }

    public enum SupportCamera {
        YES,
        NO,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case YES:
                    return "YES";
                case NO:
                    return "NO";
            }
            return "";
        }

        protected static SupportCamera fromString(String value) {
            switch (value) {
                case "YES":
                    return YES;
                case "NO":
                    return NO;
            }
            return Unknown;
        }
    }

    /**
     * Counters start at 0, cpemType at None and penStatus at OK, while the string fields,
     * manufactureDate and supportCamera start null until a reader assigns them.
     */
    public static class Result {
        public Integer countMSRswipes = 0;
        public Integer countBadTrack1Read = 0;
        public Integer countBadTrack2Read = 0;
        public Integer countBadTrack3Read = 0;
        public Integer countSignatures = 0;
        public Integer countReboots = 0;
        public String deviceName;
        public String serialNumber;
        public String osVersion;
        public String appVersion;
        public String securityLibVersion;
        public String tdaVersion;
        public String eftlVersion;
        public String eftpVersion;
        public Integer ramSize = 0;
        public Integer flashSize = 0;
        /**
         * Kept alongside manufactureDate so the device's text stays available when it cannot be
         * parsed into a Date.
         */
        public String manufactureDateRaw;
        public Date manufactureDate;
        public CPEMtype cpemType = CPEMtype.None;
        public PENstatus penStatus = PENstatus.OK;
        public String appName;
        public String manufactureId;
        public String digitizedVersion;
        public String manufacturingSerialNumber;
        public String pciVersion;
        public SupportCamera supportCamera;
        public Integer insertsCount = 0;
        public Integer errorCount = 0;
    }
}
