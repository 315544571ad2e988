/*
 * Message read from the CreditCardAVSOnlyResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAVSOnlyResponse", strict=false)
public final class CreditCardAVSOnlyResponseMessage extends Message {
}
