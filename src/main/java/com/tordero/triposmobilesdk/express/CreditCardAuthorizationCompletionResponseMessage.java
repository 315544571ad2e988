/*
 * Message read from the CreditCardAuthorizationCompletionResponse XML root; unknown elements are
 * ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAuthorizationCompletionResponse", strict=false)
public final class CreditCardAuthorizationCompletionResponseMessage extends Message {
}
