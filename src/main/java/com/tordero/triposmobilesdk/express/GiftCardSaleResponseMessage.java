/*
 * Message read from the GiftCardSaleResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardSaleResponse", strict=false)
public final class GiftCardSaleResponseMessage extends Message {
}
