/*
 * Holds the optional PaymentAccountID child of an Express XML block; the field stays null when the
 * element is absent, and other children are skipped.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PaymentAccount extends Base {

    @Element(name = "PaymentAccountID", required = false)
    private String PaymentAccountID = null;

    public String getPaymentAccountID() {
        return this.PaymentAccountID;
    }

    public void setPaymentAccountID(String PaymentAccountID) {
        this.PaymentAccountID = PaymentAccountID;
    }
}
