/*
 * POS host stand-in: replaces the POS host (the "kpos" back office) that the app talks to, on 127.0.0.1 only.
 *  - HTTP :22080  GET  /kpos/api/partnerIntegration/WorldPay  -> the config JSON file (PayManage.getPayConfig reads its "data")
 *                 POST /kpos/api/device/mergeTriPosConfig    -> prints the body, answers {"code":0}
 *                 POST /kpos/api/log/shell/upload            -> stores the multipart "file" part in the upload folder
 *                 any other /kpos/ path                      -> a plain HTML page
 *  - gRPC :50051  the com.welvelia.service services (Health, Sale, RefundPayment, VoidPayment, Keyin, Transaction);
 *                 the app opens the bidi streams, this host pushes the requests typed on stdin and prints the results:
 *                   sale <amount> [paymentId]           adjust <originalTxId> <amount> [tip] [paymentId]
 *                   refund <originalTxId> <amount> [paymentId]   void <originalTxId> [amount] [paymentId]
 *                   keyin <amount> [paymentId]          quit
 *  - UDP discovery: the app's ip/IpBroadcastReceiver (on the port MainAct gives it, 22080) keeps the datagrams holding
 *                 "I am sever!From SolnedorSever." and MainAct reads the host after that mark as JSON {"ip","name","merchantId"}.
 *                 On a LAN the host answers the app's "Who is sever?From APPCenter." broadcast on that port; here the app and
 *                 this host share one machine (and one port), so the host announces itself to 127.0.0.1:22080 every 2 s instead.
 * Args: [configJson (default stubs/poshost/config.json)] [uploadDir (default stubs/poshost/uploads)], paths from the project root
 * In-process (tests): start(config, uploads), command("sale 12.34"), results() (every result line the app sent back), stop().
 */
package standin.poshost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvelia.service.health.HealthCheckRequest;
import com.welvelia.service.health.HealthCheckResponse;
import com.welvelia.service.health.HealthGrpc;
import com.welvelia.service.keyin.KeyinGrpc;
import com.welvelia.service.keyin.KeyinRequest;
import com.welvelia.service.keyin.KeyinResponse;
import com.welvelia.service.refundpayment.RefundPaymentGrpc;
import com.welvelia.service.refundpayment.RefundPaymentRequest;
import com.welvelia.service.refundpayment.RefundPaymentResponse;
import com.welvelia.service.sale.SaleAdjustRequest;
import com.welvelia.service.sale.SaleAmount;
import com.welvelia.service.sale.SaleGrpc;
import com.welvelia.service.sale.SaleRequest;
import com.welvelia.service.sale.SaleResponse;
import com.welvelia.service.transaction.TransactionGrpc;
import com.welvelia.service.transaction.TransactionRequest;
import com.welvelia.service.transaction.TransactionResponse;
import com.welvelia.service.voidpayment.VoidPaymentGrpc;
import com.welvelia.service.voidpayment.VoidPaymentRequest;
import com.welvelia.service.voidpayment.VoidPaymentResponse;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PosHost {
    static final String BIND = "127.0.0.1";
    static Path configFile;
    static Path uploadDir;

    /** The newest stream the app opened on each service; requests are pushed on it. */
    static volatile StreamObserver<SaleRequest> saleStream;
    static volatile StreamObserver<SaleAdjustRequest> adjustStream;
    static volatile StreamObserver<RefundPaymentRequest> refundStream;
    static volatile StreamObserver<VoidPaymentRequest> voidStream;
    static volatile StreamObserver<KeyinRequest> keyinStream;
    static volatile StreamObserver<TransactionRequest> transactionStream;

    static final int DISCOVERY_PORT = 22080;
    static final String DISCOVERY_MARK = "I am sever!From SolnedorSever.";

    static HttpServer http;
    static Server grpc;
    static volatile Thread announcer;
    /** Every line printed for what the app sent back ("< sale result: ...", "< health watch ...", "< http GET ..."). */
    static final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/poshost/config.json"),
                Paths.get(args.length > 1 ? args[1] : "stubs/poshost/uploads"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            command(line);
        }
        stop();
    }

    public static void start(Path config, Path uploads) throws IOException {
        configFile = config;
        uploadDir = uploads;
        Files.createDirectories(uploadDir);

        http = HttpServer.create(new InetSocketAddress(BIND, 22080), 0);
        http.createContext("/kpos/", PosHost::handleHttp);
        http.start();

        grpc = OkHttpServerBuilder.forPort(new InetSocketAddress(BIND, 50051), InsecureServerCredentials.create())
                .addService(new Health()).addService(new Sale()).addService(new Refund())
                .addService(new VoidPay()).addService(new Keyin()).addService(new Transaction())
                .build().start();
        announcer = new Thread(PosHost::announce, "poshost-udp-announce");
        announcer.setDaemon(true);
        announcer.start();
        System.out.println("POS host stand-in: http://" + BIND + ":22080/kpos/  grpc " + BIND + ":50051  config=" + configFile + "  uploads=" + uploadDir);
    }

    public static void stop() {
        Thread a = announcer;
        announcer = null;
        if (a != null) a.interrupt();
        if (grpc != null) {
            grpc.shutdownNow();
            try {
                grpc.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS); // the port is free again for the next start
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (http != null) http.stop(0);
        grpc = null;
        http = null;
        saleStream = null;
        adjustStream = null;
        refundStream = null;
        voidStream = null;
        keyinStream = null;
        transactionStream = null;
    }

    /** One typed command line, as on standard input. */
    public static void command(String line) {
        try {
            command(line.trim().split("\\s+"));
        } catch (Exception e) {
            System.out.println("! " + e);
        }
    }

    public static BlockingQueue<String> results() {
        return results;
    }

    // ---------- stdin commands ----------

    static void command(String[] a) {
        switch (a[0]) {
            case "":
                return;
            case "sale":
                push("sale", saleStream, saleRequest(a[1], null, arg(a, 2, "REF" + System.currentTimeMillis())));
                return;
            case "adjust":
                push("adjust", adjustStream, SaleAdjustRequest.newBuilder().setOriginalSaleTransactionId(a[1])
                        .setPaymentId(arg(a, 4, "ADJ" + System.currentTimeMillis()))
                        .setSaleInfo(saleRequest(a[2], arg(a, 3, "0"), arg(a, 4, ""))).build());
                return;
            case "refund":
                push("refund", refundStream, RefundPaymentRequest.newBuilder().setOriginalSaleTransactionID(a[1])
                        .setSaleAmount(amount(a[2], "0")).setTotal(cents(a[2]))
                        .setPaymentId(arg(a, 3, "RFD" + System.currentTimeMillis())).build());
                return;
            case "void":
                push("void", voidStream, VoidPaymentRequest.newBuilder().setOriginalSaleTransactionID(a[1])
                        .setTotal(cents(arg(a, 2, "0"))).setPaymentId(arg(a, 3, "VOID" + System.currentTimeMillis())).build());
                return;
            case "keyin":
                push("keyin", keyinStream, KeyinRequest.newBuilder().setKeyinAmount(amount(a[1], "0"))
                        .setPaymentId(arg(a, 2, "KEY" + System.currentTimeMillis())).build());
                return;
            default:
                System.out.println("? commands: sale <amount> [ref] | adjust <txId> <amount> [tip] [ref] | refund <txId> <amount> [ref] | void <txId> [amount] [ref] | keyin <amount> [ref] | quit");
        }
    }

    static <T> void push(String what, StreamObserver<T> stream, T request) {
        if (stream == null) {
            System.out.println("! no " + what + " stream open: the app has not connected");
            return;
        }
        synchronized (stream) {
            stream.onNext(request);
        }
        System.out.println("> " + what + " pushed: " + request);
    }

    static SaleRequest saleRequest(String total, String tip, String paymentId) {
        return SaleRequest.newBuilder().setSaleAmount(amount(total, tip)).setPaymentId(paymentId).build();
    }

    static SaleAmount amount(String total, String tip) {
        int t = cents(total);
        int tp = tip == null ? 0 : cents(tip);
        return SaleAmount.newBuilder().setTotal(t).setSubTotal(t - tp).setTip(tp).build();
    }

    /** Amounts travel as cents (TriOrderPayEntity divides by 100). */
    static int cents(String amount) {
        return new BigDecimal(amount).movePointRight(2).intValueExact();
    }

    static String arg(String[] a, int i, String def) {
        return a.length > i ? a[i] : def;
    }

    /** Prints what the app sends back on a stream it opened. */
    static <T> StreamObserver<T> printer(String what) {
        return new StreamObserver<T>() {
            public void onNext(T response) {
                print("< " + what + " result: " + response);
            }

            public void onError(Throwable t) {
                print("< " + what + " stream closed: " + t.getMessage());
            }

            public void onCompleted() {
            }
        };
    }

    static void print(String line) {
        System.out.println(line);
        results.add(line);
    }

    // ---------- gRPC services ----------

    static class Health extends HealthGrpc.HealthImplBase {
        static HealthCheckResponse serving() {
            return HealthCheckResponse.newBuilder().setStatus(HealthCheckResponse.ServingStatus.SERVING).build();
        }

        @Override
        public void check(HealthCheckRequest request, StreamObserver<HealthCheckResponse> responseObserver) {
            // Answers SERVING for any service name in the request. A server following the gRPC
            // health checking protocol fails the check with NOT_FOUND for a service it does not
            // know.
            responseObserver.onNext(serving());
            responseObserver.onCompleted();
        }

        /** Answers SERVING once and keeps the stream open; it breaks when this host stops. */
        @Override
        public void watch(HealthCheckRequest request, StreamObserver<HealthCheckResponse> responseObserver) {
            print("< health watch from device " + request.getService());
            // Sends this single SERVING whatever service is named. A protocol-following server
            // would send SERVICE_UNKNOWN for an unknown service and push a new message each time
            // the status changes; this one sends nothing after the first.
            responseObserver.onNext(serving());
        }
    }

    static class Sale extends SaleGrpc.SaleImplBase {
        @Override
        public StreamObserver<SaleResponse> sale(StreamObserver<SaleRequest> toApp) {
            saleStream = toApp;
            return printer("sale");
        }

        @Override
        public StreamObserver<SaleResponse> saleAdjust(StreamObserver<SaleAdjustRequest> toApp) {
            adjustStream = toApp;
            return printer("adjust");
        }
    }

    static class Refund extends RefundPaymentGrpc.RefundPaymentImplBase {
        @Override
        public StreamObserver<RefundPaymentResponse> refundPayment(StreamObserver<RefundPaymentRequest> toApp) {
            refundStream = toApp;
            return printer("refund");
        }
    }

    static class VoidPay extends VoidPaymentGrpc.VoidPaymentImplBase {
        @Override
        public StreamObserver<VoidPaymentResponse> voidPayment(StreamObserver<VoidPaymentRequest> toApp) {
            voidStream = toApp;
            return printer("void");
        }
    }

    static class Keyin extends KeyinGrpc.KeyinImplBase {
        @Override
        public StreamObserver<KeyinResponse> keyin(StreamObserver<KeyinRequest> toApp) {
            keyinStream = toApp;
            return printer("keyin");
        }
    }

    static class Transaction extends TransactionGrpc.TransactionImplBase {
        @Override
        public StreamObserver<TransactionResponse> getTransaction(StreamObserver<TransactionRequest> toApp) {
            transactionStream = toApp;
            return printer("transaction");
        }
    }

    // ---------- UDP discovery ----------

    static void announce() {
        byte[] answer = (DISCOVERY_MARK + "{\"ip\":\"" + BIND + "\",\"name\":\"POS host stand-in\"}").getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(BIND, 0))) {
            while (announcer == Thread.currentThread()) {
                udp.send(new DatagramPacket(answer, answer.length, InetAddress.getByName(BIND), DISCOVERY_PORT));
                Thread.sleep(2000);
            }
        } catch (InterruptedException stopped) {
        } catch (IOException e) {
            System.out.println("! udp announce: " + e);
        }
    }

    // ---------- HTTP ----------

    static void handleHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        print("< http " + ex.getRequestMethod() + " " + path + " (" + body.length + " bytes)");
        try {
            if (path.equals("/kpos/api/partnerIntegration/WorldPay")) {
                reply(ex, 200, "application/json", Files.readAllBytes(configFile));
            } else if (path.equals("/kpos/api/device/mergeTriPosConfig")) {
                System.out.println("< device info: " + new String(body, StandardCharsets.UTF_8));
                reply(ex, 200, "application/json", "{\"code\":0,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/kpos/api/log/shell/upload")) {
                Path saved = storeUpload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                System.out.println("< log upload stored: " + saved);
                reply(ex, 200, "application/json", "{\"code\":0,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>POS host stand-in</title></head>"
                        + "<body><h1>POS host stand-in</h1><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.out.println("! http " + path + ": " + e);
            reply(ex, 400, "application/json", ("{\"code\":1,\"msg\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Saves the first part with a filename out of a multipart/form-data body. */
    static Path storeUpload(String contentType, byte[] body) throws IOException {
        if (contentType == null || !contentType.contains("boundary=")) throw new IOException("not multipart");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String name = Paths.get(head.substring(fn + 10, head.indexOf('"', fn + 10))).getFileName().toString();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, headEnd + 4, next - headEnd - 4);
                Path target = uploadDir.resolve(name);
                Files.write(target, data.toByteArray());
                return target;
            }
            pos = next + 2;
        }
        throw new IOException("no file part");
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
