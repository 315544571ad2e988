package com.valnetia.roamreaderunifiedapi;

import static org.junit.Assert.assertEquals;

import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ReaderWiring;

/** The reader API over Bluetooth against a stand-in reader that stops answering. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTimeoutTest {

    /** A reader that takes a command but never answers: the reader API ends the call in its ReaderTimeout error. */
    @Test
    public void silentReaderEndsInReaderTimeout() throws Exception {
        System.setProperty("reader.paired", "true");
        ReaderWiring.bondAndAttach("MOB55STANDIN");
        DeviceManager manager = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.MOBY5500);
        manager.getConfigurationManager().activateDevice(
                new Device(DeviceType.MOBY5500, CommunicationType.Bluetooth, ReaderWiring.ADDRESS, "MOB55STANDIN"));
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        manager.initialize(RuntimeEnvironment.getApplication(), true, new DeviceStatusHandler() {
            @Override public void onConnected() { events.add("connected"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onError(String message) { events.add("error " + message); }
        }, null);
        assertEquals("connected", next(events));
        System.setProperty("reader.silent", "true");
        try {
            manager.getBatteryStatus(new DeviceResponseHandler() {
                @Override public void onResponse(Map<Parameter, Object> data) { events.add(data); }
                @Override public void onProgress(ProgressMessage message, String details) { }
            });
            Map<?, ?> reply = (Map<?, ?>) next(events);
            assertEquals(ResponseCode.Error, reply.get(Parameter.ResponseCode));
            assertEquals(ErrorCode.ReaderTimeout, reply.get(Parameter.ErrorCode));
        } finally {
            System.clearProperty("reader.silent");
        }
    }

    private static Object next(LinkedBlockingQueue<Object> events) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Object e;
        while ((e = events.poll(50, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        return e;
    }
}
