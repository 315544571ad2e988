/*
 * Message bound to the GiftCardReturn XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReturn", strict=false)
public final class GiftCardReturnMessage extends Message {

    public GiftCardReturnMessage() {

        super();
    }

    public GiftCardReturnMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
