/*
 * Request written by Simple XML as the AccountTokenActivate element. Under strict=false, unknown
 * elements are ignored when reading.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="AccountTokenActivate", strict=false)
public final class AccountTokenActivateMessage extends Message {

    public AccountTokenActivateMessage() {

        super();
    }

    public AccountTokenActivateMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
