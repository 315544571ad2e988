/*
 * Runs the refund transaction flow over one bidirectional gRPC call with POS, in the same shape as
 * the key-in and sale clients. init opens the call with requestObserver as the inbound handler,
 * keeps the outbound stream in responseObserver and sends a connect message carrying the device
 * id. Each refund request is logged, wrapped in a TriOrderPayEntity and run through TriLibrary's
 * transactions, and the listener sends the result, or an Unknown-coded error result, back on the
 * outbound stream. destroy completes the outbound stream before the inbound observer and clears
 * the fields, after which resendRefundResponse returns false.
 */
package com.solnedor.tripos_lib.service;

import com.google.gson.Gson;
import com.welvelia.service.refundpayment.RefundPaymentGrpc;
import com.welvelia.service.refundpayment.RefundPaymentRequest;
import com.welvelia.service.refundpayment.RefundPaymentResponse;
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

public class RefundPaymentClient {

    private GrpcClient grpcClient;

    private RefundPaymentGrpc.RefundPaymentStub stub;

    /**
     * Inbound handler for refund requests from POS; its onError only flags a socket error.
     */
    private StreamObserver<RefundPaymentRequest> requestObserver;

    /**
     * Outbound half of the call, carrying the connect message and each result.
     */
    private StreamObserver<RefundPaymentResponse> responseObserver;


    public RefundPaymentClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient = grpcClient;
        this.stub = RefundPaymentGrpc.newStub(channel);
        // Called from the constructor, so a new client has an open call at once; calling init
        // again opens another call and replaces both fields.
        init();
    }


    /**
     * 初始化接口，建立请求
     *
     */
    public void init() {
        this.requestObserver = new StreamObserver<RefundPaymentRequest>() {
            @Override
            public void onNext(RefundPaymentRequest refundPaymentRequest) {
                nextStep(refundPaymentRequest);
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
        // An absent device id becomes an empty serial number, because protobuf setters reject
        // null.
        if(deviceId == null || deviceId.isEmpty()){
            deviceId = "";
        }
        RefundPaymentResponse response = RefundPaymentResponse.newBuilder()
                .setSerialNumber(deviceId)
                .setConnectFlag(true)
                .build();
        // Opens the call and keeps its outbound stream so transaction results go back on it.
        this.responseObserver = this.stub.refundPayment(this.requestObserver);
        // Sent first, so POS sees the connect flag before any refund result.
        this.responseObserver.onNext(response);
    }

    /**
     * 处理请求
     */
    private void nextStep(RefundPaymentRequest request) {
        Logger.i("Refund，接收到POS端消息: ", new Gson().toJson(request));
        TriLibrary.getInstance().transactions(new TriOrderPayEntity(request), new TransactionListener() {
            @Override
            public void TransactionCompleted(TransactionResult transactionResult) {
                Logger.i("Refund交易完成：", new Gson().toJson(transactionResult));
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                RefundPaymentResponse response = RefundPaymentResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                // Reads responseObserver when the result arrives, not when the request came in, so
                // the send goes to the stream that is current then.
                responseObserver.onNext(response);
            }

            @Override
            public void TransactionError(String errorCode, String errorMessage) {
                Logger.i("RefundPayment失败：: ", errorCode + errorMessage);
                // The failure becomes a TransactionResult with the Unknown response code plus the
                // error code and message, so POS reads it like any other result.
                TransactionResult transactionResult = TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Unknown).setErrorCode(errorCode).setErrorMessage(errorMessage).build();
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                RefundPaymentResponse response = RefundPaymentResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                responseObserver.onNext(response);
            }
        });
    }


    /**
     * 重发接口
     */
    public boolean resendRefundResponse(TransactionResult params) {
        // Returns false once destroy has cleared the stub or observer. True only means the
        // response was handed to the open call.
        if (stub != null){
            // A set requestObserver shows that init has run and destroy has not; the outbound
            // stream is checked separately below.
            if (requestObserver != null) {
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                RefundPaymentResponse response = RefundPaymentResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(params)
                    .build();

                // Returns false instead of sending if the outbound stream has already been
                // cleared.
                if (this.responseObserver == null) {
                    return false;
                }
                this.responseObserver.onNext(response);
                return true;
            }
        }
        return false;
    }


    public void resendRequest(StreamObserver<RefundPaymentRequest> requestStreamObserver) {

        try {
            Logger.i("发送refundsale");
        } catch (RuntimeException err) {
            Logger.i("发送refund,err：", err.getMessage());
            requestStreamObserver.onError(err);
            this.grpcClient.addRequestToPendingQueue("refundPayment", requestStreamObserver);
        } finally {
            Logger.i("完成请求流");
        }
    }


    /**
     * Both close steps run only while requestObserver is set, and an exception from either is
     * logged and stops the rest of that block.
     */
    public void destroy() {
        // 关闭RequestObserver流
        if (this.requestObserver != null) {
            try {
                if (this.responseObserver != null) {
                    this.responseObserver.onCompleted();
                    this.responseObserver = null;
                }
                this.requestObserver.onCompleted();
                this.requestObserver = null;
            } catch (Exception e) {
                // 处理关闭流时可能出现的异常
                Logger.i("关闭流失败: " + e.getMessage());
            }
        }

        // Clearing the stub makes resendRefundResponse return false from then on.
        this.stub = null;
    }
}
