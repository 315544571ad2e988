package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Logger;

/**
 * Auxiliary data class used to wait X milliseconds
 */


class DeviceCommon {

    /**
     * Both values are in milliseconds, for use with sleepMilliseconds or the timeout handlers.
     */
    final static long NonUserInputTimeout = 10000;  // 10s timeout for non-user input operation.
    final static long UserInputTimeout = 60000;     // 60s timeout for user input operation.

    private static Logger logger = Log4jHelper.getLogger("DeviceCommon");


    /**
     * Sleep method with error and logging
     * @param milliseconds Number of milliseconds to sleep for
     */
    static void sleepMilliseconds(long milliseconds)
    {
        // An interrupt is logged and swallowed, so the sleep ends early. The thread's interrupt
        // flag stays cleared, and callers cannot tell this from a full sleep.
        try { TimeUnit.MILLISECONDS.sleep(milliseconds); }
        catch (InterruptedException e) { logger.error(String.format("sleepMilliseconds exception: %s", e.getLocalizedMessage()), e); }
    }

    /**
     * Sleep method with error and logging
     * @param seconds Number of seconds to sleep for
     */
    static void sleepSeconds(long seconds)
    {
        // Same as sleepMilliseconds: an interrupt cuts the sleep short and is not rethrown.
        try { TimeUnit.SECONDS.sleep(seconds); }
        catch (InterruptedException e) { logger.error("DeviceCommon: " + String.format("sleepSeconds exception: %s", e.getLocalizedMessage()), e); }
    }
}
