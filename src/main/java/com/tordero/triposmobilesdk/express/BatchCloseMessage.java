/*
 * Message bound to the BatchClose XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchClose", strict=false)
public final class BatchCloseMessage extends Message {

    public BatchCloseMessage() {

        super();
    }

    public BatchCloseMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
