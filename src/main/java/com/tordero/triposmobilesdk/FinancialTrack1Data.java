package com.tordero.triposmobilesdk;

import android.nfc.FormatException;

import org.apache.commons.lang3.StringUtils;

/**
 * Parses a track 1 string into account, name, expiration, service code and discretionary data.
 */
public class FinancialTrack1Data extends FinancialTrackData
{
    public static final char        START_SENTINEL  = '%';
    public static final char        END_SENTINEL    = '?';
    public static final char        FORMAT_CODE     = 'B';
    public static final char        SEPARATOR       = '^';

    public static final int         MAXIMUM_DISCRETIONARY_DATA_LENGTH = 52;
    public static final int         MAXIMUM_LENGTH = 79;
    

    private String name;
    public String getName()
    {
        return this.name;
    }

    public FinancialTrack1Data(String data)
    {
        super(data);
    }

    public static FinancialTrack1Data parse(String trackData) throws FormatException 
    {
        FinancialTrack1Data track1Data = new FinancialTrack1Data(trackData);
        track1Data.parse();
        
        return track1Data;
    }


    /**
     * Drops a leading '%' and everything from the last '?' on. Example: "%B41^A B^2512101?x" gives
     * "B41^A B^2512101". Null or empty input is returned unchanged.
     */
    public static String removeSentinels(String track1Data)
    {
        if(StringUtils.isEmpty(track1Data))
        {
            return track1Data;
        }

        int startIndex      = ((track1Data.charAt(0) == START_SENTINEL) ? 1 : 0);
        int endSentinelIdx  = track1Data.lastIndexOf(END_SENTINEL);
        // The end index never falls before the start, so substring cannot throw.
        int endIndex        = ((endSentinelIdx >= 0) ? endSentinelIdx : track1Data.length());
        String unwrappedVal = track1Data.substring(startIndex, endIndex);

        return unwrappedVal;
    }

    private void parse() throws FormatException 
    {
        
        // The split uses an escaped '^' because split takes a regex, where a bare '^' is an
        // anchor. Input made only of sentinels splits into one empty section, which is then
        // rejected as a missing account.
        char charPos;
        String track1Stripped;
        String sections[];

        // Make sure the track data is initialized.
        if (StringUtils.isEmpty(this.getData()) )
        {
            throw new FormatException( "Track data is null or empty." );
        }


        // Make sure the magnetic stripe data is within the length limit
        if (this.getData().length() > MAXIMUM_LENGTH)
        {
            throw new FormatException(
            		String.format( "Track data length (%d) exceeds track 1 maximum ({%d}).", this.getData().length(), MAXIMUM_LENGTH ));
        }

        // Remove start/end sentinels
        track1Stripped = removeSentinels(this.getData());

        // Split the track on the field separator
        sections = track1Stripped.split(String.format("\\%c", SEPARATOR));

        // The first section is the account number, without spaces
        setAccountNumber((sections.length > 0) ? sections[0].replace( " ", "" ) : "");

        // Validate the account
        if ( StringUtils.isEmpty(this.getAccountNumber()))
        {
            throw new FormatException("Missing track 1 account.");
        }

        // Only financial data is allowed, so remove the 'B' format code from the account. 
        charPos = this.getAccountNumber().charAt(0);
        // The length check below runs after the 'B' is removed, so that count excludes the format
        // code.
        if (charPos == FORMAT_CODE)
        {
        	setAccountNumber(this.getAccountNumber().substring(1));
        }

        // Make sure the account length is within range.
        if (this.getAccountNumber().length() > MAXIMUM_ACCOUNT_NUMBER_LENGTH)
        {
            throw new FormatException( String.format( "Track 1 account length (%d) exceeds maximum (%d).", 
            		this.getAccountNumber().length(), MAXIMUM_ACCOUNT_NUMBER_LENGTH ));
        }

        // The name is kept as read, including spaces.
        if (sections.length >= 2) 
        {
        	// Card holder name 
            name = sections[1];
        }

        // The third section is YYMM, then a 3-character service code, then discretionary data:
        // "2512101XYZ" gives "2512", "101" and "XYZ". A short section sets only the leading fields
        // that fit.
        if (sections.length >= 3) 
        {
            String section = sections[2];
            StringBuilder sectionBuilder = new StringBuilder(section);

            // Advance past the expiration date YYMM.
            if ( sectionBuilder.length() >= MAXIMUM_EXPIRATION_DATE_LENGTH)
            {
            	setExpirationDate(sectionBuilder.substring(0, MAXIMUM_EXPIRATION_DATE_LENGTH));
                sectionBuilder.delete(0, MAXIMUM_EXPIRATION_DATE_LENGTH);

                // Advance past the service code.
                if ( sectionBuilder.length() >= MAXIMUM_SERVICE_CODE_LENGTH)
                {
                	setServiceCode(sectionBuilder.substring(0, MAXIMUM_SERVICE_CODE_LENGTH));
                    sectionBuilder.delete(0, MAXIMUM_SERVICE_CODE_LENGTH);

                    // Save what remains as discretionary data.
                    if ( sectionBuilder.length() > 0 )
                    {
                    	setDiscretionaryData(sectionBuilder.toString());
                    }
                }
            }
        }
    }
}
