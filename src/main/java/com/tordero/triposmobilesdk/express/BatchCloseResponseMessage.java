/*
 * Message read from the BatchCloseResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="BatchCloseResponse", strict=false)
public final class BatchCloseResponseMessage extends Message {
}
