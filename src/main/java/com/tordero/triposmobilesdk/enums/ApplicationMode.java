package com.tordero.triposmobilesdk.enums;

/**
 * Where transactions are sent: the test certification host or production.
 */
public enum ApplicationMode {
    TestCertification,
    Production
}
