/*
 * Message read from the CreditCardReversalResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardReversalResponse", strict=false)
public final class CreditCardReversalResponseMessage extends Message {
}
