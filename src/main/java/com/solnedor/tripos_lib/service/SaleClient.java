/*
 * Serves two bidirectional gRPC calls with POS on one stub, one for sales and one for sale
 * adjustments, each with its own inbound handler and outbound stream. The constructor opens the
 * sale call and then the adjust call, and each sends a connect message with the device id as soon
 * as it is open. Inbound requests of either kind go through TriLibrary's transactions as a
 * TriOrderPayEntity. The listener sends the result, or an Unknown-coded error result, back on the
 * outbound stream of the call that carried the request. The resend methods reuse the open streams
 * or open new calls, and destroy closes both pairs and drops the stub.
 */
package com.solnedor.tripos_lib.service;

import com.google.gson.Gson;
import com.welvelia.service.sale.SaleAdjustRequest;
import com.welvelia.service.sale.SaleGrpc;
import com.welvelia.service.sale.SaleRequest;
import com.welvelia.service.sale.SaleResponse;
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

public class SaleClient {

    private GrpcClient grpcClient;

    private SaleGrpc.SaleStub stub;

    /**
     * Inbound handler for the sale call; its errors flag a socket error.
     */
    private StreamObserver<SaleRequest> requestObserver;

    /**
     * Inbound handler for the adjust call; its onError and onCompleted do nothing.
     */
    private StreamObserver<SaleAdjustRequest> adjustRequestObserver;

    /**
     * Outbound stream of the sale call, where results of sale requests go.
     */
    private StreamObserver<SaleResponse> saleResponseObserver;

    /**
     * Outbound stream of the adjust call; it carries SaleResponse, the same message type as the
     * sale call.
     */
    private StreamObserver<SaleResponse> adjustResponseObserver;


    public SaleClient(GrpcClient grpcClient, ManagedChannel channel) {
        this.grpcClient = grpcClient;
        this.stub = SaleGrpc.newStub(channel);
        // Sale is opened before adjust, and each init sends its own connect message, so POS gets
        // one per call.
        initSale();
        initSaleAdjust();
    }


    /**
     * 初始化sale接口
     *
     */
    public void initSale() {
        this.requestObserver = new StreamObserver<SaleRequest>() {
            @Override
            public void onNext(SaleRequest request) {
                Logger.i("接受到Sale请求，收到的消息： ", new Gson().toJson(request));
                saleStep(request);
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
        SaleResponse response = SaleResponse.newBuilder()
                .setSerialNumber(deviceId)
                .setConnectFlag(true)
                .build();
        // Opens the sale call and keeps its outbound stream, which carries the later results.
        this.saleResponseObserver = this.stub.sale(this.requestObserver);
        // Sent immediately, so POS sees the connect flag before any sale result.
        this.saleResponseObserver.onNext(response);
    }

    /**
     * 初始化adjust接口
     *
     */
    public void initSaleAdjust() {
        // Unlike the sale handler, a failure on this call leaves the socket status unchanged.
        this.adjustRequestObserver = new StreamObserver<SaleAdjustRequest>() {
            @Override
            public void onNext(SaleAdjustRequest request) {
                saleAdjustStep(request);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCompleted() {}
        };
        // 刚开始需要发送一条消息，让POS端知道服务建立成功
        String deviceId = ConfigData.getDeviceId();
        if(deviceId == null || deviceId.isEmpty()){
            deviceId = "";
        }
        SaleResponse saleResponse = SaleResponse.newBuilder()
                .setSerialNumber(deviceId)
                .setConnectFlag(true)
                .build();
        // Opens the adjust call separately on the same stub and keeps its outbound stream, so
        // adjustment results go back on this call and not on the sale call.
        this.adjustResponseObserver = this.stub.saleAdjust(this.adjustRequestObserver);
        this.adjustResponseObserver.onNext(saleResponse);
    }


    /**
     * 处理请求，初始化请求参数，调用SDK交易接口
     */
    private void saleStep(SaleRequest request) {
        // The listener runs when the transaction finishes and reads saleResponseObserver then, so
        // the result goes to the stream that is current at that time.
        TriLibrary.getInstance().transactions(new TriOrderPayEntity(request), new TransactionListener() {
            @Override
            public void TransactionCompleted(TransactionResult transactionResult) {
                Logger.i("SaleReques交易完成，发送给POS参数： ", new Gson().toJson(transactionResult));
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                saleResponseObserver.onNext(response);
                Logger.i("sale交易结束，完成和POS端通讯：", new Gson().toJson(response));
            }

            @Override
            public void TransactionError(String errorCode, String errorMessage) {
                Logger.i("SaleRequest交易失败，并告知POS： ", errorCode + errorMessage);
                // The failure is sent as a result with the Unknown response code plus the error
                // code and message, on the same stream a success would use.
                TransactionResult transactionResult = TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Unknown).setErrorCode(errorCode).setErrorMessage(errorMessage).build();
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                saleResponseObserver.onNext(response);
            }
        });
    }

    /**
     * 处理adjustSale请求，处理流程和上面相同
     */
    private void saleAdjustStep(SaleAdjustRequest request) {
        Logger.i("saleAdjustStep，POS端发送的参数: ", new Gson().toJson(request));
        // Same flow as saleStep, except that the result goes back on the adjust call's outbound
        // stream.
        TriLibrary.getInstance().transactions(new TriOrderPayEntity(request), new TransactionListener() {
            @Override
            public void TransactionCompleted(TransactionResult transactionResult) {
                Logger.i("saleAdjustStep交易完成，发送给POS端消息：",new Gson().toJson(transactionResult));
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                adjustResponseObserver.onNext(response);
                Logger.i("saleAdjustStep交易完成，消息已发送给POS：");
            }

            @Override
            public void TransactionError(String errorCode, String errorMessage) {
                Logger.i("saleAdjustStep付款失败", errorCode + errorMessage);
                TransactionResult transactionResult = TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Unknown).setErrorCode(errorCode).setErrorMessage(errorMessage).build();
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(transactionResult)
                    .build();
                adjustResponseObserver.onNext(response);
            }
        });
    }


    /**
     * 重发交易结果给POS
     */
    public boolean resendSaleResponse(TransactionResult params) {
        // Returns false once destroy has cleared the stub or the sale observer. True only means
        // the response was handed to the open call.
        if (stub != null) {
            // A set requestObserver shows that initSale has run and destroy has not cleared it;
            // the outbound stream is checked again before sending.
            if (requestObserver != null) {
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(params)
                    .build();
                // Returns false without sending if the sale stream has been cleared.
                if (this.saleResponseObserver == null) {
                    return false;
                }
                this.saleResponseObserver.onNext(response);
                return true;
            }
        }
        return false;
    }
    /**
     * Same as resendSaleResponse but for the adjust call, and it depends only on the adjust call's
     * own handler and stream fields.
     */
    public boolean resendSaleAdjustResponse(TransactionResult params) {
        if (stub != null) {
            if (adjustRequestObserver != null) {
                String deviceId = ConfigData.getDeviceId();
                if(deviceId == null || deviceId.isEmpty()){
                    deviceId = "";
                }
                SaleResponse response = SaleResponse.newBuilder()
                    .setSerialNumber(deviceId)
                    .setTransactionResult(params)
                    .build();
                if (this.adjustResponseObserver == null) {
                    return false;
                }
                this.adjustResponseObserver.onNext(response);
                return true;
            }
        }
        return false;
    }


    /**
     * 重发请求流，失败时加入待处理队列
     */
    public void resendRequest(StreamObserver<SaleRequest> requestStreamObserver) {
        try {
            // Opens another sale call with the given observer as its inbound handler; the returned
            // outbound stream is discarded.
            stub.sale(requestStreamObserver);
            Logger.i("发送sale");
        } catch (RuntimeException err) {
            Logger.i("发送sale，err：", err.getMessage());
            // A failure to open passes the error to the observer and queues it in GrpcClient under
            // "sale" for a later attempt.
            requestStreamObserver.onError(err);
            this.grpcClient.addRequestToPendingQueue("sale", requestStreamObserver);
        } finally {
            Logger.i("完成请求流");
            // The finally block completes the observer whether the call opened or not.
            requestStreamObserver.onCompleted();
        }
    }
    public void resendSaleAdjustRequest(StreamObserver<SaleAdjustRequest> requestStreamObserver) {
        try {
            // Adjust counterpart of resendRequest, queued under "saleAdjust" when opening fails.
            stub.saleAdjust(requestStreamObserver);
            Logger.i("发送adjustsale");
        } catch (RuntimeException err) {
            Logger.i("发送adjustsale,err：", err.getMessage());
            requestStreamObserver.onError(err);
            this.grpcClient.addRequestToPendingQueue("saleAdjust", requestStreamObserver);
        } finally {
            Logger.i("完成请求流");
            requestStreamObserver.onCompleted();
        }
    }


    /**
     * Closes the sale pair and then the adjust pair, each completing its outbound stream before
     * its inbound handler; an exception in one block is logged and does not stop the other block.
     */
    public void destroy() {
        // 关闭RequestObserver流
        if (this.requestObserver != null) {
            try {
                if (this.saleResponseObserver != null) {
                    this.saleResponseObserver.onCompleted();
                    this.saleResponseObserver = null;
                }
                this.requestObserver.onCompleted();
                this.requestObserver = null;
            } catch (Exception e) {
                Logger.i("关闭 SaleRequest 流失败: " + e.getMessage());
            }
        }

        // 关闭adjustRequestObserver流
        if (this.adjustRequestObserver != null) {
            try {
                if (this.adjustResponseObserver != null) {
                    this.adjustResponseObserver.onCompleted();
                    this.adjustResponseObserver = null;
                }
                this.adjustRequestObserver.onCompleted();
                this.adjustRequestObserver = null;
            } catch (Exception e) {
                Logger.i("关闭 SaleAdjustRequest 流失败: " + e.getMessage());
            }
        }

        // With the stub cleared, both resend-response methods return false from then on.
        this.stub = null;
    }
}
