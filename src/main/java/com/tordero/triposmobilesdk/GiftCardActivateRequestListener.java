/*
 * Callback pair for a gift card activation request: one method takes the response, the other an
 * exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardActivateResponse;

import java.util.EventListener;

public interface GiftCardActivateRequestListener extends EventListener {
    void onGiftCardActivateRequestCompleted(GiftCardActivateResponse response);

    void onGiftCardActivateRequestError(Exception e);
}
