/*
 * Message bound to the CheckSale XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckSale", strict=false)
public final class CheckSaleMessage extends Message {

    public CheckSaleMessage() {

        super();
    }

    public CheckSaleMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
