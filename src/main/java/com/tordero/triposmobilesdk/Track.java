package com.tordero.triposmobilesdk;

/**
 * Raw data of one magnetic stripe track.
 */
public abstract class Track
{
    private final String data;

    public String getData()
    {
        return this.data;
    }

    protected Track(String data)
    {
        this.data = data;
    }
}
