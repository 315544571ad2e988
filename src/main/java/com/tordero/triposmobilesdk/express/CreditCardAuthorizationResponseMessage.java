/*
 * Message read from the CreditCardAuthorizationResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAuthorizationResponse", strict=false)
public final class CreditCardAuthorizationResponseMessage extends Message {
}
