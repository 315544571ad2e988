/*
 * Message read from the GiftCardReversalResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReversalResponse", strict=false)
public final class GiftCardReversalResponseMessage extends Message {
}
