/*
 * REST gateway stand-in for the payment SDK's access4pos client (access4pos/api/Access4PosGateway), served by
 * GatewayHosts. JSON field names are those the SDK's Gson reads (Kotlin property names, "_links" for links).
 * Rules, on instruction.value.amount (minor units) of each request that carries one:
 *   cents .20 -> declined (refused / decline); cents .40 -> approved for half the amount (issuer.approvedAmount);
 *   any other amount -> approved in full.
 * A reference must name a transaction this run approved and that is still open for the call, else declined:
 *   completion/increment/settle/cancel need an open pre-authorization; a void needs an unvoided, unrefunded capture;
 *   a linked refund needs a capture with enough left to refund. A request without "Authorization: bearer ..." and
 *   x-wp-merchant-id gets 401. Endpoints (POST unless said):
 *   /payments/sales, /payments/payouts -> CompletionResponse; /payments/preAuthorizations -> AuthorizationResponse
 *   /payments/preAuthorizations/completion/{ref} -> CompletionResponse
 *   /payments/preAuthorizations/incremental/{ref} -> AuthorizationResponse
 *   /payments/preAuthorizations/cancellations/{ref} (the pre-authorization's "payments:cancel" link)
 *       -> PreAuthorizationCancellationResponse (success/decline)
 *   /payments/authorizations/cancellations/{ref} -> PreAuthVoidResponse (authorized/refused)
 *   /payments/settlements/{ref} (settle a pre-authorization), /payments/settlements (offline capture) -> CaptureResponse
 *   /payments/settlements/cancellations/{ref} -> VoidTransactionResponse
 *   /payments/settlements/refunds/{ref} -> CompletionResponse; /payments/sales/cancellations (by transactionReference)
 *       -> CancellationResponse; GET /batches/{ref|LAST}?payPointId= -> BatchResponse (one open batch per run;
 *       sales and captures count as debit, refunds and payouts as credit)
 */

package standin.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class A4pGateway {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String BATCH_REF = "B" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
    static final int BATCH_ID = 1;
    static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    static final Map<String, Txn> byRef = new ConcurrentHashMap<>();
    static final Map<String, Txn> byTxRef = new ConcurrentHashMap<>();

    /** kind: sale, payout, preauth, capture, refund; amount: authorized (preauth) or captured; parent: a refund's capture;
     *  closed: voided/reversed, or (pre-authorization) completed, settled or cancelled. */
    static class Txn {
        String kind, ref, scheme;
        Txn parent;
        long amount, refunded;
        boolean captured, closed;
    }

    static void addTo(HttpServer server) {
        server.createContext("/payments/", A4pGateway::handle);
        server.createContext("/batches/", A4pGateway::handle);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String merchant = ex.getRequestHeaders().getFirst("x-wp-merchant-id");
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        int code = 200;
        try {
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String base = "https://" + ex.getRequestHeaders().getFirst("Host");
            if (auth == null || !auth.toLowerCase().startsWith("bearer ") || merchant == null || merchant.isEmpty()) {
                code = 401;
                answer = obj("message", "missing bearer token or x-wp-merchant-id");
            } else {
                answer = route(ex.getRequestMethod(), path, body, base);
                if (answer == null) { code = 404; answer = obj("message", "no such endpoint"); }
            }
        } catch (Exception e) {
            code = 400;
            answer = obj("message", String.valueOf(e));
        }
        String json = GSON.toJson(answer);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " merchant=" + merchant
                + " clientCert=" + clientCert(ex) + " -> " + code + " " + json);
        String accept = ex.getRequestHeaders().getFirst("Accept");
        ex.getResponseHeaders().set("Content-Type", accept != null ? accept : "application/json");
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static Object route(String method, String path, JsonObject b, String base) {
        String ref = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("GET")) return path.startsWith("/batches/") ? batch(ref) : null;
        if (!method.equals("POST")) return null;
        if (path.equals("/payments/sales")) return completion(base, authorize(b, "sale", null, true));
        if (path.equals("/payments/payouts")) return completion(base, authorize(b, "payout", null, true));
        if (path.equals("/payments/preAuthorizations")) return preAuth(base, authorize(b, "preauth", null, false));
        if (path.startsWith("/payments/preAuthorizations/completion/")) {
            Txn t = openPreAuth(ref);
            Result r = t == null ? Result.declined(b) : authorize(b, "capture", t.scheme, true);
            if (r.txn != null) t.closed = true;
            return completion(base, r);
        }
        if (path.startsWith("/payments/preAuthorizations/incremental/")) {
            Txn t = openPreAuth(ref);
            Result r = t == null ? Result.declined(b) : authorize(b, null, t.scheme, false);
            if (r.approved) t.amount += r.approvedAmount;
            return preAuth(base, r);
        }
        if (path.startsWith("/payments/preAuthorizations/cancellations/")) {
            boolean ok = cancelPreAuth(ref);
            return obj("outcome", ok ? "success" : "decline", "mode", "online", "issuer", issuer(ok, null));
        }
        if (path.startsWith("/payments/authorizations/cancellations/")) {
            boolean ok = cancelPreAuth(ref);
            return obj("outcome", ok ? "authorized" : "refused", "issuer", issuer(ok, null), "acquirer", acquirer(ok));
        }
        if (path.startsWith("/payments/settlements/cancellations/")) {
            Txn t = byRef.get(ref);
            boolean ok = t != null && t.captured && !t.closed && t.refunded == 0;
            if (ok) { t.closed = true; if (t.parent != null) t.parent.refunded -= t.amount; }
            return obj("outcome", ok ? "success" : "decline", "_links", links(base, "batches:update", "/batches/" + BATCH_REF));
        }
        if (path.startsWith("/payments/settlements/refunds/")) {
            Txn t = byRef.get(ref);
            long left = t != null && t.captured && !t.closed ? t.amount - t.refunded : -1;
            Result r = amount(b) <= left ? authorize(b, "refund", t.scheme, true) : Result.declined(b);
            if (r.txn != null) { t.refunded += r.txn.amount; r.txn.parent = t; }
            return completion(base, r);
        }
        if (path.equals("/payments/sales/cancellations")) {
            Txn t = byTxRef.get(String.valueOf(str(b, "transactionReference")));
            boolean ok = t != null && t.captured && !t.closed && t.refunded == 0;
            if (ok) t.closed = true;
            return obj("outcome", ok ? "success" : "decline", "batchSessionIdentifier", BATCH_ID);
        }
        if (path.equals("/payments/settlements")) return capture(base, authorize(b, "capture", null, true).txn);
        if (path.startsWith("/payments/settlements/")) {
            Txn t = openPreAuth(ref);
            if (t != null) t.closed = true;
            return capture(base, t == null ? null : newTxn("capture", t.amount, t.scheme, null, true));
        }
        return null;
    }

    /** The outcome of one amount-bearing request; txn is the transaction it made when approved. */
    static class Result {
        boolean approved;
        long requested, approvedAmount;
        Txn txn;
        static Result declined(JsonObject b) { Result r = new Result(); r.requested = amount(b); return r; }
    }

    /** Applies the amount rule; when approved and kind is given, records a transaction of that kind. */
    static Result authorize(JsonObject b, String kind, String scheme, boolean captured) {
        Result r = Result.declined(b);
        long cents = r.requested % 100;
        r.approved = r.requested > 0 && cents != 20;
        r.approvedAmount = !r.approved ? 0 : cents == 40 ? r.requested / 2 : r.requested;
        if (r.approved && kind != null) {
            r.txn = newTxn(kind, r.approvedAmount, scheme != null ? scheme : scheme(b), str(b, "transactionReference"), captured);
        }
        return r;
    }

    static Txn newTxn(String kind, long amount, String scheme, String txRef, boolean captured) {
        Txn t = new Txn();
        t.kind = kind; t.amount = amount; t.scheme = scheme; t.captured = captured;
        t.ref = "A4P" + SEQ.incrementAndGet();
        byRef.put(t.ref, t);
        if (txRef != null) byTxRef.put(txRef, t);
        return t;
    }

    static Txn openPreAuth(String ref) {
        Txn t = byRef.get(ref);
        return t != null && t.kind.equals("preauth") && !t.closed ? t : null;
    }

    static boolean cancelPreAuth(String ref) {
        Txn t = openPreAuth(ref);
        if (t != null) t.closed = true;
        return t != null;
    }

    static JsonObject completion(String base, Result r) {
        JsonObject tr = capture(base, r.txn);
        return obj("transactionResponse", tr, "authorizationResponse", authResponse(r));
    }

    static JsonObject capture(String base, Txn t) {
        if (t == null) return obj("outcome", "decline", "batchSessionIdentifier", BATCH_ID);
        JsonObject links = links(base, "payments:cancel", "/payments/settlements/cancellations/" + t.ref,
                "payments:refund", "/payments/settlements/refunds/" + t.ref, "batches:list", "/batches/" + BATCH_REF);
        return obj("outcome", "success", "batchSessionIdentifier", BATCH_ID, "_links", links);
    }

    static JsonObject preAuth(String base, Result r) {
        JsonObject o = authResponse(r);
        if (r.txn != null) o.add("_links", links(base, "payments:completion", "/payments/preAuthorizations/completion/" + r.txn.ref,
                "payments:cancel", "/payments/preAuthorizations/cancellations/" + r.txn.ref, "batches:list", "/batches/" + BATCH_REF));
        return o;
    }

    static JsonObject authResponse(Result r) {
        return obj("outcome", r.approved ? "authorized" : "refused", "mode", "online",
                "issuer", issuer(r.approved, r.approved ? r.approvedAmount : null), "acquirer", acquirer(r.approved),
                "authorizationPaypoint", obj("batchNumber", BATCH_ID));
    }

    static JsonObject issuer(boolean ok, Long approvedAmount) {
        return obj("issuerReference", "I" + SEQ.incrementAndGet(), "authorizationCode", ok ? String.format("%06d", SEQ.get() % 1000000) : null,
                "authorizationMessage", ok ? "APPROVED" : "DECLINED", "approvedAmount", approvedAmount);
    }

    static JsonObject acquirer(boolean ok) {
        return obj("acquirerReference", "Q" + SEQ.incrementAndGet(), "acquirerResponseCode", ok ? "00" : "05",
                "retrievalReferenceNumber", String.format("%012d", SEQ.get()));
    }

    static JsonObject batch(String ref) {
        boolean ok = ref.equals("LAST") || ref.equals(BATCH_REF);
        Map<String, long[]> totals = new TreeMap<>(); // scheme -> credit count, debit count, credit total, debit total
        for (Txn t : ok ? byRef.values() : java.util.List.<Txn>of()) {
            if (!t.captured || t.closed) continue;
            long[] s = totals.computeIfAbsent(t.scheme, k -> new long[4]);
            int debit = t.kind.equals("refund") || t.kind.equals("payout") ? 0 : 1;
            s[debit]++;
            s[2 + debit] += t.amount;
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        totals.forEach((scheme, s) -> list.add(obj("batchDetailsScheme", obj("scheme", scheme, "creditTransactionCount", s[0],
                "debitTransactionCount", s[1], "totalCreditAmount", s[2], "totalDebitAmount", s[3]))));
        return obj("payPointBatchReference", BATCH_REF, "batchTotalsForAllScheme", list, "batchSessionIdentifier", BATCH_ID,
                "outcome", ok ? "success" : "decline", "message", ok ? "batch open" : "no such batch");
    }

    static long amount(JsonObject b) {
        JsonElement v = at(b, "instruction", "value", "amount");
        return v == null ? 0 : v.getAsLong();
    }

    static String scheme(JsonObject b) {
        JsonElement s = at(b, "instruction", "paymentInstrument", "scheme");
        return s == null ? "UNKNOWN" : s.getAsString();
    }

    static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : null;
    }

    static JsonElement at(JsonObject b, String... keys) {
        JsonElement e = b;
        for (String k : keys) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(k);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    /** Pairs of relation and path, as {"rel":[{"href":base+path}]}. */
    static JsonObject links(String base, String... relPath) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < relPath.length; i += 2) {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(obj("href", base + relPath[i + 1]));
            o.add(relPath[i], a);
        }
        return o;
    }

    /** Key/value pairs into a JSON object; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String clientCert(HttpExchange ex) {
        try {
            return ex instanceof HttpsExchange ? ((HttpsExchange) ex).getSSLSession().getPeerPrincipal().getName() : "none";
        } catch (Exception e) {
            return "none";
        }
    }
}
