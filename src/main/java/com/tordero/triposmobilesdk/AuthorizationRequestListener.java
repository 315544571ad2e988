/*
 * Callback contract for the result of an authorization request: one completion callback and two
 * error callbacks.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;

import java.util.EventListener;

public interface AuthorizationRequestListener extends EventListener {
    void onAuthorizationRequestCompleted(AuthorizationResponse response);
    void onAuthorizationRequestError(Exception e);
    /**
     * Drops the request and card data and calls the one-argument error callback, so an implementer
     * only has to provide that one.
     */
    default void onAuthorizationRequestError(Exception e, AuthorizationRequest request, FinancialCardData financialCardData) {
        onAuthorizationRequestError(e);
    }
}
