/*
 * Sets up each accepted socket's pipeline so that inbound bytes are cut into frames at every
 * closing brace, decoded as UTF-8 strings and passed to UdpPrinterConfigReceiverHandler, while
 * outbound strings are encoded as UTF-8.
 */
package com.solnedor.printer.udp;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

public class UdpPrinterConfigReceiverChannelInitializer extends ChannelInitializer<SocketChannel> {

	@Override
	protected void initChannel(SocketChannel socketChannel) throws Exception {
		ChannelPipeline ch = socketChannel.pipeline();
		// 以 "}" 分帧（分隔符被去掉，handler 里补回）
		ch.addLast(new DelimiterBasedFrameDecoder(8192, Unpooled.copiedBuffer("}", CharsetUtil.UTF_8)));
		ch.addLast(new StringDecoder(CharsetUtil.UTF_8));
		ch.addLast(new StringEncoder(CharsetUtil.UTF_8));
		ch.addLast("UdpPrinterConfigReceiverHandler", new UdpPrinterConfigReceiverHandler());
	}

}
