/*
 * Owns one plaintext gRPC channel to host:port and five per-operation clients (sale, refund,
 * key-in, void, health), each built with this manager and the current channel. A request submitted
 * while the channel is not READY is parked in a per-action queue guarded by lock. The queue is
 * drained through sendRequest when a state-change callback registered in initConnect sees READY.
 * reConnect destroys the clients and the channel, builds a new channel and reruns initConnect.
 * reConnectDely either reconnects at once or schedules one delayed check, and destroy clears the
 * queues and closes everything, leaving channel null.
 */
package com.solnedor.tripos_lib.manager;

import com.google.gson.Gson;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.service.HealthClient;
import com.solnedor.tripos_lib.service.KeyinClient;
import com.solnedor.tripos_lib.service.RefundPaymentClient;
import com.solnedor.tripos_lib.service.SaleClient;
import com.solnedor.tripos_lib.service.VoidPaymentClient;
import com.solnedor.tripos_lib.utils.Logger;

import io.grpc.ConnectivityState;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class GrpcClient{
        private ManagedChannel channel;
        /**
         * Only the drain loop in the READY callback reads this; while it is false, queued requests
         * stay in their queues.
         */
        private boolean isQueue = true;
        private String host;
        private String port;
        /**
         * Keys are the action strings that sendRequest switches on, and values are the
         * StreamObservers waiting to be resent; every access to this HashMap is inside
         * synchronized(lock).
         */
        private Map<String, Queue<Object>> pendingRequests = new HashMap<>();
        private final Object lock = new Object();
        /**
         * Set true at the end of initConnect and cleared only by destroy; the public
         * isInitialized() method does not read it and checks channel state instead.
         */
        private volatile boolean isInitialized = false;
        private HealthClient healthClient;
        private SaleClient saleClient;
        private RefundPaymentClient refundPaymentClient;
        private KeyinClient keyinClient;
        private VoidPaymentClient voidPaymentClient;
        /**
         * Holds at most one delayed-reconnect thread; reConnect and destroy interrupt it and set
         * it back to null.
         */
        Thread timerThread = null;
        public boolean isDestroy = false;
        /**
         * Chooses between an immediate and a delayed reconnect in reConnectDely; initConnect sets
         * it and the READY callback or the delayed thread clears it.
         */
        private boolean isReconnecting = false;

        public GrpcClient(String host, String port) {
            if(channel != null){
                channel = null;
            }
            isDestroy = false;
            Logger.i("初始化grpct:" + host + "," + port);
            this.host = host;
            this.port = port;
            // Pings every 10 seconds and allows 1 second for the ping reply; reConnect later
            // rebuilds the channel with a 5 second interval.
            channel = ManagedChannelBuilder
                    .forAddress(host, Integer.valueOf(port))
                    .usePlaintext()
                    .keepAliveTime(10, TimeUnit.SECONDS) // 保持连接活跃的时间
                    .keepAliveTimeout(1, TimeUnit.SECONDS) // 保持连接活跃的超时时间
                    .enableRetry() // 启用重试
                    .maxRetryAttempts(1000) // 最大重试次数
                    .build();
            initConnect();
        }

        /**
         * Builds the clients on the new channel before it has connected, then registers a one-shot
         * callback with READY as the source state. A fresh channel is IDLE, which already differs
         * from READY, so gRPC runs the callback right away instead of waiting.
         */
        private void initConnect() {
            isReconnecting = true;
            saleClient = new SaleClient(this,channel);
            refundPaymentClient = new RefundPaymentClient(this,channel);
            keyinClient = new KeyinClient(this,channel);
            voidPaymentClient = new VoidPaymentClient(this,channel);
            healthClient = new HealthClient(this,channel);
            isInitialized = true;
            // 连接就绪后发送待处理队列中的请求
            channel.notifyWhenStateChanged(ConnectivityState.READY, new Runnable() {
            @Override
            public void run() {
                // Passing true also asks an idle channel to start connecting, so the first run
                // usually sees CONNECTING and takes the re-register branch below.
                ConnectivityState state = channel.getState(true);
                if (state == ConnectivityState.READY) {
                    // initConnect has already set the flag, so the clients are rebuilt here only
                    // if destroy cleared it in the meantime.
                    if(!isInitialized) {
                        saleClient = new SaleClient(GrpcClient.this, channel);
                        refundPaymentClient = new RefundPaymentClient(GrpcClient.this, channel);
                        keyinClient = new KeyinClient(GrpcClient.this, channel);
                        voidPaymentClient = new VoidPaymentClient(GrpcClient.this, channel);
                        healthClient = new HealthClient(GrpcClient.this, channel);
                        isInitialized = true;
                    }
                    synchronized (lock) {
                        // Drains each action's queue oldest first; sendRequest runs while lock is
                        // held, so addRequestToPendingQueue blocks until the drain finishes.
                        for (String action : pendingRequests.keySet()) {
                            Queue<Object> pendingQueue = pendingRequests.get(action);
                            while (!pendingQueue.isEmpty() && isQueue) {
                                Object request = pendingQueue.poll();
                                sendRequest(action, request);
                            }
                        }
                    }
                } else if (state != ConnectivityState.SHUTDOWN) {
                    // Re-registers with the state just seen, so the callback fires again on the
                    // next transition; SHUTDOWN ends the chain.
                    channel.notifyWhenStateChanged(state, this);
                }
                // Runs on every invocation, including ones that only re-register, so the flag
                // drops after the first callback run.
                isReconnecting = false;
            }
        });
        }
        // 重连方法
        public void reConnectDely() {
            // With the flag clear, reconnects immediately. With it set, starts one thread that
            // sleeps 10 seconds and reconnects only if the channel is still not READY, clearing
            // the flag in finally either way.
            if(!isReconnecting){
                isReconnecting = true;
                reConnect();
            }else{
                // When the thread finds the channel READY it returns without nulling this field,
                // so later calls in this branch start no new thread until reConnect or destroy
                // resets it.
                if(timerThread == null) {
                    timerThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TimeUnit.SECONDS.sleep(10);
                                if (channel.getState(true) != ConnectivityState.READY) {
                                    reConnect();
                                    return;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                isReconnecting = false;
                            }
                        }
                    });
                    timerThread.start();
                }
            }
        }
        // 重连方法
        public void reConnect() {
            // Clients are destroyed before the old channel is shut down, and any pending delayed
            // thread is interrupted before the new channel is built.
            clientDestroy();
            channel.shutdownNow();
            if(timerThread != null) {
                timerThread.interrupt();
                timerThread = null;
            }
            if (channel != null && !channel.isShutdown()) {
                Logger.i("关闭当前连接");
                channel.shutdownNow();
            }
            channel = ManagedChannelBuilder
                    .forAddress(host, Integer.valueOf(port))
                    .usePlaintext()
                    .keepAliveTime(5, TimeUnit.SECONDS) // 保持连接活跃的时间
                    .keepAliveTimeout(1, TimeUnit.SECONDS) // 保持连接活跃的超时时间
                    .enableRetry() // 启用重试
                    .maxRetryAttempts(1000) // 最大重试次数
                    .build();
            // pendingRequests is not cleared, so requests queued before the reconnect are drained
            // once the new channel reaches READY.
            initConnect();
        }

        // 添加请求到Map<动作>的待处理队列
        public void addRequestToPendingQueue(String action,Object request) {
            synchronized (lock) {
                // Creates the action's queue on first use, even when the request is sent at once.
                Queue<Object> pendingQueue = pendingRequests.computeIfAbsent(action, k -> new LinkedList<>());
                // getState(false) reads the state without triggering a connection; anything other
                // than READY goes to the queue for the callback to send.
                if (channel.getState(false) == ConnectivityState.READY) {
                    sendRequest(action, request);
                } else {
                    pendingQueue.offer(request);
                    System.out.println("Added request to pending queue: " + request);
                }
            }
        }
        public boolean isInitialized() {
            if(channel == null){
                return false;
            }
            // Reports the live channel state, and passing true nudges an idle channel to connect.
            return channel.getState(true) == ConnectivityState.READY;
        }

        /**
         * Casts the request to a raw StreamObserver and hands it to the client for the action;
         * "saleAdjust" also goes to the sale client, and an unknown action is silently ignored.
         */
        public void sendRequest(String action,Object request) {
            switch (action) {
                case "sale":
                    saleClient.resendRequest((StreamObserver) request);
                    break;
                case "refundPayment":
                    refundPaymentClient.resendRequest((StreamObserver) request);
                    break;
                case "keyin":
                    keyinClient.resendRequest((StreamObserver) request);
                    break;
                case "voidPayment":
                    voidPaymentClient.resendRequest((StreamObserver) request);
                    break;
                case "saleAdjust":
                    saleClient.resendSaleAdjustRequest((StreamObserver) request);
                    break;
            }
        }

        public void shutdown() {
            if (channel != null && !channel.isShutdown()) {
                channel.shutdownNow();
            }
        }

        public String getHostAddress() {
            return host + ":" + port;
        }

        /**
         * Order: mark destroyed, close the clients, stop the delayed thread, empty the queues
         * under lock, then shut down the channel.
         */
        public void destroy() {
            System.out.println("GrpcClient状态链接destroy");
            isDestroy = true;
            clientDestroy();
            if(timerThread != null) {
                timerThread.interrupt();
                timerThread = null;
            }
            synchronized (lock) {
                pendingRequests.clear();
            }
            if(channel != null) {
                channel.shutdownNow();
                try {
                    // Waits up to 3 seconds for termination and repeats shutdownNow if it has not
                    // finished; an interruption is rethrown unchecked.
                    if (!channel.awaitTermination(3, TimeUnit.SECONDS)) {
                        channel.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shutdown();
            channel = null;
            isInitialized = false;
        }

    /**
     * Each client is destroyed and nulled only if present, so calling this twice does nothing the
     * second time.
     */
    private void clientDestroy() {
        if(healthClient != null){
            healthClient.destroy();
            healthClient = null;
        }
       if(saleClient != null){
           saleClient.destroy();
           saleClient = null;
       }
       if(refundPaymentClient != null){
           refundPaymentClient.destroy();
           refundPaymentClient = null;
       }
       if(keyinClient != null){
           keyinClient.destroy();
           keyinClient = null;
       }
       if(voidPaymentClient != null){
           voidPaymentClient.destroy();
           voidPaymentClient = null;
       }
    }

    public boolean resendResponse(TriOrderPayEntity triOrderPayEntity) {
            // Returns false without sending when the channel is not READY; getState(true)
            // meanwhile starts a connection attempt.
            if(channel.getState(true) != ConnectivityState.READY){
                return false;
            }
            Logger.i("链接建立成功，发送之前未发送的消息：",new Gson().toJson(triOrderPayEntity.getResponeData()));
            // Routes the stored response data by order type to the matching client's resend method
            // and returns that method's result; any other type counts as handled and returns true.
            switch (triOrderPayEntity.getType()){
                case Sale:
                    return saleClient.resendSaleResponse(triOrderPayEntity.getResponeData());
                case SaleAdjust:
                    return saleClient.resendSaleAdjustResponse(triOrderPayEntity.getResponeData());
                case VoidPayment:
                    return voidPaymentClient.resendVoidResponse(triOrderPayEntity.getResponeData());
                case RefundPayment:
                    return refundPaymentClient.resendRefundResponse(triOrderPayEntity.getResponeData());
                case Keyin:
                    return keyinClient.resendKeyinResponse(triOrderPayEntity.getResponeData());
                default:
                    return true;
            }
    }
}
