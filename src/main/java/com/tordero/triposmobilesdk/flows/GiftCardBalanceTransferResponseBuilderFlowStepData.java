package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.GiftCardBalanceTransferResponse;

/**
 * Data of GiftCardBalanceTransferResponseBuilderFlowStep: the gift card response values plus the setter for
 * the finished response.
 */
public interface GiftCardBalanceTransferResponseBuilderFlowStepData extends GiftCardBaseResponseBuilderFlowStepData {
    void setGiftCardBalanceTransferResponse(GiftCardBalanceTransferResponse giftCardBalanceTransferResponse);
}
