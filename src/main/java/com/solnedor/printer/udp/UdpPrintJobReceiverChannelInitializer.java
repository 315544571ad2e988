/*
 * Builds each accepted connection's pipeline with its own UdpPrintJobReceiverHandler, so job
 * buffers are never shared between connections. All of them start from the same PrinterConfigInfo.
 */
package com.solnedor.printer.udp;

import com.solnedor.printer.model.PrinterConfigInfo;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

public class UdpPrintJobReceiverChannelInitializer extends ChannelInitializer<SocketChannel> {
	private PrinterConfigInfo configInfo;

	public UdpPrintJobReceiverChannelInitializer(PrinterConfigInfo configInfo) {
		super();
		this.configInfo = configInfo;
	}

	@Override
	protected void initChannel(SocketChannel socketChannel) throws Exception {
		ChannelPipeline ch = socketChannel.pipeline();
		// The name lets other code find or replace this handler in the pipeline.
		ch.addLast("UdpPrintJobReceiverHandler", new UdpPrintJobReceiverHandler(configInfo));
	}

}
