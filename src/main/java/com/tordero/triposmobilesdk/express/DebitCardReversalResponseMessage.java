/*
 * Message read from the DebitCardReversalResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardReversalResponse", strict=false)
public final class DebitCardReversalResponseMessage extends Message {
}
