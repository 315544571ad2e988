/*
 * Gives each accepted connection on a virtual printer port its own VirtualPrintServerHandler, so
 * job buffers and counters are per connection while all start from the same PrinterBinding.
 */
package com.solnedor.printer;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

public class VirtualPrintServerInitializer extends ChannelInitializer<SocketChannel> {

    private PrinterBinding pb;

    public VirtualPrintServerInitializer(PrinterBinding pb){
        this.pb = pb;
    }
    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        socketChannel.pipeline().addLast("VirtualPrintServerHandler",new VirtualPrintServerHandler(pb));
    }
}
