/*
 * The TransactionSetup XML element as a Message, built empty for Simple to fill when reading, or
 * from credentials and application.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionSetup", strict=false)
public final class TransactionSetupMessage extends Message {

    public TransactionSetupMessage() {

        super();
    }

    public TransactionSetupMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
