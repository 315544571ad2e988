/*
 * Message read from the CreditCardIncrementalAuthorizationResponse XML root; unknown elements are
 * ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardIncrementalAuthorizationResponse", strict=false)
public final class CreditCardIncrementalAuthorizationResponseMessage extends Message {
}
