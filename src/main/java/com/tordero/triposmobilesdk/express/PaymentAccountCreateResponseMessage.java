/*
 * Message read from the PaymentAccountCreateResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountCreateResponse", strict=false)
public final class PaymentAccountCreateResponseMessage extends Message {
}
