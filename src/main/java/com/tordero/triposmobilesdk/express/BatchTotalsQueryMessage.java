/*
 * Message bound to the BatchTotalsQuery XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchTotalsQuery", strict=false)
public final class BatchTotalsQueryMessage extends Message {

    public BatchTotalsQueryMessage() {

        super();
    }

    public BatchTotalsQueryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
