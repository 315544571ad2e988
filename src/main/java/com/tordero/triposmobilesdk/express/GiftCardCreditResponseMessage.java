/*
 * Message read from the GiftCardCreditResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardCreditResponse", strict=false)
public final class GiftCardCreditResponseMessage extends Message {
}
