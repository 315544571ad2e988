/*
 * Drives iConnectEFT against RbaTerminal, which listens on a local TCP port and, in one test, is
 * served over a Robolectric Bluetooth socket. The listener starts once and its port is shared by
 * all tests, while each test gets a new iConnectEFT that is disposed afterwards. Tests steer the
 * terminal with RbaTerminal.command, wait for its screens with awaitScreen, and collect
 * asynchronous callbacks through CountDownLatch or CompletableFuture with five-second limits, so a
 * callback that never comes fails the test instead of hanging it.
 */
package com.alnolix.iConnectEFT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.terminal.RbaTerminal;

/** iConnectEFT over TCP (and once over Bluetooth) to the stand-in terminal (stubs/java/standin/terminal/RbaTerminal), one test per message family. */
@RunWith(RobolectricTestRunner.class)
public class IConnectEftTest {
    /**
     * Static because JUnit makes a new test instance per test; zero means RbaTerminal.listen has
     * not run yet.
     */
    private static int port;
    private iConnectEFT eft;

    @Before
    public void setUp() throws Exception {
        // The guard keeps later tests from starting a second listener; they reuse the returned
        // port.
        if (port == 0) port = RbaTerminal.listen(0);
        eft = new iConnectEFT("iConnectEFT.cfg");
    }

    @After
    public void tearDown() {
        // Pairs with the per-test construction in setUp, so no test inherits another test's
        // client.
        eft.Dispose();
    }

    @Test
    public void connectCallsTheHandlersAndRebootDropsTheLink() throws Exception {
        // Handlers may run on another thread, so latches of one count let the test wait for each
        // call.
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch disconnected = new CountDownLatch(1);
        eft.ConnectTcp("127.0.0.1", port, new iConnectEFT.ConnectionHandlers() {
            @Override public void ConnectedHandler() { connected.countDown(); }
            @Override public void DisconnectedHandler() { disconnected.countDown(); }
        }, true);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        // The only check of DisconnectedHandler: it must fire once the reboot drops the link.
        eft.Reboot().Process();
        assertTrue("the terminal restarts and drops the link", disconnected.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void connectOverBluetoothSkipsAPairedDeviceWithoutAName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // a paired device that reports no name (yet), listed before the terminal
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:44:77");
        BluetoothDevice terminal = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(terminal).setName("iPP350-STANDIN");
        // LinkedHashSet keeps insertion order, so the unnamed device is met first and must be
        // passed over; the name given to ConnectBluetooth is only the start of the terminal's
        // name, so the match cannot be exact equality.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(unnamed, terminal)));
        // The socket shadow lets the test supply the streams that the connection to this device
        // reads and writes.
        ShadowBluetoothSocket link = shadowOf(terminal.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        PipedInputStream fromApp = new PipedInputStream(8192);
        // Flushing after each write wakes a reader blocked in PipedInputStream.read at once
        // instead of after its one-second wait.
        link.setOutputStream(new PipedOutputStream(fromApp) {
            @Override public void write(byte[] b, int off, int len) throws IOException { super.write(b, off, len); flush(); }
        });
        // RbaTerminal reads what the app writes from fromApp and answers through the socket's
        // input feeder.
        RbaTerminal.serve(fromApp, link.getInputStreamFeeder());
        CountDownLatch connected = new CountDownLatch(1);
        eft.ConnectBluetooth("iPP350", new iConnectEFT.ConnectionHandlers() {
            @Override public void ConnectedHandler() { connected.countDown(); }
            @Override public void DisconnectedHandler() { }
        }, true);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cardReadThenOnlineAuthorization() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        CompletableFuture<CardRead.Result> card = new CompletableFuture<>();
        // Only the plain Result callback completes the future; if another result kind arrives,
        // card.get times out.
        eft.CardRead().Process("1", new CardReadProcess.Delegate() {
            @Override public void Delegate(CardRead.Result result) { card.complete(result); }
            @Override public void Delegate(CardRead.ResultEnableDevice result) { }
            @Override public void Delegate(CardRead.ResultEncrypted result) { }
        });
        // Waiting for the card-read screen first makes sure the swipe is not sent before the read
        // is armed.
        assertTrue(RbaTerminal.awaitScreen("M23_CARD_READ", 5000));
        RbaTerminal.command("swipe");
        CardRead.Result read = card.get(5, TimeUnit.SECONDS);
        assertEquals(CardRead.ExitType.Good, read.exitType);
        assertEquals(CardRead.Source.MSR, read.source);
        assertTrue(read.track2.startsWith("4111111111111111="));

        CompletableFuture<Authorization.Result> request = new CompletableFuture<>();
        eft.Authorization().Set(request::complete);
        // The delegate is set before the event is injected, and the event carries the track read
        // above so swipeInfo can be compared.
        RbaTerminal.command("event M50_AUTHORIZATION P50_REQ_PIN_PAD_SERIAL_NUM=1234567890 P50_REQ_POS_TRANSACTION_NUM=0007"
                + " P50_REQ_TIME_ZONE_DIFF_FROM_GMT=0 P50_REQ_ACC_DATA_SOURCE=M P50_REQ_MAG_SWIPE_INFO=" + read.track2);
        Authorization.Result auth = request.get(5, TimeUnit.SECONDS);
        // The field is sent as "0007" and arrives as 7, so leading zeros are dropped.
        assertEquals(7, (int) auth.posTransactionNumber);
        assertEquals(read.track2, auth.swipeInfo);
        eft.Authorization().Response(auth.terminalSerialNumber, auth.posTransactionNumber, Authorization.ResponseCode.Approved, "123456", "1");
    }

    /** A chip card inserted during an EMV transaction (a card status message) does not fail the transaction. */
    @Test
    public void emvTransactionGoesOnAfterACardInsertedStatus() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        eft.UnitData().Get(); // answered: the stand-in serves this link, so the events reach it
        EmvTransaction emv = eft.EmvTransaction();
        // as Initiation leaves it (the stand-in's EMV status answer carries no status, so Initiation stops before)
        List<String> events = new ArrayList<>();
        // The private notifications field is replaced by a proxy that records the name of every
        // method called on it.
        Field notifications = EmvTransaction.class.getDeclaredField("m_notifications");
        notifications.setAccessible(true);
        notifications.set(emv, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EmvTransaction.Notifications.class},
                (proxy, method, args) -> events.add(method.getName())));
        Field delegate = EmvTransaction.class.getDeclaredField("m_delegate");
        delegate.setAccessible(true);
        // Subscribing the private delegate routes card status messages to the EMV transaction.
        eft.CardStatus().Subscribe((CardStatus.Delegate) delegate.get(emv));
        RbaTerminal.command("event M09_SET_ALLOWED_PAYMENT P09_RES_CARD_TYPE=02 P09_RES_CARD_STATUS=I P09_RES_TRANSACTION_TYPE=01");
        CompletableFuture<Authorization.Result> request = new CompletableFuture<>();
        eft.Authorization().Set(request::complete);
        RbaTerminal.command("event M50_AUTHORIZATION P50_REQ_PIN_PAD_SERIAL_NUM=1234567890 P50_REQ_POS_TRANSACTION_NUM=0009");
        request.get(5, TimeUnit.SECONDS); // the terminal's next message: the card status was handled before it
        // An empty list means the card status caused no notification at all, including any failure
        // notice.
        assertEquals("[]", events.toString());
    }

    @Test
    public void authorizationRequestWithoutTimeZoneReachesTheDelegate() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        eft.UnitData().Get(); // answered: the stand-in serves this link, so the event reaches it
        CompletableFuture<Authorization.Result> request = new CompletableFuture<>();
        eft.Authorization().Set(request::complete);
        // Unlike the card-read test's event, this one has no time-zone field, yet "0008" must
        // still reach the delegate as 8.
        RbaTerminal.command("event M50_AUTHORIZATION P50_REQ_PIN_PAD_SERIAL_NUM=1234567890 P50_REQ_POS_TRANSACTION_NUM=0008");
        assertEquals(8, (int) request.get(5, TimeUnit.SECONDS).posTransactionNumber);
    }

    @Test
    public void formReturnsTheButtonPressed() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        CompletableFuture<Form.Result> pressed = new CompletableFuture<>();
        eft.Form().Display("CONFIRM", (result, buttons) -> pressed.complete(result));
        assertTrue(RbaTerminal.awaitScreen("M24_FORM_ENTRY", 5000));
        // Button 1 is pressed only after the form screen shows; its id comes back as the string
        // "1".
        RbaTerminal.command("button 1");
        Form.Result result = pressed.get(5, TimeUnit.SECONDS);
        assertEquals(Form.ExitType.Successful, result.exitType);
        assertEquals("1", result.keyID);
    }

    @Test
    public void printReachesTheTerminal() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // RbaTerminal's printed text is expected on standard output under a "PRINT:" line, so
        // System.out is captured.
        System.setOut(new PrintStream(printed, true));
        try {
            eft.Printer().Print("TOTAL 12.34");
        } finally {
            // Restoring in finally keeps a failing Print from leaving standard output redirected
            // for later tests.
            System.setOut(out);
        }
        // Checked right after Print returns, so this relies on the text having been written by
        // then.
        assertTrue(printed.toString().contains("PRINT:\nTOTAL 12.34"));
    }

    @Test
    public void findReportsAFileMissing() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        assertEquals(File.FindStatus.NotFound, eft.File().Find("NOSUCH.TXT").status);
    }

    @Test
    public void unitDataReportsTheApplicationVersion() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        UnitData.Result unit = eft.UnitData().Get();
        // Expected values come from the same system property names with defaults, so setting
        // -Dversion, -Dmodel or -Dserial changes what is expected.
        assertEquals(System.getProperty("version", "23.0.44.0005"), unit.versionApplication);
        // Model and serial are joined with a space so one assertion checks both.
        assertEquals(System.getProperty("model", "iPP350") + " " + System.getProperty("serial", "1234567890"), unit.device + " " + unit.serialNumberUnit);
    }

    @Test
    public void variableReadsBackWhatTheTerminalHolds() throws Exception {
        eft.ConnectTcp("127.0.0.1", port);
        eft.Variable().Set(104, "1");
        Variable.Result scrolling = eft.Variable().Get(104);
        // Id and data are joined so one assertion checks that Get returns what Set wrote.
        assertEquals("104 1", scrolling.id + " " + scrolling.data);
    }
}
