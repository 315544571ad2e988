/*
 * Base class for the track 1 and track 2 parsers. It holds the fields they extract, keeps the
 * length limits they share, and passes the raw track string to Track. The setters are protected,
 * so the fields are filled only by subclass parsing and stay null until then.
 */
package com.tordero.triposmobilesdk;

/**
 * Represents magnetic stripe card data for any financial card.
 */
public abstract class FinancialTrackData extends Track
{
    public static final int MINIMUM_ACCOUNT_NUMBER_LENGTH                   = 13;
    /**
     * Both track parsers reject a longer account, counted after the sentinels (and for track 1 the
     * format code) are removed.
     */
    public static final int MAXIMUM_ACCOUNT_NUMBER_LENGTH                   = 19;
    /**
     * Used as the exact number of characters taken as the YYMM expiration date, just as the
     * service code takes exactly three.
     */
    public static final int MAXIMUM_EXPIRATION_DATE_LENGTH                  = 4;
    public static final int MAXIMUM_NAME_LENGTH                             = 26;
    public static final int MAXIMUM_SERVICE_CODE_LENGTH                     = 3;

    
    private String accountNumber;
    public String getAccountNumber()
    {
        return this.accountNumber;
    }
    protected void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    private String discretionaryData;
    public String getDiscretionaryData()
    {
        return this.discretionaryData;
    }
    protected void setDiscretionaryData(String discretionaryData)
    {
        this.discretionaryData = discretionaryData;
    }


    private String expirationDate;
    public String getExpirationDate()
    {
        return this.expirationDate;
    }
    protected void setExpirationDate(String expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    private String serviceCode;
    public String getServiceCode()
    {
        return this.serviceCode;
    }
    protected void setServiceCode(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }

    protected FinancialTrackData(String data)
    {
        super(data);
    }
    
}
