/*
 * Message bound to the CheckVoid XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckVoid", strict=false)
public final class CheckVoidMessage extends Message {

    public CheckVoidMessage() {

        super();
    }

    public CheckVoidMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
