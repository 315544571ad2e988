/*
 * Runs a Netty server on UdpConfig.SERVER_JOB_PORT whose child channels are set up by
 * UdpServerJobReceiverChannelInitializer. start() blocks its calling thread until the server
 * channel closes, then shuts down both event loop groups. stop(), called from another thread,
 * closes the channel, which lets start() return.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.solnedor.util.Logger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * @description server接收并执行指令
 */
public class UdpServerJobReceiver {
    private Channel channel;
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;

    public void start() {
        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .option(ChannelOption.SO_RCVBUF, 100 * 1024)
                    .childHandler(new UdpServerJobReceiverChannelInitializer());

            // sync() waits for the bind; a failure such as a port already in use is thrown into
            // the catch, and finally still shuts down the groups.
            channel = b.bind(UdpConfig.SERVER_JOB_PORT).sync().channel();
            // Blocks here until the channel closes, so start() must be called off any thread that
            // has to keep running.
            channel.closeFuture().sync();
        } catch (Exception e) {
            Logger.e("udp-print-job", "启动报错：" + Log.getStackTraceString(e));
        } finally {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
            Logger.i("udp-print-job", "关闭任务监听");
        }
    }

    public void stop() {
        try {
            if (channel != null && channel.isOpen()) {
                channel.close().syncUninterruptibly();
            }
        } catch (Exception e) {
            Logger.e("udp-print-job", "关闭报错：" + Log.getStackTraceString(e));
        } finally {
            // The isShutdown checks skip groups that are already shutting down, since start()'s
            // finally also shuts them down once the channel closes.
            if (bossGroup != null && !bossGroup.isShutdown()) {
                bossGroup.shutdownGracefully();
            }
            if (workerGroup != null && !workerGroup.isShutdown()) {
                workerGroup.shutdownGracefully();
            }
        }
    }
}
