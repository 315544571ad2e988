/*
 * Message bound to the GiftCardReload XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReload", strict=false)
public final class GiftCardReloadMessage extends Message {

    public GiftCardReloadMessage() {

        super();
    }

    public GiftCardReloadMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
