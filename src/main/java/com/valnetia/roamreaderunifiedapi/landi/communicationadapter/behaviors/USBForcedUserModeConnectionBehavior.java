/*
 * Brings a USB reader up in two stages: it opens an HID connection, sends a boot command over it,
 * closes it, and then opens a TLV connection that reports to the caller's callback. connect stores
 * the adapter and builds both wrapper callbacks, so it must run before any of them fires.
 * HidConnectionCallback turns a successful HID open into the boot command. The command's send, or
 * an error or timeout before sending, closes the adapter with TlvFallbackCallback, whose onClose
 * starts the TLV connection. HID open errors and closes reported through HidConnectionCallback go
 * straight to the caller.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LandiCommandHelper;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

public class USBForcedUserModeConnectionBehavior implements ConnectionBehavior {
   private static final String TAG = USBForcedUserModeConnectionBehavior.class.getSimpleName();

   /**
    * Both behaviors are created once per instance and reused by every connect call; HID is opened
    * first, and TLV only after the adapter reports HID closed.
    */
   private ConnectionBehavior hidBehavior = new USBHIDConnectionBehavior();
   private ConnectionBehavior tlvBehavior = new USBTLVConnectionBehavior();
   private CommunicationAdapterInterface adapter;
   private HidConnectionCallback hidCallback;
   private TlvFallbackCallback tlvFallbackCallback;
   @Override
   public void connect(CommunicationAdapterInterface communicationAdapterInterface, DeviceConnectionInfo deviceConnectionInfo, ConnectionCallback connectionCallback) {

      // Kept in fields because sendBootCommand2 and TlvFallbackCallback use them after connect
      // returns; a second connect replaces the adapter and both callbacks.
      adapter = communicationAdapterInterface;
      hidCallback = new HidConnectionCallback(connectionCallback);
      tlvFallbackCallback = new TlvFallbackCallback(deviceConnectionInfo, connectionCallback);

      LogUtils.write(TAG, "Opening USB_HID connection");
      hidBehavior.connect(communicationAdapterInterface, deviceConnectionInfo, hidCallback);

   }

   /**
    * Given to adapter.close after the boot command. Only onClose does real work: it opens the TLV
    * connection with the caller's callback, so TLV results bypass this class entirely.
    */
   private class TlvFallbackCallback implements ConnectionCallback {
      private ConnectionCallback wrappedCallback;
      private DeviceConnectionInfo connectionInfo;

      public TlvFallbackCallback(DeviceConnectionInfo connectionInfo, ConnectionCallback callback) {
         this.connectionInfo = connectionInfo;
         this.wrappedCallback = callback;
      }

      @Override
      public void onOpenSuccess() {
         LogUtils.write(TAG, "UsbHidCloseConnectionCallback::onOpenSuccess");

      }

      @Override
      public void onOpenError(DeviceStatus deviceStatus) {
         LogUtils.write(TAG, "UsbHidCloseConnectionCallback::onOpenError");
      }

      @Override
      public void onClose(String deviceName) {
         LogUtils.write(TAG, "UsbHidCloseConnectionCallback::onClose::Opening USB_TLV Connection");
         // Uses the adapter and connection info captured by the most recent connect call.
         tlvBehavior.connect(adapter, connectionInfo, wrappedCallback);

      }
   }

   private class HidConnectionCallback implements ConnectionCallback {
      private ConnectionCallback wrappedCallback;

      public HidConnectionCallback(ConnectionCallback callback) {
         this.wrappedCallback = callback;
      }

      @Override
      public void onOpenSuccess() {
         // A successful HID open is not passed on to the caller; the boot command is sent instead,
         // and the caller hears of success only from the later TLV connection.
         sendBootCommand2();
      }

      @Override
      public void onOpenError(DeviceStatus deviceStatus) {
         // An HID open failure ends the sequence here, so no boot command is sent and TLV is never
         // tried.
         wrappedCallback.onOpenError(deviceStatus);
      }

      @Override
      public void onClose(String deviceName) {
         wrappedCallback.onClose(deviceName);
      }
   }

   private void sendBootCommand2() {
      LogUtils.write(TAG, "Sending boot command");

      CommandCallback commandCallback = new CommandCallback() {
         // Becomes true once the command has gone out, so a later error or timeout does not close
         // the adapter a second time.
         private boolean commandSent;

         @Override
         public void onCommandSent(Command command, String originalMessage) {
            commandSent = true;
            LogUtils.write(TAG, "sendBootCommand()::onCommandSent::Closing USB_HID connection");
            // The adapter is closed right after sending, without waiting for a reply, and the
            // resulting onClose on tlvFallbackCallback starts the TLV connection.
            adapter.close(null, tlvFallbackCallback);
         }

         @Override
         public void onProgress(Command command, ProgressMessage status, String originalMessage) {

         }

         @Override
         public void onSuccess(Command command, byte[] originalMessage) {

         }

         @Override
         public void onError(Command command, ErrorCode errorCode, String errorMessage, byte[] originalMessage) {
            if (!commandSent) {
               LogUtils.write(TAG, "sendBootCommand()::onError::Closing USB_HID connection");
               adapter.close(null, tlvFallbackCallback);
            }
         }

         @Override
         public void onSuspended(Command command) {

         }

         @Override
         public void onCommandTimeout(Command command, String originalMessage) {
            if (!commandSent) {
               LogUtils.write(TAG, "sendBootCommand()::onCommandTimeout::Closing USB_HID connection");
               adapter.close(null, tlvFallbackCallback);
            }
         }
      };

      // The command timeout is 10000 (presumably ms). Progress and reply callbacks do nothing; an
      // error or timeout before the command is sent also closes HID so the sequence moves on.
      adapter.execute(Command.InternalUseOnly_BootCommand, LandiCommandHelper.getBootCommand(), 10000, commandCallback);
   }
}
