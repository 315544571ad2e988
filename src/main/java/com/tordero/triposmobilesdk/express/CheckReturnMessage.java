/*
 * Message bound to the CheckReturn XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckReturn", strict=false)
public final class CheckReturnMessage extends Message {

    public CheckReturnMessage() {

        super();
    }

    public CheckReturnMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
