/*
 * Runs one plain-text command per message on the job server. One command triggers a log upload
 * through LoggerTool. Two others print a bundled test image through PrinterTool.printBitmap,
 * passing true or false. Anything else is only logged, and any pipeline exception is logged and
 * closes the connection.
 */
package com.solnedor.printer.udp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solnedor.MyApplication;
import com.solnedor.R;
import com.solnedor.printer.PrinterTool;
import com.solnedor.util.Logger;
import com.solnedor.util.LoggerTool;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class UdpServerJobReceiverHandler extends SimpleChannelInboundHandler<String> {

    private static final String COMMAND_UPLOAD_S3 = "solnedor_android_upload_s3";
    private static final String COMMAND_PRINT_SDK = "solnedor_android_print_sdk";
    private static final String COMMAND_PRINT_AIDL = "solnedor_android_print_aidl";

    public MyApplication myapplication = (MyApplication) MyApplication.getMyApplication();

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Logger.i("udp-server-job", "inactive");
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Logger.i("udp-server-job", "active");
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String command) throws Exception {
        Logger.i("udp-server-job", "获取到指令："+command);
        // The whole message must equal a command exactly and in case, so any extra character falls
        // through to the unsupported branch.
        if (command.equals(COMMAND_UPLOAD_S3)){
            LoggerTool.trigger(LoggerTool.UploadTriggerMode.COMMAND);
        }else if (command.equals(COMMAND_PRINT_SDK)){
            // The image is decoded again for each command; the flag passed to printBitmap is true
            // for the SDK command and false for the AIDL command.
            Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getMainContext().getResources(), R.drawable.test_print_img);
            PrinterTool.printBitmap(bitmap, true);
        }else if (command.equals(COMMAND_PRINT_AIDL)){
            Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getMainContext().getResources(), R.drawable.test_print_img);
            PrinterTool.printBitmap(bitmap, false);
        }else {
            Logger.i("udp-server-job", "指令不支持："+command);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Logger.e("udp-server-job", "指令接收异常:"+Log.getStackTraceString(cause));
        // Closing here ends the connection after any exception, so the client must reconnect to
        // send more commands.
        ctx.close();
    }
}
