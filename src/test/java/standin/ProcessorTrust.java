package standin;

import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.VtpModule;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import standin.processor.ProcessorHost;

/**
 * Test wiring: the JVM's TLS trusts the processor stand-in's CA, through a trust store written beside its ca.pem;
 * startProcessor also starts the stand-in where the SDK's test host setting sends its requests.
 */
public final class ProcessorTrust {
    private ProcessorTrust() {
    }

    public static void trust(Path caPem) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        try (InputStream in = Files.newInputStream(caPem)) {
            trust.setCertificateEntry("processor", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        Path store = caPem.resolveSibling("trust.p12");
        try (FileOutputStream out = new FileOutputStream(store.toFile())) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** The processor stand-in on a free loopback port, reached by the SDK's test host setting and trusted through a trust store. */
    public static HttpsServer startProcessor() throws Exception {
        Path dir = Files.createTempDirectory("processor");
        HttpsServer host = ProcessorHost.start(0, dir.resolve("ca.pem"));
        trust(dir.resolve("ca.pem"));
        VtpModule.setTestHostUrl("https://127.0.0.1:" + host.getAddress().getPort(), 1016486);
        return host;
    }
}
