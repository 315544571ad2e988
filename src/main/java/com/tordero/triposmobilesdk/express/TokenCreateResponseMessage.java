/*
 * Binds the TokenCreateResponse XML element to a Message, ignoring unknown content while parsing.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TokenCreateResponse", strict=false)
public final class TokenCreateResponseMessage extends Message {
}
