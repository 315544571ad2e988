/*
 * Binds the TokenCreateWithTransIDResponse XML element; unknown child content is ignored when
 * parsing.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TokenCreateWithTransIDResponse", strict=false)
public final class TokenCreateWithTransIDResponseMessage extends Message {
}
