/*
 * Shared constants for the control, printing and POS ports, the discovery string and the success
 * reply.
 */
package com.solnedor.printer;

public final class ServerConfig {
    public static final int LOCAL_CONTROL_SERVER_PORT = 9099; //pos 会使用这个端口和本机通讯
    public static final int DEFAULT_PRINTER_PORT = 9100;//打印端口
    public static final int POS_SERVER_PORT = 9098;//pos端口

    public static final String FIND_STR = "###SOLNEDOR-FIND-VIRTUAL-PRINTER###";
    public static final String SUCCESS_RESP = "{\"code\":0}";

    /**
     * Mutable static; no value is assigned to it here.
     */
    public static String PosServerIp;

}
