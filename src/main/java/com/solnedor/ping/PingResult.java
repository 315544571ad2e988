package com.solnedor.ping;

/**
 * One measurement. rtt is in milliseconds, -1 when the host was not reached.
 */
public class PingResult {
    private final PingStatus pingStatus;
    private final long rtt;

    public PingResult(PingStatus pingStatus, long rtt) {
        this.pingStatus = pingStatus;
        this.rtt = rtt;
    }

    public PingStatus getPingStatus() {
        return pingStatus;
    }

    /**
     * The speed as a word for the status: "Fast", "Normal", "Slow", or "Unreachable".
     */
    public String getFormattedSpeed() {
        switch (pingStatus) {
            case GOOD:
                return "Fast";
            case NORMAL:
                return "Normal";
            case BAD:
                return rtt < 0 ? "Unreachable" : "Slow";
            default:
                return "";
        }
    }

    public String getFormattedRTT() {
        return rtt < 0 ? "timeout" : rtt + "ms";
    }

    @Override
    public String toString() {
        return "PingResult{status=" + pingStatus + ", rtt=" + getFormattedRTT() + "}";
    }
}
