/*
 * Message bound to the DebitCardReturn XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardReturn", strict=false)
public final class DebitCardReturnMessage extends Message {

    public DebitCardReturnMessage() {

        super();
    }

    public DebitCardReturnMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
