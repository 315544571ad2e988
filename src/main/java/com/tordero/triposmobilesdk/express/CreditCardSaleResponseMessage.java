/*
 * Message read from the CreditCardSaleResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardSaleResponse", strict=false)
public final class CreditCardSaleResponseMessage extends Message {
}
