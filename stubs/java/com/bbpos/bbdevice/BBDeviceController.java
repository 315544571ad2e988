// Stand-in for the BBPOS device SDK (com.bbpos.bbdevice), which no registry serves. Only the members
// the payment SDK calls. It is a plain stand-in reader: the paired Bluetooth devices named like a
// reader are what a scan finds, and the card is the test card in the system property
// bbpos.testCard, "swipe|insert|tap,<track 2>[,<cardholder name>]" (for example
// "insert,4111111111111111=2912201000,DOE/JOHN"); without it no card is presented. Firmware and
// config versions come from bbpos.firmwareVersion and bbpos.terminalSettingVersion, the battery
// from bbpos.batteryPercentage. Card data is not encrypted: the "encrypted" fields carry the clear
// track in hex. An inserted card is taken out when its transaction ends (the reader then reports
// CARD_REMOVED). Events reach the listener on the reader's own thread.
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BBDeviceController {

    /** The reader's own state, kept across controllers as the reader keeps it across connections. */
    public static final Hashtable<String, String> DEVICE_INFO = new Hashtable<>();
    static {
        DEVICE_INFO.put("firmwareVersion", System.getProperty("bbpos.firmwareVersion", "1.00.03.47"));
        DEVICE_INFO.put("terminalSettingVersion", System.getProperty("bbpos.terminalSettingVersion", "ANVB_Worldpay_v66"));
        DEVICE_INFO.put("batteryPercentage", System.getProperty("bbpos.batteryPercentage", "100"));
    }
    private static BBDeviceController instance;
    private static int transactionCounter;

    private final BBDeviceControllerListener listener;
    private final ScheduledExecutorService reader = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> pending;
    private BluetoothDevice connected;
    private String entry;
    private String track2;
    private String name;
    private String amount;
    private String currencyCode;
    private TransactionType transactionType;
    private String emvInterface;
    private String onlineRequest;

    private BBDeviceController(BBDeviceControllerListener listener) {
        this.listener = listener;
    }

    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        if (instance == null) instance = new BBDeviceController(listener);
        return instance;
    }

    /**
     * The flag is ignored in this stub, whereas the SDK turns its debug logging on or off with it.
     */
    public static void setDebugLogEnabled(boolean enabled) {
    }

    public boolean isConnected() {
        return connected != null;
    }

    public void startBTScan(String[] names, int scanTimeoutInSeconds) {
        reader.execute(() -> {
            List<BluetoothDevice> found = new ArrayList<>();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothDevice device : adapter == null ? new ArrayList<BluetoothDevice>() : adapter.getBondedDevices()) {
                String deviceName = device.getName();
                if (deviceName == null) continue;
                for (String n : names == null ? new String[]{"CHB"} : names)
                    if (deviceName.startsWith(n)) { found.add(device); break; }
            }
            if (!found.isEmpty()) listener.onBTReturnScanResults(found);
            else pending = reader.schedule(listener::onBTScanTimeout, scanTimeoutInSeconds, TimeUnit.SECONDS);
        });
    }

    public void stopBTScan() {
        reader.execute(() -> {
            if (pending != null) pending.cancel(false);
            listener.onBTScanStopped();
        });
    }

    public void connectBT(BluetoothDevice device) {
        reader.execute(() -> {
            connected = device;
            listener.onBTConnected(device);
        });
    }

    public void disconnectBT() {
        reader.execute(() -> {
            connected = null;
            listener.onBTDisconnected();
        });
    }

    public void releaseBBDeviceController() {
        synchronized (BBDeviceController.class) {
            if (instance == this) instance = null;
        }
        if (pending != null) pending.cancel(false);
        reader.shutdown();
    }

    public void getDeviceInfo() {
        reader.execute(() -> {
            Hashtable<String, String> info = new Hashtable<>(DEVICE_INFO);
            String serial = connected.getName() == null ? connected.getAddress() : connected.getName();
            info.put("serialNumber", serial);
            listener.onReturnDeviceInfo(info);
            int battery = Integer.parseInt(info.get("batteryPercentage"));
            if (battery < 20) listener.onBatteryLow(battery < 5 ? BatteryStatus.CRITICALLY_LOW : BatteryStatus.LOW);
        });
    }

    public void updateTerminalSettings(String tlv) {
        reader.execute(() -> {
            Hashtable<String, TerminalSettingStatus> result = new Hashtable<>();
            // Each parsed tag is answered SUCCESS, but its value is never stored. DEVICE_INFO and
            // the versions it reports therefore never change here, where a real reader writes the
            // settings and can reject a tag.
            for (String tag : parseTlv(tlv).keySet()) result.put(tag, TerminalSettingStatus.SUCCESS);
            listener.onReturnUpdateTerminalSettingsResult(result);
        });
    }

    /** Presents the test card when the mode allows its entry, else times out with NO_CARD. */
    public void checkCard(Hashtable<String, Object> params) {
        CheckCardMode mode = (CheckCardMode) params.get("checkCardMode");
        int timeout = Integer.parseInt(String.valueOf(params.get("checkCardTimeout")));
        reader.execute(() -> {
            listener.onWaitingForCard(mode);
            String[] card = System.getProperty("bbpos.testCard", "").split(",");
            entry = card[0].trim().toUpperCase();
            if (card.length < 2 || entry.isEmpty() || !mode.name().contains(entry)) {
                pending = reader.schedule(() -> listener.onReturnCheckCardResult(CheckCardResult.NO_CARD, new Hashtable<>()), timeout, TimeUnit.SECONDS);
                return;
            }
            track2 = card[1].trim();
            name = card.length > 2 ? card[2].trim() : "";
            if (entry.equals("INSERT")) listener.onReturnCheckCardResult(CheckCardResult.INSERTED_CARD, new Hashtable<>());
            else if (entry.equals("TAP")) listener.onReturnCheckCardResult(CheckCardResult.TAP_CARD_DETECTED, new Hashtable<>());
            else listener.onReturnCheckCardResult(CheckCardResult.MSR, swipeData());
        });
    }

    public void cancelCheckCard() {
        reader.execute(() -> {
            if (pending != null) pending.cancel(false);
            listener.onReturnCancelCheckCardResult(true);
        });
    }

    private Hashtable<String, String> swipeData() {
        String pan = track2.substring(0, track2.indexOf('='));
        String expiry = track2.substring(pan.length() + 1, pan.length() + 5);
        String serviceCode = track2.substring(pan.length() + 5, pan.length() + 8);
        Hashtable<String, String> data = new Hashtable<>();
        data.put("maskedPAN", pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4));
        data.put("cardholderName", name);
        data.put("expiryDate", expiry);
        data.put("serviceCode", serviceCode);
        data.put("encTrack1", hex("B" + pan + "^" + name + "^" + expiry + serviceCode));
        data.put("encTrack2", hex(track2));
        data.put("ksn", ksn());
        return data;
    }

    /** Reads the inserted or tapped card: asks for the amount when none is given, then goes online. */
    public void startEmv(Hashtable<String, Object> params) {
        reader.execute(() -> {
            emvInterface = entry != null && entry.equals("TAP") ? "07" : "05";
            if (params.get("amount") == null) {
                listener.onRequestSetAmount();
                return;
            }
            takeAmount(params);
            requestOnline();
        });
    }

    public void setAmount(Hashtable<String, Object> params) {
        reader.execute(() -> {
            takeAmount(params);
            listener.onRequestFinalConfirm();
        });
    }

    public void cancelSetAmount() {
        reader.execute(() -> endTransaction(TransactionResult.CANCELED));
    }

    public void sendFinalConfirmResult(boolean isConfirmed) {
        reader.execute(() -> {
            if (isConfirmed) requestOnline();
            else endTransaction(TransactionResult.CANCELED);
        });
    }

    public void selectApplication(int index) {
        // The index is ignored and the transaction goes straight online, whereas the SDK passes
        // the chosen application to the card. onRequestSelectApplication is never raised by this
        // stub.
        reader.execute(this::requestOnline);
    }

    /** Completes the transaction with the host's response code (8A): "00" approves, else declines. */
    public void sendOnlineProcessResult(String tlv) {
        reader.execute(() -> {
            if (tlv == null || onlineRequest == null) {
                endTransaction(TransactionResult.CANCELED);
                return;
            }
            String responseCode = parseTlv(tlv).get("8A");
            // Approval here rests only on the host's 8A being ASCII "00", which is hex 3030. Under
            // EMV the card has the last word through its second cryptogram, a step this stub
            // skips; 9F27 is then set to 40 or 00 from this test alone.
            boolean approved = "3030".equals(responseCode);
            Hashtable<String, String> batch = parseTlv(onlineRequest);
            batch.put("8A", responseCode == null ? hex("Z3") : responseCode);
            batch.put("9F27", approved ? "40" : "00");
            batch.put("9F26", cryptogram(onlineRequest + batch.get("8A")));
            onlineRequest = null;
            listener.onReturnBatchData(encodeTlv(batch));
            endTransaction(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED);
        });
    }

    /** Reports the result; an inserted card is then taken out, as the cardholder does once the reader is done. */
    private void endTransaction(TransactionResult result) {
        listener.onReturnTransactionResult(result);
        if ("INSERT".equals(entry)) listener.onRequestDisplayText(DisplayText.CARD_REMOVED, "");
    }

    private void takeAmount(Hashtable<String, Object> params) {
        amount = String.valueOf(params.get("amount"));
        currencyCode = String.valueOf(params.get("currencyCode"));
        transactionType = (TransactionType) params.get("transactionType");
    }

    private void requestOnline() {
        String pan = track2.substring(0, track2.indexOf('='));
        // The AID is picked from the first PAN digit, not from the card's application list as on a
        // real reader. Tags 82 and 95 below are likewise fixed values, not the ones the card and
        // terminal risk checks would give.
        String aid = pan.startsWith("4") ? "A0000000031010" : pan.startsWith("5") ? "A0000000041010" : "A00000002501";
        byte[] unpredictable = new byte[4];
        new SecureRandom().nextBytes(unpredictable);
        Hashtable<String, String> tags = new Hashtable<>();
        tags.put("4F", aid);
        tags.put("84", aid);
        // the card number, which the SDK reads for its masked PAN and BIN: first six and last four digits kept, the middle masked with F, padded with F to whole bytes
        String masked = pan.substring(0, 6) + "F".repeat(pan.length() - 10) + pan.substring(pan.length() - 4);
        tags.put("5A", masked.length() % 2 == 0 ? masked : masked + "F");
        tags.put("5F24", track2.substring(pan.length() + 1, pan.length() + 5) + "31");
        tags.put("5F34", "01");
        tags.put("82", "1C00");
        tags.put("95", "0000000000");
        tags.put("9A", new SimpleDateFormat("yyMMdd").format(new Date()));
        tags.put("9C", transactionType == TransactionType.REFUND ? "20" : "00");
        tags.put("9F02", String.format("%012d", new java.math.BigDecimal(amount).movePointRight(2).longValueExact()));
        tags.put("9F03", "000000000000");
        tags.put("5F2A", String.format("%04d", Integer.parseInt(currencyCode)));
        tags.put("9F27", "80");
        tags.put("9F36", String.format("%04X", ++transactionCounter & 0xFFFF));
        tags.put("9F37", hex(unpredictable));
        tags.put("9F39", emvInterface);
        tags.put("C7", ksn());
        tags.put("DF8669", hex(track2));
        // 9F26 is the first 16 hex digits of a SHA-256 over the other tags, not an application
        // cryptogram made with the card's key as in EMV. sendOnlineProcessResult recomputes it the
        // same way over the request plus 8A.
        tags.put("9F26", cryptogram(encodeTlv(tags)));
        onlineRequest = encodeTlv(tags);
        listener.onRequestOnlineProcess(onlineRequest);
    }

    private static String ksn() {
        // The KSN is the first 14 characters of bbpos.ksn followed by the shared transaction
        // counter, so it only advances when requestOnline runs, and a swipe reuses the last value.
        // A DUKPT reader advances its own KSN with each encryption.
        return System.getProperty("bbpos.ksn", "FFFF9876543210E00000").substring(0, 14) + String.format("%06X", transactionCounter);
    }

    private static String cryptogram(String data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.US_ASCII))).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String s) {
        return hex(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /** Tag (hex) to value (hex) in tag-length-value form. */
    public static String encodeTlv(Hashtable<String, String> tlvData) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : tlvData.entrySet()) {
            String tag = e.getKey().toUpperCase();
            int length = e.getValue().length() / 2;
            sb.append(tag.length() % 2 == 1 ? "0" + tag : tag).append(length < 128 ? "" : "81").append(String.format("%02X", length)).append(e.getValue().toUpperCase());
        }
        return sb.toString();
    }

    /** Two-byte tags are those with the low five bits of the first byte set, and the reader's own 10xx tags. */
    private static Hashtable<String, String> parseTlv(String tlv) {
        Hashtable<String, String> tags = new Hashtable<>();
        int i = 0;
        while (i + 4 <= tlv.length()) {
            int first = Integer.parseInt(tlv.substring(i, i + 2), 16);
            int tagEnd = i + 2;
            if ((first & 0x1F) == 0x1F) {
                while ((Integer.parseInt(tlv.substring(tagEnd, tagEnd + 2), 16) & 0x80) != 0) tagEnd += 2;
                tagEnd += 2;
            } else if (first == 0x10) tagEnd += 2;
            int length = Integer.parseInt(tlv.substring(tagEnd, tagEnd + 2), 16);
            int valueStart = tagEnd + 2;
            if (length > 0x80) {
                valueStart = tagEnd + 2 + (length - 0x80) * 2;
                length = Integer.parseInt(tlv.substring(tagEnd + 2, valueStart), 16);
            }
            tags.put(tlv.substring(i, tagEnd).toUpperCase(), tlv.substring(valueStart, valueStart + length * 2));
            i = valueStart + length * 2;
        }
        return tags;
    }

    public interface BBDeviceControllerListener {
        void onBarcodeReaderConnected();
        void onBarcodeReaderDisconnected();
        void onBTConnected(BluetoothDevice bluetoothDevice);
        void onBTDisconnected();
        void onBTRequestPairing();
        void onBTReturnScanResults(List<BluetoothDevice> bluetoothDevices);
        void onBTScanStopped();
        void onBTScanTimeout();
        void onDeviceDisplayingPrompt();
        void onDeviceHere(boolean b);
        void onDeviceReset(boolean b, DeviceResetReason deviceResetReason);
        void onDeviceResetAlert(int i);
        void onEnterStandbyMode();
        void onError(Error error, String s);
        void onHardwareFunctionalTestResult(int i, int i1, String s);
        void onPowerButtonPressed();
        void onPowerConnected(PowerSource powerSource, BatteryStatus batteryStatus);
        void onPowerDisconnected(PowerSource powerSource);
        void onPowerDown();
        void onPrintDataCancelled();
        void onPrintDataEnd();
        void onReturnBatchData(String s);
        void onReturnCAPKList(List<CAPK> list);
        void onReturnCAPKLocation(String s);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> cardData);
        void onReturnCAPKDetail(CAPK capk);
        void onReturnControlLEDResult(boolean b, String s);
        void onReturnDebugLog(Hashtable<String, Object> hashtable);
        void onReturnDisableAccountSelectionResult(boolean b);
        void onReturnDisableBluetoothResult(boolean b);
        void onReturnDisableInputAmountResult(boolean b);
        void onReturnDisplayPromptResult(DisplayPromptResult displayPromptResult);
        void onReturnEmvCardDataResult(boolean b, String s);
        void onReturnEmvCardNumber(boolean b, String s);
        void onReturnEmvReport(String s);
        void onReturnEmvReportList(Hashtable<String, String> hashtable);
        void onReturnDeviceInfo(Hashtable<String, String> hashtable);
        void onReturnEnableAccountSelectionResult(boolean b);
        void onReturnEnableBluetoothResult(boolean b);
        void onReturnEnableInputAmountResult(boolean b);
        void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnFunctionKey(FunctionKey functionKey);
        void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnNfcDetectCardResult(NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> hashtable);
        void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> hashtable);
        void onReturnPowerOffIccResult(boolean b);
        void onReturnPowerOnIccResult(boolean b, String s, String s1, int i);
        void onReturnPrintResult(PrintResult printResult);
        void onReturnReadAIDResult(Hashtable<String, Object> hashtable);
        void onReturnReadDisplaySettingsResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnReadDisplayStringResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable);
        void onReturnRemoveCAPKResult(boolean b);
        void onReturnReversalData(String s);
        void onReturnSetPinPadButtonsResult(boolean b);
        void onReturnSetPinPadOrientationResult(boolean b);
        void onReturnTransactionResult(TransactionResult transactionResult);
        void onReturnUpdateAIDResult(Hashtable<String, Object> hashtable);
        void onReturnUpdateCAPKResult(boolean b);
        void onReturnUpdateDisplaySettingsProgress(double v);
        void onReturnUpdateDisplaySettingsResult(boolean b, String s);
        void onReturnUpdateDisplayStringResult(boolean b, String s);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus terminalSettingStatus);
        void onReturnUpdateTerminalSettingsResult(Hashtable<String, TerminalSettingStatus> hashtable);
        void onReturnVasResult(VASResult vasResult, Hashtable<String, Object> hashtable);
        void onReturnVirtuCryptPEDICommandResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnVirtuCryptPEDKCommandResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnWatchdogTimerReset();
        void onSerialConnected();
        void onSerialDisconnected();
        void onSessionError(SessionError sessionError, String s);
        void onSessionInitialized();
        void onUsbConnected();
        void onUsbDisconnected();
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onWaitingReprintOrPrintNext();
        void onRequestOnlineProcess(String s);
        void onRequestSelectApplication(ArrayList<String> arrayList);
        void onRequestTerminalTime();
        void onReturnAccountSelectionResult(AccountSelectionResult accountSelectionResult, int i);
        void onReturnAmountConfirmResult(boolean b);
        void onReturnAmount(AmountInputResult amountInputResult, Hashtable<String, String> hashtable);
        void onReturnApduResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnAccessiblePINPadTouchEvent(PinPadTouchEvent pinPadTouchEvent);
        void onReturnCancelCheckCardResult(boolean b);
        void onReturnBarcode(String s);
        void onRequestSetAmount();
        void onRequestFinalConfirm();
        void onRequestDisplayLEDIndicator(ContactlessStatus contactlessStatus);
        void onRequestProduceAudioTone(ContactlessStatusTone contactlessStatusTone);
        void onRequestPinEntry(PinEntrySource pinEntrySource);
        void onRequestSelectAccountType();
        void onRequestStartEmv();
        void onRequestPrintData(int i, boolean b);
        void onRequestAmountConfirm(Hashtable<String, String> hashtable);
        void onRequestClearDisplay();
        void onRequestKeypadResponse();
        void onRequestOtherAmount(AmountInputType amountInputType);
        void onRequestVirtuCryptPEDIResponse(boolean b, Hashtable<String, String> hashtable);
        void onRequestVirtuCryptPEDKResponse(boolean b, Hashtable<String, String> hashtable);
        void onRequestDisplayAsterisk(String s, int i);
        void onRequestManualPanEntry(ManualPanEntryType manualPanEntryType);
        void onRequestDisplayText(DisplayText displayText, String status);
        void onBatteryLow(BatteryStatus batteryStatus);
    }

    public enum AccountSelectionResult {}
    public enum AmountInputResult {}
    public enum AmountInputType {}
    public enum BatteryStatus { LOW, CRITICALLY_LOW }
    public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP }
    public enum CheckCardResult { NO_CARD, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MSR, MAG_HEAD_FAIL, USE_ICC_CARD, TAP_CARD_DETECTED, MANUAL_PAN_ENTRY }
    public enum ContactlessStatus {}
    public enum ContactlessStatusTone {}
    public enum DeviceResetReason {}
    public enum DisplayPromptResult {}
    public enum DisplayText { TIMEOUT, REFER_TO_YOUR_PAYMENT_DEVICE, INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED, INSERT_SWIPE_OR_TRY_ANOTHER_CARD, CARD_REMOVED }
    public enum EmvOption { START }
    public enum Error {}
    public enum FunctionKey {}
    public enum ManualPanEntryType {}
    public enum NfcDetectCardResult {}
    public enum PinEntryResult {}
    public enum PinEntrySource {}
    public enum PinPadTouchEvent {}
    public enum PowerSource {}
    public enum PrintResult {}
    public enum SessionError {}
    public enum TerminalSettingStatus { SUCCESS }
    public enum TransactionResult { APPROVED, TERMINATED, DECLINED, CANCELED_OR_TIMEOUT, CANCELED, CARD_BLOCKED, CARD_NOT_SUPPORTED, APPLICATION_BLOCKED, INVALID_ICC_DATA, ICC_CARD_REMOVED, NOT_ICC, NO_EMV_APPS, DEVICE_ERROR, MISSING_MANDATORY_DATA, SELECT_APP_FAIL, CARD_SCHEME_NOT_MATCHED, CONDITION_NOT_SATISFIED, CAPK_FAIL, TIMEOUT }
    public enum TransactionType { SERVICES, REFUND }
    public enum VASResult {}
}
