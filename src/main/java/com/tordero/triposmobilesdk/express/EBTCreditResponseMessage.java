/*
 * Message read from the EBTCreditResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="EBTCreditResponse", strict=false)
public final class EBTCreditResponseMessage extends Message {
}
