/*
 * Message bound to the CreditCardReversal XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardReversal", strict=false)
public final class CreditCardReversalMessage extends Message {

    public CreditCardReversalMessage() {

        super();
    }

    public CreditCardReversalMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
