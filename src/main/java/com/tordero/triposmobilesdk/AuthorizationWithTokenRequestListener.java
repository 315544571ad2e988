/*
 * Callback pair for an authorization-with-token request: one method takes its response, the other
 * an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.AuthorizationWithTokenResponse;

import java.util.EventListener;

public interface AuthorizationWithTokenRequestListener extends EventListener {
    void onAuthorizationWithTokenRequestCompleted(AuthorizationWithTokenResponse response);

    void onAuthorizationWithTokenRequestError(Exception e);
}
