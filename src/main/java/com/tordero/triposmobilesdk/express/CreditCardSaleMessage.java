/*
 * Message bound to the CreditCardSale XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardSale", strict=false)
public final class CreditCardSaleMessage extends Message {

    public CreditCardSaleMessage() {

        super();
    }

    public CreditCardSaleMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
