package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardBalanceInquiryResponse;

/**
 * Data of GiftCardBalanceInquiryResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardBalanceInquiryResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardBalanceInquiryResponse(GiftCardBalanceInquiryResponse giftCardBalanceInquiryResponse);
}
