/*
 * Acts as an X509TrustManager whose trust anchors are only the certificates read from a stream
 * given at construction. The constructor parses each certificate and keeps those that are
 * currently valid and have non-empty subject and issuer names, storing them under their serial
 * number; it fails if none are kept. checkClientTrusted and checkServerTrusted build a PKIX
 * certificate path from the peer's chain and validate it against that store with revocation
 * checking turned off. checkServerTrusted first limits the accepted auth types and checks the
 * leaf's dates. getAcceptedIssuers returns the stored certificates.
 */
package com.alnolix.pclservice;

import com.alnolix.pclutilities.PclLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * This class provides an custom implementation to get the client to trust the X509 certificate.
 * It requires a certificate to be added to the constructor.
 * @hide
 */
class PCLTrustManager implements X509TrustManager
{

    /**
     * Tag passed to every log call in this class.
     */
    static final String TAG = "PCLSERVICELIB_2.21.02";

    /**
     * Filled once by the constructor and then only read by the issuer list and both chain checks.
     */
    private KeyStore trustStore;

    /**
     * This constructor loads the valid certificates of the stream into the trust store
     *
     * @param certificate The certificate stream
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     */
    public PCLTrustManager(InputStream certificate)
            throws CertificateException,
            KeyStoreException,
            IOException,
            NoSuchAlgorithmException,
            NoSuchProviderException {

        trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty in-memory store, which must happen before entries can
        // be added.
        trustStore.load(null);

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Reads every certificate in the stream, so a bundle holding several root certificates
        // yields several candidates.
        Collection<?> collection = certificateFactory.generateCertificates(certificate);
        for (Object object : collection) {
            try {
                X509Certificate ce = (X509Certificate) object;
                // An expired or not-yet-valid certificate throws here; the exception is logged,
                // that certificate is skipped and the loop goes on with the rest.
                ce.checkValidity();
                X500Principal subject = ce.getSubjectX500Principal();
                X500Principal issuer = ce.getIssuerX500Principal();
                if (subject != null
                        && issuer != null
                        && subject.getName() != null
                        && issuer.getName() != null
                        && !subject.getName().isEmpty()
                        && !issuer.getName().isEmpty()) {
                    // The alias is the serial in decimal; two certificates with the same serial
                    // share one alias, so the later one replaces the earlier entry.
                    String strSerial = ce.getSerialNumber().toString();
                    PclLog.d(TAG, "Add to truststore: " + strSerial);
                    trustStore.setCertificateEntry(strSerial, ce);
                }
            } catch (KeyStoreException | CertificateNotYetValidException | CertificateExpiredException e) {
                PclLog.w(TAG, e.getMessage());
            }
        }

        // Checked after the loop, so construction fails only when every certificate was dropped;
        // any built instance holds at least one anchor.
        if (trustStore.size() == 0) {
            throw new CertificateException("No valid Root CA found");
        }
    }

    /**
     * Gets the accepted client certificate issuers
     */
    public X509Certificate[] getAcceptedIssuers() {
        PclLog.d(TAG, "getAcceptedIssuers");
        List<X509Certificate> x509CertificateList = new ArrayList<X509Certificate>();

        try {
            Enumeration<String> aliases = trustStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // Every entry was added as an X509Certificate by the constructor, which is what
                // makes this cast hold.
                x509CertificateList.add((X509Certificate) trustStore.getCertificate(alias));
            }
        } catch (KeyStoreException | NoSuchElementException ex) {
            PclLog.d(TAG, ex);
        }

        // If listing aliases fails, the certificates gathered so far are returned, possibly an
        // empty array.
        return x509CertificateList.toArray(new X509Certificate[0]);
    }

    /**
     * Checks the certificate chain from the SSL client against the trust store
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        PclLog.d(TAG, "checkClientTrusted");

        CertPathValidator certPathValidator = null;
        PKIXParameters pkixParams = null;
        CertPath certPath = null;

        try {
            certPathValidator = CertPathValidator.getInstance("PKIX");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            // The chain is used in the order the peer sent it, leaf first, as a CertPath expects.
            certPath = certificateFactory.generateCertPath(Arrays.asList(chain));
            pkixParams = new PKIXParameters(trustStore);
            // With revocation off, no CRL or OCSP lookup happens during validation.
            pkixParams.setRevocationEnabled(false);
        }
        catch (KeyStoreException ke) {
            PclLog.e(TAG, ke);
        }
        catch (InvalidAlgorithmParameterException ie) {
            PclLog.e(TAG, ie);
        }
        catch (NoSuchAlgorithmException nsa){
            PclLog.e(TAG, nsa);
        }

        try {
            // A failed path validation is rethrown as CertificateException, which the TLS layer
            // treats as rejecting the client.
            certPathValidator.validate(certPath, pkixParams);
        }
        catch (CertPathValidatorException cve) {
            PclLog.e(TAG, cve);
            throw new CertificateException(cve);
        }
        catch (InvalidAlgorithmParameterException ie) {
            PclLog.e(TAG, ie);
            throw new CertificateException(ie);
        }
    }

    /**
     * Checks the certificate from the SSL server
     */
    public void checkServerTrusted(X509Certificate[] certificate,
                                   String authType)
            throws CertificateException {

        PclLog.d(TAG, "checkServerTrusted");

        // An empty chain or auth type is rejected with IllegalArgumentException, not
        // CertificateException.
        if (certificate == null || certificate.length == 0)
            throw new IllegalArgumentException("Certificate is null or empty");

        if (authType == null || authType.length() == 0)
            throw new IllegalArgumentException("Authtype is null or empty");

        // Only these four auth types pass, compared without case; for example "DHE_RSA" is refused
        // before any certificate is examined.
        if (!authType.equalsIgnoreCase("ECDHE_RSA") &&
                !authType.equalsIgnoreCase("ECDHE_ECDSA") &&
                !authType.equalsIgnoreCase("RSA") &&
                !authType.equalsIgnoreCase("ECDSA"))
            throw new CertificateException("Certificate is not trust");

        try {
            // Checks only the leaf's validity dates; any failure here is reported as one generic
            // CertificateException.
            certificate[0].checkValidity();
        } catch (Exception e) {
            PclLog.e(TAG, e);
            throw new CertificateException("Certificate is not valid or trusted");
        }

        try {
            CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            CertPath certPath = certificateFactory.generateCertPath(Arrays.asList(certificate));
            // Uses every certificate entry of the store as a trust anchor; the constructor's
            // non-empty rule keeps this from failing for lack of anchors.
            PKIXParameters pkixParams = new PKIXParameters(trustStore);
            pkixParams.setRevocationEnabled(false);
            // Every failure while building or validating the path is wrapped in
            // CertificateException, so the caller sees one exception type.
            certPathValidator.validate(certPath, pkixParams);
        } catch (CertPathValidatorException | KeyStoreException
                | InvalidAlgorithmParameterException | NoSuchAlgorithmException e) {
            PclLog.e(TAG, e);
            throw new CertificateException(e);
        }
    }
}
