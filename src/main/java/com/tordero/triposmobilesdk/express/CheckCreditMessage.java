/*
 * Message bound to the CheckCredit XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckCredit", strict=false)
public final class CheckCreditMessage extends Message {

    public CheckCreditMessage() {

        super();
    }

    public CheckCreditMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
