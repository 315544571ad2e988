package com.tordero.triposmobilesdk;

/**
 * Status listener that drops every status change.
 */
class EmptyListener implements VtpProcessStatusListener {
    @Override
    public void onStatusChanged(VtpStatus status) {
    }
}
