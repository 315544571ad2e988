/*
 * Answers discovery broadcasts. A datagram whose trimmed text equals UdpConfig.FIND_STR triggers a
 * TCP reply with this device's connection info; any other datagram is logged and dropped.
 */
package com.solnedor.printer.udp;

import com.solnedor.printer.PrinterTool;
import com.solnedor.util.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;

/**
 * 返回目前已经连接的打印机信息，包括以太网，串口接口，USB接口等信息
 * 
 */
public class PrinterDiscoveryReceiverHandler extends SimpleChannelInboundHandler<DatagramPacket> {

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Logger.e("udp", "接收UDP广播异常：" + cause.getLocalizedMessage());
	}

	@Override
	protected void channelRead0(final ChannelHandlerContext ctx, final DatagramPacket msg) throws Exception {
		ByteBuf byteBuf = msg.content();
		// The payload is copied out because the inbound handler releases the packet once
		// channelRead0 returns. The reply thread uses only the sender address.
		byte[] bytes = new byte[byteBuf.readableBytes()];
		byteBuf.readBytes(bytes);
		String content = new String(bytes);
		// 判断是否有查找机器的广播
		if (!UdpConfig.FIND_STR.equals(content.trim())) {
			Logger.i("udp", "收到udp广播,不是查找虚拟打印机的指令");
			// 不是查找机器的广播，则忽略
			return;
		}

		new Thread("SendMachineInfo") {
			public void run() {
				Logger.d("udp", "收到查找打印机的广播:" + msg.sender());
				InetSocketAddress address = msg.sender();
				// 把连接信息发送给POS
				if (PrinterTool.getSunmiSDKPrinter() != null) {
					// The reply goes to the sender's IP on SERVER_RECEIVE_PORT, not to the
					// datagram's source port. It is skipped when PrinterTool returns no printer.
					PrinterDiscoveryResponder.sendMachineInfo(address.getAddress().getHostAddress(),
							UdpConfig.SERVER_RECEIVE_PORT);
				}
			};
		}.start();
	}
}
