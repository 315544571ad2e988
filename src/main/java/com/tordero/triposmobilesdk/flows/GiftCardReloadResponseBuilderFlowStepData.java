package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardReloadResponse;

/**
 * Data of GiftCardReloadResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardReloadResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardReloadResponse(GiftCardReloadResponse giftCardReloadResponse);
}
