/*
 * Callback pair for a gift card unload request: one method takes the response, the other an
 * exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardUnloadResponse;

import java.util.EventListener;

public interface GiftCardUnloadRequestListener extends EventListener {
    void onGiftCardUnloadRequestCompleted(GiftCardUnloadResponse response);

    void onGiftCardUnloadRequestError(Exception e);
}
