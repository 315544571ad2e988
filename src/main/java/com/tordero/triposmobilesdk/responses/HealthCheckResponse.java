package com.tordero.triposmobilesdk.responses;

/**
 * Result of a host health check: the host data and whether the host runs in test certification.
 */
public class HealthCheckResponse {
    private HostResponseData hostResponseData;
    private boolean testCertification;

    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    public boolean isTestCertification() {
        return testCertification;
    }

    public void setTestCertification(boolean testCertification) {
        this.testCertification = testCertification;
    }
}
