/*
 * Holds the host, ports, device id and USB list that PrinterDiscoveryResponderHandler turns into
 * JSON with Gson for a discovering POS. Every field starts non-null, so the JSON carries empty
 * values instead of dropping them.
 */
package com.solnedor.printer.model;

import java.util.ArrayList;

/**
 * @Description 打印机连接信息-主机、端口、USB列表等
 */
final public class PrinterConnectionInfo {
	private String host = "";
	private String ports = "";
	private String deviceId = "";
	private ArrayList<UsbInfo> usb = new ArrayList<UsbInfo>();

	public void setHost(String host) {
		this.host = host;
	}
	
	public String getHost() {
		return host;
	}

	public void setPorts(String ports) {
		this.ports = ports;
	}
	
	public String getPorts() {
		return ports;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setUsb(ArrayList<UsbInfo> usb) {
		this.usb = usb;
	}
	
	public ArrayList<UsbInfo> getUsb() {
		return usb;
	}
	
	@Override
	public String toString() {
		// A list set to null through setUsb makes this throw NullPointerException.
		return "PrinterConnectionInfo"+
				":host:"+host+
				",ports:"+ports+
				",deviceId:"+deviceId+
				",usb:"+usb.toString()
				;
	}
}
