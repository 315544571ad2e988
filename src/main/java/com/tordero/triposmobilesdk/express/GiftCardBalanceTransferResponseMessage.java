/*
 * Message read from the GiftCardBalanceTransferResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="GiftCardBalanceTransferResponse", strict=false)
public final class GiftCardBalanceTransferResponseMessage extends Message {
}
