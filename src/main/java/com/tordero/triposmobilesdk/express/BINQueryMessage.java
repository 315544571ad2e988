/*
 * Message bound to the BINQuery XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BINQuery", strict=false)
public final class BINQueryMessage extends Message {

    public BINQueryMessage() {

        super();
    }

    public BINQueryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
