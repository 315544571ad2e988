/*
 * Message bound to the CreditCardIncrementalAuthorization XML root, ignoring unknown elements; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardIncrementalAuthorization", strict=false)
public final class CreditCardIncrementalAuthorizationMessage extends Message {

    public CreditCardIncrementalAuthorizationMessage() {

        super();
    }

    public CreditCardIncrementalAuthorizationMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
