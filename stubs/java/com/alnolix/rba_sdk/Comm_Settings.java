// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Where RBA_API.Connect reaches the terminal: Interface_id 0 = TCP (IP_Address, Port_Num), 3 = Bluetooth (BT_Name), 6 = USB. */
public class Comm_Settings {
    public int Interface_id;
    public String IP_Address;
    public String Port_Num;
    public String BT_Name;
    public int AutoDetect;
}
