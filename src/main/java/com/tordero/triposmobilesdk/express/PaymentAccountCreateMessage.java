/*
 * Message bound to the PaymentAccountCreate XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountCreate", strict=false)
public final class PaymentAccountCreateMessage extends Message {
}
