/*
 * Message bound to the HealthCheck XML root, ignoring unknown elements; one constructor forwards
 * credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="HealthCheck", strict=false)
public final class HealthCheckMessage extends Message {

    public HealthCheckMessage() {

        super();
    }

    public HealthCheckMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
