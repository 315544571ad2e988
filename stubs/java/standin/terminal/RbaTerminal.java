// Stand-in for an RBA payment terminal (iPP350 and kin), the other end of the RBA SDK stand-in
// (stubs/java/com/alnolix/rba_sdk/RBA_API.java). Plain program: java stubs/java/standin/terminal/RbaTerminal.java [settings.properties]
// In a test: RbaTerminal.listen(port) serves on a background thread; RbaTerminal.command("swipe") acts as the customer.
//
// Wire: text lines. Request "NAME|PARAM=value|...", answer "R|NAME|PARAM=value|...", own messages
// "E|NAME|PARAM=value|..." ('\' escapes '\', '|' as \p, line breaks as \n \r).
// It keeps variables (M28/M29), configuration (M60/M61) and written files (FILE_WRITE/M63/M64), prints
// what it shows (M24/M70), prints (M91) and beeps (M51), and answers unit data (M07) from its settings.
// The customer's actions are typed on its console (type "help"). "insert" puts the test card in the chip reader: the
// terminal then runs the card's part of the EMV flow (M33_02 card data, M33_03 authorization request, M33_05 confirmation).
// Settings (system properties or the properties file): port (12000), model (iPP350), serial (1234567890),
// version (23.0.44.0005), pci (PCI 5.x), track1, track2 (a test card), pin (1234), ksn (20 hex digits sent after
// the PIN block), variable.<id> and config.<group_index> (starting values).
// Card data follows the configuration: 0091_0001 (encryption method) other than 0 sends tracks and keyed data
// as "data:KSN" (UPP methods 11, 19, 2: tracks masked, the data in track III "KSN:4:0:data"); 0091_0069 = MMYY keeps the expiry variable (400) month first.
// RbaTerminal.serve(in, out) serves a link given as two streams (e.g. a Bluetooth socket's far end).

package standin.terminal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RbaTerminal {
    static final Properties settings = new Properties();
    static final Map<String, String> variables = new HashMap<>();
    static final Map<String, String> configuration = new HashMap<>();
    static final Map<String, Integer> files = new LinkedHashMap<>();
    static PrintWriter client;
    static volatile String waitingFor = "";   // the input the terminal shows now (M23, M24, M21, M27, M31, M95)
    static volatile String form = "";         // the form M24 shows now (e.g. tpyesno.k3z)
    static String pan = "";
    static volatile boolean chipInserted;  // the test card sits in the chip reader ("insert" ... "remove")
    static String emvStep = "";            // EMV flow: "" none, "started" (M33_00), "prepared" (M33_02 sent), "authorizing" (M33_03 sent)
    static String amount = "000";          // the amount M13 set last, in cents

    public static void main(String[] args) throws Exception {
        if (args.length > 0) try (FileReader r = new FileReader(args[0])) { settings.load(r); }
        settings.putAll(System.getProperties());
        Thread console = new Thread(RbaTerminal::console);
        console.setDaemon(true);
        console.start();
        int port = Integer.parseInt(setting("port", "12000"));
        try (ServerSocket server = new ServerSocket(port)) {
            serve(server);
        }
    }

    /** Serves on 127.0.0.1 from a background thread (settings from the system properties); returns the port bound (0 picks one). */
    public static int listen(int port) throws IOException {
        settings.putAll(System.getProperties());
        ServerSocket server = new ServerSocket(port, 1, java.net.InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> serve(server), "RbaTerminal");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Serves one link given as its two streams (e.g. the far end of a Bluetooth socket) from a background thread (settings from the system properties). */
    public static void serve(InputStream input, OutputStream output) {
        settings.putAll(System.getProperties());
        Thread t = new Thread(() -> {
            try {
                session(input, output);
            } catch (IOException e) {
                System.out.println("connection lost: " + e);
            }
            synchronized (RbaTerminal.class) { client = null; }
        }, "RbaTerminal");
        t.setDaemon(true);
        t.start();
    }

    /** Answers the requests of one link until it ends or the terminal restarts. */
    static void session(InputStream input, OutputStream output) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        synchronized (RbaTerminal.class) { client = new PrintWriter(output, true, StandardCharsets.UTF_8); }
        String line;
        boolean reboot = false;
        while (!reboot && (line = in.readLine()) != null) reboot = handle(split(line));
        System.out.println(reboot ? "rebooting" : "disconnected");
    }

    static void serve(ServerSocket server) {
        System.out.println("RBA terminal stand-in " + setting("model", "iPP350") + " listening on " + server.getLocalPort());
        while (true) {
            try (Socket socket = server.accept()) {
                System.out.println("connected: " + socket.getRemoteSocketAddress());
                session(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                System.out.println("connection lost: " + e);
                if (server.isClosed()) return;
            }
            synchronized (RbaTerminal.class) { client = null; }
        }
    }

    static String setting(String name, String fallback) {
        return settings.getProperty(name, fallback);
    }

    /** Answers one request; returns true when the terminal restarts (drops the link). */
    static boolean handle(List<String> f) {
        String name = f.get(0);
        Map<String, List<String>> p = new LinkedHashMap<>();
        for (String field : f.subList(1, f.size())) {
            int eq = field.indexOf('=');
            if (eq > 0) p.computeIfAbsent(field.substring(0, eq), k -> new ArrayList<>()).add(field.substring(eq + 1));
        }
        List<String> out = new ArrayList<>();
        switch (name) {
            case "M07_UNIT_DATA":
                // one model and one serial, under each name a caller reads (the RBA SDK's and iConnectEFT's)
                for (String field : List.of("P07_RES_MODEL_NAME=", "P07_RES_DEVICE=")) out.add(field + setting("model", "iPP350"));
                for (String field : List.of("P07_RES_SERIAL_NUMBER=", "P07_RES_UNIT_SERIAL_NUMBER=")) out.add(field + setting("serial", "1234567890"));
                out.add("P07_RES_APPLICATION_VERSION=" + setting("version", "23.0.44.0005"));
                out.add("P07_RES_PCI_VERSION=" + setting("pci", "PCI 5.x"));
                break;
            case "M29_GET_VARIABLE":
                for (String id : p.getOrDefault("P29_REQ_VARIABLE_ID", List.of())) {
                    out.add("P29_RES_STATUS=2");
                    out.add("P29_RES_VARIABLE_ID=" + id);
                    out.add("P29_RES_VARIABLE_DATA=" + variables.getOrDefault(id, setting("variable." + id, "")));
                }
                break;
            case "M28_SET_VARIABLE":
                variables.put(first(p, "P28_REQ_VARIABLE_ID"), first(p, "P28_REQ_VARIABLE_DATA"));
                out.add("P28_RES_STATUS=2");
                break;
            case "M61_CONFIGURATION_READ": {
                String key = first(p, "P61_REQ_GROUP_NUM") + "_" + first(p, "P61_REQ_INDEX_NUM");
                out.add("P61_RES_STATUS=2");
                out.add("P61_RES_DATA_CONFIG_PARAMETER=" + configuration.getOrDefault(key, setting("config." + key, "")));
                break;
            }
            case "M60_CONFIGURATION_WRITE": {
                List<String> groups = p.getOrDefault("P60_REQ_GROUP_NUM", List.of());
                List<String> indexes = p.getOrDefault("P60_REQ_INDEX_NUM", List.of());
                List<String> values = p.getOrDefault("P60_REQ_DATA_CONFIG_PARAM", List.of());
                for (int i = 0; i < Math.min(groups.size(), Math.min(indexes.size(), values.size())); i++)
                    configuration.put(groups.get(i) + "_" + indexes.get(i), values.get(i));
                break;
            }
            case "FILE_WRITE": {
                int length = Base64.getDecoder().decode(first(p, "FILE_DATA")).length;
                files.put(first(p, "P62_REQ_FILE_NAME").toUpperCase(), length);
                System.out.println("file written: " + first(p, "P62_REQ_FILE_NAME") + " (" + length + " bytes)");
                out.add("P62_RES_STATUS=0");
                out.add("P62_RES_FILE_LENGTH=" + length);
                break;
            }
            case "M63_FIND_FILE": {
                Integer length = files.get(first(p, "P63_REQ_FILE_NAME").toUpperCase());
                out.add("P63_RES_RESULT=" + (length == null ? "1" : "0"));
                out.add("P63_RES_CRC=" + (length == null ? "" : Integer.toHexString(length)));
                break;
            }
            case "M64_DELETE_FILE":
                out.add("P64_RES_RESULT=" + (files.remove(first(p, "P64_REQ_FILE_NAME").toUpperCase()) == null ? "1" : "0"));
                break;
            case "M24_FORM_ENTRY":
            case "M70_UPDATE_FORM_ELEMENT":
                System.out.println("screen " + name + " " + p);
                if (name.startsWith("M24")) {
                    waitingFor = name;
                    form = first(p, "P24_REQ_FORM_NUMBER");
                }
                break;
            case "M23_CARD_READ":
                System.out.println("screen: present card " + p + "   (swipe | insert | key <pan> <yymm> | cancel)");
                waitingFor = name;
                break;
            case "M21_NUMERIC_INPUT":
            case "M27_ALPHA_INPUT":
                System.out.println("screen: enter data " + p + "   (input <text> | cancel)");
                waitingFor = name;
                break;
            case "M31_PIN_ENTRY":
                pan = first(p, "P31_REQ_CUSTOMER_ACC_NUM");
                System.out.println("screen: enter PIN for " + pan + "   (pin [digits] | cancel)");
                waitingFor = name;
                break;
            case "M33_01_EMV_STATUS":
                out.add("P33_01_RES_F1_CHIP_CARD=" + (chipInserted ? "I" : ""));
                out.add("P33_01_RES_F26_EMV_FLOW_SUSPENDED=");
                out.add("P33_01_RES_F28_CURRENT_EMV_STEP=");
                break;
            case "M33_00_EMV_TRANSACTION_INITIATION":
                out.add("P33_00_RES_STATUS=00");
                if (chipInserted) emvStep = "started";
                break;
            case "M13_AMOUNT":
                amount = first(p, "P13_REQ_AMOUNT");
                System.out.println(name + " " + p);
                send("R|" + name);
                emvAfterAmount();
                return false;
            case "M33_04_EMV_AUTHORIZATION_RESPONSE": {
                send("R|" + name);
                // the chip's second answer: a transaction certificate when the host approved (8A "00"), else a decline
                String hostCode = "";
                for (String tag : p.getOrDefault("P33_04_RES_EMV_TAG", List.of())) if (tag.startsWith("T8A:")) hostCode = tag.substring(tag.lastIndexOf(':') + 2);
                System.out.println("chip: host answered " + hostCode);
                emvStep = "";
                event("M33_05_EMV_AUTHORIZATION_CONFIRMATION", "P33_05_RES_STATUS=00", "P33_05_RES_EMVH_CURRENT_PACKET_NBR=0", "P33_05_RES_EMVH_PACKET_TYPE=0",
                        "P33_05_RES_EMV_TAG=T9F27:01:h" + (hostCode.equals("00") ? "40" : "00"), "P33_05_RES_EMV_TAG=T8A:02:a" + hostCode,
                        "P33_05_RES_EMV_TAG=T9F26:08:h1122334455667788", "P33_05_RES_EMV_TAG=T95:05:h0000008000");
                return false;
            }
            case "M33_08_EMV_SET_VARIABLES": out.add("P33_08_RES_STATUS=00"); break;
            case "M33_10_EMV_GET_DATA": out.add("P33_10_RES_STATUS=00"); break;
            case "M33_12_EMV_EXTERNAL_AID_SELECT": out.add("P33_12_RES_STATUS=00"); break;
            case "M34_STATE_SAVE_RESTORE": out.add("P34_RES_RESULT=0"); break;
            case "M51_BEEP": System.out.println("BEEP " + p); break;
            case "M91_PRINTER":
                System.out.println("PRINT:\n" + first(p, "P91_REQ_DATA"));
                out.add("P91_RES_RESULT=0");
                break;
            case "M94_BARCODE_SET": out.add("P94_RES_STATUS=0"); break;
            case "M95_BARCODE_GET":
                out.add("P95_RES_STATUS=0");
                waitingFor = name;
                break;
            case "M00_OFFLINE":
            case "M15_SOFT_RESET":
                waitingFor = "";
                System.out.println("screen: idle (" + name + ")");
                break;
            case "M97_REBOOT":
                send("R|" + name);
                return true;
            default:
                System.out.println(name + " " + p);
        }
        StringBuilder reply = new StringBuilder("R|").append(name);
        for (String o : out) reply.append('|').append(escape(o));
        send(reply.toString());
        return false;
    }

    static String first(Map<String, List<String>> p, String name) {
        List<String> v = p.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    static synchronized void send(String line) {
        if (client == null) {
            System.out.println("no SDK connected");
            return;
        }
        client.println(line);
    }

    static void event(String name, String... params) {
        StringBuilder line = new StringBuilder("E|").append(name);
        for (String p : params) line.append('|').append(escape(p));
        send(line.toString());
        waitingFor = "";
    }

    /** The customer at the terminal. */
    static void console() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = in.readLine()) != null) command(line);
        } catch (IOException e) {
            System.out.println("console closed: " + e);
        }
    }

    /** Waits until the terminal shows the given input (e.g. "M23_CARD_READ") or form (e.g. "tpyesno.k3z"); false on timeout. */
    public static boolean awaitScreen(String name, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!waitingFor.equals(name) && !(waitingFor.startsWith("M24") && form.equalsIgnoreCase(name))) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** One customer action, as typed on the console (type "help"). */
    public static void command(String line) {
        String track1 = setting("track1", "B4111111111111111^TEST/CARD^2912101000000000000");
        String track2 = setting("track2", "4111111111111111=29121010000000000");
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "swipe":
                cardVariables(track1, track2);
                cardRead("M", track1, track2);
                break;
            case "insert":
                chipInserted = true;
                cardVariables(track1, track2);
                event("M23_CARD_READ", "P23_RES_EXIT_TYPE=0", "P23_RES_CARD_SOURCE=S");
                break;
            case "remove":
                chipInserted = false;
                System.out.println("card removed");
                break;
            case "key": {
                String[] k = arg.split("\\s+");
                cardVariables("", k[0] + "=" + (k.length > 1 ? k[1] : "2912"));
                cardRead("H", "", k[0] + "=" + (k.length > 1 ? k[1] : "2912"));
                break;
            }
            case "button":
                event("M24_FORM_ENTRY", "P24_RES_EXIT_TYPE=0", "P24_RES_KEYID=" + arg);
                break;
            case "input":
                if (waitingFor.equals("M27_ALPHA_INPUT")) event(waitingFor, "P27_RES_EXIT_TYPE=0", "P27_RES_DATA_INPUT=" + arg);
                else event("M21_NUMERIC_INPUT", "P21_RES_EXIT_TYPE=0", "P21_RES_INPUT_DATA=" + arg);
                break;
            case "pin":
                event("M31_PIN_ENTRY", "P31_RES_STATUS=0", "P31_RES_PIN_DATA=" + pinBlock(arg.isEmpty() ? setting("pin", "1234") : arg, pan) + setting("ksn", "FFFF9876543210E00001"));
                break;
            case "scan":
                event("M95_BARCODE_GET", "P95_RES_STATUS=0", "P95_RES_TYPE_CODE=0", "P95_RES_ACTION_CODE=0", "P95_RES_BARCODE_DATA=" + arg, "P95_RES_SYMBOLOGY_LIST=");
                break;
            case "cancel":
                switch (waitingFor) {
                    case "M23_CARD_READ": event(waitingFor, "P23_RES_EXIT_TYPE=2"); break;
                    case "M21_NUMERIC_INPUT": event(waitingFor, "P21_RES_EXIT_TYPE=1"); break;
                    case "M27_ALPHA_INPUT": event(waitingFor, "P27_RES_EXIT_TYPE=1"); break;
                    case "M31_PIN_ENTRY": event(waitingFor, "P31_RES_STATUS=1"); break;
                    default: event("M24_FORM_ENTRY", "P24_RES_EXIT_TYPE=0", "P24_RES_KEYID=\u001b");
                }
                break;
            case "event": {
                String[] parts = arg.split("\\s+");
                event(parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
                break;
            }
            default:
                System.out.println("commands: swipe | insert | remove | key <pan> [yymm] | button <id> | input <text> | pin [digits] | scan <data> | cancel | event <NAME> [PARAM=value ...]");
        }
    }

    /**
     * The chip card's part of the EMV flow, run when the SDK sets the amount: after M33_00 the card's data
     * (M33_02, then status step I); when the SDK sets the amount again to go on, the authorization request
     * (M33_03, an ARQC). The card holds no keys: its cryptograms are fixed values.
     */
    static void emvAfterAmount() {
        String track2 = setting("track2", "4111111111111111=29121010000000000");
        String[] t1 = setting("track1", "B4111111111111111^TEST/CARD^2912101000000000000").split("\\^");
        String name = t1.length > 1 ? t1[1] : "";
        String amount12 = String.format("%012d", Long.parseLong(amount.isEmpty() ? "0" : amount));
        String expiry = track2.split("=", 2)[1].substring(0, 4);
        List<String> card = new ArrayList<>(List.of("T4F:07:hA0000000031010", "T50:0B:aVISA CREDIT", "T5F24:03:h" + expiry + "31",
                "T5F20:" + String.format("%02X", name.length()) + ":a" + name, "T5F34:01:h01", "T9F02:06:h" + amount12));
        String protectedTrack2 = protect(track2);
        if (encrypting()) {
            card.add("TFF1F:" + String.format("%02X", protectedTrack2.length()) + ":a" + protectedTrack2);
            // with encryption on the track II equivalent leaves only protected (FF1F); the card number only masked in 5A, the digits between the first 6 and last 4 as F
            String account = mask(track2.split("=", 2)[0], "F");
            card.add("T5A:" + String.format("%02X", (account.length() + 1) / 2) + ":h" + account + (account.length() % 2 == 1 ? "F" : ""));
        } else card.add("T57:" + String.format("%02X", (track2.length() + 1) / 2) + ":h" + (track2.replace('=', 'D') + (track2.length() % 2 == 1 ? "F" : "")));
        if (emvStep.equals("started")) {
            emvStep = "prepared";
            List<String> f = new ArrayList<>(List.of("P33_02_RES_STATUS=00", "P33_02_RES_EMVH_CURRENT_PACKET_NBR=0", "P33_02_RES_EMVH_PACKET_TYPE=0"));
            for (String tag : card) f.add("P33_02_RES_EMV_TAG=" + tag);
            event("M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE", f.toArray(new String[0]));
            event("M33_01_EMV_STATUS", "P33_01_RES_STATUS=00", "P33_01_RES_F1_CHIP_CARD=I", "P33_01_RES_F28_CURRENT_EMV_STEP=I");
        } else if (emvStep.equals("prepared")) {
            emvStep = "authorizing";
            List<String> f = new ArrayList<>(List.of("P33_03_REQ_STATUS=00", "P33_03_REQ_EMVH_CURRENT_PACKET_NBR=0", "P33_03_REQ_EMVH_PACKET_TYPE=0"));
            for (String tag : card) f.add("P33_03_REQ_EMV_TAG=" + tag);
            for (String tag : List.of("T9F27:01:h80", "T9F26:08:h0102030405060708", "T9F10:07:h06010A03A00000", "T9F36:02:h0001",
                    "T95:05:h0000008000", "T9A:03:h261217", "T9C:01:h00", "T5F2A:02:h0840", "T82:02:h1800", "T9F1A:02:h0840",
                    "T9F37:04:h1A2B3C4D", "T9F34:03:h1E0300", "T84:07:hA0000000031010", "T9F33:03:hE0F8C8", "T9F35:01:h22", "T9F03:06:h000000000000"))
                f.add("P33_03_REQ_EMV_TAG=" + tag);
            event("M33_03_EMV_AUTHORIZATION_REQUEST", f.toArray(new String[0]));
        }
    }

    /** Whether card data encryption is on (configuration 0091_0001 other than 0): tracks then leave the terminal protected. */
    static boolean encrypting() {
        String method = configuration.getOrDefault("0091_0001", setting("config.0091_0001", "0"));
        return !method.isEmpty() && !method.equals("0");
    }

    /** A track as the terminal sends it: in clear, or with encryption on "data:KSN" (this stand-in holds no keys: data is the track's bytes in hex). */
    static String protect(String track) {
        if (!encrypting() || track.isEmpty()) return track;
        StringBuilder hex = new StringBuilder();
        for (byte b : track.getBytes(StandardCharsets.US_ASCII)) hex.append(String.format("%02X", b));
        return hex + ":" + setting("ksn", "FFFF9876543210E00001");
    }

    /** What the terminal keeps of the card it read: variables 398 account (masked to first 6 and last 4 when encrypting), 399 name, 400 expiry (YYMM, or MMYY when configuration 0091_0069 says so), 394 service code. */
    static void cardVariables(String track1, String track2) {
        String[] t2 = track2.split("=", 2);
        String rest = t2.length > 1 ? t2[1] : "";
        String[] t1 = track1.split("\\^");
        String account = t2[0];
        if (encrypting()) account = mask(account, "*");
        variables.put("398", account);
        variables.put("399", t1.length > 1 ? t1[1] : "");
        String yymm = rest.length() >= 4 ? rest.substring(0, 4) : "";
        boolean mmyy = "MMYY".equals(configuration.getOrDefault("0091_0069", setting("config.0091_0069", "YYMM")));
        variables.put("400", mmyy && !yymm.isEmpty() ? yymm.substring(2) + yymm.substring(0, 2) : yymm);
        variables.put("394", rest.length() >= 7 ? rest.substring(4, 7) : "");
    }

    /**
     * The card read (M23) from a swipe (source M) or keyed entry (H, track II "pan=yymm"): the tracks as protect() gives them;
     * a UPP terminal's methods (11 TDES DUKPT, 19 and 2 OnGuard) send them masked, the encrypted tracks going in track III:
     * KSN:<4 tracks II and I | 2 track II>:0:<data>.
     */
    static void cardRead(String source, String track1, String track2) {
        if (!List.of("11", "19", "2").contains(configuration.getOrDefault("0091_0001", setting("config.0091_0001", "0")))) {
            event("M23_CARD_READ", "P23_RES_EXIT_TYPE=0", "P23_RES_CARD_SOURCE=" + source, "P23_RES_TRACK1=" + protect(track1), "P23_RES_TRACK2=" + protect(track2));
            return;
        }
        event("M23_CARD_READ", "P23_RES_EXIT_TYPE=0", "P23_RES_CARD_SOURCE=" + source, "P23_RES_TRACK1=" + masked(track1), "P23_RES_TRACK2=" + masked(track2),
                "P23_RES_TRACK3=" + setting("ksn", "FFFF9876543210E00001") + (track1.isEmpty() ? ":2:0:" : ":4:0:") + protect(track1 + track2).split(":")[0]);
    }

    /** A track with its card number (its first run of 11 to 19 digits) masked to the first 6 and last 4 digits. */
    static String masked(String track) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{11,19}").matcher(track);
        if (!m.find()) return track;
        return track.substring(0, m.start()) + mask(m.group(), "*") + track.substring(m.end());
    }

    /** A card number of more than 10 digits with those between the first 6 and last 4 replaced by fill. */
    static String mask(String account, String fill) {
        return account.length() > 10 ? account.substring(0, 6) + fill.repeat(account.length() - 10) + account.substring(account.length() - 4) : account;
    }

    /** ISO 9564 format 0 PIN block, in the clear (this stand-in holds no keys; the KSN setting is only passed along). */
    static String pinBlock(String pin, String pan) {
        String p = String.format("%-16s", "0" + pin.length() + pin).replace(' ', 'F');
        String digits = pan.replaceAll("\\D", "");
        String a = digits.length() >= 13 ? "0000" + digits.substring(digits.length() - 13, digits.length() - 1) : "0000000000000000";
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 16; i++) block.append(Integer.toHexString(Character.digit(p.charAt(i), 16) ^ Character.digit(a.charAt(i), 16)).toUpperCase());
        return block.toString();
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("|", "\\p").replace("\n", "\\n").replace("\r", "\\r");
    }

    static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder f = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                f.append(n == 'p' ? '|' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else if (c == '|') {
                out.add(f.toString());
                f.setLength(0);
            } else {
                f.append(c);
            }
        }
        out.add(f.toString());
        return out;
    }
}
