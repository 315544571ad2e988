/*
 * Message read from the PaymentAccountCreateWithTransIDResponse XML root; unknown elements are
 * ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountCreateWithTransIDResponse", strict=false)
public final class PaymentAccountCreateWithTransIDResponseMessage extends Message {
}
