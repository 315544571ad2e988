package standin;

import androidx.work.WorkManager;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceConnectionListener;
import com.tordero.triposmobilesdk.SaleRequestListener;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.SaleResponse;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Test wiring: the terminal tests' SDK configuration and connection, and the card-present sale they start through VTP (lane 1, reference 1001, ticket 2001). */
public final class TerminalSale {
    private TerminalSale() {
    }

    /** The test account (test certification mode) on a terminal of the given type. */
    public static Configuration configuration(DeviceType type) {
        Configuration configuration = new Configuration();
        configuration.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        configuration.getHostConfiguration().setAcceptorId("3928907");
        configuration.getHostConfiguration().setAccountId("1044497");
        configuration.getHostConfiguration().setAccountToken("token");
        configuration.getHostConfiguration().setApplicationId("8414");
        configuration.getHostConfiguration().setApplicationName("Solnedor POS");
        configuration.getHostConfiguration().setApplicationVersion("1.0");
        configuration.getDeviceConfiguration().setDeviceType(type);
        return configuration;
    }

    /** Initializes the SDK with the configuration; the future gets the connected terminal's "model serial", or the SDK's error. */
    public static CompletableFuture<String> connect(VTP vtp, Configuration configuration) throws Exception {
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        CompletableFuture<String> connected = new CompletableFuture<>();
        vtp.initialize(RuntimeEnvironment.getApplication(), configuration, new DeviceConnectionListener() {
            @Override public void onConnected(Device device, String name, String description, String model) { connected.complete(device.getModel() + " " + device.getSerialNumber()); }
            @Override public void onDisconnected(Device device) { }
            @Override public void onBatteryLow() { }
            @Override public void onWarning(Exception e) { }
            @Override public void onError(Exception e) { connected.completeExceptionally(e); }
        });
        return connected;
    }

    public static SaleRequest request(String amount) {
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal(amount));
        request.setLaneNumber("1");
        request.setReferenceNumber("1001");
        request.setTicketNumber("2001");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        return request;
    }

    /** Starts the sale; its response, or the error the SDK reports, completes the future. */
    public static CompletableFuture<SaleResponse> start(VTP vtp, SaleRequest request) throws Exception {
        CompletableFuture<SaleResponse> done = new CompletableFuture<>();
        vtp.processSaleRequest(request, new SaleRequestListener() {
            @Override public void onSaleRequestCompleted(SaleResponse r) { done.complete(r); }
            @Override public void onSaleRequestError(Exception e) { done.completeExceptionally(e); }
        });
        return done;
    }

    /** Waits until the SDK's executor has run what it holds now: a sale's own clean-up runs there after its listener. */
    public static void awaitCleanUp(VTP vtp, int seconds) throws Exception {
        Field executor = VTP.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(vtp)).submit(() -> { }).get(seconds, TimeUnit.SECONDS);
    }
}
