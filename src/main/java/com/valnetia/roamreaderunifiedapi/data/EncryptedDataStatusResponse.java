package com.valnetia.roamreaderunifiedapi.data;

/**
 * The key serial number and encrypted track of a card read.
 */
public class EncryptedDataStatusResponse {

    private final String ksn;
    private final String encryptedTrack;

    public EncryptedDataStatusResponse(String ksn, String encryptedTrack) {
        this.ksn = ksn;
        this.encryptedTrack = encryptedTrack;
    }

    public String getKSN() {
        return ksn;
    }

    public String getEncryptedTrack() {
        return encryptedTrack;
    }

    /** True when the reader encrypted the track itself (a KSN and an encrypted track are present). */
    public boolean isRoamE2E() {
        return ksn != null && !ksn.isEmpty() && encryptedTrack != null && !encryptedTrack.isEmpty();
    }
}
