/*
 * Message read from the BINQueryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BINQueryResponse", strict=false)
public final class BINQueryResponseMessage extends Message {
}
