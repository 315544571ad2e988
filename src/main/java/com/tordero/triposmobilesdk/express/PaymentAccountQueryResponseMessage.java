/*
 * Message read from the PaymentAccountQueryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQueryResponse", strict=false)
public final class PaymentAccountQueryResponseMessage extends Message {
}
