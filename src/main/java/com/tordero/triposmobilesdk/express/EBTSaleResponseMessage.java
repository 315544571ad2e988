/*
 * Message read from the EBTSaleResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTSaleResponse", strict=false)
public final class EBTSaleResponseMessage extends Message {
}
