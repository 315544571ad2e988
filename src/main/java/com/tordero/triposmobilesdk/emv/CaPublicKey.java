package com.tordero.triposmobilesdk.emv;

import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Holds one certificate authority public key, with RID, modulus and SHA-1 hash kept as hex
 * strings, and can check the stored hash against one computed from the key fields.
 */
public class CaPublicKey {
    private String issuer;
    private String rid;
    private String modulus;
    private String sha1Hash;
    private Date expirationDate;
    private byte index;
    private int exponent;
    private String environment;

    // Environment
    static final String EnvironmentProd = "prod";
    static final String EnvironmentCert = "cert";

    /**
     * Returns the modulus size in bits, or 0 when no modulus is set.
     */
    public int length() {
        int length = 0;

        // Return modulus bit length
        if(modulus != null)
            length = modulus.length() / 2 * 8;

        return length;
    }

    /**
     * Initializes a new CaPublicKey.
     *
     * @param issuer The CaPublicKey's issuer.
     * @param rid The CaPublicKey's RID.
     * @param modulus The CaPublicKey's modulus.
     * @param sha1Hash The CaPublicKey's SHA-1 hash.
     * @param expirationDate The CaPublicKey's expiration date.
     * @param index The CaPublicKey's index.
     * @param exponent The CaPublicKey's exponent.
     */
    public CaPublicKey(String issuer, String rid, String modulus, String sha1Hash, Date expirationDate, byte index, int exponent, String environment) {
        setIssuer(issuer);
        setRid(rid);
        setModulus(modulus);
        setSha1Hash(sha1Hash);
        setExpirationDate(expirationDate);
        setIndex(index);
        setExponent(exponent);
        setEnvironment(environment);
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Gets the CaPublicKey's issuer.
     *
     * @return The CaPublicKey's issuer.
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * Sets the CaPublicKey's issuer.
     *
     * @param issuer The CaPublicKey's issuer.
     */
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * Gets the CaPublicKey's RID.
     *
     * @return The CaPublicKey's RID.
     */
    public String getRid() {
        return rid;
    }

    /**
     * Sets the CaPublicKey's RID.
     *
     * @param rid The CaPublicKey's RID.
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Gets the CaPublicKey's modulus.
     *
     * @return The CaPublicKey's modulus.
     */
    public String getModulus() {
        return modulus;
    }

    /**
     * Sets the CaPublicKey's modulus.
     *
     * @param modulus The CaPublicKey's modulus.
     */
    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    /**
     * Gets the CaPublicKey's exponent.
     *
     * @return The CaPublicKey's exponent.
     */
    public int getExponent() {
        return exponent;
    }

    /**
     * Sets the CaPublicKey's exponent.
     *
     * @param exponent The CaPublicKey's exponent.
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    /**
     * Gets the CaPublicKey's SHA-1 hash.
     *
     * @return The CaPublicKey's SHA-1 hash.
     */
    public String getSha1Hash() {
        return sha1Hash;
    }

    /**
     * Sets the CaPublicKey's SHA-1 hash.
     *
     * @param sha1Hash The CaPublicKey's SHA-1 hash.
     */
    public void setSha1Hash(String sha1Hash) {
        this.sha1Hash = sha1Hash;
    }

    /**
     * Gets the CaPublicKey's expiration date.
     *
     * @return The CaPublicKey's expiration date.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the CaPublicKey's expiration date.
     *
     * @param expirationDate The CaPublicKey's expiration date.
     */
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Gets the CaPublicKey's index.
     *
     * @return The CaPublicKey's index.
     */
    public byte getIndex() {
        return index;
    }

    /**
     * Sets the CaPublicKey's index.
     *
     * @param index The CaPublicKey's index.
     */
    public void setIndex(byte index) {
        this.index = index;
    }

    /**
     * Gets whether the CaPublicKey is valid.
     *
     * @return true if the CaPublicKey is valid; otherwise, false.
     */
    public boolean isSha1HashValid() {
        // The computed hash covers RID, index, modulus and exponent, so changing any of them
        // without also updating the stored hash makes this return false.
        byte[] sha1HashBytes = calculateSha1Hash();
        byte[] givenSha1HashBytes = ByteArrayUtility.hexToBytes(this.getSha1Hash());

        // Both length and content must match the stored hex.
        return ArrayUtils.isSameLength(sha1HashBytes, givenSha1HashBytes) && Arrays.equals(sha1HashBytes, givenSha1HashBytes);
    }

    /**
     * Gets exponent as bytes.
     *
     * @return Exponent as bytes.
     */
    public byte[] getExponentBytes() {
        int exponent = this.getExponent();

        // Get length of exponent in bytes
        int temp = (exponent >> 8);
        // Counts the fewest big-endian bytes needed, never fewer than one: 0 and 3 give one byte,
        // 65537 (0x010001) gives three. A negative exponent ends the loop at once and yields only
        // its low byte.
        int exponentLength = 1;
        while(temp > 0) {
            exponentLength++;
            temp = (temp >> 8);
        }

        // Get exponent bytes in big-endian
        byte[] exponentBytes = new byte[exponentLength];
        int i = exponentLength - 1;
        while(i >= 0) {
            // The array starts zeroed, so OR-ing in the int keeps just its low eight bits, the
            // same as an assignment with a cast.
            exponentBytes[i] |= exponent;
            exponent = (exponent >> 8);
            i--;
        }

        return exponentBytes;
    }

    /**
     * Calculates SHA-1 hash over RID, index, modulus and exponent.
     *
     * @return SHA-1 hash bytes.
     */
    private byte[] calculateSha1Hash() {
        // Get RID, modulus, and exponent as bytes
        byte[] ridBytes = ByteArrayUtility.hexToBytes(this.getRid());
        byte[] modulusBytes = ByteArrayUtility.hexToBytes(this.getModulus());
        byte[] exponentBytes = this.getExponentBytes();

        // Get SHA-1 bytes
        byte[] sha1Bytes = new byte[ridBytes.length + 1 + modulusBytes.length + exponentBytes.length];
        System.arraycopy(ridBytes, 0, sha1Bytes, 0, ridBytes.length);
        int startIndex = ridBytes.length;

        sha1Bytes[startIndex++] = this.getIndex();

        System.arraycopy(modulusBytes, 0, sha1Bytes, startIndex, modulusBytes.length);
        startIndex += modulusBytes.length;

        System.arraycopy(exponentBytes, 0, sha1Bytes, startIndex, exponentBytes.length);

        // Calculate and return SHA-1 hash
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            return messageDigest.digest(sha1Bytes);
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the platform has no SHA-1 provider.
        return null;
    }
}
