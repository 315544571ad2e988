/*
 * Message bound to the GiftCardCredit XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardCredit", strict=false)
public final class GiftCardCreditMessage extends Message {

    public GiftCardCreditMessage() {

        super();
    }

    public GiftCardCreditMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
