/*
 * The TokenCreate XML element as a Message, created empty for XML reading or from credentials and
 * application passed to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TokenCreate", strict=false)
public final class TokenCreateMessage extends Message {

    public TokenCreateMessage() {

        super();
    }

    public TokenCreateMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
