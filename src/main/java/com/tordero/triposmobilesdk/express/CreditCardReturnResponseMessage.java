/*
 * Message read from the CreditCardReturnResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardReturnResponse", strict=false)
public final class CreditCardReturnResponseMessage extends Message {
}
