package com.tordero.triposmobilesdk.access4pos;

import java.net.BindException;
import java.nio.file.Paths;

import standin.gateway.GatewayHosts;

/**
 * Test wiring: starts the REST gateway / BIN server stand-in (standin.gateway.GatewayHosts) once per JVM on
 * 127.0.0.1:443, the port of the SDK's fixed https URLs. Its certificates go to app/target/gateway-out, where the
 * surefire argLine's trust store points; the SDK's host names reach it through the hosts file
 * stubs/java/standin/gateway/hosts (-Djdk.net.hosts.file).
 */
public final class GatewayStandIn {
    private static boolean started;

    private GatewayStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try {
            GatewayHosts.start(443, Paths.get("target/gateway-out"), Paths.get("../stubs/java/standin/gateway/bintable.txt"));
        } catch (BindException alreadyRunning) {
            // started by a test class of another Robolectric sandbox in this JVM
        }
        started = true;
    }
}
