/*
 * Callback pair for a credit card adjustment request: one method takes the response, the other an
 * exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;

import java.util.EventListener;

public interface CreditCardAdjustmentRequestListener extends EventListener {
    void onCreditCardAdjustmentRequestCompleted(CreditCardAdjustmentResponse response);

    void onCreditCardAdjustmentRequestError(Exception e);
}
