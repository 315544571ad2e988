/*
 * Runs VTP.initialize with no device, then polls the local BIN lookup step until it reports the
 * card's BIN as Found, so the test passes only once BIN data is in place. Before that it starts
 * the local gateway and BIN server and initializes WorkManager if needed. It also marks the active
 * network as validated internet and creates the external files folder. The card is a contact chip
 * card carrying only a PAN tag. LookupData takes in the EnhancedBIN the step produces and supplies
 * null credentials, application and terminal.
 */
package com.tordero.triposmobilesdk.binlookup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.access4pos.GatewayStandIn;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.flows.LocalBinLookupFlowStep;
import com.tordero.triposmobilesdk.flows.LocalBinLookupFlowStepData;
import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * BIN lookup refresh: VTP.initialize schedules BinDataRefreshWorker on WorkManager (BinDataRefreshManager); the
 * worker downloads the BIN tar from the stand-in BIN server (triposcert.tordero.com) into the BIN database, where
 * the local BIN lookup step finds the card's BIN.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the stand-in's CA through javax.net.ssl.trustStore
public class BinRefreshTest {

    @After
    public void tearDown() throws Exception {
        // The shared VTP is deinitialized so a later test class in the same sandbox does not find
        // it initialized.
        triPOSMobileSDK.getSharedVtp().deinitialize();
    }

    /**
     * The 30 s timeout bounds the polling loop below, which has no limit of its own.
     */
    @Test(timeout = 30000)
    public void initializeDownloadsBinTableAndLookupFindsBin() throws Exception {
        // Starts the servers once per JVM; later calls return at once.
        GatewayStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager.initialize may run only once per process, hence the isInitialized check.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        }
        // the device is online: WorkManager's network constraint wants a validated network (API 26+); set on the
        // context WorkManager watches (an earlier test class of this sandbox may have initialized it)
        ConnectivityManager connectivity = WorkManagerImpl.getInstance(app).getApplicationContext()
                .getSystemService(ConnectivityManager.class);
        // A fresh capabilities object with INTERNET and VALIDATED is bound to the current active
        // network, so a network-constrained work request is allowed to run.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the app's external files folder, which a device makes when Log4jHelper asks for getExternalFilesDir(null)
        // (Robolectric makes that one elsewhere); the worker keeps its download there
        new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files").mkdirs();

        Configuration config = new Configuration();
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setAccountId("1000001");
        config.getHostConfiguration().setAccountToken("TOKEN1");
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("test");
        config.getHostConfiguration().setApplicationVersion("1.0");
        // The Null device type and heartbeat off mean the test needs no reader, only the work that
        // initialize schedules.
        config.getDeviceConfiguration().setDeviceType(DeviceType.Null);
        config.getDeviceConfiguration().setHeartbeatEnabled(false);
        // No connection listener is passed; the test waits on the lookup result instead.
        triPOSMobileSDK.getSharedVtp().initialize(app, config, null);

        TlvCollection tags = new TlvCollection();
        // The PAN is offered only through the ApplicationPrimaryAccountNumber tag of a contact
        // chip TLV collection.
        tags.put(new EmvTag(EmvDefinedTag.ApplicationPrimaryAccountNumber),
                new byte[]{0x41, 0x11, 0x11, 0x11, 0x11, 0x11, 0x11, 0x11});
        LookupData data = new LookupData(new ContactIccCardData(tags));
        // Each round idles the main looper, waits 200 ms and runs the lookup again; until the
        // download is in the database the status is not Found, so the loop goes on.
        while (data.bin == null || !"Found".equals(data.bin.getStatus())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            new LocalBinLookupFlowStep().runStepWork(data);
        }
        // The found BIN is marked credit and not debit, as the strings Y and N.
        assertEquals("Y", data.bin.getCreditCard());
        assertEquals("N", data.bin.getDebitCard());
    }

    /**
     * Minimal step data that only carries the card in and the EnhancedBIN out; the mode is fixed
     * at TestCertification and the other getters return null or do nothing.
     */
    static class LookupData implements LocalBinLookupFlowStepData {
        final CardData card;
        EnhancedBIN bin;

        LookupData(CardData card) {
            this.card = card;
        }

        @Override
        public CardData getCardData() {
            return card;
        }

        @Override
        public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
            // Written by the step and read by the polling loop, both on the test thread.
            bin = enhancedBIN;
        }

        @Override
        public ApplicationMode getApplicationMode() {
            return ApplicationMode.TestCertification;
        }

        @Override
        public Credentials getCredentials() {
            return null;
        }

        @Override
        public com.tordero.triposmobilesdk.express.Application getApplication() {
            return null;
        }

        @Override
        public Terminal getTerminal() {
            return null;
        }

        @Override
        public void setVtpStatus(VtpStatus vtpStatus) {
        }
    }
}
