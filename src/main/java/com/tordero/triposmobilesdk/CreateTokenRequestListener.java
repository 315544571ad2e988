/*
 * Callback pair for a create-token request: one method takes the response, the other an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.CreateTokenResponse;

import java.util.EventListener;

public interface CreateTokenRequestListener extends EventListener {
    void onCreateTokenRequestCompleted(CreateTokenResponse response);

    void onCreateTokenRequestError(Exception e);
}
