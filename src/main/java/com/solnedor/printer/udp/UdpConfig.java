/*
 * Shared constants for discovery and print jobs: the broadcast text and UDP port the device
 * listens on, the POS port it replies to, and the ports named for print jobs.
 */
package com.solnedor.printer.udp;

/**
 * udp 配置
 * 
 */
public final class UdpConfig {
	//发现虚拟打印机的发现字符串
	public final static String FIND_STR = "###SOLNEDOR-FIND-VIRTUAL-PRINTER###";
	
	// 其他打印机的默认端口
	public final static int DEFAULT_PRINTER_PORT = 9100;
	
	// 播发发现虚拟打印机的UDP端口
	public final static int LISTEN_MULTI_PORT = 9099;
	
	// 返回虚拟打印机信息给POS端的接收端口
	public final static int SERVER_RECEIVE_PORT = 9098;

	// 服务器返回的成功消息
	public final static String SUCCESS_RESP = "{\"code\":0}";

	
	// 监听打印任务的端口
	public final static int PRINT_JOB_PORT_0 = 9200;
	public final static int PRINT_JOB_PORT_1 = 9201;
	public final static int PRINT_JOB_PORT_2 = 9202;
	public final static int PRINT_JOB_PORT_3 = 9203;

	// 监听服务器打印任务的端口
	public final static int SERVER_JOB_PORT = 9204;
}
