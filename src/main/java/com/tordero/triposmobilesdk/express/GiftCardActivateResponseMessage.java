/*
 * Message read from the GiftCardActivateResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardActivateResponse", strict=false)
public final class GiftCardActivateResponseMessage extends Message {
}
