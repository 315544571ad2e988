/*
 * Finds the printers on the device and starts the local print servers, all from the constructor.
 * The constructor builds a device-info map (host, ports, usb list, device id) and, on
 * SUNMI-branded hardware, binds either the external or the inner printer service. It then scans
 * attached USB devices and starts a print server on port 9099, a control server, and one
 * VirtualPrinterServer thread for each saved binding. refreshPrinterInfo and openUsbPrinter share
 * printerList, usbConnections and usbConnectionsPoint, which are keyed by "VID-PID" and handed to
 * MyApplication. USBReceiver answers permission results by opening one device and answers attach
 * or detach broadcasts with a full rescan.
 */
package com.solnedor.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnedor.MyApplication;
import com.solnedor.printer.PrinterBinding;
import com.solnedor.printer.PrinterControlServerMain;
import com.solnedor.printer.ServerMain;
import com.solnedor.printer.VirtualPrinterServer;
import com.sunmi.extprinterservice.ExtPrinterService;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterUtil {
    MyApplication myapplication = (MyApplication) MyApplication.getMyApplication();
    private Context mainAct;
    private UsbManager usbManager;
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * One map per opened USB printer, holding "vid" and "pid"; the same list object is stored
     * under "usb" in deviceInfo, so clearing or adding here changes what MyApplication sees.
     */
    public List<Map<String, Object>> printerList = new ArrayList<Map<String, Object>>();
    private Map<String, Object> deviceInfo = new HashMap<String, Object>();
    private static Gson gson = new Gson();

    /**
     * Keyed by uppercase four-digit hex "VID-PID"; rebuilt on every refresh, and left null when
     * canListenUsb is false because refreshPrinterInfo then skips the USB scan.
     */
    public Map<String, UsbDeviceConnection> usbConnections;
    public Map<String, UsbEndpoint> usbConnectionsPoint;
    public Boolean canListenUsb = true;
    /**
     * Created only on SUNMI devices that listen for USB; it is null otherwise, and this class does
     * not register it itself.
     */
    public USBReceiver mUSBReceiver;

    public PrinterUtil(Context mainAct, UsbManager usbManager) {
        this.mainAct = mainAct;
        this.usbManager = usbManager;
        // init deviceInfo
        deviceInfo.put("host", Build.BRAND + " " + Build.MODEL);
        deviceInfo.put("ports", "");
        deviceInfo.put("usb", this.printerList);
        String deviceId = AppUtil.getDeviceId(this.mainAct);
        Log.d("deviceid", "get : " + deviceId);
        // When no id is stored, Build.SERIAL is used and saved, so later launches read the stored
        // value back instead.
        if (AppUtil.isEmpty(deviceId)) {
            deviceId = Build.SERIAL;
            AppUtil.setDeviceId(this.mainAct, deviceId);
            Log.d("deviceid", "set : " + deviceId);
        }
        deviceInfo.put("deviceId", deviceId);
        // init sunmi printer
        if (Build.BRAND.indexOf("SUNMI") > -1) {
            AppUtil.setSunmiFlag(this.mainAct, "true");
            // models starting with "K" use the external printer service and don't listen for USB
            canListenUsb = Build.MODEL.substring(0, 1).equals("K") ? false : true;
            // Passing the negation selects the external-service bind for the models that do not
            // listen for USB, and the inner printer manager for the rest.
            InnerPrinterInit(!canListenUsb);
            if (canListenUsb) {
                mUSBReceiver = new USBReceiver();
            }
            Log.d("printer", "initDeviceInfoAndPrinters: Find SUNMI");
        } else {
            AppUtil.setSunmiFlag(this.mainAct, "false");
        }
        // printer monitor
        this.refreshPrinterInfo();
        // print server
        int PORT = 9099;
        // The print server runs on its own thread so the constructor returns without waiting for
        // it; a failure there is only logged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ServerMain.getInstance().start(PORT);
                } catch (Exception e) {
                    Log.e("printer", "ERROR: " + Log.getStackTraceString(e));
                }
            }
        }).start();
        // printer control server
        PrinterControlServerMain pm = new PrinterControlServerMain();
        new Thread(pm).start();
        // start a virtual printer server for each saved binding
        String old_pb = AppUtil.getPrinterBinding(myapplication.getMainContext());
        List<PrinterBinding> pb = null;
        // A missing or empty stored binding string leaves pb null, so no virtual printer servers
        // start.
        if (!AppUtil.isEmpty(old_pb)) {
            pb = gson.fromJson(old_pb,
                    new TypeToken<ArrayList<PrinterBinding>>() {
                    }.getType());
        }
        if (pb != null) {
            for (int i = 0; i < pb.size(); i++) {
                Log.d("printer", "init printer server: " + pb.get(i).getBind_port());
                // Each saved binding gets its own VirtualPrinterServer on a separate thread, using
                // its bind port.
                VirtualPrinterServer vps = new VirtualPrinterServer(pb.get(i));
                new Thread(vps).start();
            }
        }
    }

    /**
     * Checks every interface of the device and handles only those of the USB printer class; other
     * devices are ignored.
     */
    public void openUsbPrinter(UsbDevice mUsbDevice) {
        Log.d("printer", "openUsbPrinter: ");
        try {
            int count = mUsbDevice.getInterfaceCount();
            for (int i = 0; i < count; i++) {
                UsbInterface intf = mUsbDevice.getInterface(i);
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    UsbEndpoint usbep = null;
                    // Without permission, this asks the user and leaves the interface loop; when
                    // permission is granted, USBReceiver calls this method again for the same
                    // device.
                    if (!usbManager.hasPermission(mUsbDevice)) {
                        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mainAct, 0,
                                new Intent(ACTION_USB_PERMISSION), 0);
                        usbManager.requestPermission(mUsbDevice, mPermissionIntent);
                        break;
                    }
                    for (int j = 0; j < intf.getEndpointCount(); j++) {
                        UsbEndpoint usbEndpoint = intf.getEndpoint(j);
                        // If several bulk OUT endpoints exist, the last one found is kept.
                        if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            usbep = usbEndpoint;
                        }
                    }
                    Log.d("printer", "openUsbPrinter: ");
                    UsbDeviceConnection deviceConnection = usbManager.openDevice(mUsbDevice);
                    if (deviceConnection != null) {
                        // The true flag forces the interface to be claimed even if a kernel driver
                        // holds it.
                        deviceConnection.claimInterface(intf, true);
                    }
                    // A printer is recorded only with both an open connection and a bulk OUT
                    // endpoint; otherwise the connection is closed and a failure toast is shown.
                    if (deviceConnection != null && usbep != null) {
                        Map<String, Object> info = new HashMap<String, Object>();
                        // Formats the id as four hex digits in upper case; for example, vendor id
                        // 1155 (0x483) becomes "0483".
                        String vid = String.format("%04x", mUsbDevice.getVendorId()).toUpperCase();
                        String pid = String.format("%04x", mUsbDevice.getProductId()).toUpperCase();
                        info.put("vid", vid);
                        info.put("pid", pid);
                        Log.d("usbprinter", "SAVE USB PRINTER: " + vid + "-" + pid);
                        printerList.add(info);
                        // A second device with the same VID and PID replaces the first in both
                        // maps, though printerList gets another entry.
                        usbConnections.put(vid + "-" + pid, deviceConnection);
                        usbConnectionsPoint.put(vid + "-" + pid, usbep);
                    } else {
                        if (deviceConnection != null) {
                            deviceConnection.close();
                        }
                        AppUtil.toast(this.mainAct, "USB打印机连接失败");
                    }
                }
            }
        } catch (Exception e) {
            Log.d("GETIP", "ERROR: " + Log.getStackTraceString(e));
            // Any exception is logged and its full stack trace is shown to the user as a long
            // toast.
            Toast.makeText(this.mainAct, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 将当前printlist刷新
     */
    private void refreshPrinterInfo() {
        Log.d("printer", "refreshPrinterInfo: ");
        // The list is cleared first so that each refresh rebuilds it from the currently attached
        // devices only.
        this.printerList.clear();
        // find connect usb
        if (canListenUsb) {
            if (usbConnections != null) {
                for (UsbDeviceConnection oldConnection : usbConnections.values()) {
                    // Old connections are closed before the maps are replaced, so no handle is
                    // left open when a device is rescanned.
                    oldConnection.close();
                }
            }
            usbConnections = new HashMap<String, UsbDeviceConnection>();
            usbConnectionsPoint = new HashMap<String, UsbEndpoint>();
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            for (UsbDevice usbDevice : deviceList.values()) {
                // Devices that still lack permission add nothing here; they join the list later
                // through the permission broadcast.
                this.openUsbPrinter(usbDevice);
            }
            deviceInfo.put("usb", this.printerList);
            myapplication.setUsbConnections(usbConnections);
            myapplication.setUsbConnectionsPoint(usbConnectionsPoint);
        }
        // deviceInfo is handed over even when USB is not scanned, so the host, ports and deviceId
        // entries always reach MyApplication.
        myapplication.setDeviceInfo(this.deviceInfo);
    }

    /**
     * 初始化内置打印机打印机
     */

    public void InnerPrinterInit(Boolean isEx) {
        // Both branches set "ports" to "Build-In" and store the service in MyApplication only once
        // the connection callback fires, not during this call.
        if (isEx) {
            Intent intent = new Intent();
            intent.setPackage("com.sunmi.extprinterservice");
            intent.setAction("com.sunmi.extprinterservice.PrinterService");
            ServiceConnection sc = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    deviceInfo.put("ports", "Build-In");
                    myapplication.setDeviceInfo(deviceInfo);
                    ExtPrinterService extPrinterService = ExtPrinterService.Stub.asInterface(service);
                    myapplication.setSunmiExtPrinterService(extPrinterService);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // The application context is used for the bind, so the binding is not tied to the
            // lifetime of mainAct.
            mainAct.getApplicationContext().bindService(intent, sc, Context.BIND_AUTO_CREATE);
        } else {
            try {
                InnerPrinterManager.getInstance().bindService(this.mainAct, new InnerPrinterCallback() {
                    @Override
                    protected void onConnected(SunmiPrinterService service) {
                        Log.d("printer", "init sunmi service");
                        deviceInfo.put("ports", "Build-In");
                        myapplication.setDeviceInfo(deviceInfo);
                        myapplication.setSunmiPrinterService(service);
                    }

                    @Override
                    protected void onDisconnected() {

                    }
                });
            } catch (Exception e) {
                // A failed inner bind is only logged, and "ports" keeps its empty value.
                Log.d("printer", "sunmi bindService ERROR: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Handles the USB permission action and the device attached and detached actions; any other
     * action is ignored.
     */
    public class USBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (ACTION_USB_PERMISSION.equals(action)) {
                    try {
                        // Locks on the receiver instance, so only calls on this same receiver are
                        // serialized.
                        synchronized (this) {
                            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (usbDevice != null) {
                                // A missing granted flag counts as denied, so the user sees a
                                // permission-failure toast.
                                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                    //call method to set up device communication
                                    openUsbPrinter(usbDevice);
                                } else {
                                    AppUtil.toast(PrinterUtil.this.mainAct, "USB设备权限获取失败");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.d("printer", "USB RECEIVER ERROR: " + Log.getStackTraceString(e));
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    // Attach and detach both do a full rescan, which closes and reopens every USB
                    // printer connection, not just the changed one.
                    refreshPrinterInfo();
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    // 接收到打印机断开的广播
                    refreshPrinterInfo();
                }
            } catch (Exception e) {
                // The outer catch keeps any exception from leaving onReceive; it is only logged.
                Log.d("printer", "USB RECEIVER ERROR: " + Log.getStackTraceString(e));
            }
        }
    }
}
