/*
 * Binds the health service to gRPC: Check (one request, one reply) and Watch (one request, a
 * stream of replies), both sending HealthCheckRequest and receiving HealthCheckResponse through
 * protobuf-lite marshallers. Method and service descriptors are built lazily, once each, and
 * shared by the client stubs and the server binding. Clients use async, blocking or future stubs;
 * servers implement AsyncService, and bindService wraps it in MethodHandlers, which dispatches by
 * an integer method id.
 */
package com.welvelia.service.health;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class HealthGrpc {

  private HealthGrpc() {}

  /**
   * Prefix of the full method names, giving "health.Health/Check" and "health.Health/Watch".
   * Client and server must use exactly the same string or calls will not be routed.
   */
  public static final String SERVICE_NAME = "health.Health";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<HealthCheckRequest,
      HealthCheckResponse> getCheckMethod;

  /**
   * Builds the Check descriptor on first use and returns that same object to every later caller,
   * even when the first calls race.
   */
  public static io.grpc.MethodDescriptor<HealthCheckRequest,
      HealthCheckResponse> getCheckMethod() {
    io.grpc.MethodDescriptor<HealthCheckRequest, HealthCheckResponse> getCheckMethod;
    if ((getCheckMethod = HealthGrpc.getCheckMethod) == null) {
      synchronized (HealthGrpc.class) {
        // Checked again under the class lock, because another thread may have built and published
        // the descriptor between the first read and taking the lock.
        if ((getCheckMethod = HealthGrpc.getCheckMethod) == null) {
          // The descriptor is fully built before the volatile write, so a thread that sees the
          // field non-null sees a complete object; its full name comes out as health.Health/Check.
          HealthGrpc.getCheckMethod = getCheckMethod =
              io.grpc.MethodDescriptor.<HealthCheckRequest, HealthCheckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Check"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  HealthCheckRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  HealthCheckResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCheckMethod;
  }

  private static volatile io.grpc.MethodDescriptor<HealthCheckRequest,
      HealthCheckResponse> getWatchMethod;

  /**
   * Same lazy pattern as getCheckMethod, but typed SERVER_STREAMING and named health.Health/Watch;
   * both share HealthGrpc.class as the lock.
   */
  public static io.grpc.MethodDescriptor<HealthCheckRequest,
      HealthCheckResponse> getWatchMethod() {
    io.grpc.MethodDescriptor<HealthCheckRequest, HealthCheckResponse> getWatchMethod;
    if ((getWatchMethod = HealthGrpc.getWatchMethod) == null) {
      synchronized (HealthGrpc.class) {
        if ((getWatchMethod = HealthGrpc.getWatchMethod) == null) {
          HealthGrpc.getWatchMethod = getWatchMethod =
              io.grpc.MethodDescriptor.<HealthCheckRequest, HealthCheckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Watch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  HealthCheckRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  HealthCheckResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWatchMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HealthStub newStub(io.grpc.Channel channel) {
    // The first stub comes from this factory; later copies, made when options such as a deadline
    // are added, come from the stub's own build method.
    io.grpc.stub.AbstractStub.StubFactory<HealthStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HealthStub>() {
        @java.lang.Override
        public HealthStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HealthStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub starts the stub with default CallOptions, so no deadline applies until
    // the caller adds one.
    return HealthStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HealthBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<HealthBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HealthBlockingStub>() {
        @java.lang.Override
        public HealthBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HealthBlockingStub(channel, callOptions);
        }
      };
    return HealthBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HealthFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<HealthFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HealthFutureStub>() {
        @java.lang.Override
        public HealthFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HealthFutureStub(channel, callOptions);
        }
      };
    return HealthFutureStub.newStub(factory, channel);
  }

  /**
   * bindService is final here, so a subclass supplies only check and watch, and registration
   * always goes through the static bindService.
   */
  public static abstract class HealthImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return HealthGrpc.bindService(this);
    }
  }

  /**
   * Both methods have defaults, so an implementation may override only the one it serves; the
   * other then answers with UNIMPLEMENTED.
   */
  public static interface AsyncService {

    default void check(HealthCheckRequest request,
        io.grpc.stub.StreamObserver<HealthCheckResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCheckMethod(), responseObserver);
    }

    default void watch(HealthCheckRequest request,
        io.grpc.stub.StreamObserver<HealthCheckResponse> responseObserver) {
      // Watch is server-streaming but reuses the unary helper, which only ends the call by
      // reporting UNIMPLEMENTED to the observer.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getWatchMethod(), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Health.
   */
  public static final class HealthStub extends io.grpc.stub.AbstractAsyncStub<HealthStub> {
    private HealthStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected HealthStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HealthStub(channel, callOptions);
    }

    /**
     * Returns at once; the single reply or the error reaches responseObserver later.
     */
    public void check(HealthCheckRequest request,
        io.grpc.stub.StreamObserver<HealthCheckResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCheckMethod(), getCallOptions()), request, responseObserver);
    }

    public void watch(HealthCheckRequest request,
        io.grpc.stub.StreamObserver<HealthCheckResponse> responseObserver) {
      // Each streamed reply arrives through onNext, and the call ends with exactly one onCompleted
      // or onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getWatchMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Health.
   */
  public static final class HealthBlockingStub extends io.grpc.stub.AbstractBlockingStub<HealthBlockingStub> {
    private HealthBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected HealthBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HealthBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives; a failed call is thrown as a
     * StatusRuntimeException.
     */
    public HealthCheckResponse check(HealthCheckRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCheckMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<HealthCheckResponse> watch(
        HealthCheckRequest request) {
      // Replies are pulled through the iterator: hasNext blocks until the next reply or the end of
      // the stream, and a stream error is thrown from the iterator.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getWatchMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Health.
   */
  public static final class HealthFutureStub extends io.grpc.stub.AbstractFutureStub<HealthFutureStub> {
    private HealthFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected HealthFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HealthFutureStub(channel, callOptions);
    }

    /**
     * Only Check is offered here, since a ListenableFuture completes with one value and Watch
     * yields many.
     */
    public com.google.common.util.concurrent.ListenableFuture<HealthCheckResponse> check(
        HealthCheckRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCheckMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ids tie each descriptor to its switch branch: bindService passes 0 for Check and 1 for
   * Watch, and invoke must use the same numbers.
   */
  private static final int METHODID_CHECK = 0;
  private static final int METHODID_WATCH = 1;

  /**
   * One class implements all four server handler types so a single instance fits whichever call
   * helper wraps it in bindService; the id picks the service method.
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
      // asyncUnaryCall and asyncServerStreamingCall both enter through this one-request invoke, so
      // both Health methods are dispatched here.
      switch (methodId) {
        case METHODID_CHECK:
          serviceImpl.check((HealthCheckRequest) request,
              (io.grpc.stub.StreamObserver<HealthCheckResponse>) responseObserver);
          break;
        case METHODID_WATCH:
          serviceImpl.watch((HealthCheckRequest) request,
              (io.grpc.stub.StreamObserver<HealthCheckResponse>) responseObserver);
          break;
        default:
          // Reached only when a handler is built with an id other than 0 or 1.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This stream-taking invoke serves client and bidirectional streaming, which Health does not
      // use, so every id ends in AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs each descriptor with a call helper of matching type;
   * ServerServiceDefinition.Builder.build fails if a method listed in getServiceDescriptor has no
   * handler here.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getCheckMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              HealthCheckRequest,
              HealthCheckResponse>(
                service, METHODID_CHECK)))
        .addMethod(
          getWatchMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              HealthCheckRequest,
              HealthCheckResponse>(
                service, METHODID_WATCH)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HealthGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Reuses the cached method descriptors, so stubs, bindService and this descriptor all
          // refer to the same objects.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getCheckMethod())
              .addMethod(getWatchMethod())
              .build();
        }
      }
    }
    return result;
  }
}
