package standin;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

/** Test wiring: the JVM's TLS trusts the processor stand-in's CA, through a trust store written beside its ca.pem. */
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
}
