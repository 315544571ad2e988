/*
 * Callback pair for an EBT balance inquiry: one method takes the response, the other an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.EbtBalanceInquiryResponse;

import java.util.EventListener;

public interface EbtBalanceInquiryListener extends EventListener {
    void onEbtBalanceInquiryRequestCompleted(EbtBalanceInquiryResponse response);

    void onEbtBalanceInquiryRequestError(Exception e);
}
