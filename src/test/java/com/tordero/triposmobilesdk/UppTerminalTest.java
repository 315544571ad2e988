package com.tordero.triposmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.SaleResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.ProcessorTrust;
import standin.TerminalSale;
import standin.terminal.RbaTerminal;

/**
 * UPP family over TCP (the SDK speaks RBA to a UPP terminal on its network port): VTP to the terminal stand-in
 * (stubs/java/standin/terminal/RbaTerminal, here a Lane 3000) and the processor stand-in, reached by the SDK's
 * test-certification host setting.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS: it reads javax.net.ssl.trustStore again when the setting changes
public class UppTerminalTest {
    private final VTP vtp = triPOSMobileSDK.getSharedVtp();
    private HttpsServer host;

    @After
    public void tearDown() throws Exception {
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // the sale's own clean-up (terminal reset) runs after its listener
        if (vtp.getIsInitialized()) vtp.deinitialize();
        VtpModule.setTestHostUrl(null, 1016486);
        if (host != null) host.stop(0);
    }

    @Test(timeout = 60000)
    public void swipedSaleOnLane3000IsApprovedByTheProcessor() throws Exception {
        // a Lane 3000 that already holds the SDK's forms, custom prompts, EMV tags and P2PE file, encrypts card data (OnGuard SDE)
        // and keeps the nightly reboot and debit preferences as the SDK leaves them
        for (String setting : ("model=L3000 serial=3000123456 version=7.83.49-0002 config.0014_0025=0035 config.0014_0024=0001 config.0014_0023=0003 "
                + "config.0014_0020=78300 config.0091_0001=19 config.0007_0045=1 config.0007_0046=0300").split(" "))
            System.setProperty(setting.split("=")[0], setting.split("=")[1]);
        for (int brand = 1; brand <= 8; brand++) System.setProperty("config.0022_000" + brand, "0");
        int port = RbaTerminal.listen(0);
        host = ProcessorTrust.startProcessor();

        Configuration configuration = TerminalSale.configuration(DeviceType.IngenicoUppTcpIp);
        configuration.getDeviceConfiguration().setTcpIpConfiguration(new TcpIpConfiguration("127.0.0.1", port));
        CompletableFuture<String> connected = TerminalSale.connect(vtp, configuration);
        assertEquals("L3000 3000123456", connected.get(20, TimeUnit.SECONDS));
        assertTrue(vtp.getIsInitialized());

        SaleRequest request = TerminalSale.request("12.34");
        request.setPinLessposConversionIndicator(false);
        CompletableFuture<SaleResponse> sale = TerminalSale.start(vtp, request);
        assertTrue(RbaTerminal.awaitScreen("M23_CARD_READ", 10000));
        RbaTerminal.command("swipe"); // the customer swipes the test card
        SaleResponse r = sale.get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("12.34").compareTo(r.getApprovedAmount()));
        assertNotNull(r.getHost().getApprovalNumber());
        assertEquals("************1111", r.getCard().getMaskedAccountNumber());

        // a keyed sale (encrypted: the keyed data goes in track III)
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // after the swiped sale's clean-up
        CompletableFuture<SaleResponse> keyed = TerminalSale.start(vtp, request);
        assertTrue(RbaTerminal.awaitScreen("M23_CARD_READ", 10000));
        RbaTerminal.command("key 5454545454545454 2711");
        r = keyed.get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals("************5454 11/27", r.getCard().getMaskedAccountNumber() + " " + r.getCard().getExpirationMonth() + "/" + r.getCard().getExpirationYear());
    }
}
