/*
 * Callback pair for a gift card balance transfer request: one method takes the response, the other
 * takes an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardBalanceTransferResponse;

import java.util.EventListener;

public interface GiftCardBalanceTransferRequestListener extends EventListener {
    void onGiftCardBalanceTransferRequestCompleted(GiftCardBalanceTransferResponse response);

    void onGiftCardBalanceTransferRequestError(Exception e);
}
