/*
 * Describes the terminal's identity and P2PE setup. An enum maps each four-digit component code to
 * a named certificate or key milestone, and a Result holder collects vendor, model and certificate
 * serial numbers, versions, component statuses, a timestamp and a country code.
 */
package com.alnolix.iConnectEFT;

import java.util.Date;
import java.util.List;

public class StateInformation {

    /**
     * Each code is a single power of two written as four hex digits, running from 0001 up to 0040.
     * Each component therefore occupies its own bit.
     */
    public enum P2PEComponentStatus {
        RootCertificateLoaded {
            protected String toRbaString(){
                return "0001";
            }},
        IntermediateCertificateLoaded {
            protected String toRbaString(){
                return "0002";
            }},
        P2peIssuingCertificateLoaded {
            protected String toRbaString(){
                return "0004";
            }},
        PrimaryEncryptionCertificateLoaded {
            protected String toRbaString(){
                return "0008";
            }},
        ValidationCertificateLoaded {
            protected String toRbaString(){
                return "0010";
            }},
        PccfLoaded {
            protected String toRbaString(){
                return "0020";
            }},
        WorkingSigningPrivateKeyGenerated {
            protected String toRbaString(){
                return "0040";
            }},
        Unknown;

        protected String toRbaString(){
            return "";
        }

        /**
         * The match is on the whole string, with no bit decoding. A combined value such as "0003"
         * (root and intermediate certificates both loaded) becomes Unknown rather than two
         * entries, so any splitting into single flags has to happen before this call.
         */
        protected static P2PEComponentStatus fromString(String str)
        {
            switch (str) {
                case "0001":
                    return StateInformation.P2PEComponentStatus.RootCertificateLoaded;
                case "0002":
                    return StateInformation.P2PEComponentStatus.IntermediateCertificateLoaded;
                case "0004":
                    return StateInformation.P2PEComponentStatus.P2peIssuingCertificateLoaded;
                case "0008":
                    return StateInformation.P2PEComponentStatus.PrimaryEncryptionCertificateLoaded;
                case "0010":
                    return StateInformation.P2PEComponentStatus.ValidationCertificateLoaded;
                case "0020":
                    return StateInformation.P2PEComponentStatus.PccfLoaded;
                case "0040":
                    return StateInformation.P2PEComponentStatus.WorkingSigningPrivateKeyGenerated;
                default:
                    return StateInformation.P2PEComponentStatus.Unknown;
            }
        }
    }

    /**
     * A plain holder with public fields and no constructor. Every field starts as null until the
     * code that parses the terminal's reply fills it in.
     */
    public static class Result {
        public String vendorName;
        public String modelName;
        public String p2peCertificateSerialNumber;
        public String rootCertificateSerialNumber;
        public String intermediateCertificateSerialNumber;
        public String validationCertificateSerialNumber;
        public String encryptionCertificateSerialNumber;
        public String pccfVersion;
        public String firmwareVersion;
        public String terminalNumber;
        public String storeNumber;
        /**
         * Kept as a list so that a terminal reporting several components loaded can give one enum
         * entry per component.
         */
        public List<P2PEComponentStatus> p2peComponentStatus;
        public String hardwareSerialNumber;
        public Date timestamp;
        public String countryCode;
    }

}
