/*
 * Builds each accepted connection's pipeline. Incoming bytes are split at every "}" and decoded as
 * UTF-8 text for ControlServerHandler, and strings written back are encoded as UTF-8.
 */
package com.solnedor.printer;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

public class ControlServerInitializer extends ChannelInitializer<SocketChannel> {
    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        // 以 "}" 分帧（分隔符被去掉，handler 里补回）
        socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(8192, Unpooled.copiedBuffer("}", CharsetUtil.UTF_8)));
        socketChannel.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
        socketChannel.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
        // The handler sits after the decoders, so it receives Strings, each being the text before
        // a "}".
        socketChannel.pipeline().addLast("ControlServerHandler", new ControlServerHandler());
    }
}
