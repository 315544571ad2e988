package com.valnetia.roamreaderunifiedapi.data;

/**
 * A certification authority public key (EMV Book 2): RID, key index, modulus, exponent and
 * checksum, all in hex.
 */
public class PublicKey {

    private final String rid;
    private final String caPublicKeyIndex;
    private final String modulus;
    private final String exponent;
    private final String checksum;

    public PublicKey(String rid, String caPublicKeyIndex, String modulus, String exponent, String checksum) {
        this.rid = rid;
        this.caPublicKeyIndex = caPublicKeyIndex;
        this.modulus = modulus;
        this.exponent = exponent;
        this.checksum = checksum;
    }

    public String getRID() {
        return rid;
    }

    public String getCAPublicKeyIndex() {
        return caPublicKeyIndex;
    }

    /** RID, index, modulus length (2 bytes) and modulus, exponent length (1 byte) and exponent, checksum. */
    public String getFormattedString() {
        return rid + caPublicKeyIndex + String.format("%04X", modulus.length() / 2) + modulus
                + String.format("%02X", exponent.length() / 2) + exponent + checksum;
    }
}
