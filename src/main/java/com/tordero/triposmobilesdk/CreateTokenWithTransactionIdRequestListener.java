/*
 * Callback pair for creating a token from a transaction id: one method takes the response, the
 * other an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;

import java.util.EventListener;

public interface CreateTokenWithTransactionIdRequestListener extends EventListener {
    void onCreateTokenWithTransactionIdRequestCompleted(CreateTokenWithTransactionIdResponse response);

    void onCreateTokenWithTransactionIdRequestError(Exception e);
}
