/*
 * Keeps asking one card terminal to connect by sending a UDP connect request every 500 ms until
 * cancelled. Each pass, run skips sending while the link is reported up or the network is down.
 * Otherwise it probes the terminal's address and picks a target: after repeated
 * reachable-but-silent probes it falls back to the subnet broadcast address, and when the address
 * is unreachable it looks the terminal's MAC up in the current terminal list. It then builds the
 * request in native code from the device's own IPv4 address, name, MAC and SSL flag.
 * setPclIsConnected and cancel, called from outside, steer the loop through shared flags.
 */
package com.alnolix.pclservice;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alnolix.pclutilities.PclLog;
import com.alnolix.pclutilities.PclUtilities;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

class SendConnectIpTerminals extends Thread {

    static final String TAG = "PCLSERVICELIB_2.21.02";
    /**
     * Destination UDP port for every connect request, whether unicast or broadcast.
     */
    private static final int DISCOVER_SEND_PORT = 65004;
    Context context;
    /**
     *
     * The cardterm name.
     */
    String name;
    /**
     *
     * The cardterm INet address for connect request.
     */
    InetAddress connectRequestAdress;
    /**
     *
     * The cardterm mac address.
     */
    String macAddress;
    boolean isSSL = false;
    private PclUtilities pclUtilities;
    private boolean exitTask = false;
    private boolean pclIsConnected = false;

    public SendConnectIpTerminals(Context context, PclUtilities pclUtilities, String name, String haddress, String mac, boolean isSSL) {
        this.context = context;
        this.pclUtilities = pclUtilities;
        this.name = name;
        // A null or unresolvable haddress makes getInetAddress fall back to the Wi-Fi broadcast
        // address.
        connectRequestAdress = getInetAddress(context, haddress);
        macAddress = mac;
        this.isSSL = isSSL;
    }

    /**
     * Splits on ':' and parses each part as hex into a fixed 6-byte array, so "AA:BB:CC:DD:EE:FF"
     * gives 0xAA..0xFF. Fewer parts leave trailing zero bytes; more than six overflow the array
     * and throw.
     */
    private static byte[] macStringToByteArray(String _smac) {
        String smac = _smac.toLowerCase();
        String[] parts = smac.split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < parts.length; i++) {
            Integer hex = Integer.parseInt(parts[i], 16);
            mac[i] = hex.byteValue();
        }
        return mac;
    }

    /**
     * Setting the flag stops the loop, and the interrupt cuts short a pending 500 ms sleep.
     */
    public void cancel() {
        exitTask = true;
        interrupt();
    }

    /**
     * While true, run sends nothing and keeps its reachable counter at zero.
     */
    public void setPclIsConnected(boolean report) {
        pclIsConnected = report;
    }

    public void run() {
        DatagramSocket datagramSocket = null;
        int tries = 0;
        while (!exitTask) {
            try {
                // continue still runs the finally block, so an idle pass also sleeps 500 ms.
                if (pclIsConnected || !NetworkUtils.isConnected(this.context)) {
                    tries = 0;
                    continue;
                }
                datagramSocket = new DatagramSocket();
                long time1 = System.currentTimeMillis();
                if (connectRequestAdress.isReachable(500)) {
                    // Counts consecutive reachable probes without a connection; the 7th exceeds 5
                    // + 1, and that pass switches to broadcast.
                    tries++;
                    if (tries > TRIES_ON_REACHABLE_BEFORE_BROADCAST + 1) {
                        PclLog.i(TAG, "reachable address does not connect. Trying broadcast");
                        // A null address forces the DHCP-derived broadcast address, which remains
                        // the target on later passes.
                        connectRequestAdress = getInetAddress(this.context, null);
                        datagramSocket.setBroadcast(true);
                        tries = 0;
                    }

                } else {
                    PclLog.i(TAG, connectRequestAdress.getHostAddress() + " unreachable");
                    // regarde si la cardterm est dans la liste actuelle
                    for (PclUtilities.IpTerminal terminal : pclUtilities.getIPTerminals()) {
                        if (macAddress.equals(terminal.getMac())) {
                            PclLog.d(TAG, "same mac address found: " + terminal);
                            try {
                                connectRequestAdress = InetAddress.getByName(terminal.getIp());
                            } catch (UnknownHostException e) {
                                PclLog.w(TAG, e);
                                continue;
                            }
                            terminal.activate();
                            break;
                        }
                    }
                    // An unreachable probe resets the count, whether or not the MAC was found.
                    tries = 0;
                }
                Log.w(TAG, "isreachable " + (System.currentTimeMillis() - time1));
                // The native encoder fills byteMessage and writes the encoded length into
                // length[0]; only that many bytes are sent.
                int length[] = new int[1];
                byte[] byteMessage = new byte[200];

                long ip = getIPAddress();
                byte[] macAddressByte = macStringToByteArray(macAddress);
                byte[] nameBytes = name.getBytes();
                // The cast keeps the low 32 bits of the little-endian value from getIPAddress.
                boolean result = encodeConnectRequestC((int) ip, nameBytes, nameBytes.length, macAddressByte, macAddressByte.length, isSSL ? 1 : 0, byteMessage, length);

                PclLog.d(TAG, "encodeConnectRequest:name=%s mac=%s to %s", name, macAddress, connectRequestAdress.getHostAddress());
                if (!result) {
                    throw new Exception("Unable to encode TLV_Tree");
                }
                DatagramPacket sendPacket = new DatagramPacket(byteMessage, length[0], connectRequestAdress, DISCOVER_SEND_PORT);
                datagramSocket.send(sendPacket);
            } catch (InterruptedException e) {
                interrupt();
                Log.e(TAG, Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            } finally {
                if (datagramSocket != null) {
                    datagramSocket.close();
                    datagramSocket = null;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    interrupt();
                    Log.w(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Returns the first site-local address whose text has no ':' (IPv4), converted by ipToLong.
     * Returns 0 when none is found or when enumeration throws.
     */
    public long getIPAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (addr.isSiteLocalAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (isIPv4) {
                            return ipToLong(sAddr);
                        }
                    }
                }
            }
        } catch (Exception ex) { // for now eat exceptions
            Log.d(getClass().getName(), "Error:" + ex);
        }
        return 0;
    }

    public long ipToLong(String ip) {
        String[] addrArray = ip.split("\\.");
        long num = 0;
        for (int i = 0; i < addrArray.length; i++) {
            int power = i;
            num += ((Integer.parseInt(addrArray[i]) * Math.pow(256, power)));
        }
        return num;
    }

    private native boolean encodeConnectRequestC(int ipAddress, byte[] name, int lgName, byte[] mac, int lgMac, int isSSL, byte[] buffer, int[] size);

    private InetAddress getInetAddress(Context context, String address) {
        if (address != null) {
            try {
                return InetAddress.getByName(address);
            } catch (UnknownHostException e) {
                PclLog.w(TAG, e);
            }
        }
        // Runs only when no address was given or it failed to resolve.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // Byte k of the int becomes octet k, keeping the low-byte-first order.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        try {
            return InetAddress.getByAddress(quads);
        } catch (UnknownHostException e) {
            Log.i(getClass().getName(), "Error" + e);
            return null;
        }
    }

    /**
     * Reachable probes allowed, plus one, before run switches to broadcast.
     */
    static final int TRIES_ON_REACHABLE_BEFORE_BROADCAST = 5;

}
