/*
 * Message bound to the BatchItemQuery XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchItemQuery", strict=false)
public final class BatchItemQueryMessage extends Message {

    public BatchItemQueryMessage() {

        super();
    }

    public BatchItemQueryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
