/*
 * Parses a device response into two lists of key records: each bracketed segment of the text
 * becomes either a DUKPT key or a 3DES key, depending on whether it mentions a KSN. Tag values
 * inside a segment are pulled out with lookbehind patterns and stored upper-cased on inner-class
 * instances, which are dropped when no tag was found. The lists feed value equality, hashing and a
 * JSON rendering in toString.
 */
package com.valnetia.roamreaderunifiedapi.data;

import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyMappingInfo {
    private static final String TAG = KeyMappingInfo.class.getSimpleName();
    /**
     * Filled only by the constructor. The getters hand out these same list objects, so callers can
     * change them.
     */
    private List<DUKPTKey> dukptKeys;
    private List<ThreeDesKey> threeDesKeys;

    /**
     * The reluctant group captures each innermost-closing segment, so "[A][B]" yields "A" then
     * "B", and text outside brackets is ignored.
     */
    private static final Pattern BRACKET_PATTERN = Pattern.compile("\\[(.*?)\\]");
    /**
     * The lookbehind accepts "KYN" with or without a colon, the negative lookahead stops at a
     * second colon, and the reluctant body ends at the first ";". For example, "KYN:K1;" and
     * "KYNK1;" both yield "K1", while a tag with no ";" after it matches nothing.
     */
    private static final Pattern KEY_NAME_PATTERN = Pattern.compile("(?<=KYN:?)(?!:).*?(?=;)");
    private static final Pattern KSN_PATTERN = Pattern.compile("(?<=KSN:?)(?!:).*?(?=;)");
    private static final Pattern ENCRYPTED_VALUE_PATTERN = Pattern.compile("(?<=CPD:?)(?!:).*?(?=;)");
    private static final Pattern KCV_PATTERN = Pattern.compile("(?<=KCV:?)(?!:).*?(?=;)");


    public KeyMappingInfo(byte[] json) {

        // Decoded with the platform default charset.
        String jsonResponse = new String(json);
        dukptKeys = new ArrayList<>();
        threeDesKeys = new ArrayList<>();

        final Matcher dukptKey = BRACKET_PATTERN.matcher(jsonResponse);
        while (dukptKey.find()) {
            String match = dukptKey.group(1);
            // The test is case-insensitive and looks anywhere in the segment. For example,
            // "[KYN:A;KSN:FF01;CPD:9A;]" goes to the DUKPT list, and "[KYN:B;KCV:1C2D;]" goes to
            // the 3DES list.
            if(isKsnEntry(match))
                addDukptKey(match);
            else
                addThreeDesKey(match);
        }
    }

    private void addDukptKey(String match) {
        DUKPTKey key = new DUKPTKey();
        // Every pattern runs on the upper-cased segment, so stored values are upper-case. A tag
        // written in lower case in the input still matches.
        Matcher keyName = KEY_NAME_PATTERN.matcher(match.toUpperCase());
        if(keyName.find())
            key.setKeyName(keyName.group());
        Matcher ksn = KSN_PATTERN.matcher(match.toUpperCase());
        if(ksn.find())
            key.setKsn(ksn.group());
        Matcher encryptedValue = ENCRYPTED_VALUE_PATTERN.matcher(match.toUpperCase());
        if(encryptedValue.find())
            key.setEncryptedValue(encryptedValue.group());
        // A segment with no recognisable tag yields an all-null key and is skipped. Keeping just
        // one field, such as a KSN, is enough to add it.
        if(!key.checkNull())
            dukptKeys.add(key);
    }


    private void addThreeDesKey(String match) {
        ThreeDesKey key = new ThreeDesKey();
        Matcher keyName = KEY_NAME_PATTERN.matcher(match.toUpperCase());
        if(keyName.find())
            key.setKeyName(keyName.group());
        Matcher kcv = KCV_PATTERN.matcher(match.toUpperCase());
        if(kcv.find())
            key.setKcv(kcv.group());
        // A 3DES segment is kept when it has a name or a KCV. A CPD tag in it is ignored.
        if(!key.checkNull())
            threeDesKeys.add(key);
    }

    private boolean isKsnEntry(String match) {
        return match.toLowerCase().contains("ksn");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyMappingInfo)) return false;

        KeyMappingInfo that = (KeyMappingInfo) o;

        // Both lists are compared element by element in order, so the same keys in a different
        // order are not equal.
        if (dukptKeys != null ? !dukptKeys.equals(that.dukptKeys) : that.dukptKeys != null)
            return false;
        return threeDesKeys != null ? threeDesKeys.equals(that.threeDesKeys) : that.threeDesKeys == null;

    }

    /**
     * Get a list of {@link DUKPTKey} objects contained by the {@link KeyMappingInfo}
     *
     * @return list of {@link DUKPTKey} objects
     */
    public List<DUKPTKey> getDukptKeyList() {
        return dukptKeys;
    }

    /**
     * Get a list of {@link ThreeDesKey} objects contained by the {@link KeyMappingInfo}
     * @return list of {@link ThreeDesKey} objects
     */
    public List<ThreeDesKey> getThreeDesKeyList() {
        return threeDesKeys;
    }

    @Override
    public int hashCode() {
        // Combines the two list hashes with the usual multiplier of 31, matching the fields used
        // by equals.
        int result = dukptKeys != null ? dukptKeys.hashCode() : 0;
        result = 31 * result + (threeDesKeys != null ? threeDesKeys.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        JSONArray dukptArray = new JSONArray();
        JSONArray desArray = new JSONArray();
        try {
            // An empty list leaves its key out entirely, so a response with no keys renders as
            // "{}".
            if(dukptKeys.size() > 0) {
                for (DUKPTKey key : dukptKeys) {
                    dukptArray.put(key.toJson());
                }
                jsonObject.put("dukpt_keys", dukptArray);
            }
            if(threeDesKeys.size() > 0){
                for(ThreeDesKey key : threeDesKeys){
                    desArray.put(key.toJson());
                }
                jsonObject.put("3des_keys", desArray);
            }
        } catch (JSONException e) {
            LogUtils.write(TAG, e);
        }
        // Every call to toString also writes the JSON to the log.
        LogUtils.write(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * DUKPT key data structure for {@link KeyMappingInfo} object
     */
    public class DUKPTKey extends BaseKey{
        /**
         * Package-private and set only through the setters, so the value is the upper-cased text
         * between the tag and ";".
         */
        String ksn;
        String encryptedValue;

        public DUKPTKey(){
            super();
        }

        /**
         * True only when all three fields are null. The constructor uses this to decide whether to
         * discard the key.
         */
        public boolean checkNull() {
            return (keyName == null && ksn == null && encryptedValue == null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // The base check compares the runtime classes and the key names, so a DUKPT key never
            // equals a 3DES key with the same name.
            if (!super.equals(o)) return false;

            DUKPTKey dukptKey = (DUKPTKey) o;

            if (ksn != null ? !ksn.equals(dukptKey.ksn) : dukptKey.ksn != null) return false;
            return encryptedValue != null ? encryptedValue.equals(dukptKey.encryptedValue) : dukptKey.encryptedValue == null;
        }

        /**
         * Get the encrypted value
         * @return encrypted value
         */
        public String getEncryptedValue() {
            return encryptedValue;
        }

        /**
         * Get key serial number (KSN)
         * @return key serial number
         */
        public String getKsn() {
            return ksn;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (ksn != null ? ksn.hashCode() : 0);
            result = 31 * result + (encryptedValue != null ? encryptedValue.hashCode() : 0);
            return result;
        }

        public void setEncryptedValue(String encryptedValue) {
            this.encryptedValue = encryptedValue;
        }

        public void setKsn(String ksn) {
            this.ksn = ksn;
        }

        /**
         * Fields that are null are left out rather than written as JSON nulls, so the object shows
         * only the tags that were parsed.
         */
        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                if(keyName != null)
                    json.put("key_name", keyName);
                if(ksn != null)
                    json.put("ksn", ksn);
                if(encryptedValue != null)
                    json.put("encrypted_value", encryptedValue);
            } catch (JSONException e) {
                LogUtils.write(TAG, e);
            }
            return json;
        }
    }


    /**
     * 3DES key data structure for {@link KeyMappingInfo} object
     */
    public class ThreeDesKey extends BaseKey{
        String kcv;

        public ThreeDesKey(){
            super();
        }

        public boolean checkNull() {
            // A key is treated as empty only when neither the KCV nor the name was parsed.
            return (kcv == null && keyName == null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            ThreeDesKey that = (ThreeDesKey) o;

            return kcv != null ? kcv.equals(that.kcv) : that.kcv == null;
        }

        /**
         * Get the key check value (KCV) from {@code ThreeDesKey} object
         * @return key check value
         */
        public String getKcv() {
            return kcv;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (kcv != null ? kcv.hashCode() : 0);
            return result;
        }

        public void setKcv(String kcv) {
            this.kcv = kcv;
        }

        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                if(keyName != null)
                    json.put("key_name", keyName);
                if(kcv != null)
                    json.put("kcv", kcv);
            } catch (JSONException e) {
                LogUtils.write(TAG, e);
            }
            return json;
        }
    }


    /**
     * Base class for {@link DUKPTKey} and {@link ThreeDesKey} objects
     */
    class BaseKey {

        /**
         * Shared by both key types. It stays null when the segment has no "KYN" tag ending in ";".
         */
        String keyName;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Using getClass rather than instanceof keeps equality symmetric between the two
            // subclasses.
            if (o == null || getClass() != o.getClass()) return false;

            BaseKey baseKey = (BaseKey) o;

            return (keyName != null ? keyName.equals(baseKey.keyName) : baseKey.keyName == null);
        }

        /**
         * Get the name of the key
         * @return string representation key name
         */
        public String getKeyName() {
            return keyName;
        }

        @Override
        public int hashCode() {
            // A null name hashes to 0, and the subclasses then fold their own fields onto this
            // value.
            return keyName != null ? keyName.hashCode() : 0;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

    }
}
