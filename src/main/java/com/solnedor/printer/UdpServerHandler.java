/*
 * Answers UDP discovery broadcasts: a datagram whose trimmed text equals FIND_STR makes the device
 * report its hardware info to the sender's host on POS_SERVER_PORT (9098); anything else is only
 * logged.
 */
package com.solnedor.printer;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

public class UdpServerHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Exceptions are only logged; the channel is not closed.
        Log.d("printer",cause.getLocalizedMessage());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {
        // 用于获取byte[]类型的数据
        ByteBuf buf = msg.content();
        byte[] req = new byte[buf.readableBytes()];

        buf.readBytes(req);
        // new String(req) decodes with the platform default charset; trim lets surrounding
        // whitespace or a trailing newline still match.
        String body = new String(req);

        if(ServerConfig.FIND_STR.equals(body.trim())){//匹配到POS发送的编码
            Log.d("printer","收到udp广播,是查找虚拟打印机的指令");
            // The report goes out from a separate thread, so channelRead0 returns without waiting
            // for sendMachineInfo.
            new Thread("SendMachineInfo") {

                @Override
                public void run() {
                    Log.d("printer","启动发送本机硬件信息线程...广播方="+msg.sender());

                    //发送本机信息告诉POS
                    ReportMachineInfoClient.sendMachineInfo(msg.sender().getAddress().getHostAddress(),ServerConfig.POS_SERVER_PORT);
                }

            }.start();


        }else{
            Log.d("printer","收到udp广播,不是查找虚拟打印机的指令");
        }

    }
}
