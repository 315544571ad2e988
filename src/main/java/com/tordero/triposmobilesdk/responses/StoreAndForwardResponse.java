/*
 * Reports whether a transaction was stored for later forwarding, plus its tpId.
 */
package com.tordero.triposmobilesdk.responses;

public interface StoreAndForwardResponse
{
    boolean wasTransactionStored();

    String getTpId();
}
