/*
 * Message bound to the PaymentAccountQuery XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountQuery", strict=false)
public final class PaymentAccountQueryMessage extends Message {
}
