/*
 * Message bound to the PaymentAccountCreateWithTransID XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountCreateWithTransID", strict=false)
public final class PaymentAccountCreateWithTransIDMessage extends Message {
}
