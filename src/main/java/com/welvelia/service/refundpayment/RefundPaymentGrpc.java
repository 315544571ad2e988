package com.welvelia.service.refundpayment;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class RefundPaymentGrpc {

  private RefundPaymentGrpc() {}

  /**
   * Prefix of the full method name, giving "refundpayment.RefundPayment/RefundPayment". Client and
   * server must use exactly the same string or calls will not be routed.
   */
  public static final String SERVICE_NAME = "refundpayment.RefundPayment";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<RefundPaymentResponse,
      RefundPaymentRequest> getRefundPaymentMethod;

  /**
   * Double-checked lazy init. The volatile field lets the unlocked first read see a fully built
   * descriptor, and the lock makes every caller share the single instance that gets published.
   */
  public static io.grpc.MethodDescriptor<RefundPaymentResponse,
      RefundPaymentRequest> getRefundPaymentMethod() {
    io.grpc.MethodDescriptor<RefundPaymentResponse, RefundPaymentRequest> getRefundPaymentMethod;
    if ((getRefundPaymentMethod = RefundPaymentGrpc.getRefundPaymentMethod) == null) {
      synchronized (RefundPaymentGrpc.class) {
        if ((getRefundPaymentMethod = RefundPaymentGrpc.getRefundPaymentMethod) == null) {
          RefundPaymentGrpc.getRefundPaymentMethod = getRefundPaymentMethod =
              io.grpc.MethodDescriptor.<RefundPaymentResponse, RefundPaymentRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RefundPayment"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RefundPaymentResponse.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  RefundPaymentRequest.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRefundPaymentMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RefundPaymentStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub create copies with new CallOptions, for example when a
    // deadline or interceptor is added.
    io.grpc.stub.AbstractStub.StubFactory<RefundPaymentStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RefundPaymentStub>() {
        @java.lang.Override
        public RefundPaymentStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RefundPaymentStub(channel, callOptions);
        }
      };
    return RefundPaymentStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RefundPaymentBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<RefundPaymentBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RefundPaymentBlockingStub>() {
        @java.lang.Override
        public RefundPaymentBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RefundPaymentBlockingStub(channel, callOptions);
        }
      };
    return RefundPaymentBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RefundPaymentFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<RefundPaymentFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RefundPaymentFutureStub>() {
        @java.lang.Override
        public RefundPaymentFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RefundPaymentFutureStub(channel, callOptions);
        }
      };
    return RefundPaymentFutureStub.newStub(factory, channel);
  }

  /**
   * bindService is final, so every implementation registers through the shared bindService below.
   * Subclasses only override refundPayment.
   */
  public static abstract class RefundPaymentImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return RefundPaymentGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    /**
     * The default answers each stream with UNIMPLEMENTED. A service that does not override this
     * still binds but rejects every call.
     */
    default io.grpc.stub.StreamObserver<RefundPaymentResponse> refundPayment(
        io.grpc.stub.StreamObserver<RefundPaymentRequest> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getRefundPaymentMethod(), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service RefundPayment.
   */
  public static final class RefundPaymentStub extends io.grpc.stub.AbstractAsyncStub<RefundPaymentStub> {
    private RefundPaymentStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RefundPaymentStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RefundPaymentStub(channel, callOptions);
    }

    public io.grpc.stub.StreamObserver<RefundPaymentResponse> refundPayment(
        io.grpc.stub.StreamObserver<RefundPaymentRequest> responseObserver) {
      // Returns the observer used to send outgoing messages. Incoming messages arrive on
      // responseObserver, and both directions stay open until each side completes or errors.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getRefundPaymentMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service RefundPayment.
   */
  public static final class RefundPaymentBlockingStub extends io.grpc.stub.AbstractBlockingStub<RefundPaymentBlockingStub> {
    /**
     * Has no call methods because the only RPC is bidirectional streaming, which blocking stubs
     * cannot express.
     */
    private RefundPaymentBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RefundPaymentBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RefundPaymentBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service RefundPayment.
   */
  public static final class RefundPaymentFutureStub extends io.grpc.stub.AbstractFutureStub<RefundPaymentFutureStub> {
    /**
     * Has no call methods for the same reason: future stubs cover only unary calls.
     */
    private RefundPaymentFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RefundPaymentFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RefundPaymentFutureStub(channel, callOptions);
    }
  }

  /**
   * Selects the handler branch in MethodHandlers. It must match the case in invoke and the id
   * passed in bindService.
   */
  private static final int METHODID_REFUND_PAYMENT = 0;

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
      // Unary and server-streaming entry point. No method here uses it, so reaching this is an
      // assertion error.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The only valid id is METHODID_REFUND_PAYMENT. Any other id means the handler was built with
      // a mismatched id.
      switch (methodId) {
        case METHODID_REFUND_PAYMENT:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.refundPayment(
              (io.grpc.stub.StreamObserver<RefundPaymentRequest>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRefundPaymentMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              RefundPaymentResponse,
              RefundPaymentRequest>(
                service, METHODID_REFUND_PAYMENT)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern. The descriptor is built once and lists each method exactly once.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (RefundPaymentGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getRefundPaymentMethod())
              .build();
        }
      }
    }
    return result;
  }
}
