/*
 * Holds version strings for the reader's certificate files, filled in through the nested Builder
 * because the constructor is private. Each Builder setter stores one string and returns the
 * builder for chaining. build() copies the current values into a new object whose fields are
 * final. Every value is kept as the raw string except the TARC record, which is parsed into a
 * CertificateVersion and read through getTarcVersion.
 */
package com.valnetia.roamreaderunifiedapi.data;

/**
 * The version records of the certificate files on the reader.
 */
public class CertificateFilesVersionInfo {

    private final String flrcVersion;
    private final String fsrcVersion;
    private final String alrcVersion;
    private final String asrcVersion;
    private final String brcVersion;
    private final String ercVersion;
    private final CertificateVersion tarcVersion;
    private final String imsRootCa;
    private final String rkmsSigningCertificate;
    private final String rkmsEncryptionCertificate;
    private final String customerCertificate;

    private CertificateFilesVersionInfo(Builder builder) {
        this.flrcVersion = builder.flrcVersion;
        this.fsrcVersion = builder.fsrcVersion;
        this.alrcVersion = builder.alrcVersion;
        this.asrcVersion = builder.asrcVersion;
        this.brcVersion = builder.brcVersion;
        this.ercVersion = builder.ercVersion;
        // A null TARC string stays null; otherwise the record is parsed once here, so later
        // Builder changes do not reach this object.
        this.tarcVersion = builder.tarcVersion == null ? null : new CertificateVersion(builder.tarcVersion);
        this.imsRootCa = builder.imsRootCa;
        this.rkmsSigningCertificate = builder.rkmsSigningCertificate;
        this.rkmsEncryptionCertificate = builder.rkmsEncryptionCertificate;
        this.customerCertificate = builder.customerCertificate;
    }

    public CertificateVersion getTarcVersion() {
        return tarcVersion;
    }

    /**
     * One certificate record, split on blanks into certificate name, customer id and version,
     * e.g. "TARC 8803 0001".
     */
    public static class CertificateVersion {
        /**
         * Parts of the record in order; customerId and version are null when the record has fewer
         * fields.
         */
        public final String name;
        public final String customerId;
        public final String version;

        public CertificateVersion(String record) {
            // Trims, then splits on runs of whitespace: "TARC  8803 0001" gives three fields,
            // "TARC" one, and a blank record one empty field, so name is never null; fields past
            // the third are dropped.
            String[] fields = record.trim().split("\\s+");
            name = fields.length > 0 ? fields[0] : "";
            customerId = fields.length > 1 ? fields[1] : null;
            version = fields.length > 2 ? fields[2] : null;
        }
    }

    /**
     * Mutable collector: every field starts null and stays null unless its setter is called, and a
     * setter called twice keeps the last value.
     */
    public static class Builder {

        private String flrcVersion;
        private String fsrcVersion;
        private String alrcVersion;
        private String asrcVersion;
        private String brcVersion;
        private String ercVersion;
        private String tarcVersion;
        private String imsRootCa;
        private String rkmsSigningCertificate;
        private String rkmsEncryptionCertificate;
        private String customerCertificate;

        public Builder() {
        }

        /**
         * Every setter follows this shape: it stores the argument, null included, and returns this
         * so calls chain.
         */
        public Builder flrcVersion(String flrcVersion) {
            this.flrcVersion = flrcVersion;
            return this;
        }

        public Builder fsrcVersion(String fsrcVersion) {
            this.fsrcVersion = fsrcVersion;
            return this;
        }

        public Builder alrcVersion(String alrcVersion) {
            this.alrcVersion = alrcVersion;
            return this;
        }

        public Builder asrcVersion(String asrcVersion) {
            this.asrcVersion = asrcVersion;
            return this;
        }

        public Builder brcVersion(String brcVersion) {
            this.brcVersion = brcVersion;
            return this;
        }

        public Builder ercVersion(String ercVersion) {
            this.ercVersion = ercVersion;
            return this;
        }

        public Builder tarcVersion(String tarcVersion) {
            this.tarcVersion = tarcVersion;
            return this;
        }

        public Builder imsRootCa(String imsRootCa) {
            this.imsRootCa = imsRootCa;
            return this;
        }

        public Builder rkmsSigningCertificate(String rkmsSigningCertificate) {
            this.rkmsSigningCertificate = rkmsSigningCertificate;
            return this;
        }

        public Builder rkmsEncryptionCertificate(String rkmsEncryptionCertificate) {
            this.rkmsEncryptionCertificate = rkmsEncryptionCertificate;
            return this;
        }

        public Builder customerCertificate(String customerCertificate) {
            this.customerCertificate = customerCertificate;
            return this;
        }


        /**
         * Can be called repeatedly; each call yields a new instance from the values at that
         * moment, and the builder stays usable.
         */
        public CertificateFilesVersionInfo build() {
            return new CertificateFilesVersionInfo(this);
        }
    }
}
