package com.alnolix.pclservice;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.Credentials;
import android.net.LocalSocketAddress;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test wiring: Android's local sockets, which Robolectric cannot create, as loopback TCP sockets: a named
 * LocalServerSocket listens on a free 127.0.0.1 port, and a LocalSocket connecting to that name reaches it.
 */
public final class LoopbackLocalSockets {
    private static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();

    private LoopbackLocalSockets() {
    }

    @Implements(LocalServerSocket.class)
    public static class Server {
        private ServerSocket server;
        private String name;

        @Implementation
        protected void __constructor__(String name) throws IOException {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            if (PORTS.putIfAbsent(name, server.getLocalPort()) != null) {
                server.close();
                throw new IOException("Address already in use: " + name);
            }
            this.name = name;
        }

        @Implementation
        protected LocalSocket accept() throws IOException {
            Socket accepted = server.accept();
            LocalSocket socket = new LocalSocket();
            Shadow.<Client>extract(socket).socket = accepted;
            return socket;
        }

        @Implementation
        protected void close() throws IOException {
            PORTS.remove(name, server.getLocalPort());
            server.close();
        }
    }

    @Implements(LocalSocket.class)
    public static class Client {
        private volatile Socket socket = new Socket();

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            Integer port = PORTS.get(endpoint.getName());
            if (port == null) throw new IOException("Connection refused: " + endpoint.getName());
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
        }

        @Implementation
        protected InputStream getInputStream() throws IOException { return socket.getInputStream(); }

        @Implementation
        protected OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }

        @Implementation
        protected void shutdownInput() throws IOException { if (!socket.isClosed()) socket.shutdownInput(); }

        @Implementation
        protected void shutdownOutput() throws IOException { if (!socket.isClosed()) socket.shutdownOutput(); }

        @Implementation
        protected void close() throws IOException { socket.close(); }

        /** Both ends of a loopback socket are in this process, so the peer runs under this app's uid. */
        @Implementation
        protected Credentials getPeerCredentials() throws IOException { return new Credentials(Process.myPid(), Process.myUid(), 0); }
    }
}
