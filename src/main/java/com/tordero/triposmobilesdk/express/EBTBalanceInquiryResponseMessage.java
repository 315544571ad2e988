/*
 * Message read from the EBTBalanceInquiryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTBalanceInquiryResponse", strict=false)
public final class EBTBalanceInquiryResponseMessage extends Message {
}
