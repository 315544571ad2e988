/*
 * Message bound to the EnhancedBINQuery XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EnhancedBINQuery", strict=false)
public final class EnhancedBINQueryMessage extends Message {

    public EnhancedBINQueryMessage() {

        super();
    }

    public EnhancedBINQueryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
