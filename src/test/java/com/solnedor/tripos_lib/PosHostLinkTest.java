package com.solnedor.tripos_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.act.MainAct;
import com.solnedor.tripos_lib.config.TriPOSConfig;
import com.solnedor.tripos_lib.service.TransactionClient;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solnedor.tripos_lib.widgets.WebViewUtil;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;

import standin.ReaderWiring;
import standin.poshost.PosHost;
import standin.ProcessorTrust;
import standin.processor.ProcessorHost;


/** The app started by MainAct fetches its payment configuration from the POS host, connects the reader, opens the gRPC link and takes pushed payments. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS reads javax.net.ssl.trustStore (the processor stand-in's CA)
public class PosHostLinkTest {
    private final List<String> fromApp = new ArrayList<>();
    private ActivityController<MainAct> activity;
    private MainAct main;
    private com.sun.net.httpserver.HttpsServer processor;
    private Path uploads;

    @Before
    public void startHostAndApp() throws Exception {
        Path config = Paths.get("../stubs/poshost/config.json");
        if (!Files.exists(config)) config = Paths.get("stubs/poshost/config.json");
        PosHost.results().clear();
        uploads = Files.createTempDirectory("uploads");
        PosHost.start(config, uploads);
        // the SDK (ApplicationMode.Production) posts to its fixed processor host; the hosts file maps it to 127.0.0.1:443
        Path dir = Files.createTempDirectory("processor");
        processor = ProcessorHost.start(443, dir.resolve("ca.pem"));
        ProcessorTrust.trust(dir.resolve("ca.pem"));
        // a reader the app connected to before: its name is saved as the app saves it ("MOB55-" + last 8 of the serial)
        System.setProperty("reader.paired", "true");
        System.setProperty("reader.serial", "550000000012345678");
        System.setProperty("reader.configVersion", "4.3.1");
        System.setProperty("reader.testCard", "insert,4761739001010010=25122011143804400000");
        Context app = RuntimeEnvironment.getApplication();
        try {
            // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyDoneByAnEarlierTest) {
        }
        Shadow.<ShadowApplication>extract(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        ReaderWiring.bondAndAttach("MOB55-12345678");
        app.getSharedPreferences("payDevice", Context.MODE_PRIVATE).edit().putString("payDevice", "MOB55-12345678").commit();
        AppUtil.setHost(app, new Host("127.0.0.1"));
        activity = Robolectric.buildActivity(MainAct.class).setup();
        main = activity.get();
    }

    @After
    public void stopHost() {
        activity.pause().stop().destroy(); // BaseTriAct.onDestroy tears TriLibrary down
        PosHost.stop();
        processor.stop(0);
    }

    @Test
    public void configLinkHealthAndPushedPayments() throws Exception {
        // (1) the configuration came from the POS host and the link is up: the health check is answered
        await(() -> grpcIcon() == R.drawable.grpc_on, 30000);
        assertEquals("1000001", TriPOSConfig.getSharedConfig().getHostConfiguration().getAccountId());
        assertEquals("0001", TriPOSConfig.getSharedConfig().getDeviceConfiguration().getTerminalId());
        assertTrue(fromApp.toString(), fromApp.contains("< health watch from device 550000000012345678"));
        assertTrue(fromApp.toString(), fromApp.stream().anyMatch(l -> l.startsWith("< sale result") && l.contains("connect_flag: true")
                && l.contains("550000000012345678")));

        // (2) a sale pushed by the host goes through TriLibrary/TriShareVtp to the SDK (VTP.processSaleRequest) and the reader's
        // test card; its result comes back on the sale stream. The SDK stops before the processor: the reader library builds
        // the chip's EMV data with the format strings its first commit leaves empty (LandiResponseParser), so the sale comes back
        // "Invalid offline processing result: None"
        fromApp.clear();
        PosHost.command("sale 12.34 PAY1");
        await(() -> fromApp.stream().anyMatch(l -> l.startsWith("< sale result") && l.contains("transaction_result")), 20000);

        // (2b) a void of a transaction the processor never approved: TriShareVtp sends it through the SDK (processVoidRequest)
        // to the processor stand-in, whose decline comes back on the void stream at once
        fromApp.clear();
        PosHost.command("void 424242 1.00 VOID0");
        await(() -> answered("void", "transaction_response_code: Declined"), 10000);

        // (3) key-in: the app asks the SDK for the hosted payment page (VTP.processHostedPaymentSaleRequest); the processor
        // stand-in sets it up and the app shows its page over the app
        fromApp.clear();
        PosHost.command("keyin 5.00 KEY1");
        FrameLayout content = main.findViewById(android.R.id.content);
        await(() -> shownUrl(content).contains("/mobile?TransactionSetupID="), 20000);
        WebView appPage = (WebView) ((FrameLayout) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);

        // (3b) the hosted payment page in WebViewUtil: shown over the app; its redirect to the return URL is parsed by the SDK
        WebViewUtil page = new WebViewUtil(main);
        AtomicReference<SaleResponse> paid = new AtomicReference<>();
        page.setWebViewListener(new WebViewUtil.WebViewListener() {
            @Override public void HostedPaymentsResponseReturnUrlSale(SaleResponse response) { paid.set(response); }
            @Override public void HostedPaymentsResponseReturnUrlAuthorization(AuthorizationResponse response) { }
            @Override public void keyInError(String message) { }
        });
        page.setUrl("https://127.0.0.1/mobile?TransactionSetupID=SETUP1");
        ShadowLooper.shadowMainLooper().idle();
        WebView shown = (WebView) ((FrameLayout) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("https://127.0.0.1/mobile?TransactionSetupID=SETUP1", shadowOf(shown).getLastLoadedUrl());
        String back = "https://localhost/HostedPaymentsSaleResponse?HostedPaymentStatus=Complete&TransactionSetupID=SETUP1"
                + "&TransactionID=9001&ExpressResponseCode=0&ExpressResponseMessage=Approved&ApprovalNumber=123456"
                + "&LastFour=0010&CardLogo=Visa&ApprovedAmount=5.00";
        shadowOf(shown).getWebViewClient().onPageStarted(shown, back, null);
        assertEquals("9001", paid.get().getHost().getTransactionID());
        assertEquals("123456", paid.get().getHost().getApprovalNumber());

        // (3c) the key-in page is still open in the app: a second request is turned away as busy on its own stream
        fromApp.clear();
        PosHost.command("void 1002 1.00 VOID2");
        await(() -> answered("void", "The card reader is busy"), 10000);

        // (3d) the customer pays on the app's page (the test plays its browser: Pay on the processor stand-in's form): the redirect
        // to the return URL ends the key-in, whose result comes back on the keyin stream approved, with the processor's TransactionID
        String shownPage = shadowOf(appPage).getLastLoadedUrl();
        shadowOf(appPage).getWebViewClient().onPageStarted(appPage, pay(shownPage.substring(shownPage.indexOf('?') + 1)), null);
        await(() -> answered("keyin", "transaction_response_code: Approved"), 10000);
        String paidId = transactionId("keyin");

        // (3e) a refund (needing no card: TriShareVtp sends it through the SDK's processReturnRequest), a tip adjust and (3f) a
        // void of that sale: the processor answers with the sale's card, which the app's approved results read; each comes
        // back approved on its own stream
        fromApp.clear();
        PosHost.command("refund " + paidId + " 5.00 RFD1");
        await(() -> answered("refund", "transaction_response_code: Approved"), 10000);
        PosHost.command("adjust " + paidId + " 6.00 1.00 ADJ1");
        await(() -> answered("adjust", "transaction_response_code: Approved"), 10000);
        PosHost.command("void " + paidId + " 6.00 VOID1");
        await(() -> answered("void", "transaction_response_code: Approved") && answered("void", "card_type: VISA"), 10000);
        // (3g) a void of that refund: the processor approved the refund too, so it knows its id
        String refundId = transactionId("refund");
        fromApp.clear();
        PosHost.command("void " + refundId + " 5.00 VOID3");
        await(() -> answered("void", "transaction_response_code: Approved") && answered("void", "card_type: VISA"), 10000);

        // (3h) the POS link is reported down while a refund is at the processor: the approved refund is kept, and reaches the
        // POS host once the health check finds the link up again, also when the link is back before the processor answers
        VTP vtp = triPOSMobileSDK.getSharedVtp();
        for (long holdNanos : new long[]{0, 5_000_000_000L}) {
            vtp.setStatusListener(status -> {
                if (status == VtpStatus.SendingToHost) {
                    TriLibrary.getInstance().setSocketError();
                    LockSupport.parkNanos(holdNanos);
                }
            });
            fromApp.clear();
            PosHost.command("refund " + paidId + " 1.00 RFD2");
            await(() -> answered("refund", "transaction_response_code: Approved"), 20000);
        }
        vtp.setStatusListener(null);

        // (3i) a transaction stream whose call fails reports the link down, as the other streams do; the main looper runs one
        // task at a time here, since the next health check puts the icon back
        await(() -> grpcIcon() == R.drawable.grpc_on, 10000);
        ManagedChannel nowhere = ManagedChannelBuilder.forAddress("127.0.0.1", 1).usePlaintext().build();
        new TransactionClient(null, nowhere);
        long end = System.currentTimeMillis() + 10000;
        while (grpcIcon() != R.drawable.grpc_off) {
            assertTrue("the failed transaction stream was not reported", System.currentTimeMillis() < end);
            if (ShadowLooper.shadowMainLooper().isIdle()) Thread.sleep(20);
            else ShadowLooper.shadowMainLooper().runOneTask();
        }
        nowhere.shutdownNow();
        await(() -> grpcIcon() == R.drawable.grpc_on, 10000);

        // (4) the app's log upload (10 s after the start) lands in the POS host
        await(() -> uploads.toFile().list().length > 0, 20000);

        // (5) the POS host stops: the health check reports the link down
        PosHost.stop();
        await(() -> grpcIcon() == R.drawable.grpc_off, 10000);
    }

    /** Pays on the processor stand-in's hosted page and gives back where it sends the browser on to. */
    private static String pay(String setupQuery) throws Exception {
        java.net.URLConnection browser = new java.net.URL("https://127.0.0.1/mobile/process?" + setupQuery
                + "&CardNumber=4111111111111111&Expiration=1229&CVV=123&Action=Pay").openConnection();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(new String(browser.getInputStream().readAllBytes()));
        assertTrue(m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private String transactionId(String stream) {
        return fromApp.stream().filter(l -> l.startsWith("< " + stream + " result")).map(l -> l.replaceAll("(?s).*transaction_id: \"(\\d+)\".*", "$1"))
                .findFirst().get();
    }

    private boolean answered(String stream, String text) {
        return fromApp.stream().anyMatch(l -> l.startsWith("< " + stream + " result") && l.contains(text));
    }

    private static String shownUrl(FrameLayout content) {
        android.view.View top = content.getChildAt(content.getChildCount() - 1);
        if (!(top instanceof FrameLayout) || !(((FrameLayout) top).getChildAt(0) instanceof WebView)) return "";
        String url = shadowOf((WebView) ((FrameLayout) top).getChildAt(0)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private int grpcIcon() {
        TriLibrary lib = TriLibrary.getInstance();
        if (lib.linearStatus == null || lib.linearStatus.getChildCount() < 2) return 0;
        ImageView icon = (ImageView) lib.linearStatus.getChildAt(1);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        int n = 0;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the POS host got " + fromApp);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            PosHost.results().drainTo(fromApp);
            // the reader is in range: a discovering adapter reports it
            if (++n % 10 == 0 && !TriLibrary.getInstance().isDeviceConnected()) ReaderWiring.announce();
        }
    }
}
