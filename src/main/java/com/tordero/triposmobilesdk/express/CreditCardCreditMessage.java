/*
 * Message bound to the CreditCardCredit XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardCredit", strict=false)
public final class CreditCardCreditMessage extends Message {

    public CreditCardCreditMessage() {

        super();
    }

    public CreditCardCreditMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
