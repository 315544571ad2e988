/*
 * Message read from the CreditCardCreditResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardCreditResponse", strict=false)
public final class CreditCardCreditResponseMessage extends Message {
}
