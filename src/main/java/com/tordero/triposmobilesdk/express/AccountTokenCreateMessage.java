/*
 * Request written as the AccountTokenCreate XML element, with its credentials and application
 * passed to Message. Under strict=false, unknown elements are ignored when reading.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="AccountTokenCreate", strict=false)
public final class AccountTokenCreateMessage extends Message {

    public AccountTokenCreateMessage() {

        super();
    }

    public AccountTokenCreateMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
