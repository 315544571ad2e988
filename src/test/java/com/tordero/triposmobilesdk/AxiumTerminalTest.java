package com.tordero.triposmobilesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnolix.rba_sdk.PARAMETER_ID;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.ProcessorTrust;
import standin.TerminalSale;
import standin.terminal.RbaTerminal;

/**
 * Axium family (IngenicoAxiumDevice, a UPP device): VTP starts the terminal's ARC service and speaks RBA to it over TCP at
 * 127.0.0.1:12001, here the terminal stand-in (stubs/java/standin/terminal/RbaTerminal as a DX8000); the card read is
 * posted to the processor stand-in, reached by the SDK's test-certification host setting.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS: it reads javax.net.ssl.trustStore again when the setting changes
public class AxiumTerminalTest {
    private final VTP vtp = triPOSMobileSDK.getSharedVtp();
    private HttpsServer host;

    @After
    public void tearDown() throws Exception {
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // the sale's own clean-up (terminal reset) runs after its listener
        if (vtp.getIsInitialized()) vtp.deinitialize();
        VtpModule.setTestHostUrl(null, 1016486);
        if (host != null) host.stop(0);
    }

    @Test
    public void aidCandidatesKeepTheirOwnLabelAndPriority() throws Exception {
        // each candidate's AID followed by its own tags; the first card application has no label
        Map<String, TlvCollection> candidates = aidCandidates("T4F:07:hA0000000031010", "T87:01:h01", "T4F:07:hA0000000041010", "T50:0A:aMASTERCARD", "T87:01:h02");
        assertNull(candidates.get("A0000000031010").get(new EmvTag(EmvDefinedTag.ApplicationLabel)));
        assertEquals("MASTERCARD", new String(candidates.get("A0000000041010").get(new EmvTag(EmvDefinedTag.ApplicationLabel))));
        assertArrayEquals(new byte[]{2}, candidates.get("A0000000041010").get(new EmvTag(EmvDefinedTag.ApplicationPriorityIndicator)));
        // a label before any AID
        assertEquals(List.of("A0000000031010"), new ArrayList<>(aidCandidates("T50:04:aVISA", "T4F:07:hA0000000031010").keySet()));
    }

    private static Map<String, TlvCollection> aidCandidates(String... responses) throws Exception {
        IngenicoAxiumDevice device = new IngenicoAxiumDevice(DeviceType.IngenicoAxium);
        Iterator<String> next = List.of(responses).iterator();
        device.ingenicoRbaApiWrapper = new IngenicoRbaApiWrapper() {
            @Override String getParam(PARAMETER_ID id) { return next.hasNext() ? next.next() : ""; }
        };
        return new IngenicoAxiumEmv(device).getMapOfTlvForAidCandidate(PARAMETER_ID.P33_11_REQ_EMV_TAG);
    }

    @Test(timeout = 60000)
    public void swipedSaleOnDx8000IsApprovedByTheProcessor() throws Exception {
        // a DX8000 whose ARC already holds the SDK's ARC files (version variables 0014_0021/0014_0022 as the SDK sets them
        // after loading; the SDK's assets UppEft.json, EmvMsgTagLists.json, EmvCapk.json, EmvConfig.json, Arc.json are missing)
        // that encrypts card data with its OnGuard SDE (method 19; the SDK checks no P2PE file on an Axium) and that keeps the nightly reboot and debit preferences as the SDK leaves them
        for (String setting : "variable.255=DX8000 serial=3000123456 config.0014_0021=1.0.1 config.0014_0022=1.0.0 config.0091_0001=19 config.0007_0045=1 config.0007_0046=0300".split(" "))
            System.setProperty(setting.split("=")[0], setting.split("=")[1]);
        for (int brand = 1; brand <= 8; brand++) System.setProperty("config.0022_000" + brand, "0");
        RbaTerminal.listen(12001); // the terminal's own RBA server, where IngenicoAxiumDevice connects
        host = ProcessorTrust.startProcessor();

        Configuration configuration = TerminalSale.configuration(DeviceType.IngenicoAxium);
        CompletableFuture<String> connected = TerminalSale.connect(vtp, configuration);
        assertEquals("DX8000 3000123456", connected.get(20, TimeUnit.SECONDS));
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
        assertEquals("************1111 12/29 TEST/CARD", r.getCard().getMaskedAccountNumber() + " " + r.getCard().getExpirationMonth() + "/" + r.getCard().getExpirationYear() + " " + r.getCard().getCardHolderName());
    }
}
