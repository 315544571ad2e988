/*
 * Names a USB printer by vid and pid, both empty until set, and lists the local interfaces a
 * printer can be on.
 */
package com.solnedor.printer.model;

/**
 * @Description USB打印机信息-vid、pid
 */
final public class UsbInfo {
	private String vid = "";
	private String pid = "";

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

	@Override
	public String toString() {
		return "UsbInfo:vid:" + vid + ",pid:" + pid;
	}

	// 打印机的本地接口
	public enum LocalInterface {
		/**
		 * getValue returns the display text, which can differ from the constant's name; for
		 * example, BUILD_IN returns "Build-In".
		 */
		USB("USB"), BUILD_IN("Build-In");

		private final String value;

		LocalInterface(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
