/*
 * Binds a print port to a printer each time a config message is read. The handler appends a
 * closing brace, parses the JSON for bind_port, local_interface, pid and vid, and updates the
 * PrinterConfigInfo list held on MyApplication. For the USB interface the ids must match a device
 * in the USB list that UsbPrinter publishes; for the built-in interface the port is bound without
 * checking any device. A port not yet in the list gets a new entry and its own
 * UdpPrintJobReceiver, while a port already listed only has its ids replaced. Each message gets
 * exactly one reply, success or an error JSON, and the channel is then closed.
 */
package com.solnedor.printer.udp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnedor.MyApplication;
import com.solnedor.printer.model.PrinterConfigInfo;
import com.solnedor.printer.model.UsbInfo;
import com.solnedor.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.List;

public class UdpPrinterConfigReceiverHandler extends SimpleChannelInboundHandler<String> {
    /**
     * Used only to render the binding list as JSON for the log lines.
     */
    final Gson gson = new Gson();
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        //补全消息末尾的右括号
        msg += "}";
        JsonObject msgInfo;
        JsonElement jsonElement;
        Integer bindPort = null;
        String localinterface = null;
        String pid = null;
        String vid = null;
        // Parsing runs on the patched text, so a message sent without its last brace, such as
        // {"bind_port":9100, becomes {"bind_port":9100} and parses; text that is still not a JSON
        // object throws here, and no reply is written.
        msgInfo = JsonParser.parseString(msg).getAsJsonObject();
        jsonElement = msgInfo.get("bind_port");
        // Each field is optional: a missing key or a JSON null leaves the local null, while a
        // bind_port that is not numeric makes getAsInt throw.
        if (jsonElement == null || jsonElement.isJsonNull()) {
            bindPort = null;
        } else {
            bindPort = jsonElement.getAsInt();
        }

        jsonElement = msgInfo.get("local_interface");
        if (jsonElement == null || jsonElement.isJsonNull()) {
            localinterface = null;
        } else {
            localinterface = jsonElement.getAsString();
        }

        jsonElement = msgInfo.get("pid");
        if (jsonElement == null || jsonElement.isJsonNull()) {
            pid = null;
        } else {
            pid = jsonElement.getAsString();
        }

        jsonElement = msgInfo.get("vid");
        if (jsonElement == null || jsonElement.isJsonNull()) {
            vid = null;
        } else {
            vid = jsonElement.getAsString();
        }

        Logger.i("udp-print-config", "接收到打印配置:"+ctx.channel().remoteAddress()+",msg:" + msg);
        // Starts as success and is replaced only when no binding was made.
        String sendMsg = UdpConfig.SUCCESS_RESP;
        MyApplication myapp = (MyApplication) MyApplication.getMyApplication();
        // This is the usbInfos list that UsbPrinter fills, attached to the PrinterConnectionInfo
        // its constructor stores on the application.
        List<UsbInfo> localUsbs = myapp.getPrinterConnectionInfo().getUsb() ;
        Boolean isBind = false;
        List<PrinterConfigInfo> printerConfigInfoList = myapp.getPrinterConfigInfoList();
        // Created and stored on the application the first time, so later messages append to the
        // same list instance.
        if (printerConfigInfoList == null) {
            printerConfigInfoList = new ArrayList<>();
            myapp.setPrinterConfigInfoList(printerConfigInfoList);
        }

        // local_interface must be present, because the branch is chosen by calling equals on it.
        if (localinterface.equals(UsbInfo.LocalInterface.USB.getValue())) {
            Logger.i("udp-print-config", "尝试绑定USB:" + vid + "-" + pid);
            if (localUsbs.size() > 0) {
                UsbInfo usbInfo;
                for (int i = 0; i < localUsbs.size(); i++) {
                    usbInfo = localUsbs.get(i);
                    Logger.i("udp-print-config", "获取到USB信息: "+usbInfo.toString());
                    // Both ids must be equal as strings; UsbPrinter stores them as four uppercase
                    // hex digits, so vendor 0x1a86 is "1A86" and a message sending "1a86" does not
                    // match.
                    if (usbInfo.getPid().equals(pid) && usbInfo.getVid().equals(vid)) {
                        isBind = true;
                        Boolean exist = false;
                        //查找是否已存在绑定信息列表里的
                        for (int j = 0; j < printerConfigInfoList.size(); j++) {
                            // An entry with the same port is re-pointed at this printer instead of
                            // adding a second one; the loop does not stop, so every entry with
                            // that port is updated.
                            if (printerConfigInfoList.get(j).getPort() == bindPort) {
                                exist = true;
                                //重新设置打印机信息
                                printerConfigInfoList.get(j).setPid(pid);
                                printerConfigInfoList.get(j).setVid(vid);
                            }
                        }
                        // Only a port that is new to the list starts a job receiver, so a repeated
                        // bind never starts a second receiver for that port.
                        if (!exist) {
                            PrinterConfigInfo printerConfigInfo = new PrinterConfigInfo();
                            printerConfigInfo.setVid(vid);
                            printerConfigInfo.setPid(pid);
                            printerConfigInfo.setPort(bindPort);
                            printerConfigInfoList.add(printerConfigInfo);
                            addPrintJobReceiver(printerConfigInfo);
                        }
                        // Logged once per matching device, so two attached devices with the same
                        // ids repeat the update and the log line.
                        Logger.i("udp-print-config", "最新打印机绑定信息:" + gson.toJson(printerConfigInfoList));
                    }
                }
            }
        } else if (localinterface.equals(UsbInfo.LocalInterface.BUILD_IN.getValue())) {
            // The built-in printer needs no device lookup, and VID_INNER_PRINTER fills both pid
            // and vid.
            isBind = true;
            Boolean exist = false;
            //查找是否已存在绑定信息列表里的
            for (int j = 0; j < printerConfigInfoList.size(); j++) {
                if (printerConfigInfoList.get(j).getPort() == bindPort) {
                    exist = true;
                    //重新设置打印机信息
                    printerConfigInfoList.get(j).setPid(PrinterConfigInfo.VID_INNER_PRINTER);
                    printerConfigInfoList.get(j).setVid(PrinterConfigInfo.VID_INNER_PRINTER);
                }
            }
            if (!exist) {
                PrinterConfigInfo printerConfigInfo = new PrinterConfigInfo();
                printerConfigInfo.setVid(PrinterConfigInfo.VID_INNER_PRINTER);
                printerConfigInfo.setPid(PrinterConfigInfo.VID_INNER_PRINTER);
                printerConfigInfo.setPort(bindPort);
                printerConfigInfoList.add(printerConfigInfo);
                addPrintJobReceiver(printerConfigInfo);
            }
            Logger.i("udp-print-config", "最新打印机绑定信息: " + gson.toJson(printerConfigInfoList));
        }

        // isBind stays false when no USB device matched or local_interface is neither value; an
        // empty USB list gives code 1000 and a non-empty list with no match gives 1001.
        if (!isBind) {
            if (localUsbs.size() > 0) {
                sendMsg = "{\"code\":" + 1001 + ",\"msg\":\"绑定USB打印机时,没找到对应的vid和pid,请检查打印机是否连接!\"}";
            } else {
                sendMsg = "{\"code\":" + 1000 + ",\"msg\":\"绑定USB打印机时,没找到打印机,请检查打印机是否连接!\"}";
            }
        }
        // One reply per message, after which the connection is closed.
        ctx.writeAndFlush(sendMsg);
        ctx.close();
    }

    /**
     * start() runs on a new thread so channelRead0 can send its reply without waiting for start()
     * to return.
     */
    private void addPrintJobReceiver(PrinterConfigInfo printerConfigInfo) {
        UdpPrintJobReceiver job = new UdpPrintJobReceiver(printerConfigInfo);
        final UdpPrintJobReceiver udpPrintJobReceiver = job;
        new Thread(new Runnable() {
            @Override
            public void run() {
                udpPrintJobReceiver.start();
            }
        }).start();
    }
}
