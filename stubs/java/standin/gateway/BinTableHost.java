/*
 * BIN table server stand-in for the payment SDK's binlookup (BinDataRefreshWorker through binlookup/api/TriposGateway),
 * served by GatewayHosts: GET /service/bintable/getbintablefile with the headers tp-express-account-id and
 * tp-express-account-token (401 when either is empty; tp-express-acceptor-id is logged).
 * Answer: a gzip-compressed tar holding one entry "UsBinFile.gz", the gzip-compressed BIN file built on each request
 * from the text table (one BIN a line: bin panLength network flags; flags are BinFlag names joined by '+', or the
 * number; '#' starts a comment). Each BIN file line is what BinDataParser reads, '^'-separated:
 * panLength^binLength^bin^network^...^flags, the flags column at index 5 for BINs up to 6 digits, one place further
 * right for each digit above 6 (up to index 11); the columns in between are left empty.
 */

package standin.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

public class BinTableHost {
    /** BinFlag's names in bit order (DebitCard = 1, CheckCard = 2, ...). */
    static final String[] FLAGS = {"DebitCard", "CheckCard", "CommercialCard", "CreditCard", "Ebt", "FleetCard",
            "GiftCard", "HsaFsaAccount", "InternationalBin", "PinlessBillPay", "PrepaidCard", "WicBin"};
    static Path table;

    static void addTo(HttpServer server, Path tableFile) {
        table = tableFile;
        server.createContext("/service/bintable/getbintablefile", BinTableHost::handle);
    }

    static void handle(HttpExchange ex) throws IOException {
        String account = ex.getRequestHeaders().getFirst("tp-express-account-id");
        String token = ex.getRequestHeaders().getFirst("tp-express-account-token");
        String acceptor = ex.getRequestHeaders().getFirst("tp-express-acceptor-id");
        byte[] body;
        int code = 200;
        if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
            code = 401;
            body = "missing tp-express-account-id or tp-express-account-token".getBytes(StandardCharsets.US_ASCII);
        } else {
            body = tarball(binFile());
        }
        System.out.println("GET " + ex.getRequestURI() + " account=" + account + " acceptor=" + acceptor
                + " -> " + code + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/octet-stream" : "text/plain");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String binFile() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String row : Files.readAllLines(table)) {
            row = row.replaceAll("#.*", "").trim();
            if (row.isEmpty()) continue;
            String[] f = row.split("\\s+");
            int binLength = f[0].length();
            String[] cols = new String[binLength <= 6 ? 6 : Math.min(binLength, 12)];
            Arrays.fill(cols, "");
            cols[0] = f[1];
            cols[1] = String.valueOf(binLength);
            cols[2] = f[0];
            cols[3] = f[2];
            cols[cols.length - 1] = String.valueOf(flags(f[3]));
            sb.append(String.join("^", cols)).append('\n');
        }
        return sb.toString();
    }

    static int flags(String text) {
        if (text.matches("\\d+")) return Integer.parseInt(text);
        int value = 0;
        for (String name : text.split("\\+")) {
            int bit = Arrays.asList(FLAGS).indexOf(name);
            if (bit < 0) throw new IllegalArgumentException("unknown BIN flag " + name);
            value |= 1 << bit;
        }
        return value;
    }

    static byte[] tarball(String binFile) throws IOException {
        byte[] inner = gzip(binFile.getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            TarArchiveEntry entry = new TarArchiveEntry("UsBinFile.gz");
            entry.setSize(inner.length);
            out.putArchiveEntry(entry);
            out.write(inner);
            out.closeArchiveEntry();
        }
        return gzip(tar.toByteArray());
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}
