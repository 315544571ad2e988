package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardCloseResponse;

/**
 * Data of GiftCardCloseResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardCloseResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardCloseResponse(GiftCardCloseResponse giftCardCloseResponse);
}
