/*
 * Message bound to the PaymentAccountUpdate XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountUpdate", strict=false)
public final class PaymentAccountUpdateMessage extends Message {
}
