/*
 * Callback pair for a gift card reload request: one method takes the response, the other an
 * exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardReloadResponse;

import java.util.EventListener;

public interface GiftCardReloadRequestListener extends EventListener {
    void onGiftCardReloadRequestCompleted(GiftCardReloadResponse response);

    void onGiftCardReloadRequestError(Exception e);
}
