/*
 * Callback pair for a reversal request, receiving the ReversalResponse or the exception that ended
 * it.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.ReversalResponse;

import java.util.EventListener;

public interface ReversalRequestListener extends EventListener {
    void onReversalRequestCompleted(ReversalResponse response);

    void onReversalRequestError(Exception e);
}
