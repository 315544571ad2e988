/*
 * Keeps one bidirectional gRPC call open on the given channel. The constructor builds an
 * asynchronous stub and runs init, which creates the inbound observer, opens the call and sends a
 * first response with the connect flag set and the device serial. Each message the server then
 * sends reaches nextStep, which replies with a response holding only the serial. A failure on the
 * call is reported to the TriLibrary singleton and nothing else.
 */
package com.solnedor.tripos_lib.service;

import com.welvelia.service.transaction.TransactionGrpc;
import com.welvelia.service.transaction.TransactionRequest;
import com.welvelia.service.transaction.TransactionResponse;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.manager.GrpcClient;

import io.grpc.ManagedChannel;
import io.grpc.stub.StreamObserver;

/**
 * 交易流客户端：与服务端保持双向流连接，每收到一个请求就回复一次。
 */
public class TransactionClient {
    /**
     * init opens one call and keeps its outbound side for the replies; whatever the server sends
     * arrives at requestObserver, which is created once in init.
     */
    private GrpcClient grpcClient;
    private TransactionGrpc.TransactionStub stub;  // 具体的gRPC stub
    private StreamObserver<TransactionRequest> requestObserver; // 接收服务端请求
    /**
     * Sending side returned by getTransaction; both the first response and every reply from
     * nextStep are written here.
     */
    private StreamObserver<TransactionResponse> responseObserver;

    public TransactionClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient=grpcClient;
        // The asynchronous stub is needed because the bidirectional call takes and returns
        // StreamObservers.
        this.stub  = TransactionGrpc.newStub(channel);
        init();
    }

    public void init() {
        requestObserver = new StreamObserver<TransactionRequest>(){
            @Override
            public void onNext(TransactionRequest transactionRequest) {
                nextStep(transactionRequest);
            }

            @Override
            public void onError(Throwable throwable) {
                // The call is not reopened here; the library singleton is only told that the
                // connection failed.
                TriLibrary.getInstance().setSocketError();
            }

            @Override
            public void onCompleted() {

            }
        };
        TransactionResponse.Builder builder = TransactionResponse.newBuilder().setConnectFlag(true);
        String device_id = ConfigData.getDeviceId();
        // Null and empty device ids both become an empty serial, because generated protobuf
        // setters throw NullPointerException on null.
        if (device_id == null || device_id.isEmpty()) {
            builder.setSerialNumber("");
        }else {
            builder.setSerialNumber(device_id);
        }
        TransactionResponse response = builder.build();
        // Passing requestObserver makes it the receiver for server messages; the returned observer
        // is kept so later replies go out on this same call.
        responseObserver = stub.getTransaction(requestObserver);
        responseObserver.onNext(response);
    }
    private void nextStep(TransactionRequest request) {
        // 获取deviceId
        String serialNumber = ConfigData.getDeviceId();
        if (serialNumber == null || serialNumber.isEmpty()) {
            serialNumber = "";
        }
        TransactionResponse response = TransactionResponse.newBuilder()
                .setSerialNumber(serialNumber)
                .build();
        // The reply goes back on the open call, and the request's contents are never read.
        responseObserver.onNext(response);
    }
    /**
     * Completes the observer passed in, not the field with the same name; the finally block runs
     * onCompleted in every case.
     */
    public void resendRequest(StreamObserver<TransactionRequest> requestObserver) {
        // 手动结束当前流
        try {

        }finally {
            requestObserver.onCompleted();
        }
    }

    public void TransactionClient() {}
}
