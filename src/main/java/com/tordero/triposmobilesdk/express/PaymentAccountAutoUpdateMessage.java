/*
 * Message bound to the PaymentAccountAutoUpdate XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountAutoUpdate", strict=false)
public final class PaymentAccountAutoUpdateMessage extends Message {
}
