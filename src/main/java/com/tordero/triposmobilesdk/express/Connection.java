/*
 * Polls in the background for Express to become available and keeps a volatile flag that callers
 * read through isExpressAvailable. Starting monitoring stores the settings and schedules a
 * one-shot Timer. Each run tries a host connection check, then an HTTP HEAD, then a full
 * health-check request. A failed connection check, a non-200 HEAD or a health-check error
 * schedules a fresh run after expressTimerInterval. A completed health check sets the flag, ends
 * monitoring and clears the stored application and credentials, so probing again needs a new
 * start.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Class for detecting if Express is available
 */
public class Connection implements Express.Listener {
    private static Logger logger = Log4jHelper.getLogger("Connection");

    // Time in millis to check for Express
    private final static long expressTimerInterval = 10 * 1000L;

    private volatile boolean isExpressAvailable = false;
    /**
     * Returns true whenever VtpModule reports a non-blank test host URL for this argument,
     * whatever the flag holds. Otherwise it reads the flag, which is volatile because writes can
     * come from the timer thread.
     */
    public boolean isExpressAvailable() {
        if (StringUtils.isNotBlank(VtpModule.getTestHostUrl(1016486)))
            return true;
        return this.isExpressAvailable;
    }

    void setIsExpressAvailbleForUnitTests(boolean isExpressAvailble) {
        this.isExpressAvailable = isExpressAvailble;
    }

    private Timer expressCheckTimer = null;
    private boolean expressTestCertification = true;
    private Application expressApplication = null;
    private Credentials expressCredentials = null;
    private int expressCheckCount = 0;

    public Connection() {
    }

    /**
     *
     * @param expressTestCertification the expressTestCertification in Setup
     * @param expressApplication expressApplication in Setup
     * @param expressCredentials credentials used for the health check
     * @return always true
     */
    public synchronized boolean startMonitoringForExpressToBecomeAvailable(boolean expressTestCertification, Application expressApplication, Credentials expressCredentials) {
        // The flag is reset first, so a restart reports unavailable until a new health check
        // succeeds. If a timer already exists, only the settings change, and the running chain
        // picks them up because each check reads the fields afresh.
        this.isExpressAvailable = false;
        this.expressTestCertification = expressTestCertification;
        this.expressApplication = expressApplication;
        this.expressCredentials = expressCredentials;

        if (this.expressCheckTimer == null) {
            logger.info("Express Connection: "+String.format("Starting Express monitor to check every %dms", expressTimerInterval));
            // The first check runs after 10 ms rather than expressTimerInterval, so monitoring
            // starts almost at once.
            this.startCheckExpressTimer(10);
        }

        return true;
    }

    /**
     * Leaves the flag untouched, so after a successful health check it stays true.
     */
    synchronized void stopMonitoringForExpressToBecomeAvailable() {
        logger.info("Express Connection: "+String.format("Stopping Express monitor, isExpressAvailable=%b", this.isExpressAvailable));
        this.stopCheckExpressTimer();
        this.expressApplication = null;
        this.expressCredentials = null;
        this.expressCheckCount = 0;
    }

    synchronized void startCheckExpressTimer(long delay) {
        // Each Timer owns a thread, so the old one is cancelled first to keep a single pending
        // check. When this is called from inside a timer task, that task finishes and its thread
        // then ends.
        this.stopCheckExpressTimer();
        this.expressCheckTimer = new Timer();
        this.expressCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkIfExpressIsAvailable();
            }
        }, delay);
    }

    synchronized void stopCheckExpressTimer() {
        if (this.expressCheckTimer != null) {
            this.expressCheckTimer.cancel();
            this.expressCheckTimer = null;
        }
    }

    void checkIfExpressIsAvailable() {
        // Pre-increment makes the log fire on the 10th, 20th, 30th check and so on; the count
        // returns to 0 only when monitoring stops.
        if (++this.expressCheckCount % 10 == 0) {
            logger.info("Express Connection: "+String.format("Checking Express count=%d", this.expressCheckCount));
        }
        String hostUrl = Express.getUrlFromRequestType(new HealthCheckMessage(),null,this.expressTestCertification);
        if (Express.checkConnectionToHost(hostUrl)) {
            this.checkExpressHeadRequest(hostUrl);
        } else {
            this.startCheckExpressTimer(expressTimerInterval);
        }
    }

    void checkExpressHeadRequest(String hostUrl) {
        logger.info("Express Connection: "+String.format("Express may be available, sending head request"));
        HttpURLConnection urlConnection = null;
        try {
            // Redirects are not followed for this connection. A redirect is then not a 200 and
            // counts as a failure.
            URL url = new URL(hostUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod("HEAD");
            urlConnection.setConnectTimeout(10 * 1000);
            // Any other code, such as 301 or 500, falls through to the reschedule below, as does
            // an exception.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                logger.info("Express Connection: "+"Express head request was successful");
                this.checkExpressHealthCheck();
                return;
            }
        } catch (Exception e) {
            logger.error("Express Connection: "+String.format("Express head request was not successful: %s", e.getLocalizedMessage()));
        } finally {
            // Runs on success and failure alike, including the early return after the health check
            // is sent.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        this.startCheckExpressTimer(expressTimerInterval);
    }

    void checkExpressHealthCheck() {
        logger.info("Express Connection: Express may be available, sending health check");
        HealthCheckMessage requestMessage = new HealthCheckMessage(this.expressCredentials, this.expressApplication);
        Express express = new Express();
        express.setTestCertification(this.expressTestCertification);
        express.setRequestMessage(requestMessage);
        express.sendRequest(10*1000, this);
    }

    @Override
    public void onCompleted(Express.ExpressCompletedEvent event) {
        logger.info("Express Connection: Express health check was successful");
        this.isExpressAvailable = true;
        this.stopMonitoringForExpressToBecomeAvailable();
    }

    @Override
    public void onError(Express.ExpressErrorEvent event) {
        // Reschedule check Express timer
        logger.info("Express Connection: Express health check was not successful");
        this.startCheckExpressTimer(expressTimerInterval);
    }

}
