/*
 * Message bound to the PaymentAccountQueryRecordCount XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQueryRecordCount", strict=false)
public final class PaymentAccountQueryRecordCountMessage extends Message {
}
