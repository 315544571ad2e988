/*
 * Callback pair for an EBT voucher request: one method takes the response, the other an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.EbtVoucherResponse;

import java.util.EventListener;

public interface EbtVoucherListener extends EventListener {
    void onEbtVoucherRequestCompleted(EbtVoucherResponse response);

    void onEbtVoucherRequestError(Exception e);
}
