/*
 * Message read from the EBTVoucherResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTVoucherResponse", strict=false)
public final class EBTVoucherResponseMessage extends Message {
}
