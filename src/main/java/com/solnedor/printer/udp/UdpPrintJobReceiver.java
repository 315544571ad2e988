/*
 * Runs a TCP server on the port from its PrinterConfigInfo and gives each accepted connection a
 * fresh print-job handler through UdpPrintJobReceiverChannelInitializer. start creates new event
 * loop groups on each call and blocks until the server channel closes. stop, called from another
 * thread, closes the channel and shuts the groups down so that start returns.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.solnedor.printer.model.PrinterConfigInfo;
import com.solnedor.util.Logger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * 启动UDP打印接收端
 *
 */
public class UdpPrintJobReceiver {
	private PrinterConfigInfo configInfo;
	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;
	private Channel channel;

	public UdpPrintJobReceiver(PrinterConfigInfo configInfo) {
		super();
		this.configInfo = configInfo;
	}

	public void start() {
		bossGroup = new NioEventLoopGroup();
		workerGroup = new NioEventLoopGroup();
		try {
			ServerBootstrap b = new ServerBootstrap();
			b.group(bossGroup, workerGroup);
			// Asks for a 102400-byte receive buffer on the listening socket.
			b.channel(NioServerSocketChannel.class).option(ChannelOption.SO_RCVBUF, 102400);
			b.childHandler(new UdpPrintJobReceiverChannelInitializer(configInfo));

			// A bind failure, such as a port already in use, lands in the catch, and the finally
			// block still shuts both groups down.
			ChannelFuture f = b.bind(configInfo.getPort()).sync();
			channel = f.channel();
			f.channel().closeFuture().sync();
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
			if (bossGroup != null && !bossGroup.isShutdown()) {
				bossGroup.shutdownGracefully();
			}
			if (workerGroup != null && !workerGroup.isShutdown()) {
				workerGroup.shutdownGracefully();
			}
		}
	}
}
