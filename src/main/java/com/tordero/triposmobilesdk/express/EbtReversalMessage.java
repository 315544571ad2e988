/*
 * Message bound to the EBTReversal XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTReversal", strict=false)
public final class EbtReversalMessage extends Message {

    public EbtReversalMessage() {

        super();
    }

    public EbtReversalMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
