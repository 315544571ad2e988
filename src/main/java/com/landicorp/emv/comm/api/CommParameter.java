package com.landicorp.emv.comm.api;

/** Audio jack line parameters found by a calibration; opaque to the callers. */
public class CommParameter {
}
