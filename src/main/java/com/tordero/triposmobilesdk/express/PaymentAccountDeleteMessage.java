/*
 * Message bound to the PaymentAccountDelete XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountDelete", strict=false)
public final class PaymentAccountDeleteMessage extends Message {
}
