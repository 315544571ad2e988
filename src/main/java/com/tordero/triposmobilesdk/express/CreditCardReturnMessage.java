/*
 * Message bound to the CreditCardReturn XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardReturn", strict=false)
public final class CreditCardReturnMessage extends Message {

    public CreditCardReturnMessage() {

        super();
    }

    public CreditCardReturnMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
