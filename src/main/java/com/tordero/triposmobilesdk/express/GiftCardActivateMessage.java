/*
 * Message bound to the GiftCardActivate XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardActivate", strict=false)
public final class GiftCardActivateMessage extends Message {

    public GiftCardActivateMessage() {

        super();
    }

    public GiftCardActivateMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
