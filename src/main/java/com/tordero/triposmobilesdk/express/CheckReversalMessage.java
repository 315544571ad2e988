/*
 * Message bound to the CheckReversal XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckReversal", strict=false)
public final class CheckReversalMessage extends Message {

    public CheckReversalMessage() {

        super();
    }

    public CheckReversalMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
