/*
 * Sets up each accepted socket's pipeline to decode inbound bytes as UTF-8 strings and pass them
 * to UdpServerJobReceiverHandler; with no frame decoder, each string holds one read's bytes.
 */
package com.solnedor.printer.udp;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.util.CharsetUtil;

public class UdpServerJobReceiverChannelInitializer extends ChannelInitializer<SocketChannel> {

	@Override
	protected void initChannel(SocketChannel socketChannel) throws Exception {
		ChannelPipeline ch = socketChannel.pipeline();
		ch.addLast(new StringDecoder(CharsetUtil.UTF_8));
		ch.addLast("UdpServerJobReceiverHandler", new UdpServerJobReceiverHandler());
	}

}
