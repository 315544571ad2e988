/*
 * Message read from the CheckVoidResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckVoidResponse", strict=false)
public final class CheckVoidResponseMessage extends Message {
}
