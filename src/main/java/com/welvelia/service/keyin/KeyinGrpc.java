/*
 * Defines the client and server plumbing for a gRPC service with one bidirectional streaming
 * method, Keyin, in which the client sends KeyinResponse messages and receives KeyinRequest
 * messages. The method descriptor and the service descriptor are each built lazily once and then
 * shared by the client stubs and by the server binding. A client builds a stub from a Channel and
 * calls KeyinStub.keyin. It passes an observer for incoming messages and gets back one for
 * outgoing messages. A server implements AsyncService or extends KeyinImplBase, and bindService
 * routes each incoming stream to its keyin through MethodHandlers.
 */
package com.welvelia.service.keyin;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class KeyinGrpc {

  private KeyinGrpc() {}

  /**
   * Prefix of the full method name, giving "keyin.Keyin/Keyin". Client and
   * server must use exactly the same string or calls will not be routed.
   */
  public static final String SERVICE_NAME = "keyin.Keyin";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<KeyinResponse,
      KeyinRequest> getKeyinMethod;

  public static io.grpc.MethodDescriptor<KeyinResponse,
      KeyinRequest> getKeyinMethod() {
    io.grpc.MethodDescriptor<KeyinResponse, KeyinRequest> getKeyinMethod;
    // Double-checked locking: the volatile field is read without the lock and read again inside
    // it, so concurrent first callers build only one descriptor and later callers never take the
    // lock.
    if ((getKeyinMethod = KeyinGrpc.getKeyinMethod) == null) {
      synchronized (KeyinGrpc.class) {
        if ((getKeyinMethod = KeyinGrpc.getKeyinMethod) == null) {
          // BIDI_STREAMING lets both sides send any number of messages on one call; the
          // marshallers encode with protobuf lite from each type's default instance, KeyinResponse
          // outgoing and KeyinRequest incoming, matching the type parameters.
          KeyinGrpc.getKeyinMethod = getKeyinMethod =
              io.grpc.MethodDescriptor.<KeyinResponse, KeyinRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Keyin"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  KeyinResponse.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  KeyinRequest.getDefaultInstance()))
              .build();
        }
      }
    }
    return getKeyinMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static KeyinStub newStub(io.grpc.Channel channel) {
    // The factory hands AbstractStub a way to construct a KeyinStub; build below does the same
    // when a stub is derived with changed CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<KeyinStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<KeyinStub>() {
        @java.lang.Override
        public KeyinStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new KeyinStub(channel, callOptions);
        }
      };
    return KeyinStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static KeyinBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // KeyinBlockingStub declares no call method, so this stub can only be copied with other call
    // options; the stream itself is opened through newStub.
    io.grpc.stub.AbstractStub.StubFactory<KeyinBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<KeyinBlockingStub>() {
        @java.lang.Override
        public KeyinBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new KeyinBlockingStub(channel, callOptions);
        }
      };
    return KeyinBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static KeyinFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // KeyinFutureStub likewise declares no call method, since the only method streams in both
    // directions.
    io.grpc.stub.AbstractStub.StubFactory<KeyinFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<KeyinFutureStub>() {
        @java.lang.Override
        public KeyinFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new KeyinFutureStub(channel, callOptions);
        }
      };
    return KeyinFutureStub.newStub(factory, channel);
  }

  /**
   * bindService is final, so every implementation registers through the shared bindService below.
   * Subclasses only override keyin.
   */
  public static abstract class KeyinImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return KeyinGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    /**
     * Unless overridden, each incoming stream is answered with an UNIMPLEMENTED status through
     * asyncUnimplementedStreamingCall, so the service still binds but rejects Keyin calls.
     */
    default io.grpc.stub.StreamObserver<KeyinResponse> keyin(
        io.grpc.stub.StreamObserver<KeyinRequest> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getKeyinMethod(), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Keyin.
   */
  public static final class KeyinStub extends io.grpc.stub.AbstractAsyncStub<KeyinStub> {
    private KeyinStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected KeyinStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new KeyinStub(channel, callOptions);
    }

    /**
     * Each call opens a new ClientCall with this stub's current CallOptions; messages from the
     * server go to responseObserver, and the returned observer sends messages to the server.
     */
    public io.grpc.stub.StreamObserver<KeyinResponse> keyin(
        io.grpc.stub.StreamObserver<KeyinRequest> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getKeyinMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Keyin.
   */
  public static final class KeyinBlockingStub extends io.grpc.stub.AbstractBlockingStub<KeyinBlockingStub> {
    private KeyinBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected KeyinBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new KeyinBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Keyin.
   */
  public static final class KeyinFutureStub extends io.grpc.stub.AbstractFutureStub<KeyinFutureStub> {
    private KeyinFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected KeyinFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new KeyinFutureStub(channel, callOptions);
    }
  }

  /**
   * bindService passes this id to MethodHandlers and invoke switches on it to pick the service
   * method; with one method it is the only id in use.
   */
  private static final int METHODID_KEYIN = 0;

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
      // This single-argument form serves unary and server-streaming shapes; bindService wraps the
      // handler with asyncBidiStreamingCall, which calls the observer-taking invoke below instead.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The only valid id is METHODID_KEYIN. Any other id means the handler was built with
      // a mismatched id.
      switch (methodId) {
        case METHODID_KEYIN:
          // The casts hold because bindService creates MethodHandlers with KeyinResponse as Req
          // and KeyinRequest as Resp.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.keyin(
              (io.grpc.stub.StreamObserver<KeyinRequest>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the cached Keyin descriptor, the same one listed in getServiceDescriptor, with a
   * MethodHandlers for METHODID_KEYIN wrapped as a bidirectional streaming handler.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getKeyinMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              KeyinResponse,
              KeyinRequest>(
                service, METHODID_KEYIN)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as getKeyinMethod, read into a local so the volatile field is
    // read only once on the fast path; the descriptor lists exactly the one Keyin method.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (KeyinGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getKeyinMethod())
              .build();
        }
      }
    }
    return result;
  }
}
