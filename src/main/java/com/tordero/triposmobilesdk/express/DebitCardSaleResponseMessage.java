/*
 * Message read from the DebitCardSaleResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardSaleResponse", strict=false)
public final class DebitCardSaleResponseMessage extends Message {
}
