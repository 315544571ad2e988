/*
 * Message bound to the CheckVerification XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckVerification", strict=false)
public final class CheckVerificationMessage extends Message {

    public CheckVerificationMessage() {

        super();
    }

    public CheckVerificationMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
