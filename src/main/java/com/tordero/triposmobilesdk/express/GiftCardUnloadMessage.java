/*
 * Message bound to the GiftCardUnload XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardUnload", strict=false)
public final class GiftCardUnloadMessage extends Message {

    public GiftCardUnloadMessage() {

        super();
    }

    public GiftCardUnloadMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
