/*
 * Message read from the PaymentAccountQueryTokenReportResponse XML root; unknown elements are
 * ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQueryTokenReportResponse", strict=false)
public final class PaymentAccountQueryTokenReportResponseMessage extends Message {
}
