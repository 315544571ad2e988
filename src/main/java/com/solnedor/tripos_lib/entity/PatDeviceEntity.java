/*
 * Carries the identifying details of one terminal as plain mutable strings: its internal code,
 * account id, display name, partner name and a hosted payment link. The no-argument constructor
 * sets every field to an empty string, so getters return "" rather than null until a setter
 * assigns a value.
 */
package com.solnedor.tripos_lib.entity;

public class PatDeviceEntity {

    /**
     * 设备内码，用于区别每台PAD
     */
    private String terminalId ;
    /**
     * Tid，pad账号等
     */
    private String padTid;
    /**
     * 终端机名称
     */
    private String terminalName;
    /**
     * 合作方名称
     */
    private String licenseName;
    /**
     * 在线支付快捷链接
     */
    private String hostedPayment;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getHostedPayment() {
        return hostedPayment;
    }

    public void setHostedPayment(String hostedPayment) {
        this.hostedPayment = hostedPayment;
    }

    public String getPadTid() {
        return padTid;
    }

    public void setPadTid(String padTid) {
        this.padTid = padTid;
    }
    /**
     * Empty strings here let callers concatenate or compare fields without null checks, unless a
     * setter later stores null.
     */
    public PatDeviceEntity() {
        terminalId = "";
        padTid = "";
        terminalName = "";
        licenseName = "";
        hostedPayment = "";

    }


}
