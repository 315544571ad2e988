/*
 * Message bound to the DebitCardReversal XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardReversal", strict=false)
public final class DebitCardReversalMessage extends Message {

    public DebitCardReversalMessage() {

        super();
    }

    public DebitCardReversalMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
