package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.responses.SaleResponse;

import java.util.EventListener;

public interface SaleRequestListener extends EventListener {

    /**
     * Triggers when the sale request is completed successfully.
     *
     * @param saleResponse Contains a {@link SaleResponse}
     */
    void onSaleRequestCompleted(SaleResponse saleResponse);

    /**
     * Triggers when an error occurs during the sale request.
     *
     * @param exception Contains a {@link Exception} that caused the error.
     */
    void onSaleRequestError(Exception exception);

    /**
     * Triggers when an error occurs during the sale request.
     *
     * @param exception Contains a {@link Exception} that caused the error.
     * @param request Contains the {@link AuthorizationRequest}
     * @param financialCardData Contains the {@link FinancialCardData}
     *
     */
    default void onSaleRequestError(Exception exception,AuthorizationRequest request, FinancialCardData financialCardData){
        // By default the request and card data are dropped, so implementers of only the
        // single-argument callback still see every error. Override this method to receive the
        // request.
        onSaleRequestError(exception);
    }

}
