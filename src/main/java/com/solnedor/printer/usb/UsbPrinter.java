/*
 * Finds the device's printers and publishes them on MyApplication. When AppUtil.isSunmi() is true,
 * the constructor records host and device id, connects the built-in printer through PrinterSdk and
 * an AIDL service, and on models whose name does not start with "K" scans USB. refreshPrinterInfo
 * closes the old connections, clears usbInfos and rebuilds maps of connections and bulk-out
 * endpoints keyed "VID-PID" by calling parseUsbPrinter for each device. A device without
 * permission gets a permission request, whose answer comes back through UsbBroadcastReceiver and
 * calls parseUsbPrinter again. usbInfos is the list object set on the published
 * PrinterConnectionInfo, so readers such as the config handler see every clear and add.
 */
package com.solnedor.printer.usb;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solnedor.MyApplication;
import com.solnedor.printer.model.PrinterConnectionInfo;
import com.solnedor.printer.model.UsbInfo;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class UsbPrinter {
    /**
     * Stored on MyApplication in the constructor; the later setPorts calls in the printer
     * callbacks change this same published object.
     */
    private PrinterConnectionInfo printerConnectionInfo=new PrinterConnectionInfo();
    private Context ctx;



    private UsbManager usbManager;
    private UsbBroadcastReceiver usbBroadcastReceiver;
    private MyApplication myapplication;

    /**
     * Keys are "VID-PID" in uppercase hex, for example vendor 0x04b8 and product 0x0202 give
     * "04B8-0202"; usbConnectionsPoint uses the same keys.
     */
    private Map<String, UsbDeviceConnection> usbConnections;
    private Map<String, UsbEndpoint> usbConnectionsPoint;

    /**
     * Cleared in place rather than replaced, so the reference handed to setUsb stays the live
     * list.
     */
    private ArrayList<UsbInfo> usbInfos=new ArrayList<>();

    public UsbPrinter(Context ctx){
        this.ctx =ctx;

        //非sunmi机不去初始化usb打印
        if (AppUtil.isSunmi()==false){
            // Returns before anything is stored on MyApplication, leaving usbManager and
            // myapplication null.
            return;
        }

        this.myapplication = ((MyApplication) MyApplication.getMyApplication());
        //USB管理类
        usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        String uuid = AppUtil.getUUID(ctx);
        printerConnectionInfo.setHost(Build.BRAND + " " + Build.MODEL);
        printerConnectionInfo.setDeviceId(uuid);
        printerConnectionInfo.setUsb(usbInfos);
        myapplication.setPrinterConnectionInfo(printerConnectionInfo);
        Logger.i("printer", "打印机基本信息:" + printerConnectionInfo.toString());
        InnerPrinterInit();
        // Tests only the first character of Build.MODEL, so a model "K2" counts as K series.
        Boolean isKSeries = Build.MODEL.substring(0,1).equals("K");
        Logger.i("printer", "isKSeries:" + isKSeries);

        // K-series models get no USB receiver, and refreshPrinterInfo does nothing for them.
        if (!isKSeries) {
            usbBroadcastReceiver=new UsbBroadcastReceiver(ctx,this);
        }
        Logger.i("printer", "初始化SunMi打印设备");
        refreshPrinterInfo();
    }

    /**
     * Registers usbBroadcastReceiver, which the constructor creates only for non-K models; a
     * registration error is logged and not thrown.
     */
    public void registerUSBReceiver(){
        //注册广播
        IntentFilter filter = new IntentFilter(UsbBroadcastReceiver.ACTION_USB_PERMISSION);
        //分别监听插入与移除的Action
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        try{
            ctx.registerReceiver(usbBroadcastReceiver, filter);
        }catch (Exception e){
            Logger.e("printer", "监听USB插口，捕获错误: " + Log.getStackTraceString(e));
        }

    }

    public void refreshPrinterInfo(){
        Boolean isKSeries = Build.MODEL.substring(0,1).equals("K");
        if (!isKSeries) {
            // Old connections are closed before the rescan reopens the devices.
            if (usbConnections != null) {
                for (UsbDeviceConnection oldConnection : usbConnections.values()) {
                    oldConnection.close();
                }
            }
            usbInfos.clear();
            // New maps are built and stored on MyApplication only after every device has been
            // parsed.
            usbConnections = new HashMap<>();
            usbConnectionsPoint = new HashMap<>();
            for (Iterator localIterator = usbManager.getDeviceList().values().iterator(); localIterator.hasNext(); ) {
                UsbDevice usb = (UsbDevice) localIterator.next();
                parseUsbPrinter(usb);
            }
            myapplication.setUsbConnections(usbConnections);
            myapplication.setUsbConnectionsPoint(usbConnectionsPoint);
        }
    }

    public void parseUsbPrinter(UsbDevice usb) {
        try {
            //遍历查询，7表示为打印设备
            int interfaceCount = usb.getInterfaceCount();
            // Every printer-class interface is handled, so a device with two such interfaces is
            // added twice under one key, and the second one replaces the map entries.
            for(int index = 0; index < interfaceCount; ++index) {
                UsbInterface iface = usb.getInterface(index);
                if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    if (usbManager.hasPermission(usb)) {
                        UsbEndpoint epBulkOut = null;
                        // When several bulk OUT endpoints exist, the last one found is kept.
                        for (int i = 0; i < iface.getEndpointCount(); ++i) {
                            UsbEndpoint ep = iface.getEndpoint(i);
                            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                epBulkOut = ep;
                            }
                        }
                        UsbDeviceConnection connection = usbManager.openDevice(usb);
                        if (connection != null) {
                            // Passing true forces the claim, detaching a kernel driver if one
                            // holds the interface.
                            connection.claimInterface(iface, true);
                        }
                        if (connection != null && epBulkOut != null) {
                            UsbInfo localPrinterInfo = new UsbInfo();
                            // Zero-padded to four digits and uppercased, for example 0x4b8 gives
                            // "04B8".
                            String vid = String.format("%04x", usb.getVendorId()).toUpperCase();
                            String pid = String.format("%04x", usb.getProductId()).toUpperCase();
                            localPrinterInfo.setVid(vid);
                            localPrinterInfo.setPid(pid);
                            Logger.i("printer", "本地携带的打印机设备信息:" + localPrinterInfo);
                            usbInfos.add(localPrinterInfo);
                            usbConnections.put(vid + "-" + pid, connection);
                            usbConnectionsPoint.put(vid + "-" + pid, epBulkOut);
                        } else {
                            // A connection opened without a bulk OUT endpoint is closed here
                            // rather than left open.
                            if (connection != null) {
                                connection.close();
                            }
                            AppUtil.toast(ctx, "USB打印机连接失败");
                        }
                    } else {
                        Logger.i("printer", "没有权限");
                        // The result is broadcast with ACTION_USB_PERMISSION to
                        // UsbBroadcastReceiver, which parses the device again once permission is
                        // granted.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(UsbBroadcastReceiver.ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT);
                        usbManager.requestPermission(usb, pendingIntent);
                        // Stops at the first interface that lacks permission; the later re-parse
                        // goes through the whole device again.
                        return;
                    }
                }
            }
            return;
        } catch (Exception e) {
            Logger.e("printer", "打印机解析错误:" + Log.getStackTraceString(e));
            // The toast shows the full stack trace to the user.
            Toast.makeText(ctx,Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
        }
    }

    private void InnerPrinterInit(){
        //init
        try {
            // Connection is reported through callbacks; onDefPrinter marks the ports as BUILD_IN
            // and stores the default printer on the application.
            PrinterSdk.getInstance().getPrinter(ctx, new PrinterSdk.PrinterListen() {
                @Override
                public void onDefPrinter(PrinterSdk.Printer printer) {
                    Logger.i("printer", "已连接到SunMi默认打印机");
                    printerConnectionInfo.setPorts(UsbInfo.LocalInterface.BUILD_IN.getValue());
                    myapplication.setCurrentSunmiInnerPrinter(printer);
                }

                @Override
                public void onPrinters(List<PrinterSdk.Printer> printers) {
                    Logger.i("printer", "获取到的打印机列表:" + printers.toString());
                }
            });
        } catch (SdkException e) {
            Logger.e("printer", "获取内部打印机异常:" + Log.getStackTraceString(e));
        }

        //init AIDL
        Intent intent = new Intent();
        //sunmi
        String packName = "woyou.aidlservice.jiuiv5";
        String serviceName = "woyou.aidlservice.jiuiv5.IWoyouService";
        intent.setPackage(packName);
        intent.setAction(serviceName);
        // Once connected, the AIDL interface is stored on the application; a disconnect does
        // nothing, so the stored service is left in place.
        ServiceConnection connectService = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                printerConnectionInfo.setPorts(UsbInfo.LocalInterface.BUILD_IN.getValue());
                //这里直接用AIDL打印
                IWoyouService sunmiPrinterService = IWoyouService.Stub.asInterface(service);
                myapplication.setSunmiPrinterAIDLService(sunmiPrinterService);
            }
        };
        // Binding through the application context ties the service to the app's lifetime rather
        // than to ctx.
        ctx.getApplicationContext().bindService(intent, connectService, Context.BIND_AUTO_CREATE);
    }
}
