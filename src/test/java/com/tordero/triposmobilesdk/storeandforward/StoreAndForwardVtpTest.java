/*
 * Runs store-and-forward end to end through VTP with the Null device type. Setup starts
 * ProcessorHost on a free port only to learn the port, stops it, trusts its CA, and points VTP at
 * that HTTPS URL. A sale taken in Manual storing mode is then stored instead of sent. Each test
 * starts ProcessorHost again on the same port and forwards the stored sale in one of three ways: a
 * manual forward request, VTP restarted with auto forwarding, or an AutoForwardWatcher built by
 * hand. The helpers share the VTP, the configuration and the port, and teardown restores the
 * trust-store properties and the test host URL.
 */
package com.tordero.triposmobilesdk.storeandforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.ManuallyForwardRequestListener;
import com.tordero.triposmobilesdk.StoreAndForwardConfiguration;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionStoringMode;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.ProcessorTrust;
import standin.TerminalSale;
import standin.processor.ProcessorHost;

/** Store-and-forward through VTP on the SDK's NullDevice: a sale taken while the processor stand-in is down is stored, listed and forwarded once it is up. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoreAndForwardVtpTest {
    /**
     * Holds ca.pem, written by ProcessorHost.start and read when the JVM is set to trust the host.
     */
    private Path dir;
    /**
     * Null while the processor is down; teardown stops it only if a test started it.
     */
    private HttpsServer host;
    /**
     * Found from the first start and reused, so the URL given to VTP stays valid when the host
     * starts again.
     */
    private int port;
    private VTP vtp;
    /**
     * Values from before the test, or null if unset, put back in teardown.
     */
    private String savedTrustStore, savedPassword;
    /**
     * True only when this test initialised WorkManager, so teardown clears only a delegate this
     * test created.
     */
    private boolean workManagerHere;

    @Before
    public void start() throws Exception {
        dir = Files.createTempDirectory("saf");
        // Port 0 lets the system pick a free port.
        host = ProcessorHost.start(0, dir.resolve("ca.pem"));
        port = host.getAddress().getPort();
        host.stop(0); // the processor is down until the test brings it up on the same port
        host = null;
        // Saved before ProcessorTrust.trust, so teardown can restore whatever trust settings the
        // JVM had.
        savedTrustStore = System.getProperty("javax.net.ssl.trustStore");
        savedPassword = System.getProperty("javax.net.ssl.trustStorePassword");
        ProcessorTrust.trust(dir.resolve("ca.pem"));
        // Teardown passes the same second argument when it clears the URL.
        VtpModule.setTestHostUrl("https://127.0.0.1:" + port, 1016486);

        // Kept in a field so the auto-forwarding test can change it and initialise VTP with it
        // again.
        config = new Configuration();
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setAccountId("1044190");
        config.getHostConfiguration().setAccountToken("TOKEN");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("POS test");
        config.getHostConfiguration().setApplicationVersion("1.0");
        config.getHostConfiguration().setStoreCardId("1");
        config.getHostConfiguration().setStoreCardPassword("1");
        // The Null device type needs no card reader, so a sale completes without card input.
        config.getDeviceConfiguration().setDeviceType(DeviceType.Null);
        config.getStoreAndForwardConfiguration().setStoringTransactionsAllowed(true);
        // with the test host URL set the SDK counts the processor as reachable, so the sale is stored by the Manual storing mode
        config.getStoreAndForwardConfiguration().setTransactionStoringMode(TransactionStoringMode.Manual);
        workManagerHere = !WorkManager.isInitialized();
        if (workManagerHere) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        vtp = triPOSMobileSDK.getSharedVtp();
        vtp.initialize(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void stop() throws Exception {
        if (vtp != null) {
            try { storedTransactions(); } catch (Exception e) { } // waits for the last request's own clean-up, which runs after its listener
            vtp.deinitialize();
        }
        VtpModule.setTestHostUrl(null, 1016486);
        // Clears the WorkManager instance this test set up, so the next test's isInitialized check
        // is false and it can initialise again.
        if (workManagerHere) WorkManagerImpl.setDelegate(null);
        restore("javax.net.ssl.trustStore", savedTrustStore);
        restore("javax.net.ssl.trustStorePassword", savedPassword);
        if (host != null) host.stop(0);
    }

    private static void restore(String key, String value) {
        // System.setProperty throws on a null value, so a property that was unset before is
        // cleared instead.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    private Configuration config;

    /** A sale taken with the processor down: stored, approved by the merchant, and listed by VTP.getAllStoredTransactions. */
    private StoredTransactionRecord storedSale(String amount) throws Exception {
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal(amount));
        request.setLaneNumber("1");
        request.setReferenceNumber("3001");
        request.setTicketNumber("4001");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setPinLessposConversionIndicator(false);
        // TerminalSale.start returns a future for the sale; it must finish within 20 s.
        SaleResponse sale = TerminalSale.start(vtp, request).get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.ApprovedByMerchant, sale.getTransactionStatus());
        // ApprovedByMerchant together with the stored flag shows the merchant side approved a sale
        // that is still waiting to be forwarded.
        assertTrue(sale.wasTransactionStored());

        StoredTransactionRecord record = record(sale.getTpId());
        assertEquals(StoredTransactionState.Stored, record.getState());
        // compareTo ignores scale, so "5.00" matches a listed total of "5" or "5.0".
        assertEquals(0, new BigDecimal(amount).compareTo(new BigDecimal(record.getTotalAmount())));
        return record;
    }

    /**
     * Searches the current VTP listing by tpId and fails the test if the sale is not listed.
     */
    private StoredTransactionRecord record(String tpId) throws Exception {
        for (StoredTransactionRecord r : storedTransactions()) {
            if (r.getTpId().equals(tpId)) return r;
        }
        throw new AssertionError("not listed: " + tpId);
    }

    /** The record's state once it is Processed, or after 10 s. */
    private StoredTransactionState stateOnceProcessed(String tpId) throws Exception {
        // At most 100 checks with 100 ms sleeps between them, about 10 s plus the time each
        // listing takes.
        for (int i = 0; i < 100 && record(tpId).getState() != StoredTransactionState.Processed; i++) {
            Thread.sleep(100);
        }
        return record(tpId).getState();
    }

    @Test
    public void saleTakenWhileProcessorIsDownIsStoredListedAndForwarded() throws Exception {
        StoredTransactionRecord record = storedSale("5.00");

        // Same port as before, so the URL VTP already has now reaches a running host.
        host = ProcessorHost.start(port, dir.resolve("ca.pem"));
        ManuallyForwardRequest forward = new ManuallyForwardRequest();
        forward.setTpId(record.getTpId());
        CompletableFuture<ManuallyForwardResponse> forwarded = new CompletableFuture<>();
        // Each listener callback completes the future, so the test thread can wait on it with a
        // timeout.
        vtp.processManuallyForwardRequest(forward, new ManuallyForwardRequestListener() {
            @Override public void onManuallyForwardRequestCompleted(ManuallyForwardResponse r) { forwarded.complete(r); }
            @Override public void onManuallyForwardRequestError(Exception e) { forwarded.completeExceptionally(e); }
        });
        ManuallyForwardResponse r = forwarded.get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("5.00").compareTo(r.getApprovedAmount()));
        // Read again from the listing, so this checks the stored record's state and not just the
        // response.
        assertEquals(StoredTransactionState.Processed, record(record.getTpId()).getState());
    }

    @Test
    public void storedSaleIsForwardedAutomaticallyWhenTheSdkStartsWithAutoForwarding() throws Exception {
        StoredTransactionRecord record = storedSale("6.00");

        host = ProcessorHost.start(port, dir.resolve("ca.pem"));
        // VTP is deinitialised before the configuration changes, and the next initialize starts it
        // with Auto storing and automatic forwarding.
        vtp.deinitialize();
        config.getStoreAndForwardConfiguration().setTransactionStoringMode(TransactionStoringMode.Auto);
        config.getStoreAndForwardConfiguration().setShouldTransactionsBeAutomaticallyForwarded(true);
        vtp.initialize(RuntimeEnvironment.getApplication(), config, null); // starts the auto forward watcher
        assertEquals(StoredTransactionState.Processed, stateOnceProcessed(record.getTpId()));
    }

    /** A watcher whose first step finds no VTP yet stops, so starting it again once the VTP is set forwards the sale. */
    @Test
    public void autoForwardWatcherStartedBeforeItsVtpIsSetForwardsWhenStartedAgain() throws Exception {
        StoredTransactionRecord record = storedSale("7.00");

        host = ProcessorHost.start(port, dir.resolve("ca.pem"));
        RealmStoredTransactionDatabase database = new RealmStoredTransactionDatabase();
        database.init(RuntimeEnvironment.getApplication());
        AutoForwardWatcher watcher = new AutoForwardWatcher(database, new Connection());
        // At this first start the watcher has neither a VTP nor a forwarding configuration.
        watcher.startAutoForwardWatcherIfNotAlreadyStarted();
        Thread.sleep(500); // its first step runs after 100 ms
        StoreAndForwardConfiguration forwarding = new StoreAndForwardConfiguration();
        forwarding.setShouldTransactionsBeAutomaticallyForwarded(true);
        watcher.setStoreAndForwardConfiguration(forwarding);
        watcher.setVtp(vtp);
        // Once the VTP and configuration are set, this second start must run again instead of
        // treating the watcher as already started.
        watcher.startAutoForwardWatcherIfNotAlreadyStarted();
        StoredTransactionState state = stateOnceProcessed(record.getTpId());
        // Stopped before the assert, so the watcher does not keep running if the check fails.
        watcher.stopAutoForwardWatcher();
        assertEquals(StoredTransactionState.Processed, state);
    }

    /** VTP.getAllStoredTransactions once the request before it has been cleaned up (that runs just after its listener). */
    private List<StoredTransactionRecord> storedTransactions() throws Exception {
        // Retries while VTP reports a request still in process, 100 ms apart. The 101st failure (i
        // == 100) is rethrown, so the wait is about 10 s.
        for (int i = 0; ; i++) {
            try {
                return vtp.getAllStoredTransactions();
            } catch (VTPRequestInProcessException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }
}
