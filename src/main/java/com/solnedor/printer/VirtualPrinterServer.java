/*
 * Runs one virtual printer: a TCP server on the binding's bind_port, whose connections are handled
 * by VirtualPrintServerHandler through VirtualPrintServerInitializer. ControlServerHandler starts
 * one per new binding on its own thread, since run blocks until the server channel closes.
 */
package com.solnedor.printer;

import android.util.Log;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * 启动虚拟打印机(Build a printer)
 */
public class VirtualPrinterServer implements Runnable {

    /**
     * Its bind_port is the port listened on; once run has built the initializer, setPb no longer
     * changes what new connections receive.
     */
    private PrinterBinding pb;

    public PrinterBinding getPb() {
        return pb;
    }

    public void setPb(PrinterBinding pb) {
        this.pb = pb;
    }

    public VirtualPrinterServer(PrinterBinding pb){
        this.pb = pb;
    }
    @Override
    public void run() {
        Log.d("printer","开始虚拟打印服务端线程,port="+pb.getBind_port());
        EventLoopGroup bossGroup = new NioEventLoopGroup();
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup);
            b.channel(NioServerSocketChannel.class);
            // A 102400-byte receive buffer, set with option on the listening channel rather than
            // childOption.
            b.option(ChannelOption.SO_RCVBUF, 1024 * 100 * 1);
            b.childHandler(new VirtualPrintServerInitializer(pb));

            // Bind and start to accept incoming connections.
            ChannelFuture f = b.bind(pb.getBind_port()).sync();

            // Wait until the server socket is closed.
            f.channel().closeFuture().sync();
        }catch (Exception e){
            // Failures such as the port already being bound are logged without the stack trace,
            // and the thread ends after the groups shut down.
            Log.e("printer", String.valueOf(e.getLocalizedMessage()));
        }finally {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }
    }
}
