/*
 * Message read from the BatchTotalsQueryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchTotalsQueryResponse", strict=false)
public final class BatchTotalsQueryResponseMessage extends Message {
}
