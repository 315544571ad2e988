/*
 * Binds the TimeCheck XML element to a Message subtype, ignoring unknown XML content.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TimeCheck", strict=false)
public final class TimeCheckMessage extends Message {
}
