/*
 * Callback pair for a gift card close request: one method takes the response, the other an
 * exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.GiftCardCloseResponse;

import java.util.EventListener;

public interface GiftCardCloseRequestListener extends EventListener {
    void onGiftCardCloseRequestCompleted(GiftCardCloseResponse response);

    void onGiftCardCloseRequestError(Exception e);
}
