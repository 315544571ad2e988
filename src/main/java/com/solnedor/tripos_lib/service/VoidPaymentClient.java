/*
 * Runs the void-payment exchange over one bidirectional gRPC call. init opens the call and sends a
 * first response carrying the connect flag and device serial. Each VoidPaymentRequest then becomes
 * a TriOrderPayEntity passed to TriLibrary's transactions, and its listener sends back either the
 * result or a result coded Unknown that carries the error code and message. resendVoidResponse
 * sends a stored result again on the same call. destroy completes both observers and clears the
 * fields, after which sends return false.
 */
package com.solnedor.tripos_lib.service;

import com.welvelia.service.sale.TransactionResponseCode;
import com.welvelia.service.sale.TransactionResult;
import com.welvelia.service.voidpayment.VoidPaymentGrpc;
import com.welvelia.service.voidpayment.VoidPaymentRequest;
import com.welvelia.service.voidpayment.VoidPaymentResponse;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.TransactionListener;
import com.solnedor.tripos_lib.manager.GrpcClient;
import com.solnedor.tripos_lib.utils.Logger;

import io.grpc.ManagedChannel;
import io.grpc.stub.StreamObserver;

public class VoidPaymentClient {
    private GrpcClient grpcClient;    // 重发失败时把请求放入待处理队列
    private VoidPaymentGrpc.VoidPaymentStub stub;  // 具体的gRPC stub
    private StreamObserver<VoidPaymentRequest> requestObserver; // 接收服务端请求
    /**
     * Sending side of the call opened in init; the first response, every transaction reply and
     * each resent result are written here.
     */
    private StreamObserver<VoidPaymentResponse> responseObserver;

    public VoidPaymentClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient=grpcClient;
        this.stub  = VoidPaymentGrpc.newStub(channel);
        init();
    }
    public void init() {
        requestObserver = new StreamObserver<VoidPaymentRequest>(){
            @Override
            public void onNext(VoidPaymentRequest voidPaymentRequest) {
                nextStep(voidPaymentRequest);
            }

            @Override
            public void onError(Throwable throwable) {
                // 把连接出错告知主库
                TriLibrary.getInstance().setSocketError();
            }

            @Override
            public void onCompleted() {
            }
        };
        // 获取deviceId
        String serialNumber = ConfigData.getDeviceId();
        // Null is replaced by an empty string because generated protobuf setters throw
        // NullPointerException on null.
        if (serialNumber == null || serialNumber.isEmpty()) {
            serialNumber = "";
        }
        VoidPaymentResponse response = VoidPaymentResponse.newBuilder()
                .setSerialNumber(serialNumber)
                .setConnectFlag(true)
                .build();
        // The call is kept open; results go back on it and destroy completes it.
        StreamObserver<VoidPaymentResponse> aReq = stub.voidPayment(requestObserver);
        // Stored before the first response goes out, so sendResponse can reach this call from
        // nextStep or resendVoidResponse.
        responseObserver = aReq;
        aReq.onNext(response);
    }
    /**
     * The whole request goes into the entity constructor; no field of it is read here.
     */
    private void nextStep(VoidPaymentRequest request) {
        // 直接开始交易
        TriOrderPayEntity orderEntity = new TriOrderPayEntity(request);
        // The listener may run after this method returns; the reply goes back on the call opened
        // by init, if it is still open then.
        TriLibrary.getInstance().transactions(orderEntity, new TransactionListener() {

            // The library's result is attached unchanged next to the device serial.
            @Override
            public void TransactionCompleted(TransactionResult aTransactionResult) {
                // 获取deviceId
                    String serialNumber = ConfigData.getDeviceId();
                    if (serialNumber == null || serialNumber.isEmpty()) {
                        serialNumber = "";
                    }
                    VoidPaymentResponse response = VoidPaymentResponse.newBuilder()
                            .setSerialNumber(serialNumber)
                            .setTransactionResult(aTransactionResult)
                            .build();

                    sendResponse(response);
                }

                // No TransactionResult exists on this path, so one is built with code Unknown,
                // carrying the given error code and message.
                @Override
                public void TransactionError(String errorCode, String errorMessage) {
                    // 获取deviceId
                    String serialNumber = ConfigData.getDeviceId();
                    if (serialNumber == null || serialNumber.isEmpty()) {
                        serialNumber = "";
                    }
                    VoidPaymentResponse response = VoidPaymentResponse.newBuilder()
                            .setSerialNumber(serialNumber)
                            .setTransactionResult(TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Unknown)
                                    .setErrorCode(errorCode)
                                    .setErrorMessage(errorMessage)
                                    .build())
                            .build();
                    // The boolean is ignored here, so a reply that arrives after destroy is
                    // dropped without notice.
                    sendResponse(response);
                }
            });
    }

    // 直接重新发送结果
    public boolean resendVoidResponse(TransactionResult data) {
        // Returns false before init has run or after destroy, because destroy clears the fields.
        if (stub == null || requestObserver == null) {
            return false;
        }

        // 获取deviceId
        String serialNumber = ConfigData.getDeviceId();
        if (serialNumber == null || serialNumber.isEmpty()) {
            serialNumber = "";
        }
        VoidPaymentResponse response = VoidPaymentResponse.newBuilder()
                .setSerialNumber(serialNumber)
                .setTransactionResult(data)
                .build();
        return sendResponse(response);
    }

    /**
     * Reads the field once into a local, so the null check and the send use the same reference
     * even if destroy clears the field between them.
     */
    private boolean sendResponse(VoidPaymentResponse response) {
        StreamObserver<VoidPaymentResponse> outbound = responseObserver;
        if (outbound == null) {
            return false;
        }
        outbound.onNext(response);
        return true;
    }
    // 结束当前请求流
    public void resendRequest(StreamObserver<VoidPaymentRequest> requestObserver) {
        try {
            Logger.i("void重新发送请求");
        } catch (RuntimeException exp) {
            Logger.i("void。重发消息err：", exp.getMessage());
            requestObserver.onError(exp);
            grpcClient.addRequestToPendingQueue("voidPayment", requestObserver);
        } finally {
            Logger.i("完成请求流");
            requestObserver.onCompleted();
        }
    }
    /**
     * The sending side is completed and cleared first, then the inbound observer. An exception is
     * logged and leaves any field not yet cleared in place, but stub is cleared either way, so
     * resendVoidResponse returns false afterwards.
     */
    public void destroy() {
        // A second call finds requestObserver null and only clears stub again.
        if (requestObserver != null) {
            try {
                if (responseObserver != null) {
                    responseObserver.onCompleted();
                    responseObserver = null;
                }
                requestObserver.onCompleted();
                requestObserver = null;
            } catch (Exception e) {
                Logger.i("关闭流失败: " + e.getMessage());
            }
        }
        stub = null;
    }

    public void VoidPaymentClient() {}
}
