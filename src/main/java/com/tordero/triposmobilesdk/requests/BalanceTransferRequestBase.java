package com.tordero.triposmobilesdk.requests;

/**
 * Source card numbers of a gift card balance transfer.
 */
public interface BalanceTransferRequestBase {
    String getSourceCardNumber1();

    void setSourceCardNumber1(String sourceCardNumber1);

    String getSourceCardNumber2();

    void setSourceCardNumber2(String sourceCardNumber2);

    String getSourceCardNumber3();

    void setSourceCardNumber3(String sourceCardNumber3);
}
