package com.solnedor.ping;

/**
 * PINGING until the first measurement; then GOOD, NORMAL or BAD by round-trip time. An unreachable
 * host is BAD.
 */
public enum PingStatus {
    PINGING, GOOD, NORMAL, BAD
}
