/*
 * Stand-in for two hosts of the payment SDK that can't be had, on one HTTPS listener on 127.0.0.1 only:
 *  - the REST gateway of access4pos (A4pGateway: /payments/..., /batches/...)
 *  - the BIN table server of binlookup (BinTableHost: /service/bintable/getbintablefile)
 * The SDK names these hosts in its code (https, no port): gateway-test.example (TestCertification) and
 * gateway-prod.example (Production) in GateWayModule; triposcert.tordero.com, triposqa.tordero.com (debugger
 * attached) and tripos.tordero.com (Production) in BinDataRefreshManager. Point them at 127.0.0.1 with the
 * written "hosts" file (JVM: -Djdk.net.hosts.file=<outDir>/hosts) and trust the stand-in's CA (JVM:
 * -Djavax.net.ssl.trustStore=<outDir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit; a device: install
 * ca.pem as a CA), since both SDK clients check the server against the platform's trusted certificates.
 * Mutual TLS: GateWayModule reads the client certificate from the assets a4p_axium_public.pem and
 * a4p_axium_private.key; this writes a pair signed by its CA. The listener asks for a client certificate, accepts
 * one signed by its CA (a foreign one fails the handshake), logs whether one came, and also serves clients without one.
 * Args: [port (443)] [outDir (stubs/gateway/out)] [binTable (stubs/java/standin/gateway/bintable.txt)], paths from the
 * project root; run: java -cp "app/target/classes:$(cat app/target/cp.txt)" standin.gateway.GatewayHosts
 * Tests start it in-process with start(port, outDir, binTable).
 * The first run writes to outDir: ca.pem, truststore.p12, server.pem, a4p_axium_public.pem, a4p_axium_private.key,
 * hosts; later runs reuse them (delete outDir for new ones).
 */

package standin.gateway;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLParameters;

import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class GatewayHosts {
    static final String BIND = "127.0.0.1";
    static final String[] NAMES = {"gateway-test.example", "gateway-prod.example", "triposcert.tordero.com",
            "triposqa.tordero.com", "tripos.tordero.com", "localhost"};

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path out = Paths.get(args.length > 1 ? args[1] : "stubs/gateway/out");
        Path table = Paths.get(args.length > 2 ? args[2] : "stubs/java/standin/gateway/bintable.txt");
        start(port, out, table);
    }

    public static HttpsServer start(int port, Path out, Path table) throws Exception {
        if (!Files.exists(out.resolve("server.pem"))) makeCertificates(out);
        X509Certificate ca = Certificates.decodeCertificatePem(Files.readString(out.resolve("ca.pem")));
        HeldCertificate server = HeldCertificate.decode(Files.readString(out.resolve("server.pem")));
        HandshakeCertificates tls = new HandshakeCertificates.Builder()
                .heldCertificate(server, ca).addTrustedCertificate(ca).build();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(BIND, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext()) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = getSSLContext().getDefaultSSLParameters();
                p.setWantClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        A4pGateway.addTo(https);
        BinTableHost.addTo(https, table);
        https.start();
        System.out.println("Gateway/BIN stand-in: https://" + BIND + ":" + port + "/  files in " + out.toAbsolutePath()
                + "  bin table " + table);
        return https;
    }

    static void makeCertificates(Path out) throws Exception {
        Files.createDirectories(out);
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("Gateway stand-in CA").duration(3650, TimeUnit.DAYS).build();
        HeldCertificate.Builder sb = new HeldCertificate.Builder().signedBy(ca).commonName(NAMES[0])
                .addSubjectAlternativeName(BIND).duration(3650, TimeUnit.DAYS);
        for (String name : NAMES) sb.addSubjectAlternativeName(name);
        HeldCertificate server = sb.build();
        HeldCertificate client = new HeldCertificate.Builder().signedBy(ca).commonName("a4p axium client")
                .duration(3650, TimeUnit.DAYS).build();

        write(out.resolve("ca.pem"), ca.certificatePem());
        write(out.resolve("server.pem"), server.certificatePem() + server.privateKeyPkcs8Pem());
        write(out.resolve("a4p_axium_public.pem"), client.certificatePem());
        write(out.resolve("a4p_axium_private.key"), client.privateKeyPkcs8Pem());
        write(out.resolve("hosts"), BIND + " " + String.join(" ", NAMES) + "\n");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("gateway-stand-in-ca", ca.certificate());
        try (OutputStream os = Files.newOutputStream(out.resolve("truststore.p12"))) {
            trust.store(os, "changeit".toCharArray());
        }
    }

    static void write(Path file, String text) throws Exception {
        Files.write(file, text.getBytes(StandardCharsets.US_ASCII));
    }
}
