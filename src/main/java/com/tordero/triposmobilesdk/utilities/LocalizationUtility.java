package com.tordero.triposmobilesdk.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.tordero.triposmobilesdk.MultiLanguageSupport;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.util.Locale;

import org.apache.logging.log4j.Logger;

/**
 * The purpose of the configured language feature is to provide a default language context used for the prompts,
 * messages, and receipts when they are not derived from a specific transaction.
 */

public class LocalizationUtility {
    private static String TAG = "LocalizationUtility";
    private static Logger logger = Log4jHelper.getLogger("LocalizationUtility");
    /**
     * Both getConfiguredLanguage and setAppLocale update this. It can therefore hold a configured
     * language that was never applied to the context.
     */
    public static String selectedLanguage = "en";
    /**
     * API to localize or return the string (based on locale which already applied on app context)
     *
     * @param messageId message code
     * @return String localize message
     */
    public static String getString(int messageId) {
        // Reads from the shared SDK context, which setAppLocale replaces on API 24 and later, so
        // strings follow the last applied locale.
        Context context = triPOSMobileSDK.getSharedVtp().getApplicationContext();
        return context.getString(messageId);
    }

    /**
     * Update the application context with selected language, if the device supports multiple languages.
     */
    public static void setAppLocale(String localeCode) {
        // Does nothing for null or empty codes, or for devices that do not implement
        // MultiLanguageSupport.
        if(localeCode != null && !localeCode.isEmpty() && isDeviceSupportsMultiLanguage()) {
            logger.info("Set Locale as:"+localeCode);
            selectedLanguage = localeCode;
            Locale locale;
            // "fr-CA" splits into language "fr" and country "CA"; any part after the second is
            // ignored.
            String locales[] = localeCode.split("-");
            if (locales.length > 1)
                locale = new Locale(locales[0], locales[1]);
            else
                locale = new Locale(locales[0]);

            Context context = triPOSMobileSDK.getSharedVtp().getApplicationContext();
            // This changes the JVM-wide default locale, not only this context.
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            // From API 24 a newly configured context replaces the shared one; older versions
            // update the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context = context.createConfigurationContext(config);
                triPOSMobileSDK.getSharedVtp().setApplicationContext(context);
            } else {
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }

    }


    /**
     * selectedLanguage is set to the configured language even when setAppLocale skips applying it.
     */
    public static void setDefaultLocale() {
        String locale = getConfiguredLanguage();
        setAppLocale(locale);
    }

    /**
     * Returns the configured language
     *
     * @return The configured language code.
     */
    public static String getConfiguredLanguage()
    {
        String locale = triPOSMobileSDK.getSharedVtp().getConfiguration().getApplicationConfiguration().getLanguage().getValue();
        selectedLanguage = locale;
        logger.info("Configured Language In SDK:"+locale);
        return locale;
    }

    private static boolean isDeviceSupportsMultiLanguage(){
        return triPOSMobileSDK.getSharedVtp().getDevice() instanceof MultiLanguageSupport;
    }
}
