/*
 * Message bound to the GiftCardClose XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardClose", strict=false)
public final class GiftCardCloseMessage extends Message {

    public GiftCardCloseMessage() {

        super();
    }

    public GiftCardCloseMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
