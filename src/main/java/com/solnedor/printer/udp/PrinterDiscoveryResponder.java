/*
 * Opens a short-lived TCP connection to the POS host and lets PrinterDiscoveryResponderHandler
 * write the connection info once the connection is active. sendMachineInfo blocks its caller until
 * that connection closes, and each failure is logged instead of thrown.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.solnedor.util.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * 发送信息给服务器，告诉临时打印机连接信息，包括以太网，串口接口，USB接口等信息
 * 
 */
public class PrinterDiscoveryResponder {
	public static void sendMachineInfo(final String posServer,final int port) {
		// A new event loop group is made for each call and shut down in the finally block, so each
		// call releases its own threads.
		EventLoopGroup group = new NioEventLoopGroup();
		try {
			Bootstrap b = new Bootstrap();
			b.group(group);
			b.channel(NioSocketChannel.class);
			b.option(ChannelOption.SO_KEEPALIVE, true);
			b.handler(new ChannelInitializer<SocketChannel>() {
				@Override
				public void initChannel(SocketChannel ch) throws Exception {
					ch.pipeline().addLast(
							new PrinterDiscoveryResponderHandler(posServer,port));
				}
			});

			ChannelFuture f = b.connect(posServer,port).sync();
			// Returns once the handler closes the channel after its single write.
			f.channel().closeFuture().sync();
		} catch (InterruptedException e) {
			Logger.e("udp-responder", "发送主机信息，捕获异常[InterruptedException]：" + Log.getStackTraceString(e));
		} catch (Exception e) {
			Logger.e("udp-responder", "发送主机信息，捕获异常[Exception]：" + Log.getStackTraceString(e));
		} finally {
			group.shutdownGracefully();
		}
	}
}
