/*
 * Message bound to the GiftCardReversal XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReversal", strict=false)
public final class GiftCardReversalMessage extends Message {

    public GiftCardReversalMessage() {

        super();
    }

    public GiftCardReversalMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
