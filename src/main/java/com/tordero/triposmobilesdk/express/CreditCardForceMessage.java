/*
 * Message bound to the CreditCardForce XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardForce", strict=false)
public final class CreditCardForceMessage extends Message {

    public CreditCardForceMessage() {

        super();
    }

    public CreditCardForceMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
