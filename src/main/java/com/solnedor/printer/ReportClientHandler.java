/*
 * As soon as the connection to the POS is up, sends the whole device info map as UTF-8 JSON and
 * closes; replies are ignored.
 */
package com.solnedor.printer;

import android.util.Log;

import com.google.gson.Gson;
import com.solnedor.MyApplication;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.CharsetUtil;

public class ReportClientHandler extends SimpleChannelInboundHandler<String> {
    /**
     * The application instance is fetched once, when the handler is constructed.
     */
    MyApplication myapplication = (MyApplication) MyApplication.getMyApplication();

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Gson gson = new Gson();
        String msg = gson.toJson(myapplication.getDeviceInfo());
        Log.d("printer","发送消息给Pos Server ,msg="+msg);
        ctx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        // Close is requested right after the write, so a connection carries one report.
        ctx.close();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {

    }

    /**
     * Errors are logged and the connection is closed.
     */
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        Log.d("printer",cause.getLocalizedMessage());
        ctx.close();
    }
}
