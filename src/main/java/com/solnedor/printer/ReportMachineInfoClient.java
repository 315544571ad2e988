/*
 * Opens one TCP connection to posServer:port and lets ReportClientHandler carry out the exchange.
 * The calling thread blocks until the channel closes.
 */
package com.solnedor.printer;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * 发送本机硬件信息给POS
 */
public class ReportMachineInfoClient {
    public static void sendMachineInfo(String posServer, int port) {
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            b.group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) throws Exception {
                    ch.pipeline().addLast(new ReportClientHandler());
                }
            });
            // sync() on connect throws if the connection fails. closeFuture().sync() then waits
            // until the channel is closed, so this call must not run on the UI thread.
            b.connect(posServer, port).sync().channel().closeFuture().sync();
        } catch (Exception e) {
            Log.e("printer", "sendMachineInfo ERROR: " + Log.getStackTraceString(e));
        } finally {
            // A new event loop group is made for each call and shut down here, whether the call
            // succeeds or fails.
            group.shutdownGracefully();
        }
    }
}
