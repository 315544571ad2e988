package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.PreReadCardDataResponse;

public interface PreReadCardDataRequestListener extends PreReadBaseRequestListener {

    /**
     * Triggered by a successful pre-read request for an {@link FinancialCardData}
     *
     * @param preReadCardDataResponse Contains {@link FinancialCardData} response to a successful pre-read request
     */
    default void onPreReadRequestCompleted(PreReadCardDataResponse preReadCardDataResponse) {
        // A null response is forwarded as null card data. Implementers of only the deprecated
        // overload are still called on every completion.
        if (preReadCardDataResponse!=null){
            onPreReadRequestCompleted(preReadCardDataResponse.getFinancialCardData());
        }else {
            // The cast selects the FinancialCardData overload. A bare null would not compile,
            // because it would be ambiguous between the two overloads.
            onPreReadRequestCompleted((FinancialCardData) null);
        }
    }

    /**
     * Deprecated in favour of {@link #onPreReadRequestCompleted(PreReadCardDataResponse)}
     * Triggered by a successful pre-read request for an {@link FinancialCardData}
     *
     * @param financialCardData Contains {@link FinancialCardData} response to a successful pre-read request
     */
    @Deprecated
    default void onPreReadRequestCompleted(FinancialCardData financialCardData) {}

}
