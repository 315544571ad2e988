package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardUnloadResponse;

/**
 * Data of GiftCardUnloadResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardUnloadResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardUnloadResponse(GiftCardUnloadResponse giftCardUnloadResponse);
}
