/*
 * Callbacks for a health check request: one delivers the response, the other the failure.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.responses.HealthCheckResponse;

import java.util.EventListener;

public interface HealthCheckRequestListener extends EventListener {
    void onHealthCheckRequestCompleted(HealthCheckResponse response);

    void onHealthCheckRequestError(Exception e);
}
