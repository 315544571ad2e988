/*
 * Defines the single bidirectional-streaming VoidPayment call of the voidpayment.VoidPayment
 * service and connects it to client stubs and to a server implementation. The method descriptor
 * and the service descriptor are each built lazily on first use and cached in volatile static
 * fields, so all stubs and server bindings share the same objects. On the client side, newStub,
 * newBlockingStub and newFutureStub give gRPC a factory that creates the stub bound to a channel,
 * and only the async stub exposes voidPayment. On the server side, bindService registers a
 * MethodHandlers instance that routes each incoming stream by method id to
 * AsyncService.voidPayment.
 */
package com.welvelia.service.voidpayment;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class VoidPaymentGrpc {

  private VoidPaymentGrpc() {}

  /**
   * generateFullMethodName joins this with "/" to give "voidpayment.VoidPayment/VoidPayment", and
   * client and server must agree on that string for a call to reach the handler.
   */
  public static final String SERVICE_NAME = "voidpayment.VoidPayment";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<VoidPaymentResponse,
      VoidPaymentRequest> getVoidPaymentMethod;

  public static io.grpc.MethodDescriptor<VoidPaymentResponse,
      VoidPaymentRequest> getVoidPaymentMethod() {
    io.grpc.MethodDescriptor<VoidPaymentResponse, VoidPaymentRequest> getVoidPaymentMethod;
    // Double-checked locking: the volatile field is read once into a local, and the re-check
    // inside the lock lets only one of several concurrent first callers build the descriptor.
    if ((getVoidPaymentMethod = VoidPaymentGrpc.getVoidPaymentMethod) == null) {
      synchronized (VoidPaymentGrpc.class) {
        if ((getVoidPaymentMethod = VoidPaymentGrpc.getVoidPaymentMethod) == null) {
          // The first type parameter, VoidPaymentResponse, is what the client sends and the
          // second, VoidPaymentRequest, is what it receives. Each marshaller uses its type's
          // default instance as the prototype for parsing, and the call is marked for local trace
          // sampling.
          VoidPaymentGrpc.getVoidPaymentMethod = getVoidPaymentMethod =
              io.grpc.MethodDescriptor.<VoidPaymentResponse, VoidPaymentRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "VoidPayment"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  VoidPaymentResponse.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  VoidPaymentRequest.getDefaultInstance()))
              .build();
        }
      }
    }
    return getVoidPaymentMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static VoidPaymentStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub calls this factory with default CallOptions, so a fresh stub starts
    // with no deadline or other options.
    io.grpc.stub.AbstractStub.StubFactory<VoidPaymentStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoidPaymentStub>() {
        @java.lang.Override
        public VoidPaymentStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoidPaymentStub(channel, callOptions);
        }
      };
    return VoidPaymentStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static VoidPaymentBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VoidPaymentBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoidPaymentBlockingStub>() {
        @java.lang.Override
        public VoidPaymentBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoidPaymentBlockingStub(channel, callOptions);
        }
      };
    return VoidPaymentBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static VoidPaymentFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VoidPaymentFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoidPaymentFutureStub>() {
        @java.lang.Override
        public VoidPaymentFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoidPaymentFutureStub(channel, callOptions);
        }
      };
    return VoidPaymentFutureStub.newStub(factory, channel);
  }

  /**
   * Subclasses override voidPayment. bindService is final, so binding always goes through the
   * static bindService with this instance.
   */
  public static abstract class VoidPaymentImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return VoidPaymentGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    default io.grpc.stub.StreamObserver<VoidPaymentResponse> voidPayment(
        io.grpc.stub.StreamObserver<VoidPaymentRequest> responseObserver) {
      // Until overridden, each incoming stream is closed with an UNIMPLEMENTED status.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getVoidPaymentMethod(), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service VoidPayment.
   */
  public static final class VoidPaymentStub extends io.grpc.stub.AbstractAsyncStub<VoidPaymentStub> {
    private VoidPaymentStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VoidPaymentStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // withDeadline, withInterceptors and similar calls use this to produce a new stub carrying
      // the changed options, leaving the original stub unchanged.
      return new VoidPaymentStub(channel, callOptions);
    }

    public io.grpc.stub.StreamObserver<VoidPaymentResponse> voidPayment(
        io.grpc.stub.StreamObserver<VoidPaymentRequest> responseObserver) {
      // The call starts here. The returned observer is where the caller writes outgoing messages,
      // and replies arrive on responseObserver. The caller ends its side with onCompleted or
      // onError.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getVoidPaymentMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service VoidPayment.
   */
  public static final class VoidPaymentBlockingStub extends io.grpc.stub.AbstractBlockingStub<VoidPaymentBlockingStub> {
    private VoidPaymentBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VoidPaymentBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VoidPaymentBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service VoidPayment.
   */
  public static final class VoidPaymentFutureStub extends io.grpc.stub.AbstractFutureStub<VoidPaymentFutureStub> {
    private VoidPaymentFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VoidPaymentFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VoidPaymentFutureStub(channel, callOptions);
    }
  }

  /**
   * This is the only id. bindService passes it to MethodHandlers, and the stream-style invoke
   * switches on it.
   */
  private static final int METHODID_VOID_PAYMENT = 0;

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
      // No unary or server-streaming method is registered, so any call that reaches here throws
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts undo the generic Req/Resp types. They hold because bindService creates this
      // handler with exactly the VoidPayment types for this id.
      switch (methodId) {
        case METHODID_VOID_PAYMENT:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.voidPayment(
              (io.grpc.stub.StreamObserver<VoidPaymentRequest>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // asyncBidiStreamingCall adapts MethodHandlers to gRPC's server call API. The descriptor comes
    // from getServiceDescriptor, which reuses the cached method descriptor.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getVoidPaymentMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              VoidPaymentResponse,
              VoidPaymentRequest>(
                service, METHODID_VOID_PAYMENT)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same lazy, lock-guarded single construction as the method descriptor.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (VoidPaymentGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getVoidPaymentMethod())
              .build();
        }
      }
    }
    return result;
  }
}
