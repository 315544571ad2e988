/*
 * Parses a track 2 magnetic stripe string into the account number, expiration date, service code
 * and discretionary data held by FinancialTrackData. The static parse builds an instance from the
 * raw string and runs the private parse. That parse throws FormatException for empty data, data
 * over 40 characters, a missing account, or an account over 19 characters. Sentinels are stripped
 * before the string is split on '='.
 */
package com.tordero.triposmobilesdk;

import android.nfc.FormatException;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents track 2 magnetic stripe card data for any financial card.
 */
public class FinancialTrack2Data extends FinancialTrackData 
{
    public static final char        START_SENTINEL  = ';';
    public static final char        END_SENTINEL    = '?';
    public static final char        SEPARATOR       = '=';

    public static final int         MAXIMUM_DISCRETIONARY_DATA_LENGTH = 21;

    public static final int         MAXIMUM_LENGTH = 40;
    
    public FinancialTrack2Data(String trackData)
    {
        super(trackData);
    }


    public static FinancialTrack2Data parse(String trackData) throws FormatException
    {
        FinancialTrack2Data track2Data = new FinancialTrack2Data(trackData);
        track2Data.parse();
        
        return track2Data;
    }


    /**
     * Null or empty input is returned unchanged. Otherwise a leading ';' is skipped, and the text
     * is cut at the last '?', or runs to the end if there is none; for example ";123=?X" becomes
     * "123=".
     */
    public static String removeSentinels(String track2Data)
    {
        if ( StringUtils.isEmpty(track2Data) )
        {
            return track2Data;
        }

        int startIndex      = ((track2Data.charAt(0) == START_SENTINEL) ? 1 : 0);
        int endSentinelIdx  = track2Data.lastIndexOf(END_SENTINEL);
        int endIndex        = (( endSentinelIdx >= 0 ) ? endSentinelIdx : track2Data.length());
        return track2Data.substring(startIndex, endIndex);
    }

    private void parse() throws FormatException
    {
        String sections[];

        if ( StringUtils.isEmpty(this.getData()) )
        {
            throw new FormatException( "Track data is null or empty." );
        }

        // Checked on the raw data before the sentinels are removed, so the start and end sentinels
        // count toward the 40 characters.
        if (this.getData().length() > 40)
        {
            throw new FormatException( 
            		String.format( "Track data length (%d) exceeds track 2 maximum (%d).", this.getData().length(),MAXIMUM_LENGTH ));
        }

        String track2Stripped = removeSentinels(this.getData());

        // String split separators.
        sections = track2Stripped.split(String.valueOf(SEPARATOR));

        // split drops trailing empty strings, so stripped text of just "=" yields no sections. The
        // account then becomes empty, which the next check rejects.
        setAccountNumber(sections.length > 0 ? sections[0] : "");

        if ( StringUtils.isEmpty(this.getAccountNumber()))
        {
            throw new FormatException( "Missing track 2 account." );
        }

        if (this.getAccountNumber().length() > MAXIMUM_ACCOUNT_NUMBER_LENGTH)
        {
            throw new FormatException( String.format( "Track 2 account length (%d) exceeds maximum (%d).", 
            								this.getAccountNumber().length(), MAXIMUM_ACCOUNT_NUMBER_LENGTH) );
        }
        
        // The section after the first '=' holds fixed-width fields, and any further '=' sections
        // are ignored. For example, "1234567890123=25121019" gives expiration "2512", service code
        // "101" and discretionary data "9". A section shorter than 4 characters sets nothing, and
        // one of exactly 7 leaves discretionary data null.
        if ( sections.length >= 2 )
        {
            String section = sections[1];
            StringBuilder sectionBuilder = new StringBuilder(section);

            if ( sectionBuilder.length() >= MAXIMUM_EXPIRATION_DATE_LENGTH)
            {
            	setExpirationDate(sectionBuilder.substring(0, MAXIMUM_EXPIRATION_DATE_LENGTH));
                sectionBuilder.delete(0,MAXIMUM_EXPIRATION_DATE_LENGTH);

                if ( sectionBuilder.length() >= MAXIMUM_SERVICE_CODE_LENGTH)
                {
                	setServiceCode(sectionBuilder.substring(0, MAXIMUM_SERVICE_CODE_LENGTH));
                    sectionBuilder.delete(0,MAXIMUM_SERVICE_CODE_LENGTH);

                    if ( sectionBuilder.length() > 0 )
                    {
                    	setDiscretionaryData(sectionBuilder.toString());
                    }
                }
            }
        }
    }
}
