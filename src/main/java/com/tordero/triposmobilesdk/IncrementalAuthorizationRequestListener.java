/*
 * Callbacks for an incremental authorization request: one receives the completed response, the
 * other any exception raised instead.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.IncrementalAuthorizationResponse;

import java.util.EventListener;

public interface IncrementalAuthorizationRequestListener extends EventListener {
    void onIncrementalAuthorizationRequestCompleted(IncrementalAuthorizationResponse response);

    void onIncrementalAuthorizationRequestError(Exception e);
}
