/*
 * Message read from the CreditCardForceResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardForceResponse", strict=false)
public final class CreditCardForceResponseMessage extends Message {
}
