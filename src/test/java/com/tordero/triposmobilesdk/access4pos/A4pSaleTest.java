/*
 * Runs sales through the gateway path: start() brings up the local gateway, configures the shared
 * VTP for WorldpayUK on a Null device, and initializes it. The sale() helper builds each request
 * and waits for it through TerminalSale. The two tests check how the gateway's approve and refuse
 * outcomes show up in the response. stop() deinitializes VTP and resets WorkManager only if this
 * class initialized it.
 */
package com.tordero.triposmobilesdk.access4pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.TerminalSale;

/**
 * Sale through the REST gateway: with payment processor WorldpayUK, GateWayModule hands VTP the access4pos flows,
 * which post to the gateway stand-in (gateway-test.example, mapped to 127.0.0.1 by the hosts file).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the stand-in's CA through javax.net.ssl.trustStore
public class A4pSaleTest {
    /**
     * This is the shared instance from getSharedVtp, so stop() must deinitialize it before another
     * test class uses it.
     */
    private VTP vtp;
    /**
     * True only when this test set up WorkManager, so stop() resets only what this test
     * initialized.
     */
    private boolean workManagerHere;

    @Before
    public void start() throws Exception {
        // Started before VTP is configured, so the gateway is already listening when the first
        // sale posts to it.
        GatewayStandIn.start();
        Configuration config = new Configuration();
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setPaymentProcessor(PaymentProcessor.WorldpayUK);
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setAccountId("1044190");
        config.getHostConfiguration().setAccountToken("TOKEN");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("POS test");
        config.getHostConfiguration().setApplicationVersion("1.0");
        config.getDeviceConfiguration().setDeviceType(DeviceType.Null);
        // WorkManager is set up before vtp.initialize, the same way TokenJobsTest does it.
        workManagerHere = !WorkManager.isInitialized();
        if (workManagerHere) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        vtp = triPOSMobileSDK.getSharedVtp();
        vtp.initialize(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void stop() throws Exception {
        vtp.deinitialize();
        if (workManagerHere) WorkManagerImpl.setDelegate(null);
    }

    /**
     * TerminalSale builds the request from the amount and returns a future for the result. It is
     * bounded at 20 s, and an SDK error arrives as an ExecutionException.
     */
    private SaleResponse sale(String amount) throws Exception {
        CompletableFuture<SaleResponse> done = TerminalSale.start(vtp, TerminalSale.request(amount));
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void saleIsApprovedByGateway() throws Exception {
        SaleResponse r = sale("12.34");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("12.34").compareTo(r.getApprovedAmount()));
        assertNotNull(r.getHost().getApprovalNumber());
        assertEquals("Access4Pos", r.getHost().getProcessorName());
        // the gateway's reference, the last segment of the "payments:cancel" link
        assertTrue(r.getHost().getTransactionID().startsWith("A4P"));
    }

    /** The gateway refuses amounts ending in .20; the SDK maps outcome "refused" to Declined. */
    @Test
    public void refusedSaleIsDeclined() throws Exception {
        // 10.20 ends in .20, so the gateway refuses it; the approved amount must then compare
        // equal to zero and the host response code must be "05".
        SaleResponse r = sale("10.20");
        assertEquals(TransactionStatus.Declined, r.getTransactionStatus());
        assertEquals(0, BigDecimal.ZERO.compareTo(r.getApprovedAmount()));
        assertEquals("05", r.getHost().getHostResponseCode());
    }
}
