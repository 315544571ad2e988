/*
 * Connects VTP over TCP to RbaTerminal listening on a local port and runs sales through it. The
 * test drives the terminal with text commands: swipe, key, insert, remove, cancel and button.
 * System properties set before connecting give the terminal's serial and configuration. The keyed
 * and chip fields, set by a test before initialize, turn on keyed entry or EMV in the
 * configuration. Approved sales go to a ProcessorHost started by ProcessorTrust.startProcessor.
 * The cancel and amount-rejection tests start none and expect a SaleRequestException. Teardown
 * waits for the sale's clean-up, deinitialises, waits for RBA_API to report DISCONNECTED, and
 * clears the settings.
 */
package com.tordero.triposmobilesdk.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.TcpIpConfiguration;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.exceptions.SaleRequestException;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.alnolix.rba_sdk.RBA_API;

import standin.ProcessorTrust;
import standin.TerminalSale;
import standin.processor.ProcessorHost;
import standin.terminal.RbaTerminal;

/**
 * RBA family: VTP over TCP to the stand-in terminal (stubs/java/standin/terminal/RbaTerminal), its card read
 * (swipe, keyed, chip) posted to the processor stand-in (standin.processor.ProcessorHost) by the SDK's test host setting.
 * Needs the SDK's assets DevicePaymentProcessorMapping.XML (with IngenicoRbaTcpIp for Worldpay) and EMVCONTACT2.XML.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which reads the processor stand-in's trust store
public class RbaTerminalTest {
    /**
     * The SDK's shared VTP, used by every test and deinitialised in teardown.
     */
    private final VTP vtp = triPOSMobileSDK.getSharedVtp();
    /**
     * Null in tests that start no processor; teardown stops it only when set.
     */
    private HttpsServer processor;
    /**
     * JUnit builds a new instance for each test, so both start false unless the test sets them.
     */
    private boolean keyed, chip;

    @After
    public void tearDown() throws Exception {
        // a sale's own clean-up (terminal reset) runs after its listener, on the SDK's executor: let it end before deinitialize
        TerminalSale.awaitCleanUp(vtp, 10);
        // Checked first because a test can fail before initialize completes.
        if (vtp.getIsInitialized()) vtp.deinitialize();
        // Waits up to about 10 s for the terminal link to close, so the next test connects to a
        // fresh terminal.
        for (int i = 0; i < 100 && RBA_API.GetConnectionStatus() != RBA_API.ConnectionStatus.DISCONNECTED; i++) Thread.sleep(100);
        if (processor != null) processor.stop(0);
        // Only the swiped-sale test sets this property. The others set by initialize get the same
        // values on every call.
        System.clearProperty("config.0091_0069");
        VtpModule.setTestHostUrl(null, 1016486);
    }

    @Test(timeout = 60000)
    public void initializeOverTcpConnectsReadsUnitDataAndConfiguresTheTerminal() throws Exception {
        // The expected text ends with the serial that initialize puts in the "serial" property.
        assertEquals("iPP350 8806512345", initialize(false).get(20, TimeUnit.SECONDS));
    }

    @Test(timeout = 60000)
    public void swipedSaleIsApprovedByTheProcessor() throws Exception {
        processor = ProcessorTrust.startProcessor();
        System.setProperty("config.0091_0069", "MMYY"); // a terminal that keeps the card's expiry month first
        initialize(false).get(20, TimeUnit.SECONDS);
        CompletableFuture<SaleResponse> done = sale();
        // Waits for the card-read screen before sending a command, so the swipe lands on that
        // prompt.
        assertTrue("no card prompt", RbaTerminal.awaitScreen("M23_CARD_READ", 20000));
        RbaTerminal.command("swipe");
        SaleResponse response = done.get(30, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, response.getTransactionStatus());
        // compareTo ignores scale, so an approved amount of 12.34 matches whatever its scale.
        assertEquals(0, new BigDecimal("12.34").compareTo(response.getApprovedAmount()));
        assertNotNull(response.getHost().getApprovalNumber());
        assertNotNull(response.getHost().getTransactionID());
        assertEquals("************1111", response.getCard().getMaskedAccountNumber());
        // With expiry month first set by MMYY, the joined month and year must read 12/29.
        assertEquals("12/29", response.getCard().getExpirationMonth() + "/" + response.getCard().getExpirationYear());
    }

    @Test(timeout = 60000)
    public void keyedSaleIsApprovedByTheProcessor() throws Exception {
        processor = ProcessorTrust.startProcessor();
        keyed = true;
        initialize(false).get(20, TimeUnit.SECONDS);
        CompletableFuture<SaleResponse> done = sale();
        assertTrue("no card prompt", RbaTerminal.awaitScreen("M23_CARD_READ", 20000));
        // The expiry 2711 is read as year 27 and month 11, so the check below expects 11/27.
        RbaTerminal.command("key 5454545454545454 2711");
        SaleResponse response = done.get(30, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, response.getTransactionStatus());
        assertEquals(CardDataEntryMode.Keyed, response.getCard().getEntryMode());
        assertEquals("************5454 11/27", response.getCard().getMaskedAccountNumber() + " " + response.getCard().getExpirationMonth() + "/" + response.getCard().getExpirationYear());
    }

    @Test(timeout = 60000)
    public void chipSaleIsApprovedByTheProcessor() throws Exception {
        processor = ProcessorTrust.startProcessor();
        chip = true;
        initialize(false).get(20, TimeUnit.SECONDS);
        CompletableFuture<SaleResponse> done = sale();
        assertTrue("no card prompt", RbaTerminal.awaitScreen("M23_CARD_READ", 20000));
        RbaTerminal.command("insert");
        SaleResponse response;
        // The card is removed in finally, so the terminal does not keep a card inserted if the
        // sale fails or times out.
        try { response = done.get(30, TimeUnit.SECONDS); } finally { RbaTerminal.command("remove"); }
        assertEquals(TransactionStatus.Approved, response.getTransactionStatus());
        assertEquals(CardDataEntryMode.ContactChip, response.getCard().getEntryMode());
        assertEquals("************1111", response.getCard().getMaskedAccountNumber());
        assertNotNull(response.getHost().getApprovalNumber());
    }

    @Test(timeout = 60000)
    public void cardReadCancelledAtTheTerminalEndsTheSale() throws Exception {
        initialize(false).get(20, TimeUnit.SECONDS);
        CompletableFuture<SaleResponse> done = sale();
        assertTrue("no card prompt", RbaTerminal.awaitScreen("M23_CARD_READ", 20000));
        RbaTerminal.command("cancel");
        assertEquals("Input cancelled by user", failure(done).getMessage());
    }

    @Test(timeout = 60000)
    public void amountRejectedAtTheTerminalEndsTheSale() throws Exception {
        initialize(true).get(20, TimeUnit.SECONDS);
        CompletableFuture<SaleResponse> done = sale();
        assertTrue("no card prompt", RbaTerminal.awaitScreen("M23_CARD_READ", 20000));
        RbaTerminal.command("swipe");
        // initialize(true) turns on amount confirmation, so after the swipe the terminal shows a
        // yes/no prompt, and button N rejects the amount.
        assertTrue("no amount prompt", RbaTerminal.awaitScreen("tpyesno.k3z", 20000));
        RbaTerminal.command("button N");
        String error = failure(done).getMessage();
        assertTrue(error, error.endsWith("12.34")); // the amount rejected; no processor runs here, so no approval could come
    }

    /**
     * Fails if the sale completes normally. Otherwise it unwraps the ExecutionException and
     * requires a SaleRequestException. A TimeoutException from get is not caught and propagates.
     */
    private static Throwable failure(CompletableFuture<SaleResponse> done) throws Exception {
        try {
            fail("sale went on: " + done.get(30, TimeUnit.SECONDS));
            return null;
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SaleRequestException);
            return e.getCause();
        }
    }

    private CompletableFuture<SaleResponse> sale() throws Exception {
        // Every sale is for 12.34, the amount the approval and rejection checks expect.
        return TerminalSale.start(vtp, TerminalSale.request("12.34"));
    }

    private CompletableFuture<String> initialize(boolean confirmAmount) throws Exception {
        System.setProperty("serial", "8806512345");
        // a terminal that already holds the SDK's forms (0031) and custom prompts (0001) and encrypts card data (method 3)
        System.setProperty("config.0014_0025", "0031");
        System.setProperty("config.0014_0024", "0001");
        System.setProperty("config.0091_0001", "3");
        // and the nightly reboot (on, 03:00) and no debit brand preference, as the SDK leaves it: no reboot needed
        System.setProperty("config.0007_0045", "1");
        System.setProperty("config.0007_0046", "0300");
        // brand 1 to 8 gives keys config.0022_0001 to config.0022_0008. A brand of 10 or more
        // would add a fifth digit.
        for (int brand = 1; brand <= 8; brand++) System.setProperty("config.0022_000" + brand, "0");
        // Port 0 lets the terminal take a free port, and listen returns the port it got.
        int port = RbaTerminal.listen(0);
        Configuration configuration = TerminalSale.configuration(DeviceType.IngenicoRbaTcpIp);
        configuration.getTransactionConfiguration().setAmountConfirmationEnabled(confirmAmount);
        configuration.getDeviceConfiguration().setKeyedEntryAllowed(keyed);
        configuration.getTransactionConfiguration().setEmvAllowed(chip);
        configuration.getDeviceConfiguration().setTcpIpConfiguration(new TcpIpConfiguration("127.0.0.1", port));
        // The returned future yields a text with the unit's serial once VTP has connected to and
        // configured the terminal.
        return TerminalSale.connect(vtp, configuration);
    }
}
