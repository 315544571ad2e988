/*
 * Message bound to the EBTCredit XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTCredit", strict=false)
public final class EbtCardCreditMessage extends Message {

    public EbtCardCreditMessage() {

        super();
    }

    public EbtCardCreditMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
