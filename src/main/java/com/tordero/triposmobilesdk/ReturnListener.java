/*
 * Callback pair for a return request, receiving the ReturnResponse or an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.ReturnResponse;

import java.util.EventListener;

public interface ReturnListener extends EventListener {
    void onReturnRequestCompleted(ReturnResponse response);

    void onReturnRequestError(Exception e);
}
