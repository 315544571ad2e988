/*
 * Message read from the EBTReversalResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTReversalResponse", strict=false)
public final class EBTReversalResponseMessage extends Message {
}
