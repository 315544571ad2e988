/*
 * Message bound to the CreditCardAuthorizationCompletion XML root, ignoring unknown elements; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAuthorizationCompletion", strict=false)
public final class CreditCardAuthorizationCompletionMessage extends Message {

    public CreditCardAuthorizationCompletionMessage() {

        super();
    }

    public CreditCardAuthorizationCompletionMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
