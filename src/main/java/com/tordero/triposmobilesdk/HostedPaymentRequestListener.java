/*
 * Callbacks for a hosted payment request: the response on completion, or the exception on failure.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;

import java.util.EventListener;

public interface HostedPaymentRequestListener extends EventListener {
    void onHostedPaymentRequestCompleted(HostedPaymentResponse response);

    void onHostedPaymentRequestError(Exception e);
}
