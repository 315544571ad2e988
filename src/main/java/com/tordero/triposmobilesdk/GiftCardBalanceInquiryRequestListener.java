/*
 * Callback pair for a gift card balance inquiry request: one method takes the response, the other
 * an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardBalanceInquiryResponse;

import java.util.EventListener;

public interface GiftCardBalanceInquiryRequestListener extends EventListener {
    void onGiftCardBalanceInquiryRequestCompleted(GiftCardBalanceInquiryResponse response);

    void onGiftCardBalanceInquiryRequestError(Exception e);
}
