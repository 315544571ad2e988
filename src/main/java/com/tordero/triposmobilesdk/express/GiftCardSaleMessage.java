/*
 * Message bound to the GiftCardSale XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardSale", strict=false)
public final class GiftCardSaleMessage extends Message {

    public GiftCardSaleMessage() {

        super();
    }

    public GiftCardSaleMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
