/*
 * Holds the fields of a reader's version reply, set once through the nested Builder and read back
 * through getters. The builder takes the hardware type up front and every other field through
 * chained setters, and it turns raw user and parameter file record strings into FileVersionInfo
 * entries as they are set. build hands the builder's current values, including its two list
 * objects, to the private constructor. A setter called on the builder after build replaces the
 * builder's list, so it leaves an already built instance unchanged.
 */
package com.valnetia.roamreaderunifiedapi.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's version reply: hardware type, boot/control/kernel/key/PED/font versions,
 * serial number, Bluetooth address and the user and parameter file records.
 */
public class ReaderVersionInfo {

    private final String hardwareType;
    private final String bootFileVersion;
    private final String controlFileVersion;
    private final String emvKernelVersion;
    private final String keyVersion;
    private final String pedVersion;
    private final String fontFileVersion;
    private final String productSerialNumber;
    private final String bluetoothMacAddress;
    /**
     * Never null when built: the builder starts each list as a new, empty ArrayList.
     */
    private final List<FileVersionInfo> userFileVersions;
    private final List<FileVersionInfo> parameterFileVersions;

    /**
     * Private, so instances come only from Builder.build. Each field takes the builder's value at
     * that moment.
     */
    private ReaderVersionInfo(Builder builder) {
        hardwareType = builder.hardwareType;
        bootFileVersion = builder.bootFileVersion;
        controlFileVersion = builder.controlFileVersion;
        emvKernelVersion = builder.emvKernelVersion;
        keyVersion = builder.keyVersion;
        pedVersion = builder.pedVersion;
        fontFileVersion = builder.fontFileVersion;
        productSerialNumber = builder.productSerialNumber;
        bluetoothMacAddress = builder.bluetoothMacAddress;
        userFileVersions = builder.userFileVersions;
        parameterFileVersions = builder.parameterFileVersions;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    public String getBluetoothMacAddress() {
        return bluetoothMacAddress;
    }

    public List<FileVersionInfo> getUserFileVersions() {
        return userFileVersions;
    }

    public List<FileVersionInfo> getParameterFileVersions() {
        return parameterFileVersions;
    }

    @Override
    public String toString() {
        // Shows only three of the fields.
        return "hardwareType=" + hardwareType + ", serial=" + productSerialNumber + ", emvKernel=" + emvKernelVersion;
    }

    /**
     * Each setter returns this, so a chain like new
     * Builder(type).emvKernelVersion(k).productSerialNumber(s).build() reads as one expression.
     * Any setter may be skipped, and its field is then left null.
     */
    public static class Builder {

        /**
         * Final and set only in the constructor. It is the one value every builder must be given,
         * though it may still be null.
         */
        private final String hardwareType;
        private String bootFileVersion;
        private String controlFileVersion;
        private String emvKernelVersion;
        private String keyVersion;
        private String pedVersion;
        private String fontFileVersion;
        private String productSerialNumber;
        private String bluetoothMacAddress;
        /**
         * Both lists start empty, so a built instance has non-null lists even when no records were
         * given.
         */
        private List<FileVersionInfo> userFileVersions = new ArrayList<>();
        private List<FileVersionInfo> parameterFileVersions = new ArrayList<>();

        public Builder(String hardwareType) {
            this.hardwareType = hardwareType;
        }

        public Builder bootFileVersion(String bootFileVersion) {
            this.bootFileVersion = bootFileVersion;
            return this;
        }

        public Builder controlFileVersion(String controlFileVersion) {
            this.controlFileVersion = controlFileVersion;
            return this;
        }

        public Builder emvKernelVersion(String emvKernelVersion) {
            this.emvKernelVersion = emvKernelVersion;
            return this;
        }

        public Builder keyVersion(String keyVersion) {
            this.keyVersion = keyVersion;
            return this;
        }

        public Builder pedVersion(String pedVersion) {
            this.pedVersion = pedVersion;
            return this;
        }

        public Builder fontFileVersion(String fontFileVersion) {
            this.fontFileVersion = fontFileVersion;
            return this;
        }

        public Builder productSerialNumber(String productSerialNumber) {
            this.productSerialNumber = productSerialNumber;
            return this;
        }

        public Builder bluetoothMacAddress(String bluetoothMacAddress) {
            this.bluetoothMacAddress = bluetoothMacAddress;
            return this;
        }

        /** Each record is parsed into a {@link FileVersionInfo}. */
        public Builder userFileVersions(List<String> records) {
            // Replaces rather than appends: a second call discards the records from the first.
            this.userFileVersions = toFileVersions(records);
            return this;
        }

        public Builder parameterFileVersions(List<String> records) {
            this.parameterFileVersions = toFileVersions(records);
            return this;
        }

        /**
         * A null list throws NullPointerException. A null element still yields a FileVersionInfo
         * with all three fields empty. For example, the record "USCFG 0102 0005" gives fileType
         * USCFG, version 0102 and verFlag 0005.
         */
        private static List<FileVersionInfo> toFileVersions(List<String> records) {
            List<FileVersionInfo> list = new ArrayList<>();
            for (String record : records) {
                list.add(new FileVersionInfo(record));
            }
            return list;
        }

        /**
         * Can be called more than once. Each call makes a new instance that shares the builder's
         * current lists.
         */
        public ReaderVersionInfo build() {
            return new ReaderVersionInfo(this);
        }
    }
}
