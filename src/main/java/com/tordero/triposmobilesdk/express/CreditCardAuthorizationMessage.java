/*
 * Message bound to the CreditCardAuthorization XML root, ignoring unknown elements; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAuthorization", strict=false)
public final class CreditCardAuthorizationMessage extends Message {

    public CreditCardAuthorizationMessage() {

        super();
    }

    public CreditCardAuthorizationMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
