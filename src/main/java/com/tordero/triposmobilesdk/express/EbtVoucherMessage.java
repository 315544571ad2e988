/*
 * Message bound to the EBTVoucher XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTVoucher", strict=false)
public final class EbtVoucherMessage extends Message {

    public EbtVoucherMessage() {

        super();
    }

    public EbtVoucherMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
