/*
 * Callback pair for an authorization completion request: one method takes the response, the other
 * an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.AuthorizationCompletionResponse;

import java.util.EventListener;

public interface AuthorizationCompletionRequestListener extends EventListener {
    void onAuthorizationCompletionRequestCompleted(AuthorizationCompletionResponse response);

    void onAuthorizationCompletionRequestError(Exception e);
}
