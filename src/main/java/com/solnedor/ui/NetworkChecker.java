/*
 * Polls the active network on the main thread every three seconds and passes a NetworkDetail to
 * the listener on each pass. startChecking posts one self-rescheduling Runnable, and stopChecking
 * removes it so checking can be started again. Each detail is built fresh: connected only for
 * Wi-Fi or cellular on API 23 and up, with link bandwidth values and their formatted text.
 */
package com.solnedor.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.solnedor.util.Logger;

public class NetworkChecker {

   private Runnable networkCheckRunnable;
   /**
    * Delay in milliseconds between the end of one check and the next.
    */
   private static final int CHECK_INTERVAL = 3000;

   /**
    * Tied to the main looper, so getNetworkDetail and the listener callback run on the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Context context;
   private NetworkStatusListener listener;

   public NetworkChecker(Context context, NetworkStatusListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void startChecking() {
      // The null guard makes repeated starts harmless, because a second polling loop is never
      // created while one exists.
      if (networkCheckRunnable == null) {
         networkCheckRunnable = new Runnable() {
            @Override
            public void run() {
               NetworkDetail detail = getNetworkDetail(context);
               Logger.i("network", detail.toString());
               if (listener != null) {
                  listener.onNetworkStatusChanged(detail);
               }
               // Each run schedules the next one only after reporting, which keeps the loop going
               // until removeCallbacks stops it.
               handler.postDelayed(this, CHECK_INTERVAL);
            }
         };
         handler.post(networkCheckRunnable);
      }
   }

   public void stopChecking() {
      if (networkCheckRunnable != null) {
         handler.removeCallbacks(networkCheckRunnable);
         // Clearing the reference is what lets a later startChecking build and post a new loop.
         networkCheckRunnable = null;
      }
   }

   private NetworkDetail getNetworkDetail(Context context) {
      NetworkDetail detail = new NetworkDetail();

      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
         // Below API 23 the detail keeps its defaults, so it always reports disconnected there.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
               NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
               if (capabilities != null) {
                  // Any other transport, such as Ethernet, leaves the detail disconnected with
                  // zero speeds and null formatted text.
                  if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                     detail.setConnected(true);
                     detail.setUpstreamSpeed(capabilities.getLinkUpstreamBandwidthKbps());
                     detail.setDownstreamSpeed(capabilities.getLinkDownstreamBandwidthKbps());
                  }
               }
            }
         }
      }

      return detail;
   }

   /**
    * Declared as an inner, non-static class, so each instance is tied to a NetworkChecker.
    */
   public class NetworkDetail {
      boolean isConnected;
      int upstreamSpeed;
      int downstreamSpeed;
      String formattedUpstreamSpeed;
      String formattedDownstreamSpeed;

      public NetworkDetail() {
         isConnected = false;
         upstreamSpeed = 0;
         downstreamSpeed = 0;
      }

      /**
       * Unlike the setters, this constructor leaves both formatted strings null.
       */
      public NetworkDetail(boolean isConnected, int upstreamSpeed, int downstreamSpeed) {
         this.isConnected = isConnected;
         this.upstreamSpeed = upstreamSpeed;
         this.downstreamSpeed = downstreamSpeed;
      }

      public void setDownstreamSpeed(int downstreamSpeed) {
         this.downstreamSpeed = downstreamSpeed;
         formattedDownstreamSpeed = getFormattedNetworkSpeed(downstreamSpeed);
      }

      public void setUpstreamSpeed(int upstreamSpeed) {
         this.upstreamSpeed = upstreamSpeed;
         formattedUpstreamSpeed = getFormattedNetworkSpeed(upstreamSpeed);
      }

      public String getFormattedDownstreamSpeed(){
         return this.formattedDownstreamSpeed;
      }

      public String getFormattedUpstreamSpeed(){
         return this.formattedUpstreamSpeed;
      }

      public void setConnected(boolean connected) {
         this.isConnected = connected;
      }

      public boolean isConnected() {
         return isConnected;
      }

      /**
       * Input is the Kbps value from NetworkCapabilities: 1500 gives "1.50 Mbps" and 800 gives
       * "800 Kbps". The decimal separator follows the default locale.
       */
      private String getFormattedNetworkSpeed(int speed) {
         // 1000 is the boundary: it gives "1.00 Mbps", while 999 gives "999 Kbps".
         if (speed >= 1000) {
            return String.format("%.2f Mbps", speed / 1000.0);// 转换为Mbps
         } else {
            return String.format("%d Kbps", speed);
         }
      }

      @NonNull
      @Override
      public String toString() {
         return "NetworkDetail{" +
                 "isConnected=" + isConnected +
                 ", upstreamSpeed=" + upstreamSpeed +
                 ", downstreamSpeed=" + downstreamSpeed +
                 ", formattedUpstreamSpeed='" + formattedUpstreamSpeed + '\'' +
                 ", formattedDownstreamSpeed='" + formattedDownstreamSpeed + '\'' +
                 '}';
      }
   }

   public interface NetworkStatusListener {
      void onNetworkStatusChanged(NetworkDetail detail);
   }

}
