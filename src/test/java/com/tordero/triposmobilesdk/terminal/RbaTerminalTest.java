package com.tordero.triposmobilesdk.terminal;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.WorkManager;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceConnectionListener;
import com.tordero.triposmobilesdk.TcpIpConfiguration;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.terminal.RbaTerminal;

/**
 * RBA family: VTP over TCP to the stand-in terminal (stubs/java/standin/terminal/RbaTerminal).
 * Needs the SDK's assets DevicePaymentProcessorMapping.XML (with IngenicoRbaTcpIp for Worldpay) and EMVCONTACT2.XML.
 */
@RunWith(RobolectricTestRunner.class)
public class RbaTerminalTest {
    private final VTP vtp = triPOSMobileSDK.getSharedVtp();

    @After
    public void tearDown() throws Exception {
        if (vtp.getIsInitialized()) vtp.deinitialize();
    }

    @Test(timeout = 60000)
    public void initializeOverTcpConnectsReadsUnitDataAndConfiguresTheTerminal() throws Exception {
        System.setProperty("serial", "8806512345");
        // a terminal that already holds the SDK's forms (0031) and custom prompts (0001) and encrypts card data (method 3)
        System.setProperty("config.0014_0025", "0031");
        System.setProperty("config.0014_0024", "0001");
        System.setProperty("config.0091_0001", "3");
        // and the nightly reboot (on, 03:00) and no debit brand preference, as the SDK leaves it: no reboot needed
        System.setProperty("config.0007_0045", "1");
        System.setProperty("config.0007_0046", "0300");
        for (int brand = 1; brand <= 8; brand++) System.setProperty("config.0022_000" + brand, "0");
        int port = RbaTerminal.listen(0);
        Configuration configuration = new Configuration();
        configuration.getHostConfiguration().setAcceptorId("3928907");
        configuration.getHostConfiguration().setAccountId("1044497");
        configuration.getHostConfiguration().setAccountToken("token");
        configuration.getHostConfiguration().setApplicationId("8414");
        configuration.getHostConfiguration().setApplicationName("Solnedor POS");
        configuration.getHostConfiguration().setApplicationVersion("1.0");
        configuration.getDeviceConfiguration().setDeviceType(DeviceType.IngenicoRbaTcpIp);
        configuration.getDeviceConfiguration().setTcpIpConfiguration(new TcpIpConfiguration("127.0.0.1", port));
        CompletableFuture<String> connected = new CompletableFuture<>();
        Context context = RuntimeEnvironment.getApplication();
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
        vtp.initialize(context, configuration, new DeviceConnectionListener() {
            @Override public void onConnected(Device device, String name, String description, String model) { connected.complete(device.getModel() + " " + device.getSerialNumber()); }
            @Override public void onDisconnected(Device device) { }
            @Override public void onBatteryLow() { }
            @Override public void onWarning(Exception e) { }
            @Override public void onError(Exception e) { connected.completeExceptionally(e); }
        });
        assertEquals("iPP350 8806512345", connected.get(20, TimeUnit.SECONDS));
    }
}
