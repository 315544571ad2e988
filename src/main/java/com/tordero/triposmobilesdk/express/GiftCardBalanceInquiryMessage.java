/*
 * Message bound to the GiftCardBalanceInquiry XML root, ignoring unknown elements; one constructor
 * forwards credentials and application to Message.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardBalanceInquiry", strict=false)
public final class GiftCardBalanceInquiryMessage extends Message {

    public GiftCardBalanceInquiryMessage() {

        super();
    }

    public GiftCardBalanceInquiryMessage(Credentials credentials, Application application) {

        super(credentials, application);
    }
}
