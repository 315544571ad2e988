/*
 * Message read from the GiftCardReloadResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReloadResponse", strict=false)
public final class GiftCardReloadResponseMessage extends Message {
}
