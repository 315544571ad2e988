/*
 * Message read from the AccountTokenCreateResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="AccountTokenCreateResponse", strict=false)
public final class AccountTokenCreateResponseMessage extends Message {
}
