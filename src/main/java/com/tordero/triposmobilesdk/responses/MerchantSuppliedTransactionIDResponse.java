package com.tordero.triposmobilesdk.responses;

/**
 * Merchant-supplied transaction ID of a response.
 */
public interface MerchantSuppliedTransactionIDResponse {
    String getMerchantSuppliedTransactionID();

    void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID);
}
