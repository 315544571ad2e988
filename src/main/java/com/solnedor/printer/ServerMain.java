/*
 * Runs one shared UDP listener with broadcast enabled and hands each datagram to UdpServerHandler.
 */
package com.solnedor.printer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

/**
 * UDP 监听POS查找虚拟打印机的广播
 */
public class ServerMain {
    private static final ServerMain instance = new ServerMain();

    public static ServerMain getInstance() {
        return instance;
    }

    /**
     * Blocks the caller until the channel closes. A bind failure, such as a port already in use,
     * propagates as an exception after the group is shut down.
     */
    public void start(int port) throws Exception {
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            // SO_BROADCAST lets the channel send datagrams to broadcast addresses.
            b.group(group).channel(NioDatagramChannel.class).option(ChannelOption.SO_BROADCAST, true)
                    .handler(new ChannelInitializer<NioDatagramChannel>() {
                        @Override
                        protected void initChannel(NioDatagramChannel ch) throws Exception {
                            ch.pipeline().addLast(new UdpServerHandler());
                        }
                    });
            b.bind(port).sync().channel().closeFuture().sync();
        } finally {
            group.shutdownGracefully();
        }
    }
}
