/*
 * Handles one configuration message per connection from the POS side. The JSON text is parsed, and
 * a printer is bound to the requested bind_port, either as a connected USB device matched by vid
 * and pid or as the built-in printer; the reply code is then written back and the connection
 * closed. Bindings are kept in storage through AppUtil as a JSON list of PrinterBinding. An
 * existing entry for the port is rewritten in place, while a new entry also starts a
 * VirtualPrinterServer thread listening on that port. VirtualPrintServerHandler reloads this list
 * at print time, so a changed entry takes effect on a port that is already running.
 */
package com.solnedor.printer;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnedor.MyApplication;
import com.solnedor.util.AppUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置接受处理
 */
public class ControlServerHandler extends SimpleChannelInboundHandler<String> {
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        Log.d("printer",ctx.channel().remoteAddress() + " Say : " + msg + "}");
        // A closing brace is appended before parsing, so the text must arrive without its final
        // brace for Gson to read a complete object; the first log line already shows it with the
        // brace added.
        msg = msg + "}";
        Log.d("printer","return printer config: "+ msg);
        //解析return_printer的配置
        Gson gson = new Gson();
        // Gson reads untyped JSON numbers into a Map as Double, which is why bind_port is read
        // through Number below: 9100 arrives as 9100.0 and intValue gives 9100.
        Map map = gson.fromJson(msg,Map.class);
        Boolean binded = false;
        MyApplication myapplication = (MyApplication) MyApplication.getMyApplication();
        // The usb entry of the device info is written back to JSON and reread as a list of maps,
        // giving indexed access to each device's vid and pid.
        String jsonusb =gson.toJson(myapplication.getDeviceInfo().get("usb"));
        Type listType = new TypeToken<List<Map<String,Object>>>(){}.getType();
        List usbList = gson.fromJson(jsonusb, listType);

        String existBinding = AppUtil.getPrinterBinding(myapplication.getMainContext());
        ArrayList<PrinterBinding> bingds = new ArrayList();
        // With nothing stored yet the list stays empty, so the first binding for any port takes
        // the add-and-start path.
        if(!AppUtil.isEmpty(existBinding)){
            bingds = gson.fromJson(existBinding, new TypeToken<ArrayList<PrinterBinding>>(){}.getType());
        }

        // vidPos holds the message's pid and pidPos its vid; they are used crosswise below, so the
        // device pid is matched to the message pid and the stored vid is the message vid.
        String vidPos = (String)map.get("pid");
        String pidPos = (String)map.get("vid");
        int userPort = ((Number)(map.get("bind_port"))).intValue();

        if(map.get("local_interface").equals("USB")){
            Log.d("usbprinter","TRY to bind usb: "+pidPos+"-"+vidPos);
            if(usbList.size() > 0) {
                for (int i = 0; i < usbList.size(); i++) {
                    Map usablen = (Map)usbList.get(i);
                    Log.d("usbprinter","read local usb: "+usablen.get("vid")+"-"+usablen.get("pid"));
                    // Each connected device with the same pid and vid repeats the binding; after
                    // the first match the port entry already exists and is only rewritten.
                    if (usablen.get("pid").equals(vidPos)&& usablen.get("vid").equals(pidPos)) {
                        binded = true;
                        //绑定打印机
                        //是否已绑定
                        Boolean exists = false;
                        // There is no break, so every stored entry with this port is repointed; no
                        // new server starts, because one is already listening on that port.
                        for(int j=0;j<bingds.size();j++){
                            if(bingds.get(j).getBind_port() == userPort){
                                exists = true;
                                bingds.get(j).setPid(vidPos);
                                bingds.get(j).setVid(pidPos);
                                Log.d("testprinter","change port binding to usb: "+userPort);
                            }
                        }

                        if(!exists) {
                            PrinterBinding printerBinding = new PrinterBinding();
                            printerBinding.setVid(pidPos);
                            printerBinding.setPid(vidPos);
                            printerBinding.setBind_port(userPort);

                            bingds.add(printerBinding);

                            VirtualPrinterServer virtualPrinterServer = new VirtualPrinterServer(printerBinding);
                            // VirtualPrinterServer.run blocks until its server channel closes, so
                            // it gets its own thread.
                            new Thread(virtualPrinterServer).start();//运行虚拟打印机


                        }
                        // The whole list is saved after each match, replacing the stored JSON.
                        AppUtil.savePrinterBinding(myapplication.getMainContext(),gson.toJson(bingds));
                        Log.d("printer","save bingds: "+AppUtil.getPrinterBinding(myapplication.getMainContext()));
                    }
                }
            }
        }else if(map.get("local_interface").equals("Build-In")) {
            //内置打印机
            binded = true;
            //是否已绑定
            Boolean exists = false;
            for(int j=0;j<bingds.size();j++){
                if(bingds.get(j).getBind_port() == userPort){
                    exists = true;
                    bingds.get(j).setPid("InnerPrinter");
                    bingds.get(j).setVid("InnerPrinter");
                    Log.d("testprinter","change port binding to inner: "+userPort);
                }
            }

            if(!exists) {
                PrinterBinding printerBinding = new PrinterBinding();
                printerBinding.setVid("InnerPrinter");
                printerBinding.setPid("InnerPrinter");
                printerBinding.setBind_port(userPort);

                bingds.add(printerBinding);

                VirtualPrinterServer virtualPrinterServer = new VirtualPrinterServer(printerBinding);
                new Thread(virtualPrinterServer).start();//运行虚拟打印机


            }
            AppUtil.savePrinterBinding(myapplication.getMainContext(),gson.toJson(bingds));
            Log.d("printer","save inner bingds: "+AppUtil.getPrinterBinding(myapplication.getMainContext()));

        }
        String resp = "";
        // binded stays false when no USB device matches or local_interface is neither USB nor
        // Build-In; 1001 means devices are present but none matched, 1000 that the usb list is
        // empty.
        if(!binded){
            if(usbList.size() > 0) {
                resp ="{\"code\":1001,\"msg\":\"绑定USB打印机时,没找到对应的vid和pid,请检查打印机是否连接!\"}";
            }else{
                resp ="{\"code\":1000,\"msg\":\"绑定USB打印机时,没找到打印机,请检查打印机是否连接!\"}";
            }

        }else{
            resp = ServerConfig.SUCCESS_RESP;
        }
        ctx.writeAndFlush(resp);
        // The channel is closed after the single reply, so each configuration needs a new
        // connection.
        ctx.close();
    }
}
