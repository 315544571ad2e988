/*
 * Message read from the CheckReversalResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckReversalResponse", strict=false)
public final class CheckReversalResponseMessage extends Message {
}
