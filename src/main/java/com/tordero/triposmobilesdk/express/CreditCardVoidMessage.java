/*
 * Message bound to the CreditCardVoid XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardVoid", strict=false)
public final class CreditCardVoidMessage extends Message {

    public CreditCardVoidMessage() {

        super();
    }

    public CreditCardVoidMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
