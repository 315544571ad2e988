/*
 * Message read from the CreditCardVoidResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardVoidResponse", strict=false)
public final class CreditCardVoidResponseMessage extends Message {
}
