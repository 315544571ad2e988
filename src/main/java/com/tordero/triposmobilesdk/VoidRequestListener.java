/*
 * Callback pair for a void request, receiving the VoidResponse or an exception.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.VoidResponse;

import java.util.EventListener;

public interface VoidRequestListener extends EventListener {
    void onVoidRequestCompleted(VoidResponse response);

    void onVoidRequestError(Exception e);
}
