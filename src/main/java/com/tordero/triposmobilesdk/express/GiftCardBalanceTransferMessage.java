/*
 * Message bound to the GiftCardBalanceTransfer XML root, ignoring unknown elements; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardBalanceTransfer", strict=false)
public final class GiftCardBalanceTransferMessage extends Message {

    public GiftCardBalanceTransferMessage() {

        super();
    }

    public GiftCardBalanceTransferMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
