/*
 * Message bound to the PaymentAccountQueryTokenReport XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQueryTokenReport", strict=false)
public final class PaymentAccountQueryTokenReportMessage extends Message {
}
