/*
 * Message bound to the DebitCardSale XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardSale", strict=false)
public final class DebitCardSaleMessage extends Message {

    public DebitCardSaleMessage() {

        super();
    }

    public DebitCardSaleMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
