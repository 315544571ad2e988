/*
 * Keeps TriLibrary's socket status current from two health sources on one channel: a
 * server-streamed watch opened once, and a unary check sent on a daemon timer. Both report into
 * TriLibrary's shared instance, flagging success when a response's status value is 1 and an error
 * otherwise. Only the periodic check asks GrpcClient for a reconnect, and the isDestry flag stops
 * its error path from doing so after destroy. The constructor opens the watch before scheduling
 * the timer, and destroy cancels the timer and drops the stub.
 */
package com.solnedor.tripos_lib.service;

import com.welvelia.service.health.HealthCheckRequest;
import com.welvelia.service.health.HealthCheckResponse;
import com.welvelia.service.health.HealthGrpc;
import com.welvelia.service.health.ServeType;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.manager.GrpcClient;
import com.solnedor.tripos_lib.utils.Logger;

import io.grpc.ManagedChannel;
import io.grpc.stub.StreamObserver;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HealthClient {
    /**
     * Async stub shared by the watch call and every timer tick; destroy sets it to null.
     */
    private HealthGrpc.HealthStub asyncStub;
    private GrpcClient grpcClient;
    private StreamObserver<HealthCheckResponse> healthResponseObserver;
    private StreamObserver<HealthCheckResponse> responseObserver;
    /**
     * Period of the check timer in seconds, so 3 gives a tick every 3000 ms after the first 2000
     * ms wait.
     */
    private int delay = 3;
    private Timer timer;
    /**
     * Set once by destroy so that later check errors stop asking for a reconnect.
     */
    private Boolean isDestry = false;

    public HealthClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient = grpcClient;
        this.asyncStub = HealthGrpc.newStub(channel);
        startHealth();
        checkHealth();
    }

    /**
     * Opens one long-lived watch call, and the observer receives each status update the server
     * pushes until the stream ends or fails.
     */
    private void startHealth() {
        this.responseObserver = new StreamObserver<HealthCheckResponse>() {
            @Override
            public void onNext(HealthCheckResponse healthCheckResponse) {
                // Any status value other than 1 counts as not serving and flags a socket error,
                // with no reconnect on this path.
                if (healthCheckResponse.getStatusValue() != 1) {
                    TriLibrary.getInstance().setSocketError();
                    // Handle non-serving status
                    return;
                }
                TriLibrary.getInstance().setSocketSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed watch stream only flags the error and is not reopened here.
                TriLibrary.getInstance().setSocketError();
            }

            @Override
            public void onCompleted() {
            }
        };
        HealthCheckRequest httpRequest;
        // The request always carries the device id, and in the compatible mode it also sets the
        // extra service type.
        if (ConfigData.isMobyCompatible()) {
            // 心跳带tripos
            httpRequest = HealthCheckRequest.newBuilder()
                    .setService(ConfigData.getDeviceId())
                    .setServiceType(ServeType.WORLDPAY)
                    .build();
            Logger.i("心跳带tripos.");
        } else {
            // 心跳不带tripos
            httpRequest = HealthCheckRequest.newBuilder()
                    .setService(ConfigData.getDeviceId())
                    .build();
            Logger.i("心跳不带tripos.");
        }
        asyncStub.watch(httpRequest, responseObserver);
    }

    /**
     * Each tick builds a fresh request, so a change to ConfigData's mode or device id is picked up
     * on the next tick.
     */
    public void checkHealth() {
        healthResponseObserver = new StreamObserver<HealthCheckResponse>() {
            @Override
            public void onNext(HealthCheckResponse healthCheckResponse) {
                if (healthCheckResponse.getStatusValue() != 1) {
                    TriLibrary.getInstance().setSocketError();
                    // A non-serving reply here also asks GrpcClient for a delayed reconnect,
                    // unlike the watch path.
                    grpcClient.reConnectDely();
                    return;
                }
                TriLibrary.getInstance().setSocketSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                TriLibrary.getInstance().setSocketError();
                // Errors include a missed two-second deadline, and once destroy has run the
                // reconnect is skipped.
                if (!isDestry) {
                    grpcClient.reConnectDely();
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        // A daemon timer does not keep the JVM alive; each checkHealth call creates and schedules
        // a new one and overwrites this field.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                HealthCheckRequest httpRequest;
                if (ConfigData.isMobyCompatible()) {
                    // 心跳带tripos
                    httpRequest = HealthCheckRequest.newBuilder()
                            .setService(ConfigData.getDeviceId())
                            .setServiceType(ServeType.WORLDPAY)
                            .build();
                } else {
                    // 心跳不带tripos
                    httpRequest = HealthCheckRequest.newBuilder()
                            .setService(ConfigData.getDeviceId())
                            .build();
                }
                // The 2-second deadline is shorter than the 3-second period, so a call has
                // normally ended before the next tick starts.
                asyncStub.withDeadlineAfter(2, TimeUnit.SECONDS).check(httpRequest, healthResponseObserver);
            }
        }, 2000, delay * 1000);
    }



    /**
     * Marks the client destroyed first, so an error arriving during teardown skips the reconnect,
     * then cancels and purges the timer.
     */
    public void destroy() {
        isDestry = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (responseObserver != null) {
            try {
                responseObserver.onCompleted();
                responseObserver = null;
            } catch (Exception e) {
            }
        }
        asyncStub = null;
    }
}
