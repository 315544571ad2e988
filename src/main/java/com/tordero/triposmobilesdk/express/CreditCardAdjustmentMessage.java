/*
 * Message bound to the CreditCardAdjustment XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAdjustment", strict=false)
public final class CreditCardAdjustmentMessage extends Message {

    public CreditCardAdjustmentMessage() {

        super();
    }

    public CreditCardAdjustmentMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
