package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.Configuration;

import java.util.Locale;

public class LocaleUtility {
    /**
     * Returns the country code for the payment processor assigned in the configuration.<br>
     * Returns an empty string for processors without a known country.
     */
    public String getCountryCode(Configuration configuration)
    {
        String countryCode = "";
        // Processors not listed here leave the empty string.
        switch (configuration.getHostConfiguration().getPaymentProcessor()){
            case Worldpay:
            case ChasePaymentech:
            case FirstData:
            case TSYS:
                countryCode = Locale.US.getCountry();
                break;
            case WorldpayCanada:
                countryCode = Locale.CANADA.getCountry();
                break;
            case WorldpayUK:
                countryCode = Locale.UK.getCountry();
                break;
            case WorldpayROI:
                // Locale has no constant for Ireland, so the ISO code is written directly.
                countryCode =  "IE";
                break;
        }
        return countryCode;
    }
}
