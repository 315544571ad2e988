/*
 * Callbacks for a manually forward request: one receives the response, the other the exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;

import java.util.EventListener;

public interface ManuallyForwardRequestListener extends EventListener {
    void onManuallyForwardRequestCompleted(ManuallyForwardResponse response);

    void onManuallyForwardRequestError(Exception e);
}
