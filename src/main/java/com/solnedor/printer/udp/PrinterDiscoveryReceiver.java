/*
 * Listens for UDP broadcasts on LISTEN_MULTI_PORT and hands each datagram to a
 * PrinterDiscoveryReceiverHandler. start blocks the calling thread until the channel closes. stop,
 * called from another thread, closes that channel so that start returns.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.solnedor.util.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

/**
 * UDP 广播，接收查找虚拟打印机的指令
 * 
 */
public class PrinterDiscoveryReceiver {

	private final Bootstrap bootstrap = new Bootstrap();
	/**
	 * Created once per instance and shut down when start exits, so listening again needs a new
	 * receiver.
	 */
	private final NioEventLoopGroup acceptGroup = new NioEventLoopGroup();

	private Channel channel;

	public PrinterDiscoveryReceiver() {
		bootstrap.group(acceptGroup).channel(NioDatagramChannel.class)
				.option(ChannelOption.SO_BROADCAST, true).handler(new ChannelInitializer<NioDatagramChannel>() {
					@Override
					protected void initChannel(NioDatagramChannel ch) throws Exception {
						ch.pipeline().addLast(new PrinterDiscoveryReceiverHandler());
					}
				});
	}

	public void start() {
		try {
			channel = bootstrap.bind(UdpConfig.LISTEN_MULTI_PORT).sync().channel();
			Logger.i("udp-receiver", "监听udp接收广播：" + UdpConfig.LISTEN_MULTI_PORT);
			// Blocks here for the listener's lifetime; only closing the channel, for example
			// through stop, releases it.
			channel.closeFuture().sync();
		} catch (InterruptedException e) {
			Logger.e("udp-receiver", "开启监听udp接收广播，捕获到错误：" + Log.getStackTraceString(e));
		} finally {
			acceptGroup.shutdownGracefully();
		}
	}

	public void stop() {
		try {
			// channel is still null if stop runs before start has bound.
			if (channel != null && channel.isOpen()) {
				channel.close().syncUninterruptibly();
			}
		} catch (Exception e) {
			Logger.e("udp-receiver", "关闭监听 udp 接收广播，捕获到错误：" + Log.getStackTraceString(e));
		} finally {
			if (acceptGroup != null && !acceptGroup.isShutdown()) {
				acceptGroup.shutdownGracefully();
			}
		}
	}

	public Channel getChannel() {
		return channel;
	}
}
