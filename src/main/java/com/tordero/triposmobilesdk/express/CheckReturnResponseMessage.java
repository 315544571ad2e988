/*
 * Message read from the CheckReturnResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckReturnResponse", strict=false)
public final class CheckReturnResponseMessage extends Message {
}
