/*
 * Forwards USB broadcasts to a UsbPrinter. A permission result for a device is passed to
 * parseUsbPrinter when granted and shown as a toast when refused. Attach and detach both trigger a
 * full rescan through refreshPrinterInfo. Every exception is logged rather than thrown out of
 * onReceive.
 */
package com.solnedor.printer.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;

public class UsbBroadcastReceiver extends BroadcastReceiver {
  private UsbPrinter usbPrinter;
  private Context ctx;
  public UsbBroadcastReceiver(Context context, UsbPrinter usbPrinter){
    this.ctx=context;
    this.usbPrinter=usbPrinter;

  }
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      String action = intent.getAction();
      // This action is set on the PendingIntent that parseUsbPrinter passes to requestPermission,
      // so the user's answer arrives here.
      if (ACTION_USB_PERMISSION.equals(action)) {
        try {
          // Holds this receiver's lock while the device is parsed, so permission results handled
          // by this receiver are parsed one at a time.
          synchronized (this) {
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (usbDevice != null) {
              boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
              if (permission) {
                usbPrinter.parseUsbPrinter(usbDevice);
              } else {
                AppUtil.toast(ctx, "USB设备权限获取失败");
              }
            }
          }
        } catch (Exception e) {
          Logger.e("usb-printer", "USB接收报错:" + Log.getStackTraceString(e));
        }
      } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
        //当插入时
        usbPrinter.refreshPrinterInfo();
      } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
        //当拔出时
        usbPrinter.refreshPrinterInfo();
      }
    } catch (Exception e) {
      Logger.e("usb-printer", "USB接收错误:" + Log.getStackTraceString(e));
    }
  }
  /**
   * Must match both the IntentFilter in registerUSBReceiver and the intent wrapped by
   * parseUsbPrinter's PendingIntent, or permission results are never delivered.
   */
  public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
}
