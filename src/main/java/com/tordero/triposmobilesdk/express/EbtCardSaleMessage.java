/*
 * Message bound to the EBTSale XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTSale", strict=false)
public final class EbtCardSaleMessage extends Message {

    public EbtCardSaleMessage() {

        super();
    }

    public EbtCardSaleMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
