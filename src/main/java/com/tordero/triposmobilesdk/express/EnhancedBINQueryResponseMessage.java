/*
 * Message read from the EnhancedBINQueryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EnhancedBINQueryResponse", strict=false)
public final class EnhancedBINQueryResponseMessage extends Message {
}
