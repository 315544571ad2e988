/*
 * Callback pair for a refund-with-token request, receiving the RefundWithTokenResponse or an
 * exception. It extends only the EventListener marker.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;

import java.util.EventListener;

public interface RefundWithTokenRequestListener extends EventListener {
    void onRefundWithTokenRequestCompleted(RefundWithTokenResponse response);

    void onRefundWithTokenRequestError(Exception e);
}
