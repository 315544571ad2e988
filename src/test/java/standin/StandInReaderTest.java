package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingConfirmationCallback;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseType;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.LedSequence;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The reader API (MOBY5500 over Bluetooth) against the stand-in reader: search, LED pairing, connect, version, battery, a chip sale. */
@RunWith(RobolectricTestRunner.class)
public class StandInReaderTest {

    @Test
    public void pairsConnectsAndReadsDeviceInfo() throws Exception {
        System.setProperty("reader.battery", "67");
        System.setProperty("reader.paired", "false");
        System.setProperty("reader.testCard", "insert,4761739001010010=25122011143804400000");
        String name = "MOB55STANDIN";
        ReaderWiring.bondAndAttach(name);
        Context context = RuntimeEnvironment.getApplication();

        DeviceManager manager = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.MOBY5500);
        List<Device> found = new ArrayList<>();
        AtomicReference<Boolean> searched = new AtomicReference<>(false);
        manager.searchDevices(context, new SearchListener() {
            @Override public void onDeviceDiscovered(Device device) { found.add(device); }
            @Override public void onDiscoveryComplete() { searched.set(true); }
        });
        ReaderWiring.announce();
        await(searched::get);
        assertEquals(1, found.size());
        assertEquals(name, found.get(0).getName());
        manager.getConfigurationManager().activateDevice(found.get(0));

        AtomicReference<String> status = new AtomicReference<>();
        AtomicReference<List<LedSequence>> shown = new AtomicReference<>();
        assertTrue(manager.initialize(context, true, new DeviceStatusHandler() {
            @Override public void onConnected() { status.set("connected"); }
            @Override public void onDisconnected() { status.set("disconnected"); }
            @Override public void onError(String message) { status.set("error " + message); }
        }, new LedPairingCallback() {
            @Override
            public void confirmLedSequence(List<LedSequence> sequences, LedPairingConfirmationCallback confirmation) {
                shown.set(sequences);
                confirmation.confirm(); // the user sees the same LEDs on the reader
            }
            @Override public void success() { }
            @Override public void fail() { status.set("pairing failed"); }
            @Override public void canceled() { status.set("pairing canceled"); }
            @Override public void notSupported() { }
        }));
        await(() -> status.get() != null);
        assertEquals("connected", status.get());
        assertNotNull(shown.get());
        assertEquals(6, shown.get().size()); // duration 3 -> two steps each

        Map<Parameter, Object> version = call(h -> manager.getConfigurationManager().readVersion(h));
        ReaderVersionInfo info = (ReaderVersionInfo) version.get(Parameter.ReaderVersionInfo);
        assertNotNull(String.valueOf(version), info);
        assertEquals("MOB55001", info.getHardwareType());
        assertEquals("0015", info.getUserFileVersions().get(0).version);
        assertEquals("USCFG", info.getParameterFileVersions().get(0).fileType);

        Map<Parameter, Object> battery = call(manager::getBatteryStatus);
        assertEquals(67, battery.get(Parameter.BatteryLevel));

        // a chip sale of 12.34: card read, online request, host approval
        Map<Parameter, Object> start = new EnumMap<>(Parameter.class);
        start.put(Parameter.Command, Command.EMVStartTransaction);
        start.put(Parameter.TransactionCurrencyCode, "0840");
        start.put(Parameter.TransactionType, "00");
        start.put(Parameter.ExtraProgressMessageFlag, "01");
        start.put(Parameter.AmountAuthorizedNumeric, "000000001234");
        Map<Parameter, Object> card = call(h -> manager.getTransactionManager().sendCommand(start, h));
        assertEquals(ResponseType.CONTACT_AMOUNT_DOL, card.get(Parameter.ResponseType));
        assertEquals("4761739001010010", card.get(Parameter.PAN));

        Map<Parameter, Object> data = new EnumMap<>(Parameter.class);
        data.put(Parameter.Command, Command.EMVTransactionData);
        Map<Parameter, Object> online = call(h -> manager.getTransactionManager().sendCommand(data, h));
        assertEquals(ResponseType.CONTACT_ONLINE_DOL, online.get(Parameter.ResponseType));
        JSONObject request = (JSONObject) online.get(Parameter.RawTags);
        assertEquals("80", request.getString("9F27"));
        assertEquals(16, request.getString("9F26").length());
        assertEquals("000000001234", request.getString("9F02"));
        // the online DOL carries no KSN: the API asks the reader's encrypted data status and adds KSN and encrypted track
        assertEquals(20, String.valueOf(online.get(Parameter.KSN)).length());
        assertNotNull(online.get(Parameter.EncryptedTrack));

        Map<Parameter, Object> completion = new EnumMap<>(Parameter.class);
        completion.put(Parameter.Command, Command.EMVCompleteTransaction);
        completion.put(Parameter.ResultofOnlineProcess, "01");
        completion.put(Parameter.AuthorizationResponseCode, "3030");
        Map<Parameter, Object> done = call(h -> manager.getTransactionManager().sendCommand(completion, h));
        assertEquals(ResponseType.CONTACT_RESPONSE_DOL, done.get(Parameter.ResponseType));
        assertEquals("40", ((JSONObject) done.get(Parameter.RawTags)).getString("9F27")); // TC: approved
    }

    /** A search with signal bounds leaves out a reader heard below them; one reported without a signal strength stays. */
    @Test
    public void searchLeavesOutReadersOutsideTheSignalBounds() throws Exception {
        ReaderWiring.bondAndAttach("MOB55STANDIN");
        BluetoothDevice far = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        Shadow.<ShadowBluetoothDevice>extract(far).setName("MOB55FAR");
        DeviceManager manager = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.MOBY5500);
        List<String> found = new ArrayList<>();
        AtomicReference<Boolean> searched = new AtomicReference<>(false);
        manager.searchDevices(RuntimeEnvironment.getApplication(), false, 500L, (short) -100, (short) -26,
                Collections.singletonList(CommunicationType.Bluetooth), new SearchListener() {
                    @Override public void onDeviceDiscovered(Device device) { found.add(device.getName()); }
                    @Override public void onDiscoveryComplete() { searched.set(true); }
                });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, far).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -110));
        ReaderWiring.announce();
        await(searched::get);
        assertEquals(Collections.singletonList("MOB55STANDIN"), found);
    }

    private interface Call {
        void run(DeviceResponseHandler handler) throws Exception;
    }

    private static Map<Parameter, Object> call(Call call) throws Exception {
        AtomicReference<Map<Parameter, Object>> result = new AtomicReference<>();
        call.run(new DeviceResponseHandler() {
            @Override public void onResponse(Map<Parameter, Object> data) { result.set(data); }
            @Override public void onProgress(ProgressMessage message, String details) { }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
