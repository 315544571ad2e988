/*
 * Message read from the CreditCardAdjustmentResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CreditCardAdjustmentResponse", strict=false)
public final class CreditCardAdjustmentResponseMessage extends Message {
}
