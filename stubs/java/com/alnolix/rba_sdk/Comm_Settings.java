// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/**
 * Where RBA_API.Connect reaches the terminal: Interface_id 0 = TCP (IP_Address, Port_Num), 1 = serial (Com_Port and
 * the line settings, or AutoDetect), 2 = USB (USBVendorID/USBDeviceID, or AutoDetect), 3 = Bluetooth (BT_Name),
 * 5 = SSL, Comm_Settings_Constants.BIND_INTERFACE = the caller's own transport. Socket_Descriptor: an already
 * accepted socket (server mode).
 */
public class Comm_Settings {
    public int Interface_id;
    public String IP_Address;
    public String Port_Num;
    public String BT_Name;
    public int AutoDetect;
    public String Com_Port;
    public int Socket_Descriptor;
    public int USBDeviceID;
    public int USBVendorID;
    public int BaudRate;
    public int DataBits;
    public int FlowControl;
    public int Parity;
    public int StopBits;
}
