/*
 * Message read from the PaymentAccountDeleteResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountDeleteResponse", strict=false)
public final class PaymentAccountDeleteResponseMessage extends Message {
}
