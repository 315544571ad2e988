/*
 * Message read from the BatchItemQueryResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchItemQueryResponse", strict=false)
public final class BatchItemQueryResponseMessage extends Message {
}
