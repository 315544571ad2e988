/*
 * Message bound to the CreditCardAVSOnly XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAVSOnly", strict=false)
public final class CreditCardAVSOnlyMessage extends Message {

    public CreditCardAVSOnlyMessage() {

        super();
    }

    public CreditCardAVSOnlyMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
