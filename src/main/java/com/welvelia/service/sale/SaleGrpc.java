/*
 * Describes the bidirectional-streaming gRPC service sale.Sale and connects it to both client and
 * server. Two method descriptors, sale and saleAdjust, are built lazily, cached, and set up with
 * protobuf-lite marshallers. In each call the client sends SaleResponse messages and receives
 * SaleRequest or SaleAdjustRequest messages. Clients get a stub from a Channel and open streams
 * through it. Servers implement AsyncService, or extend SaleImplBase, and pass it to bindService,
 * which routes each incoming stream through MethodHandlers by a numeric method id.
 */
package com.welvelia.service.sale;

public final class SaleGrpc {

  private SaleGrpc() {}

  public static final String SERVICE_NAME = "sale.Sale";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse,
      com.welvelia.service.sale.SaleRequest> getSaleMethod;

  public static io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse,
      com.welvelia.service.sale.SaleRequest> getSaleMethod() {
    io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse, com.welvelia.service.sale.SaleRequest> getSaleMethod;
    // Double-checked locking: the volatile field is read once without the lock, then read again
    // inside the synchronized block, so threads racing here build only one descriptor. The local
    // copy means the return reads no volatile field.
    if ((getSaleMethod = SaleGrpc.getSaleMethod) == null) {
      synchronized (SaleGrpc.class) {
        if ((getSaleMethod = SaleGrpc.getSaleMethod) == null) {
          // The full name becomes sale.Sale/sale. The request marshaller parses SaleResponse and
          // the response marshaller parses SaleRequest, so the client writes SaleResponse messages
          // and reads SaleRequest messages on this stream.
          SaleGrpc.getSaleMethod = getSaleMethod =
              io.grpc.MethodDescriptor.<com.welvelia.service.sale.SaleResponse, com.welvelia.service.sale.SaleRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "sale"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.welvelia.service.sale.SaleResponse.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.welvelia.service.sale.SaleRequest.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSaleMethod;
  }

  private static volatile io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse,
      com.welvelia.service.sale.SaleAdjustRequest> getSaleAdjustMethod;

  public static io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse,
      com.welvelia.service.sale.SaleAdjustRequest> getSaleAdjustMethod() {
    io.grpc.MethodDescriptor<com.welvelia.service.sale.SaleResponse, com.welvelia.service.sale.SaleAdjustRequest> getSaleAdjustMethod;
    // Uses the same lazy, locked setup as getSaleMethod for the saleAdjust call. Requests still
    // use the SaleResponse marshaller, while responses are decoded as SaleAdjustRequest.
    if ((getSaleAdjustMethod = SaleGrpc.getSaleAdjustMethod) == null) {
      synchronized (SaleGrpc.class) {
        if ((getSaleAdjustMethod = SaleGrpc.getSaleAdjustMethod) == null) {
          SaleGrpc.getSaleAdjustMethod = getSaleAdjustMethod =
              io.grpc.MethodDescriptor.<com.welvelia.service.sale.SaleResponse, com.welvelia.service.sale.SaleAdjustRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "saleAdjust"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.welvelia.service.sale.SaleResponse.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.welvelia.service.sale.SaleAdjustRequest.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSaleAdjustMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SaleStub newStub(io.grpc.Channel channel) {
    // The StubFactory lets AbstractStub create the first SaleStub with default CallOptions. Later
    // copies come from build instead.
    io.grpc.stub.AbstractStub.StubFactory<SaleStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SaleStub>() {
        @java.lang.Override
        public SaleStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SaleStub(channel, callOptions);
        }
      };
    return SaleStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static SaleBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Works the same way as newStub, but produces a stub whose calls block the calling thread.
    io.grpc.stub.AbstractStub.StubFactory<SaleBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SaleBlockingStub>() {
        @java.lang.Override
        public SaleBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SaleBlockingStub(channel, callOptions);
        }
      };
    return SaleBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SaleFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Works the same way as newStub, but produces a stub whose calls return ListenableFuture.
    io.grpc.stub.AbstractStub.StubFactory<SaleFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SaleFutureStub>() {
        @java.lang.Override
        public SaleFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SaleFutureStub(channel, callOptions);
        }
      };
    return SaleFutureStub.newStub(factory, channel);
  }

  /**
   * Extending this class makes an implementation bindable. Any method that is not overridden falls
   * back to the AsyncService default, which rejects the call with UNIMPLEMENTED.
   */
  public static abstract class SaleImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return SaleGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Sale.
   */
  public static final class SaleStub extends io.grpc.stub.AbstractAsyncStub<SaleStub> {
      
    private SaleStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected SaleStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SaleStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sale 
     * </pre>
     */
    public io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleResponse> sale(
        io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleRequest> responseObserver) {
      // Opens a new ClientCall each time this runs. The caller writes SaleResponse messages to the
      // returned observer, and SaleRequest messages arrive on responseObserver. Calling
      // onCompleted on the returned observer half-closes the stream.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getSaleMethod(), getCallOptions()), responseObserver);
    }

    /**
     * <pre>
     * SaleAdjust as the same as Sale, the only difference is to send a SaleAdjustRequest
     * </pre>
     */
    public io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleResponse> saleAdjust(
        io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleAdjustRequest> responseObserver) {
      // Opens a stream just like sale, but incoming messages are decoded as SaleAdjustRequest.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getSaleAdjustMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Sale.
   */
  public static final class SaleBlockingStub extends io.grpc.stub.AbstractBlockingStub<SaleBlockingStub> {
      
    private SaleBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * This is the same hook that creates a copy with new options as SaleStub.build.
     */
    @java.lang.Override
    protected SaleBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SaleBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Sale.
   */
  public static final class SaleFutureStub extends io.grpc.stub.AbstractFutureStub<SaleFutureStub> {
      
    private SaleFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected SaleFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SaleFutureStub(channel, callOptions);
    }
  }

  public interface AsyncService {

    /**
     * <pre>
     * Sale 
     * </pre>
     */
    default io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleResponse> sale(
        io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleRequest> responseObserver) {
      // The default answers with UNIMPLEMENTED status. An override must return the observer that
      // will receive the client's SaleResponse messages.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getSaleMethod(), responseObserver);
    }

    /**
     * <pre>
     * SaleAdjust as the same as Sale, the only difference is to send a SaleAdjustRequest
     * </pre>
     */
    default io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleResponse> saleAdjust(
        io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleAdjustRequest> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getSaleAdjustMethod(), responseObserver);
    }
  }

  /**
   * These ids choose the branch in MethodHandlers.invoke. Each one must match the id that
   * bindService pairs with its descriptor.
   */
  private static final int METHODID_SALE = 0;
  private static final int METHODID_SALE_ADJUST = 1;

  /**
   * One adapter class covers every call shape by implementing all four ServerCalls interfaces.
   * bindService registers both methods through asyncBidiStreamingCall, so only the streaming
   * invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No unary or server-streaming method is registered, so this switch has no case and throws
      // for every id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService builds each handler with the generic types
      // that match its id.
      switch (methodId) {
        case METHODID_SALE:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.sale(
              (io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleRequest>) responseObserver);
        case METHODID_SALE_ADJUST:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.saleAdjust(
              (io.grpc.stub.StreamObserver<com.welvelia.service.sale.SaleAdjustRequest>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The descriptors added here must be the same ones that getServiceDescriptor lists.
    // ServerServiceDefinition.Builder.build rejects a method that is not part of the service
    // descriptor, and it also rejects a descriptor method that has no handler.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getSaleMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              com.welvelia.service.sale.SaleResponse,
              com.welvelia.service.sale.SaleRequest>(
                service, METHODID_SALE)))
        .addMethod(
          getSaleAdjustMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              com.welvelia.service.sale.SaleResponse,
              com.welvelia.service.sale.SaleAdjustRequest>(
                service, METHODID_SALE_ADJUST)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked pattern. The two method getters called inside this block may
    // lock SaleGrpc.class again, which is allowed because Java monitors are reentrant.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SaleGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSaleMethod())
              .addMethod(getSaleAdjustMethod())
              .build();
        }
      }
    }
    return result;
  }
}
