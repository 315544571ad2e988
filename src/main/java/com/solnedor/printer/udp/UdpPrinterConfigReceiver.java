/*
 * Runs a TCP server on UdpConfig.LISTEN_MULTI_PORT whose connections are set up by
 * UdpPrinterConfigReceiverChannelInitializer. start builds new event loop groups each time and
 * blocks until the server channel closes. stop closes that channel from another thread and shuts
 * the groups down.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.solnedor.util.Logger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * UDP 接收应该链接到的打印机信息
 */
public class UdpPrinterConfigReceiver {
	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;

	private Channel channel;

	public void start() {
		bossGroup = new NioEventLoopGroup();
		workerGroup = new NioEventLoopGroup();
		try {
			ServerBootstrap b = new ServerBootstrap();
			b.group(bossGroup, workerGroup);
			b.channel(NioServerSocketChannel.class);
			b.childHandler(new UdpPrinterConfigReceiverChannelInitializer());

			// This TCP bind shares its number with the UDP discovery port, which causes no
			// conflict because TCP and UDP ports are separate.
			ChannelFuture f = b.bind(UdpConfig.LISTEN_MULTI_PORT).sync();
			channel = f.channel();
			f.channel().closeFuture().sync();
		} catch (Exception e) {
			Logger.e("udp-print-config", "开启监听POS查找打印机广播，捕获错误：" + Log.getStackTraceString(e));
		} finally {
			bossGroup.shutdownGracefully();
			workerGroup.shutdownGracefully();
		}
	}

	public void stop() {
		try {
			// channel stays null until the bind succeeds, so a stop before then only shuts the
			// groups down.
			if (channel != null && channel.isOpen()) {
				channel.close().syncUninterruptibly();
			}
		} catch (Exception e) {
			Logger.e("udp-print-config", "关闭监听打印机配置信息，捕获错误：" + Log.getStackTraceString(e));
		} finally {
			if (bossGroup != null && !bossGroup.isShutdown()) {
				bossGroup.shutdownGracefully();
			}
			if (workerGroup != null && !workerGroup.isShutdown()) {
				workerGroup.shutdownGracefully();
			}
		}
	}
}
