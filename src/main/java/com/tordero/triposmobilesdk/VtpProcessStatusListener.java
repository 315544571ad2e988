/*
 * Single callback that receives the new VtpStatus when a process's status changes.
 */
package com.tordero.triposmobilesdk;

public interface VtpProcessStatusListener {
    void onStatusChanged(VtpStatus status);
}
