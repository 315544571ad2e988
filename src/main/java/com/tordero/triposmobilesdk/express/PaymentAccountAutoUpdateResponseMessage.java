/*
 * Message read from the PaymentAccountAutoUpdateResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="PaymentAccountAutoUpdateResponse", strict=false)
public final class PaymentAccountAutoUpdateResponseMessage extends Message {
}
