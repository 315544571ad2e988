package com.tordero.triposmobilesdk.requests;

/**
 * Commercial card customer code of a request.
 */
public interface FinancialRequestCommercialCardCustomerCode {
    String getCommercialCardCustomerCode();

    void setCommercialCardCustomerCode(String commercialCardCustomerCode);
}
