/*
 * Holds the PIX, name and application version number of one AID. The PIX together with its RID
 * forms the full AID. The values are set only through the constructor, and no setters exist.
 */
package com.tordero.triposmobilesdk.emv;

/**
 * Settings for one AID of a RID.
 */
public class EmvAidConfiguration {
    /**
     * PIX
     */
    private String pix;

    /**
     * Name
     */
    private String name;

    /**
     * Application Version Number
     */
    private String applicationVersionNumber;

    /**
     * No argument is checked, so any of the three values may be null.
     */
    public EmvAidConfiguration(String pix, String name, String applicationVersionNumber) {
        this.pix = pix;
        this.name = name;
        this.applicationVersionNumber = applicationVersionNumber;
    }

    public String getPix() {
        return pix;
    }

    public String getName() {
        return name;
    }

    public String getApplicationVersionNumber() {
        return applicationVersionNumber;
    }
}
