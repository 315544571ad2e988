/*
 * Runs VTP's processor requests end to end against a local HTTPS server (ProcessorHost) and checks
 * both the responses and the request XML the server recorded. Before each test, start launches a
 * server whose CA file sits in a shared temp directory, trusts that CA through ProcessorTrust
 * after saving the old trust-store properties, points VtpModule's test host URL at the server's
 * port and initialises the shared VTP on the NullDevice in TestCertification mode. stop undoes
 * these steps. await turns a listener's two callbacks into a CompletableFuture with a time limit.
 * Follow-up requests first wait on VTP's executor for the previous request's clean-up. Several
 * tests rely on amounts the server answers specially: cents ending in 51, 20 or 91.
 */
package com.tordero.triposmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.ReversalType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.GiftCardActivateFlowData;
import com.tordero.triposmobilesdk.flows.PaymentTypeRetrieverFlowStep;
import com.tordero.triposmobilesdk.flows.SaleFlowData;
import com.tordero.triposmobilesdk.requests.AuthorizationRequest;
import com.tordero.triposmobilesdk.requests.AuthorizationCompletionRequest;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.requests.EbtBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.EbtVoucherRequest;
import com.tordero.triposmobilesdk.requests.FinancialRequestBase;
import com.tordero.triposmobilesdk.requests.HealthCheckRequest;
import com.tordero.triposmobilesdk.requests.IncrementalAuthorizationRequest;
import com.tordero.triposmobilesdk.requests.RefundRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationCompletionResponse;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;
import com.tordero.triposmobilesdk.responses.EbtBalanceInquiryResponse;
import com.tordero.triposmobilesdk.responses.EbtVoucherResponse;
import com.tordero.triposmobilesdk.responses.HealthCheckResponse;
import com.tordero.triposmobilesdk.responses.IncrementalAuthorizationResponse;
import com.tordero.triposmobilesdk.responses.RefundResponse;
import com.tordero.triposmobilesdk.requests.GiftCardActivateRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.GiftCardReloadRequest;
import com.tordero.triposmobilesdk.requests.ReturnRequest;
import com.tordero.triposmobilesdk.requests.ReversalRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.GiftCardActivateResponse;
import com.tordero.triposmobilesdk.responses.GiftCardBalanceInquiryResponse;
import com.tordero.triposmobilesdk.responses.GiftCardReloadResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;
import com.tordero.triposmobilesdk.responses.ReturnResponse;
import com.tordero.triposmobilesdk.responses.ReversalResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.responses.VoidResponse;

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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.ProcessorTrust;
import standin.processor.ProcessorHost;

/** The processor jobs through VTP on the SDK's NullDevice, posted to the processor stand-in by the SDK's test-certification host setting. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS: it reads javax.net.ssl.trustStore again when the setting changes
public class ProcessorJobsTest {
    /**
     * Static, so start creates the temp directory only while this is still null and later tests
     * reuse it.
     */
    private static Path dir;
    private HttpsServer host;
    private VTP vtp;
    /**
     * The trust-store settings as they were before ProcessorTrust changed them; stop puts them
     * back, and null means they were unset.
     */
    private String savedTrustStore, savedPassword;
    /**
     * True only when this test itself initialised WorkManager, so stop tears down only what start
     * set up.
     */
    private boolean workManagerHere;

    @Before
    public void start() throws Exception {
        if (dir == null) dir = Files.createTempDirectory("processor");
        // Port 0 lets the system pick a free port. It is read back through getAddress().getPort()
        // both here and in pay.
        host = ProcessorHost.start(0, dir.resolve("ca.pem"));
        // Read before ProcessorTrust.trust overwrites them.
        savedTrustStore = System.getProperty("javax.net.ssl.trustStore");
        savedPassword = System.getProperty("javax.net.ssl.trustStorePassword");
        ProcessorTrust.trust(dir.resolve("ca.pem"));
        // Points the SDK's test-certification requests at this server's actual port; stop passes
        // null with the same number.
        VtpModule.setTestHostUrl("https://127.0.0.1:" + host.getAddress().getPort(), 1016486);

        Configuration config = new Configuration();
        // TestCertification mode makes the SDK post to the test host URL set above.
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setAccountId("1044190");
        config.getHostConfiguration().setAccountToken("TOKEN");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("POS test");
        config.getHostConfiguration().setApplicationVersion("1.0");
        config.getHostConfiguration().setStoreCardId("1");
        config.getHostConfiguration().setStoreCardPassword("1");
        // DeviceType.Null uses the SDK's NullDevice, which has no terminal and supplies its own
        // test cards for keyed and swiped entry.
        config.getDeviceConfiguration().setDeviceType(DeviceType.Null);
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        workManagerHere = !WorkManager.isInitialized();
        // Initialised with a default configuration before VTP starts, so that any work the SDK
        // schedules has a WorkManager.
        if (workManagerHere) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        vtp = triPOSMobileSDK.getSharedVtp();
        // Must come last, once the configuration is complete and the server, trust and URL are in
        // place.
        vtp.initialize(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void stop() throws Exception {
        // vtp stays null if start threw before reaching getSharedVtp, so there is nothing to shut
        // down.
        if (vtp != null) {
            // The empty task's get returns only after VTP's executor runs it, so deinitialize
            // starts after the earlier clean-up work.
            vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // the request's own clean-up runs after its listener
            vtp.deinitialize();
        }
        VtpModule.setTestHostUrl(null, 1016486);
        // Clearing the delegate makes WorkManager.isInitialized false again, so the next test's
        // start initialises it afresh.
        if (workManagerHere) WorkManagerImpl.setDelegate(null); // leave WorkManager as it was found
        restore("javax.net.ssl.trustStore", savedTrustStore);
        restore("javax.net.ssl.trustStorePassword", savedPassword);
        // Stopped last, after VTP can no longer post to it.
        host.stop(0);
    }


    private static void restore(String key, String value) {
        // System.setProperty rejects a null value, so a setting that was unset is cleared instead.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    /** Runs a VTP request and waits for its listener (every listener here has one completed and one error method). */
    interface Call<T> { void run(CompletableFuture<T> done) throws Exception; }
    /**
     * call starts the request and its listener completes the future. get waits up to 20 s, throws
     * TimeoutException if neither callback ran, and wraps a listener's error in an
     * ExecutionException.
     */
    private static <T> T await(Call<T> call) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        call.run(done);
        return done.get(20, TimeUnit.SECONDS);
    }

    private SaleResponse sale(String amount) throws Exception {
        // Not keyed-only, so the NullDevice's swiped test card is used.
        return sale(amount, false);
    }

    private SaleResponse sale(String amount, boolean keyedOnly) throws Exception {
        SaleRequest request = saleRequest(amount);
        // Keyed-only makes the NullDevice give its keyed card; the sale also needs keyed entry
        // allowed in the configuration.
        request.setKeyedOnly(keyedOnly);
        return sale(request);
    }

    /**
     * The fields every sale built here shares; the amount is the only one that varies.
     */
    private static SaleRequest saleRequest(String amount) {
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal(amount));
        request.setLaneNumber("1");
        request.setReferenceNumber("1001");
        request.setTicketNumber("2001");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setPinLessposConversionIndicator(false);
        return request;
    }

    private SaleResponse sale(SaleRequest request) throws Exception {
        // await with a typed future; the listener forwards either the response or the exception.
        return ProcessorJobsTest.<SaleResponse>await(done -> vtp.processSaleRequest(request, new SaleRequestListener() {
            @Override public void onSaleRequestCompleted(SaleResponse r) { done.complete(r); }
            @Override public void onSaleRequestError(Exception e) { done.completeExceptionally(e); }
        }));
    }

    /** The TransactionID the host gave, once the request's clean-up (after its listener) frees the SDK for the next request. */
    private String idOf(HostResponseData host) throws Exception {
        // Waits so the caller can send a follow-up request, such as a void, return or completion,
        // immediately after this returns.
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        return host.getTransactionID();
    }

    @Test
    public void saleIsApproved() throws Exception {
        SaleResponse r = sale("12.34");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("12.34").compareTo(r.getApprovedAmount()));
        assertNotNull(r.getHost().getApprovalNumber());
    }

    @Test
    public void saleEndingIn51IsPartiallyApproved() throws Exception {
        // The server answers cents ending in 51 with a partial approval; here 5.25 of the 10.51
        // asked is approved.
        SaleResponse r = sale("10.51");
        assertEquals(TransactionStatus.PartiallyApproved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("5.25").compareTo(r.getApprovedAmount()));
    }

    /** Healthcare sub-amounts that add up to the healthcare total exactly (0.10 + 0.20 = 0.30) pass the sum check. */
    @Test
    public void saleWithHealthcareAmountsAddingUpToTheTotalIsApproved() throws Exception {
        // Healthcare support is enabled on the live configuration before the request that uses it.
        vtp.getConfiguration().getTransactionConfiguration().setHealthcareSupported(true);
        SaleRequest request = saleRequest("12.34");
        request.setHealthcareTotalAmount(new BigDecimal("0.30"));
        request.setClinicAmount(new BigDecimal("0.10"));
        request.setDentalAmount(new BigDecimal("0.20"));
        assertEquals(TransactionStatus.Approved, sale(request).getTransactionStatus());
    }

    @Test
    public void giftCardBalanceIsInquired() throws Exception {
        // Activates 25.00 and then reloads 10.50 on the NullDevice's card. idOf is used only to
        // wait for each clean-up, and the ids are discarded.
        GiftCardActivateRequest activate = present(new GiftCardActivateRequest(), "1016");
        activate.setTransactionAmount(new BigDecimal("25.00"));
        idOf(ProcessorJobsTest.<GiftCardActivateResponse>await(done -> vtp.processGiftCardActivateRequest(activate, new GiftCardActivateRequestListener() {
            @Override public void onGiftCardActivateRequestCompleted(GiftCardActivateResponse response) { done.complete(response); }
            @Override public void onGiftCardActivateRequestError(Exception e) { done.completeExceptionally(e); }
        })).getHost());
        GiftCardReloadRequest reload = present(new GiftCardReloadRequest(), "1017");
        reload.setTransactionAmount(new BigDecimal("10.50"));
        idOf(ProcessorJobsTest.<GiftCardReloadResponse>await(done -> vtp.processGiftCardReloadRequest(reload, new GiftCardReloadRequestListener() {
            @Override public void onGiftCardReloadRequestCompleted(GiftCardReloadResponse response) { done.complete(response); }
            @Override public void onGiftCardReloadRequestError(Exception e) { done.completeExceptionally(e); }
        })).getHost());
        // Carries no amount; the card is the same one, so the balance reflects both earlier
        // requests.
        GiftCardBalanceInquiryRequest request = new GiftCardBalanceInquiryRequest();
        request.setLaneNumber("1");
        request.setReferenceNumber("1005");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        GiftCardBalanceInquiryResponse r = ProcessorJobsTest.<GiftCardBalanceInquiryResponse>await(done -> vtp.processGiftCardBalanceInquiryRequest(request, new GiftCardBalanceInquiryRequestListener() {
            @Override public void onGiftCardBalanceInquiryRequestCompleted(GiftCardBalanceInquiryResponse response) { done.complete(response); }
            @Override public void onGiftCardBalanceInquiryRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        // 25.00 + 10.50 = 35.50.
        assertEquals(0, new BigDecimal("35.50").compareTo(r.getBalanceAmount()));
    }

    /** Gift cards allowed (the security-code prompt left off): a gift card flow's card is offered as gift beside credit. */
    @Test
    public void giftIsOfferedWhenGiftCardsAreAllowed() throws Exception {
        vtp.getConfiguration().getTransactionConfiguration().setGiftCardAllowed(true);
        GiftCardActivateFlowData data = new GiftCardActivateFlowData(present(new GiftCardActivateRequest(), "1016"), vtp.getConfiguration());
        // A choice device that allows 4 choices and always answers with the last one offered
        // (index c.length - 1). The step runs directly on the flow data, without a VTP request.
        new PaymentTypeRetrieverFlowStep(new ChoiceInputDevice() {
            public int getNumberOfChoicesAllowed() { return 4; }
            public void enableChoiceInput(String[] c, ChoiceInputListener l) { enableChoiceInput(null, c, l); }
            public void enableChoiceInput(String m, String[] c, ChoiceInputListener l) { l.onChoiceInputCompleted(c.length - 1); }
        }, null, new Connection(), null).runStepWork(data);
        // Since the last choice was taken, GiftCard must be the last payment type offered.
        assertEquals(PaymentType.GiftCard, data.getPaymentType());
    }

    @Test
    public void transactionIsVoided() throws Exception {
        VoidRequest request = new VoidRequest();
        // The void needs the 7.00 sale's host id, and idOf makes sure that sale's clean-up has
        // finished.
        request.setTransactionID(idOf(sale("7.00").getHost()));
        request.setTransactionAmount(new BigDecimal("7.00"));
        request.setLaneNumber("1");
        request.setReferenceNumber("1002");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setMarketCode(MarketCode.FoodRestaurant);
        request.setPinLessposConversionIndicator(false);
        VoidResponse r = ProcessorJobsTest.<VoidResponse>await(done -> vtp.processVoidRequest(request, new VoidRequestListener() {
            @Override public void onVoidRequestCompleted(VoidResponse response) { done.complete(response); }
            @Override public void onVoidRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertNotNull(r.getHost().getTransactionID());
    }

    private ReturnResponse returnOf(String amount) throws Exception {
        ReturnRequest request = new ReturnRequest();
        // Each call makes its own 7.00 sale first and then returns the given amount against it.
        request.setTransactionID(idOf(sale("7.00").getHost()));
        request.setTransactionAmount(new BigDecimal(amount));
        request.setPaymentType(PaymentType.Credit);
        request.setLaneNumber("1");
        request.setReferenceNumber("1003");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setCardPresentCode(Terminal.CardPresentCode.Present);
        request.setCardInputCode(Terminal.CardInputCode.Default);
        request.setPinLessposConversionIndicator(false);
        return ProcessorJobsTest.<ReturnResponse>await(done -> vtp.processReturnRequest(request, new ReturnListener() {
            @Override public void onReturnRequestCompleted(ReturnResponse response) { done.complete(response); }
            @Override public void onReturnRequestError(Exception e) { done.completeExceptionally(e); }
        }));
    }

    @Test
    public void transactionIsReturned() throws Exception {
        // A partial return of 3.00 against the 7.00 sale.
        ReturnResponse r = returnOf("3.00");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("3.00").compareTo(r.getApprovedAmount()));
        assertNotNull(r.getHost().getApprovalNumber());
        // the host's date, time and zone ("UTC-0600 CST") become one instant
        assertTrue(Math.abs(r.getHost().getExpressTransactionDateTime().getTime() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void saleEndingIn20IsDeclined() throws Exception {
        // Cents ending in 20 make the server decline.
        SaleResponse r = sale("1.20");
        assertEquals(TransactionStatus.Declined, r.getTransactionStatus());
        assertEquals("Decline", r.getHost().getExpressResponseCode());
    }

    /** The host's error (code 1002) makes the SDK reverse the sale and report a communication error. */
    @Test
    public void saleWithAHostErrorIsReversed() throws Exception {
        // The server turns 1.91 into its 1002 host error; the last request it saw must then be the
        // SDK's reversal, not the sale.
        SaleResponse r = sale("1.91");
        assertEquals(TransactionStatus.CommunicationError, r.getTransactionStatus());
        assertTrue(ProcessorHost.lastRequest.startsWith("<CreditCardReversal"));
    }

    /** A chip card (no chip reader here: the card-building step alone) goes out as encrypted EMV data plus the required tags, read by chip. */
    @Test
    public void chipCardGoesOutAsEmvData() throws Exception {
        TlvCollection tags = new TlvCollection();
        // A six-byte amount value, here 2.00 with two implied decimals.
        tags.put(new EmvTag(EmvDefinedTag.AmountAuthorisedNumeric), new byte[]{0, 0, 0, 0, 2, 0});
        tags.put(new EmvTag(EmvDefinedTag.CardholderName), new byte[]{0x41}); // not one Express needs: left out
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal("2.00"));
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        SaleFlowData data = new SaleFlowData(request, vtp.getConfiguration());
        // Card data carrying the tags and the encrypted payload "ABCDEF" with the given encryption
        // format.
        data.setCardData(new EncryptedContactIccCardData(tags, "ABCDEF", "629949010000668013F9", EmvDataEncryption.DataVariantEpsMxFormat));
        // Runs only the card-building step, so nothing is posted to the server.
        new ExpressCardBuilderFlowStep().runStepWork(data);
        assertEquals(Terminal.CardInputCode.ChipRead, data.getTerminal().getCardInputCode());
        assertEquals("ABCDEF", data.getExpressCard().getEncryptedEmvData());
        // Only the amount tag remains in EmvData, as the line's trailing comment shows, so the
        // name tag was filtered out.
        assertEquals("nwIGAAAAAAIA", data.getExpressCard().getEmvData().trim()); // 9F02 06 000000000200
    }

    /** Keyed and swiped cards (the NullDevice's own test cards) go out in different Card fields and CardInputCodes. */
    @Test
    public void entryModeChoosesTheCardFields() throws Exception {
        // Keyed sales need keyed entry allowed, or the keyed-only sale below cannot proceed.
        vtp.getConfiguration().getDeviceConfiguration().setKeyedEntryAllowed(true);
        sale("2.00", true);
        String keyed = ProcessorHost.lastRequest;
        // Lets the keyed sale's clean-up finish before the swiped sale starts.
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        sale("2.00", false);
        String swiped = ProcessorHost.lastRequest;
        assertTrue(keyed.contains("<CardInputCode>5</CardInputCode>")); // ManualKeyedMagstripeFailure: keyed with the card present
        assertTrue(keyed.contains("<EncryptedCardData>CE6F1C9F"));
        assertTrue(swiped.contains("<CardInputCode>2</CardInputCode>")); // MagstripeRead
        assertTrue(swiped.contains("<EncryptedTrack2Data>2670B637"));
    }

    @Test
    public void transactionIsReversed() throws Exception {
        ReversalRequest request = new ReversalRequest();
        // A full reversal of the whole 9.00 sale, using that sale's id.
        request.setTransactionId(idOf(sale("9.00").getHost()));
        request.setTransactionAmount(new BigDecimal("9.00"));
        request.setReversalType(ReversalType.Full);
        request.setPaymentType(PaymentType.Credit);
        request.setLaneNumber("1");
        request.setReferenceNumber("1006");
        request.setCardPresentCode(CardPresentCode.Present);
        request.setCardInputCode(CardInputCode.Default);
        request.setMarketCode(MarketCode.FoodRestaurant);
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setPinLessposConversionIndicator(false);
        ReversalResponse r = ProcessorJobsTest.<ReversalResponse>await(done -> vtp.processReversalRequest(request, new ReversalRequestListener() {
            @Override public void onReversalRequestCompleted(ReversalResponse response) { done.complete(response); }
            @Override public void onReversalRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
    }

    /** A hosted payment sale: set up, paid on the stand-in's page and its return URL read back by the SDK. */
    private SaleResponse hostedSale(String amount) throws Exception {
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal(amount));
        request.setLaneNumber("1");
        request.setReferenceNumber("1004");
        request.setTicketNumber("2004");
        // Not present because the card is entered on the hosted page rather than at a terminal.
        request.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        HostedPaymentResponse setup = ProcessorJobsTest.<HostedPaymentResponse>await(done -> vtp.processHostedPaymentSaleRequest(request, new HostedPaymentRequestListener() {
            @Override public void onHostedPaymentRequestCompleted(HostedPaymentResponse response) { done.complete(response); }
            @Override public void onHostedPaymentRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        // The hosted URL must end with the setup id as its query parameter.
        assertTrue(setup.getHostedPaymentsURL().endsWith("TransactionSetupID=" + setup.getTransactionSetupID()));

        // Stands in for the browser and returns the URL the page redirects to.
        String returnUrl = pay(setup.getTransactionSetupID());
        // The SDK must recognise the return URL before it parses that URL into a response.
        assertTrue(vtp.isHostedPaymentsResponse(returnUrl));
        return vtp.processHostedPaymentsSaleResponse(new java.net.URL(returnUrl));
    }

    @Test
    public void hostedPaymentSaleIsSetUpAndItsReturnReadBack() throws Exception {
        SaleResponse r = hostedSale("25.00");
        assertEquals("Approved", r.getHost().getExpressResponseCode());
        assertEquals(0, new BigDecimal("25.00").compareTo(r.getApprovedAmount()));
        assertNotNull(r.getHost().getTransactionID());
        // Lets the first hosted sale's clean-up finish before the second one starts.
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // 9.20 ends in 20, so the second hosted sale comes back declined.
        assertEquals("Decline", hostedSale("9.20").getHost().getExpressResponseCode());
    }

    /** A return URL with an empty value, as a decline without approval number gives, is read all the same. */
    @Test
    public void hostedReturnWithAnEmptyValueIsRead() throws Exception {
        // ApprovalNumber= carries an empty value, and parsing must still succeed.
        SaleResponse r = vtp.processHostedPaymentsSaleResponse(new java.net.URL("https://localhost/HostedPaymentsResponse?HostedPaymentStatus=Complete"
                + "&TransactionSetupID=1&TransactionID=7&ExpressResponseCode=20&ExpressResponseMessage=Decline&ApprovalNumber=&ApprovedAmount=0.00&LastFour=1111&Bin=411111&CardLogo=Visa"));
        assertEquals("Decline", r.getHost().getExpressResponseCode());
    }

    @Test
    public void hostedAuthorizationEndingIn51IsPartiallyApproved() throws Exception {
        AuthorizationRequest request = new AuthorizationRequest();
        request.setTransactionAmount(new BigDecimal("10.51"));
        request.setLaneNumber("1");
        request.setReferenceNumber("1007");
        request.setTicketNumber("2007");
        request.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        HostedPaymentResponse setup = ProcessorJobsTest.<HostedPaymentResponse>await(done -> vtp.processHostedPaymentAuthorizationRequest(request, new HostedPaymentRequestListener() {
            @Override public void onHostedPaymentRequestCompleted(HostedPaymentResponse response) { done.complete(response); }
            @Override public void onHostedPaymentRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        // The URL the payment page returned, parsed as an authorization rather than a sale.
        AuthorizationResponse r = vtp.processHostedPaymentsAuthorizationResponse(new java.net.URL(pay(setup.getTransactionSetupID())));
        assertEquals("PartialApproval", r.getHost().getExpressResponseCode());
        // Half of 10.51, as with the direct sale ending in 51.
        assertEquals(0, new BigDecimal("5.25").compareTo(r.getApprovedAmount()));
    }

    /** Lane, reference and a present cardholder, as the app's TriParamsUtil sets them. */
    private static <R extends FinancialRequestBase> R present(R request, String reference) {
        request.setLaneNumber("1");
        request.setReferenceNumber(reference);
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        return request;
    }

    /** The request the SDK posted is of this type. */
    private static void assertSent(String requestName) {
        // The recorded body is the failure message. The trailing space makes the match exact, so
        // "<CreditCardAuthorization " does not match "<CreditCardAuthorizationCompletion ...".
        assertTrue(ProcessorHost.lastRequest, ProcessorHost.lastRequest.startsWith("<" + requestName + " "));
    }

    private AuthorizationResponse authorize(String amount) throws Exception {
        AuthorizationRequest request = present(new AuthorizationRequest(), "1008");
        request.setTransactionAmount(new BigDecimal(amount));
        return ProcessorJobsTest.<AuthorizationResponse>await(done -> vtp.processAuthorizationRequest(request, new AuthorizationRequestListener() {
            @Override public void onAuthorizationRequestCompleted(AuthorizationResponse response) { done.complete(response); }
            @Override public void onAuthorizationRequestError(Exception e) { done.completeExceptionally(e); }
        }));
    }

    @Test
    public void cardIsAuthorized() throws Exception {
        AuthorizationResponse r = authorize("40.00");
        assertSent("CreditCardAuthorization");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("40.00").compareTo(r.getApprovedAmount()));
    }

    @Test
    public void authorizationIsCompleted() throws Exception {
        AuthorizationCompletionRequest request = present(new AuthorizationCompletionRequest(), "1009");
        // Authorises 40.00, then completes it for the smaller amount of 38.00.
        String authorizationId = idOf(authorize("40.00").getHost());
        request.setTransactionId(authorizationId);
        request.setTransactionAmount(new BigDecimal("38.00"));
        request.setCardPresentCode(CardPresentCode.Present);
        request.setCardInputCode(CardInputCode.Default);
        AuthorizationCompletionResponse r = ProcessorJobsTest.<AuthorizationCompletionResponse>await(done -> vtp.processAuthorizationCompletionRequest(request, new AuthorizationCompletionRequestListener() {
            @Override public void onAuthorizationCompletionRequestCompleted(AuthorizationCompletionResponse response) { done.complete(response); }
            @Override public void onAuthorizationCompletionRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("CreditCardAuthorizationCompletion");
        // The completion must carry the authorization's own transaction id.
        assertTrue(ProcessorHost.lastRequest.contains("<TransactionID>" + authorizationId + "</TransactionID>"));
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("38.00").compareTo(r.getApprovedAmount()));
    }

    @Test
    public void authorizationIsIncremented() throws Exception {
        IncrementalAuthorizationRequest request = present(new IncrementalAuthorizationRequest(), "1010");
        request.setTransactionId(idOf(authorize("40.00").getHost()));
        // An increment of 5.00 on top of the 40.00 authorization, approved for exactly 5.00.
        request.setTransactionAmount(new BigDecimal("5.00"));
        request.setMarketCode(MarketCode.FoodRestaurant);
        IncrementalAuthorizationResponse r = ProcessorJobsTest.<IncrementalAuthorizationResponse>await(done -> vtp.processIncrementalAuthorizationRequest(request, new IncrementalAuthorizationRequestListener() {
            @Override public void onIncrementalAuthorizationRequestCompleted(IncrementalAuthorizationResponse response) { done.complete(response); }
            @Override public void onIncrementalAuthorizationRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("CreditCardIncrementalAuthorization");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("5.00").compareTo(r.getApprovedAmount()));
    }

    @Test
    public void saleIsAdjusted() throws Exception {
        CreditCardAdjustmentRequest request = present(new CreditCardAdjustmentRequest(), "1011");
        // The 12.00 sale is adjusted to 14.00 and referenced by its id.
        String saleId = idOf(sale("12.00").getHost());
        request.setTransactionId(saleId);
        request.setTransactionAmount(new BigDecimal("14.00"));
        CreditCardAdjustmentResponse r = ProcessorJobsTest.<CreditCardAdjustmentResponse>await(done -> vtp.processCreditCardAdjustmentRequest(request, new CreditCardAdjustmentRequestListener() {
            @Override public void onCreditCardAdjustmentRequestCompleted(CreditCardAdjustmentResponse response) { done.complete(response); }
            @Override public void onCreditCardAdjustmentRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("CreditCardAdjustment");
        assertTrue(ProcessorHost.lastRequest.contains("<TransactionID>" + saleId + "</TransactionID>"));
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
    }

    @Test
    public void cardIsRefunded() throws Exception {
        // A standalone refund with no earlier transaction; the SDK posts it as CreditCardCredit.
        RefundRequest request = present(new RefundRequest(), "1012");
        request.setTransactionAmount(new BigDecimal("6.00"));
        RefundResponse r = ProcessorJobsTest.<RefundResponse>await(done -> vtp.processRefundRequest(request, new RefundRequestListener() {
            @Override public void onRefundRequestCompleted(RefundResponse response) { done.complete(response); }
            @Override public void onRefundRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("CreditCardCredit");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("6.00").compareTo(r.getApprovedAmount()));
    }

    @Test
    public void ebtVoucherIsPaid() throws Exception {
        vtp.getConfiguration().getDeviceConfiguration().setKeyedEntryAllowed(true); // a voucher is keyed
        vtp.getConfiguration().getTransactionConfiguration().setEbtFoodStampsAllowed(true);
        EbtVoucherRequest request = present(new EbtVoucherRequest(), "1013");
        request.setTransactionAmount(new BigDecimal("8.00"));
        request.setVoucherNumber("123456789012345");
        request.setApprovalNumber("123456");
        EbtVoucherResponse r = ProcessorJobsTest.<EbtVoucherResponse>await(done -> vtp.processEbtVoucherRequest(request, new EbtVoucherListener() {
            @Override public void onEbtVoucherRequestCompleted(EbtVoucherResponse response) { done.complete(response); }
            @Override public void onEbtVoucherRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("EBTVoucher");
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("8.00").compareTo(r.getApprovedAmount()));
        // Only waits for the voucher's clean-up before the inquiry; the id is unused.
        idOf(r.getHost());
        EbtBalanceInquiryRequest inquiry = present(new EbtBalanceInquiryRequest(), "1014");
        inquiry.setKeyedOnly(true); // the voucher's card, keyed again
        // Each test gets a new server, so the balance starts at 100.00 as in ebtBalanceIsInquired,
        // and 100.00 − 8.00 = 92.00.
        assertEquals(0, new BigDecimal("92.00").compareTo(ebtBalance(inquiry).getBalanceAmount()));
    }

    private EbtBalanceInquiryResponse ebtBalance(EbtBalanceInquiryRequest request) throws Exception {
        return ProcessorJobsTest.<EbtBalanceInquiryResponse>await(done -> vtp.processEbtBalanceInquiryRequest(request, new EbtBalanceInquiryListener() {
            @Override public void onEbtBalanceInquiryRequestCompleted(EbtBalanceInquiryResponse response) { done.complete(response); }
            @Override public void onEbtBalanceInquiryRequestError(Exception e) { done.completeExceptionally(e); }
        }));
    }

    @Test
    public void ebtBalanceIsInquired() throws Exception {
        vtp.getConfiguration().getTransactionConfiguration().setEbtFoodStampsAllowed(true);
        EbtBalanceInquiryResponse r = ebtBalance(present(new EbtBalanceInquiryRequest(), "1014"));
        assertSent("EBTBalanceInquiry");
        // The untouched starting balance of a new server.
        assertEquals(0, new BigDecimal("100.00").compareTo(r.getBalanceAmount()));
    }

    @Test
    public void processorIsHealthChecked() throws Exception {
        HealthCheckResponse r = ProcessorJobsTest.<HealthCheckResponse>await(done -> vtp.processHealthCheckRequest(present(new HealthCheckRequest(), "1015"), new HealthCheckRequestListener() {
            @Override public void onHealthCheckRequestCompleted(HealthCheckResponse response) { done.complete(response); }
            @Override public void onHealthCheckRequestError(Exception e) { done.completeExceptionally(e); }
        }));
        assertSent("HealthCheck");
        // The health check reports its result through the host response message.
        assertEquals("Success", r.getHostResponseData().getExpressResponseMessage());
    }

    /** The browser's part: pay on the stand-in's page, which sends it on to the SDK's return URL. */
    private String pay(String setupId) throws Exception {
        // Card details and Action=Pay go in the query string, as a browser's form submission would
        // send them.
        javax.net.ssl.HttpsURLConnection browser = (javax.net.ssl.HttpsURLConnection) new java.net.URL("https://127.0.0.1:" + host.getAddress().getPort()
                + "/mobile/process?TransactionSetupID=" + setupId + "&CardNumber=4111111111111111&Expiration=1229&CVV=123&Action=Pay").openConnection();
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        // Null arguments use the default key and trust managers, which read the trust store that
        // ProcessorTrust set for this server's CA.
        tls.init(null, null, null);
        browser.setSSLSocketFactory(tls.getSocketFactory());
        String page = new String(browser.getInputStream().readAllBytes());
        // The page names the return URL after "url=" inside a quoted attribute; the capture stops
        // at the closing quote.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        // The page escapes & as &amp;, so it is turned back to keep the query parameters separate
        // for the SDK.
        return m.group(1).replace("&amp;", "&");
    }

}
