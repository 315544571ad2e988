/*
 * Message bound to the CreditCardBalanceInquiry XML root, ignoring unknown elements; one
 * constructor forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardBalanceInquiry", strict=false)
public final class CreditCardBalanceInquiryMessage extends Message {

    public CreditCardBalanceInquiryMessage() {

        super();
    }

    public CreditCardBalanceInquiryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
