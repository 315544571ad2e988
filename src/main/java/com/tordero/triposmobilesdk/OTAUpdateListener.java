/*
 * Receives start, progress and finish notifications for an over-the-air update of a given
 * OTAUpdateType, each carrying an untyped Hashtable of parameters.
 */
package com.tordero.triposmobilesdk;

import java.util.Hashtable;

public interface OTAUpdateListener {
    public void onOverTheAirUpdateStarted(OTAUpdateType overTheAirUpdateType, Hashtable parameters);
    public void onOverTheAirUpdateProgress(OTAUpdateType overTheAirUpdateType, double progress, Hashtable parameters);
    public void onOverTheAirUpdateFinished(OTAUpdateType overTheAirUpdateType, Hashtable parameters);
}
