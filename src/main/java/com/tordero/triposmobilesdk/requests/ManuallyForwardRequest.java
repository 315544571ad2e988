package com.tordero.triposmobilesdk.requests;

/**
 * Forwards one stored transaction, named by its tpId, to the host.
 */
public class ManuallyForwardRequest {
    private String tpId;

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }
}
