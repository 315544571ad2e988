package com.alnolix.iConnectEFT;

/**
 * Base class of ApplicationVersionProcess (22.x Application ID): the name and version of the Payment Device
 * application.
 */
public class ApplicationVersion {
    public static class Result {
        public String applicationName;
        public String version;
    }
}
