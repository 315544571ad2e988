/*
 * Message read from the DebitCardReturnResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="DebitCardReturnResponse", strict=false)
public final class DebitCardReturnResponseMessage extends Message {
}
