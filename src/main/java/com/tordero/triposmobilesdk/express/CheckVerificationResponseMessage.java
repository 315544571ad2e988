/*
 * Message read from the CheckVerificationResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckVerificationResponse", strict=false)
public final class CheckVerificationResponseMessage extends Message {
}
