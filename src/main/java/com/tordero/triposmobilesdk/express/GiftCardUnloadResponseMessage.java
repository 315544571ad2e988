/*
 * Message read from the GiftCardUnloadResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardUnloadResponse", strict=false)
public final class GiftCardUnloadResponseMessage extends Message {
}
