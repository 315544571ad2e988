/*
 * Plain holder for the two verification response codes, each kept as the host's raw string with no
 * parsing or checking; both stay null until their setters are called.
 */
package com.tordero.triposmobilesdk;

/**
 * Address and card security code verification results returned by the host.
 */
public class CardVerificationData
{
    private String avsResponseCode;

    public String getAvsResponseCode()
    {
        return avsResponseCode;
    }

    public void setAvsResponseCode(String avsResponseCode)
    {
        this.avsResponseCode = avsResponseCode;
    }

    private String cvvResponseCode;

    public String getCvvResponseCode()
    {
        return cvvResponseCode;
    }

    public void setCvvResponseCode(String cvvResponseCode)
    {
        this.cvvResponseCode = cvvResponseCode;
    }
}
