/*
 * Plain holder that pairs a print port with a printer's vid and pid.
 */
package com.solnedor.printer;

/**
 * 打印端口与打印机(vid、pid)的绑定
 */
public class PrinterBinding {
    /**
     * vid and pid start as null, unlike the empty defaults in PrinterConfigInfo.
     */
    private String vid;
    private String pid;
    private int bind_port;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getBind_port() {
        return bind_port;
    }

    public void setBind_port(int bind_port) {
        this.bind_port = bind_port;
    }
}
