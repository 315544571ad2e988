/*
 * Message read from the PaymentAccountUpdateResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountUpdateResponse", strict=false)
public final class PaymentAccountUpdateResponseMessage extends Message {
}
