/*
 * Card data holding the track 1 and track 2 strings of a swipe; both are null until set.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

/**
 * Clear (unencrypted) swiped track data.
 */
public class SwipedCardData extends CardData
{
    // Track 1
    protected String track1 = null;

    public String getTrack1()
    {
        return track1;
    }

    /**
     * This setter is package-private, so only code in this package fills the track, and outside
     * callers only read it.
     */
    void setTrack1(String track1)
    {
        this.track1 = track1;
    }

    // Track 2
    protected String track2 = null;

    public String getTrack2()
    {
        return track2;
    }

    void setTrack2(String track2)
    {
        this.track2 = track2;
    }

    /**
     * Returns Swiped whatever the track contents, even when both tracks are still null.
     */
    @Override
    public CardDataEntryMode getEntryMode()
    {
        return CardDataEntryMode.Swiped;
    }
}
