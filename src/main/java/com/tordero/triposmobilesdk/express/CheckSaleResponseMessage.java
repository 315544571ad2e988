/*
 * Message read from the CheckSaleResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckSaleResponse", strict=false)
public final class CheckSaleResponseMessage extends Message {
}
