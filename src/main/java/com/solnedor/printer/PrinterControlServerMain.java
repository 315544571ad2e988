/*
 * Runs the TCP server on LOCAL_CONTROL_SERVER_PORT (9099) through which the POS sends printer
 * configuration, with ControlServerInitializer setting up each accepted connection.
 */
package com.solnedor.printer;

import android.util.Log;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * 本地端接收POS Server的配置（NIO的方式）
 */

public class PrinterControlServerMain implements Runnable{

    @Override
    public void run() {
        Log.d("printer","开始配置服务端线程... ");
        // The first group accepts connections, the second handles their I/O.
        EventLoopGroup bossGroup = new NioEventLoopGroup();
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            // run blocks on bind and then on the close future, so it must be started on its own
            // thread and returns only once the server socket closes or fails.
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup);
            b.channel(NioServerSocketChannel.class);
            b.childHandler(new ControlServerInitializer());

            // Bind and start to accept incoming connections.
            ChannelFuture f = b.bind(ServerConfig.LOCAL_CONTROL_SERVER_PORT).sync();

            // Wait until the server socket is closed.
            f.channel().closeFuture().sync();
        }catch (Exception e){
            // A bind failure, such as the port being taken, lands here, and the thread finishes
            // after both groups shut down.
            Log.e("printer", String.valueOf(e.getLocalizedMessage()), e);
        }finally {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }
    }
}
