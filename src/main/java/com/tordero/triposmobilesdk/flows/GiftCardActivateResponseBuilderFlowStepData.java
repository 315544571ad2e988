package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardActivateResponse;

/**
 * Data of GiftCardActivateResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardActivateResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardActivateResponse(GiftCardActivateResponse giftCardActivateResponse);
}
