/*
 * Message read from the GiftCardCloseResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardCloseResponse", strict=false)
public final class GiftCardCloseResponseMessage extends Message {
}
