/*
 * Maps the XML element named Response; strict=false lets Simple skip unknown content.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="Response", strict=false)
public final class ResponseMessage extends Message {
}
