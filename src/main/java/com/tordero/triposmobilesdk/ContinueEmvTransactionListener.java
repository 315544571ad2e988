/*
 * Extends DeviceListener to receive EMV tags, PIN block, key serial number, card data and debit
 * account type, or an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.DebitAccountType;

public interface ContinueEmvTransactionListener extends DeviceListener {
    void onContinueEmvTransactionCompleted(TlvCollection emvTags, String pinBlock, String keySerialNumber, CardData cardData, DebitAccountType debitAccountType);

    void onContinueEmvTransactionError(Exception e);
}
