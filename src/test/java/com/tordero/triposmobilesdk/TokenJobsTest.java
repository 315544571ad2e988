/*
 * Runs the token jobs against a local HTTPS processor host, one fresh host per test, with the JVM
 * pointed at that host's CA through the javax.net.ssl trust store properties. start() starts the
 * host, trusts its CA, sets up WorkManager if needed, and initializes the shared VTP on a Null
 * device in TestCertification mode. Each test bridges an SDK listener into a CompletableFuture and
 * blocks on it with a timeout. stop() undoes the setup in reverse: it waits for the executor,
 * deinitializes VTP, resets WorkManager if this class set it up, restores the trust properties and
 * stops the host.
 */
package com.tordero.triposmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.AuthorizationWithTokenRequest;
import com.tordero.triposmobilesdk.requests.CreateTokenRequest;
import com.tordero.triposmobilesdk.requests.CreateTokenWithTransactionIdRequest;
import com.tordero.triposmobilesdk.requests.RefundWithTokenRequest;
import com.tordero.triposmobilesdk.requests.SaleWithTokenRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationWithTokenResponse;
import com.tordero.triposmobilesdk.responses.CreateTokenResponse;
import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;
import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;
import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;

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

/** The token jobs through VTP on the SDK's NullDevice, posted to the fixed services host, which the surefire hosts file maps to the processor stand-in on 127.0.0.1:443. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS: it reads javax.net.ssl.trustStore again when the setting changes
public class TokenJobsTest {
    /**
     * Started in start() on port 443 and stopped last in stop(), after VTP has let go of it.
     */
    private HttpsServer host;
    private VTP vtp;
    /**
     * Values from before ProcessorTrust.trust overwrote them; null means the property was unset,
     * which restore() handles by clearing it.
     */
    private String savedTrustStore, savedPassword;
    /**
     * True only when this test initialized WorkManager, so stop() resets only what this test set
     * up.
     */
    private boolean workManagerHere;

    @Before
    public void start() throws Exception {
        // A new temp directory per test, so each host writes its own ca.pem and no CA file from an
        // earlier test is reused.
        Path dir = Files.createTempDirectory("token");
        // The host must start before trust() runs, because start writes the ca.pem that trust then
        // reads.
        host = ProcessorHost.start(443, dir.resolve("ca.pem"));
        // Saved before trust() changes these properties, so later test classes see the original
        // trust settings.
        savedTrustStore = System.getProperty("javax.net.ssl.trustStore");
        savedPassword = System.getProperty("javax.net.ssl.trustStorePassword");
        ProcessorTrust.trust(dir.resolve("ca.pem"));

        // The account and application fields are fixed test values; only the Null device type and
        // TestCertification mode shape where requests go.
        Configuration config = new Configuration();
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setAccountId("1044190");
        config.getHostConfiguration().setAccountToken("TOKEN");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("POS test");
        config.getHostConfiguration().setApplicationVersion("1.0");
        config.getHostConfiguration().setStoreCardId("1");
        config.getHostConfiguration().setStoreCardPassword("1");
        config.getDeviceConfiguration().setDeviceType(DeviceType.Null);
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        workManagerHere = !WorkManager.isInitialized();
        // Uses a default WorkManager configuration and is done before vtp.initialize, so
        // WorkManager is ready by the time the SDK starts.
        if (workManagerHere) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // getSharedVtp hands back one shared instance, so state from one test carries into the
        // next unless stop() deinitializes it.
        vtp = triPOSMobileSDK.getSharedVtp();
        vtp.initialize(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void stop() throws Exception {
        if (vtp != null) {
            // The 10 s bound makes a stuck clean-up fail the teardown instead of hanging the whole
            // run.
            vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // the request's own clean-up runs after its listener
            vtp.deinitialize();
        }
        // Clearing the delegate makes WorkManager.isInitialized false again, so the next test's
        // start() initializes a fresh one.
        if (workManagerHere) WorkManagerImpl.setDelegate(null);
        restore("javax.net.ssl.trustStore", savedTrustStore);
        restore("javax.net.ssl.trustStorePassword", savedPassword);
        host.stop(0);
    }

    private static void restore(String key, String value) {
        // If the property was absent before the test, it is cleared rather than set, so it ends up
        // unset as it started.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    @Test
    public void tokenIsCreatedAndASaleWithItIsApproved() throws Exception {
        CreateTokenRequest create = new CreateTokenRequest();
        create.setTokenType(TokenType.OmniToken);
        create.setLaneNumber("1");
        create.setReferenceNumber("3001");
        create.setCardholderPresentCode(CardHolderPresentCode.Present);
        // The error callback completes the future exceptionally, so get() rethrows the SDK's
        // exception wrapped in an ExecutionException and fails the test with it.
        CompletableFuture<CreateTokenResponse> created = new CompletableFuture<>();
        vtp.processCreateTokenRequest(create, new CreateTokenRequestListener() {
            @Override public void onCreateTokenRequestCompleted(CreateTokenResponse r) { created.complete(r); }
            @Override public void onCreateTokenRequestError(Exception e) { created.completeExceptionally(e); }
        });
        // Bounded at 20 s, so a listener that is never called fails the test instead of blocking
        // it.
        CreateTokenResponse token = created.get(20, TimeUnit.SECONDS);
        // The token must be present and non-empty, because the sale below sends it back unchanged.
        assertNotNull(token.getTokenId());
        assertFalse(token.getTokenId().isEmpty());
        vtp.executor.submit(() -> { }).get(10, TimeUnit.SECONDS); // the create request's clean-up frees the SDK for the next one

        SaleWithTokenRequest sale = new SaleWithTokenRequest();
        // The amount is checked later with compareTo, because BigDecimal.equals also compares
        // scale: 15.00 and 15.0 are not equal under equals but compare as 0.
        sale.setTransactionAmount(new BigDecimal("15.00"));
        sale.setTokenId(token.getTokenId());
        sale.setTokenProvider(TokenProvider.OmniToken);
        sale.setCardLogo("Visa");
        sale.setLaneNumber("1");
        sale.setReferenceNumber("3002");
        sale.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        CompletableFuture<SaleWithTokenResponse> sold = new CompletableFuture<>();
        vtp.processSaleWithTokenRequest(sale, new SaleWithTokenRequestListener() {
            @Override public void onSaleWithTokenRequestCompleted(SaleWithTokenResponse r) { sold.complete(r); }
            @Override public void onSaleWithTokenRequestError(Exception e) { sold.completeExceptionally(e); }
        });
        SaleWithTokenResponse r = sold.get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("15.00").compareTo(r.getApprovedAmount()));
        // The sale response must echo the same token id that the create step returned.
        assertEquals(token.getTokenId(), r.getTokenId());
    }

    @Test
    public void tokenIsCreatedForAnEarlierTransaction() throws Exception {
        CreateTokenWithTransactionIdRequest request = new CreateTokenWithTransactionIdRequest();
        // The token is asked for by an earlier transaction's id, "1001", and the request carries
        // no card data.
        request.setTransactionId("1001");
        request.setTokenProvider(TokenProvider.OmniToken);
        request.setLaneNumber("1");
        request.setReferenceNumber("3003");
        request.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        CompletableFuture<CreateTokenWithTransactionIdResponse> created = new CompletableFuture<>();
        vtp.processCreateTokenWithTransactionIdRequest(request, new CreateTokenWithTransactionIdRequestListener() {
            @Override public void onCreateTokenWithTransactionIdRequestCompleted(CreateTokenWithTransactionIdResponse r) { created.complete(r); }
            @Override public void onCreateTokenWithTransactionIdRequestError(Exception e) { created.completeExceptionally(e); }
        });
        CreateTokenWithTransactionIdResponse r = created.get(20, TimeUnit.SECONDS);
        assertNotNull(r.getTokenId());
        assertFalse(r.getTokenId().isEmpty());
    }

    /** A Discover card's logo goes out as Discover's code 4 (not UnionPay's 11). */
    @Test
    public void refundWithTokenSendsTheCardLogoCode() throws Exception {
        RefundWithTokenRequest refund = new RefundWithTokenRequest();
        refund.setTransactionAmount(new BigDecimal("5.00"));
        // A literal token id is used, so this test does not depend on the create-token flow
        // working.
        refund.setTokenId("TOKEN-D");
        refund.setTokenProvider(TokenProvider.OmniToken);
        refund.setCardLogo(CardLogo.Discover);
        refund.setLaneNumber("1");
        refund.setReferenceNumber("3004");
        refund.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        refund.setCardPresentCode(CardPresentCode.Default);
        refund.setCardInputCode(CardInputCode.Default);
        CompletableFuture<RefundWithTokenResponse> done = new CompletableFuture<>();
        vtp.processRefundWithTokenRequest(refund, new RefundWithTokenRequestListener() {
            @Override public void onRefundWithTokenRequestCompleted(RefundWithTokenResponse r) { done.complete(r); }
            @Override public void onRefundWithTokenRequestError(Exception e) { done.completeExceptionally(e); }
        });
        // Only completion is awaited here; the check that matters is on the raw request body the
        // host last received.
        done.get(20, TimeUnit.SECONDS);
        // The whole request body is the failure message, so a failing run shows exactly what was
        // sent.
        assertTrue(ProcessorHost.lastRequest, ProcessorHost.lastRequest.contains("<CardLogo>4</CardLogo>"));
    }

    @Test
    public void authorizationWithTokenWithoutASurchargeIsApproved() throws Exception {
        AuthorizationWithTokenRequest request = new AuthorizationWithTokenRequest();
        request.setTransactionAmount(new BigDecimal("12.00"));
        // With no surcharge set, the authorization must still be approved for the full 12.00.
        request.setSurchargeFeeAmount(null); // the POS has no surcharge to pass
        request.setTokenId("A1B2C3D4");
        request.setTokenProvider(TokenProvider.OmniToken);
        request.setCardLogo("Visa");
        request.setLaneNumber("1");
        request.setReferenceNumber("3004");
        request.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        CompletableFuture<AuthorizationWithTokenResponse> authorized = new CompletableFuture<>();
        vtp.processAuthorizationWithTokenRequest(request, new AuthorizationWithTokenRequestListener() {
            @Override public void onAuthorizationWithTokenRequestCompleted(AuthorizationWithTokenResponse r) { authorized.complete(r); }
            @Override public void onAuthorizationWithTokenRequestError(Exception e) { authorized.completeExceptionally(e); }
        });
        AuthorizationWithTokenResponse r = authorized.get(20, TimeUnit.SECONDS);
        assertEquals(TransactionStatus.Approved, r.getTransactionStatus());
        assertEquals(0, new BigDecimal("12.00").compareTo(r.getApprovedAmount()));
    }
}
