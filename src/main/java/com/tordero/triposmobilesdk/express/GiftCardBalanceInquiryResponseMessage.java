/*
 * Message read from the GiftCardBalanceInquiryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardBalanceInquiryResponse", strict=false)
public final class GiftCardBalanceInquiryResponseMessage extends Message {
}
