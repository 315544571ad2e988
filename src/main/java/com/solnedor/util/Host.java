package com.solnedor.util;

/**
 * A POS host. ip is the address as typed or discovered; it may carry a scheme and port.
 */
public class Host {
    private String ip;
    private String name;
    private String merchantId;

    public Host(String ip) {
        this.ip = ip;
    }

    public String getIP() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
