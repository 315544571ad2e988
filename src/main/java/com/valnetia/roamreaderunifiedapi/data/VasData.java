package com.valnetia.roamreaderunifiedapi.data;

/**
 * Value added service data read from a wallet pass: merchant name, key and data (hex).
 */
public class VasData {

    private final String merchantName;
    private final String key;
    private final String data;

    public VasData(String merchantName, String key, String data) {
        this.merchantName = merchantName;
        this.key = key;
        this.data = data;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
