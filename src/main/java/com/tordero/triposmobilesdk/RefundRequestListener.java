package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.responses.RefundResponse;

import java.util.EventListener;

public interface RefundRequestListener extends EventListener {

    /**
     * Triggers when the refund request is completed successfully.
     *
     * @param refundResponse Contains a {@link RefundResponse}
     */
    void onRefundRequestCompleted(RefundResponse refundResponse) ;

    /**
     * Triggers when an error occurs during the refund request.
     *
     * @param exception Contains a {@link Exception} that caused the error.
     */
    void onRefundRequestError(Exception exception);


    /**
     * Triggers when an error occurs during the refund request.
     *
     * @param exception Contains a {@link Exception} that caused the error.
     * @param request Contains the {@link AuthorizationRequest}
     * @param financialCardData Contains the {@link FinancialCardData}
     *
     */
    default void onRefundRequestError(Exception exception, AuthorizationRequest request, FinancialCardData financialCardData){
        // By default the request and card data are dropped, so implementers of only the
        // single-argument callback still see every error. Override this method to receive the
        // request.
        onRefundRequestError(exception);
    }

}
