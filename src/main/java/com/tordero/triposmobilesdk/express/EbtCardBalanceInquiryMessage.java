/*
 * Message bound to the EBTBalanceInquiry XML root, which differs from the class name; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTBalanceInquiry", strict=false)
public final class EbtCardBalanceInquiryMessage extends Message {

    public EbtCardBalanceInquiryMessage() {

        super();
    }

    public EbtCardBalanceInquiryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
