package com.alnolix.iConnectEFT;

/**
 * Base class of OnlineProcess (01.x Online): the application and parameter ids the Payment Device reports when it
 * goes online.
 */
public class Online {
    public static class Result {
        public String appId;
        public String paramId;
    }
}
