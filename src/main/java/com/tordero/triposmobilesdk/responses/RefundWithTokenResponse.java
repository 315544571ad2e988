/*
 * Carries the result of a refund made with a stored token: host data, card data and a
 * merchant-supplied ID, each set through its own setter and read through the host, card and ID
 * interfaces. It implements no amount interface, so no approved or balance amount is stored.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

public class RefundWithTokenResponse extends FinancialResponseBase
                                     implements FinancialResponseHost,
                                     FinancialResponseCard,
                                     MerchantSuppliedTransactionIDResponse {

    private HostResponseData hostResponseData;
    /**
     * Null until setCard is called; the class has no constructor that sets it.
     */
    private FinancialCardData card;
    private String merchantSuppliedTransactionID;

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    /**
     * Filled through setHostResponseData, while readers use getHost.
     */
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public HostResponseData getHost() {
        return hostResponseData;
    }

    /**
     * The merchant-supplied ID is returned as stored and is not generated or checked here.
     */
    @Override
    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }
}
