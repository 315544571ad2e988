/*
 * Holds one print port's binding to a printer, which is named by its vid and pid.
 */
package com.solnedor.printer.model;

/**
 * @Description 打印机绑定配置-监听端口与打印机 vid、pid
 */
final public class PrinterConfigInfo {
	// 内置打印机的 vid 和 pid
	public final static String VID_INNER_PRINTER = "InnerPrinter";

	private int port;
	/**
	 * vid and pid start empty rather than null, so an unset config can be compared without a null
	 * check.
	 */
	private String vid = "";
	private String pid = "";

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVid() {
		return vid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return pid;
	}
}
