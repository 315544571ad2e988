/*
 * Sends the application's PrinterConnectionInfo as UTF-8 JSON as soon as the TCP connection opens,
 * then closes the connection. It never reads what the peer sends.
 */
package com.solnedor.printer.udp;

import android.util.Log;

import com.google.gson.Gson;
import com.solnedor.MyApplication;
import com.solnedor.printer.model.PrinterConnectionInfo;
import com.solnedor.util.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.CharsetUtil;

/**
 * 返回目前已经连接的打印机信息，包括以太网，串口接口，USB接口等信息
 * 
 */
public class PrinterDiscoveryResponderHandler extends SimpleChannelInboundHandler<String> {
	private String posServer;
	private int port;
	/**
	 * The info itself is fetched in channelActive, so it reflects the application's state at
	 * connect time, not at construction.
	 */
	MyApplication myapplication = (MyApplication) MyApplication.getMyApplication();

	public PrinterDiscoveryResponderHandler(String posServer,int port) {
		this.posServer = posServer;
		this.port = port;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		PrinterConnectionInfo connectionInfo = myapplication.getPrinterConnectionInfo();
		Gson gson = new Gson();
		String msg = gson.toJson(connectionInfo);
		Logger.d("udp-responder", "发送消息给查找打印机的主机:" + posServer+":" + port +",msg="+ msg);
		ByteBuf buff = Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8);
		// writeAndFlush is issued before close on the same event loop, so the write is queued
		// ahead of the close.
		ctx.writeAndFlush(buff);
		// 写完之后关闭整个连接
		ctx.close();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		Logger.e("udp-responder", "发送消息给查找打印机的主机，捕获错误" + Log.getStackTraceString(cause));
		ctx.close();
	}

	@Override
	protected void channelRead0(ChannelHandlerContext channelHandlerContext, String s) throws Exception {

	}
}
