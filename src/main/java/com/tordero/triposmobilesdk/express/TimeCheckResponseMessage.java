/*
 * Binds the TimeCheckResponse XML element to a Message, skipping unknown child content when read.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TimeCheckResponse", strict=false)
public final class TimeCheckResponseMessage extends Message {
}
