/*
 * Message read from the CreditCardBalanceInquiryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardBalanceInquiryResponse", strict=false)
public final class CreditCardBalanceInquiryResponseMessage extends Message {
}
