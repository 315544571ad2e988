/*
 * Message read from the PaymentAccountQueryRecordCountResponse XML root; unknown elements are
 * ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQueryRecordCountResponse", strict=false)
public final class PaymentAccountQueryRecordCountResponseMessage extends Message {
}
