/*
 * Message read from the CheckCreditResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="CheckCreditResponse", strict=false)
public final class CheckCreditResponseMessage extends Message {
}
