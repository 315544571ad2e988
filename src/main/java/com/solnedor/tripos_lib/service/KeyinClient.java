/*
 * Runs the key-in transaction flow over one bidirectional gRPC call in which POS sends requests
 * and this side returns results. Opening the call registers requestObserver as the inbound handler
 * and keeps the outbound stream in responseObserver, on which a connect message carrying the
 * device id is sent first. Each inbound request is wrapped in a TriOrderPayEntity and passed to
 * TriLibrary's transactions, and the listener's success or error callback builds a KeyinResponse
 * and sends it through sendResponse. destroy closes both sides and clears the fields, after which
 * the resend method and sendResponse return false.
 */
package com.solnedor.tripos_lib.service;

import com.google.gson.Gson;
import com.welvelia.service.keyin.KeyinGrpc;
import com.welvelia.service.keyin.KeyinRequest;
import com.welvelia.service.keyin.KeyinResponse;
import com.welvelia.service.sale.TransactionResponseCode;
import com.welvelia.service.sale.TransactionResult;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.TransactionListener;
import com.solnedor.tripos_lib.manager.GrpcClient;
import com.solnedor.tripos_lib.utils.Logger;

import io.grpc.ManagedChannel;
import io.grpc.stub.StreamObserver;

public class KeyinClient {

    private GrpcClient grpcClient;

    private KeyinGrpc.KeyinStub stub;

    /**
     * Inbound handler for POS requests; despite the name, nothing is sent on it.
     */
    private StreamObserver<KeyinRequest> requestObserver;

    /**
     * Outbound half of the call; every response, including the first connect message, goes through
     * it.
     */
    private StreamObserver<KeyinResponse> responseObserver;


    public KeyinClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient = grpcClient;
        this.stub = KeyinGrpc.newStub(channel);
        initKeyin();
    }


    /**
     * 初始化keyin
     *
     */
    public void initKeyin() {
        // Failures of the call arrive in onError, which only flags a socket error, so the call is
        // not reopened here.
        this.requestObserver = new StreamObserver<KeyinRequest>() {
            @Override
            public void onNext(KeyinRequest keyinRequest) {
                Logger.i("收到Keyin交易，POS发送的参数： ", new Gson().toJson(keyinRequest));
                keyinStep(keyinRequest);
            }

            @Override
            public void onError(Throwable throwable) {
                TriLibrary.getInstance().setSocketError();
            }

            @Override
            public void onCompleted() {
            }
        };
        // 刚开始需要发送一条消息，让POS端知道服务建立成功
        String deviceId = ConfigData.getDeviceId();
        // A missing device id is sent as an empty serial number, since protobuf setters reject
        // null.
        if(deviceId == null || deviceId.isEmpty()){
            deviceId = "";
        }
        KeyinResponse response = KeyinResponse.newBuilder()
                .setSerialNumber(deviceId)
                .setConnectFlag(true)
                .build();
        // Opens the call. The returned outbound stream is kept, and every later send uses it.
        this.responseObserver = this.stub.keyin(this.requestObserver);
        // Sent right after opening, so POS sees the connect flag before any transaction result on
        // the same stream.
        this.responseObserver.onNext(response);
    }

    /**
     * keyin交易
     */
    private void keyinStep(KeyinRequest request) {
        // The result arrives later through the listener and goes out on whatever outbound stream
        // is current then; if destroy has run by that time, sendResponse drops it.
        TriLibrary.getInstance().transactions(new TriOrderPayEntity(request), new TransactionListener() {
            @Override
            public void TransactionCompleted(TransactionResult transactionResult) {
                Logger.i("Keyin发送给POS的消息： ", transactionResult.getTransactionResponseCode() + new Gson().toJson(transactionResult));
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                KeyinResponse response = KeyinResponse.newBuilder()
                        .setSerialNumber(deviceId)
                        .setTransactionResult(transactionResult)
                        .build();
                sendResponse(response);
            }

            @Override
            public void TransactionError(String errorCode, String errorMessage) {
                // Wraps the failure as a TransactionResult with the Unknown response code and the
                // error message, so POS receives it on the same stream as a success.
                TransactionResult transactionResult = TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Unknown).setErrorMessage(errorMessage).build();
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                KeyinResponse response = KeyinResponse.newBuilder()
                        .setSerialNumber(deviceId)
                        .setTransactionResult(transactionResult)
                        .build();
                sendResponse(response);
                Logger.i("Keyin交易失败，结果发送给POS完成。 ", errorMessage);
            }
        });
    }


    /**
     * 重发keyin结果
     */
    public boolean resendKeyinResponse(TransactionResult params) {
        // Returns false once destroy has cleared the stub or observer. True only means the
        // response was handed to the open stream, not that POS received it.
        if (stub != null){
            // A set requestObserver shows that init has run and destroy has not; sendResponse then
            // checks the outbound stream itself.
            if (requestObserver != null) {
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                KeyinResponse response = KeyinResponse.newBuilder()
                        .setSerialNumber(deviceId)
                        .setTransactionResult(params)
                        .build();
                return sendResponse(response);
            }
        }
        return false;
    }


    private boolean sendResponse(KeyinResponse response) {
        // Reads the field once into a local, so the null check and the send use the same reference
        // even if destroy clears the field in between.
        StreamObserver<KeyinResponse> outbound = this.responseObserver;
        if (outbound == null) {
            return false;
        }
        outbound.onNext(response);
        return true;
    }


    /**
     * Opens a separate key-in call with the given observer as its inbound handler; the returned
     * outbound stream is not kept, so nothing is sent on it.
     */
    public void resendRequest(StreamObserver<KeyinRequest> requestStreamObserver) {

        try {
            this.stub.keyin(requestStreamObserver);
        } catch (RuntimeException err) {
            Logger.i("err：", err.getMessage());
            // If opening throws, the observer gets the error and is queued in GrpcClient under the
            // key "keyin" for a later attempt.
            requestStreamObserver.onError(err);
            this.grpcClient.addRequestToPendingQueue("keyin", requestStreamObserver);
        } finally {
            Logger.i("完成请求流");
            // The finally block completes the given observer whether or not the call opened.
            requestStreamObserver.onCompleted();
        }
    }


    /**
     * Completes the inbound observer, then moves the outbound stream into a local and clears the
     * field before completing it, so sendResponse returns false from then on.
     */
    public void destroy() {
        // 关闭RequestObserver流
        if (this.requestObserver != null) {
            try {
                this.requestObserver.onCompleted();
                this.requestObserver = null;
            } catch (Exception e) {
                // 处理关闭流时可能出现的异常
                Logger.i("关闭流失败: " + e.getMessage());
            }
        }

        StreamObserver<KeyinResponse> outbound = this.responseObserver;
        this.responseObserver = null;
        if (outbound != null) {
            try {
                outbound.onCompleted();
            } catch (Exception e) {
                Logger.i("关闭流失败: " + e.getMessage());
            }
        }

        // With the stub cleared, resendKeyinResponse returns false from then on.
        this.stub = null;
    }
}
