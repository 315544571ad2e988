/*
 * Message read from the GiftCardReturnResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardReturnResponse", strict=false)
public final class GiftCardReturnResponseMessage extends Message {
}
