/*
 * Callback pair for a sale-with-token request, receiving the SaleWithTokenResponse on completion
 * or the exception on failure.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;

import java.util.EventListener;

public interface SaleWithTokenRequestListener extends EventListener {
    void onSaleWithTokenRequestCompleted(SaleWithTokenResponse response);

    void onSaleWithTokenRequestError(Exception e);
}
