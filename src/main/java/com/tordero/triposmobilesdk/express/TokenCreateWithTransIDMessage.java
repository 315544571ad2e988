/*
 * The TokenCreateWithTransID XML element as a Message; the no-argument constructor serves Simple's
 * reading, the other hands credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TokenCreateWithTransID", strict=false)
public final class TokenCreateWithTransIDMessage extends Message {

    public TokenCreateWithTransIDMessage() {

        super();
    }

    public TokenCreateWithTransIDMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
