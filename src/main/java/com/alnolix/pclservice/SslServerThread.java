/*
 * Accepts TLS connections on m_sslPort and relays what each client sends to a local TCP port
 * through an SslToIpBridgeThread. run first builds an SSLContext from a PKCS12 keystore and an
 * optional truststore, then binds the server socket, then serves one client at a time: it accepts,
 * starts a bridge that is given this instance, and copies bytes read from the TLS socket into the
 * bridge's output stream. Certificate-load and handshake outcomes are reported through notifySSL,
 * which broadcasts a single boolean only when it changes. setSocketRunning(false) ends every loop,
 * and after each outer pass the context and server socket are rebuilt.
 */
package com.alnolix.pclservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnolix.pclutilities.PclLog;
import com.alnolix.pclutilities.SslObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * Thread accepting SSL connections from the eProtect device
 * Data received over SSL is forwarded to a local TCPIP port through an SslToIpBridgeThread
 */

class SslServerThread extends Thread {
    /**
     * Application context to get certificates
     */
    Context m_context;
    /**
     * SSL port to listen to connect with the eProtect device
     */
    int m_sslPort;
    /**
     * Port to transfer eProtect device data to the Java TCPIP socket
     */
    private int m_tcpPort;
    /**
     * Configuration parameters for Keystore
     */
    private SslObject m_sslKeyStore;
    /**
     * Configuration parameters for Truststore
     */
    private SslObject m_sslTrustStore;
    /**
     * True if connecting clients must also authenticate with a certificate
     */
    private boolean m_mutualAuthentication;
    /**
     * Server socket listening for SSL connections
     */
    SSLServerSocket m_sslServerSocket = null;
    /**
     * Object to read / write SSL inputs and outputs
     */
    SSLSocket m_sslSocket = null;
    /**
     * Socket to socket loop condition for thread suspension
     */
    private Boolean m_socketRunning = true;
    /**
     * Inputs from the eProtect device
     */
    public DataInputStream m_is;
    /**
     * Outputs to the eProtect device
     */
    public DataOutputStream m_os;

    /**
     * Stays null until initSslContext succeeds; createSslServerSocket dereferences it, so run must
     * call initSslContext before it.
     */
    private SSLServerSocketFactory m_factory;

    /**
     * These two flags hold the last state recorded by notifySSL, and a broadcast is sent only when
     * their conjunction changes.
     */
    private boolean mSslHandShakeValid = false;
    private boolean mSslLoadValid = false;

    private static final String TAG = "PCLSERVICELIB_2.21.02";

    /**
     * CERT_TO_LOAD and INVALID_LOAD both fall into notifySSL's default branch, which clears both
     * the certificate and the handshake flags.
     */
    public enum SslState {
        CERT_TO_LOAD,
        INVALID_LOAD,
        TO_CONNECT,
        HANDSHAKE_INVALID,
        CONNECTED,
    }

    /**
     * SSL thread constructor
     * Initiates parameters to SSL engine
     *
     * @param context       application context to get certificates
     * @param sslKeyStore   SSL keystore to support SSL / mutual authentication
     * @param sslPort       port to listen to connect with the eProtect device
     * @param tcpIpPort     port to transfer eProtect device data to the Java TCPIP socket
     * @param sslTrustStore SSL truststore to support mutual authentication
     */
    public SslServerThread(Context context, SslObject sslKeyStore, int sslPort, int tcpIpPort, SslObject sslTrustStore) {
        m_context = context;
        m_sslKeyStore = sslKeyStore;
        m_sslTrustStore = sslTrustStore;
        // A non-null truststore is what enables client certificate checking, later applied through
        // setNeedClientAuth.
        if (m_sslTrustStore != null) {
            PclLog.d(TAG, "Mutual Authentification required");
            m_mutualAuthentication = true;
        } else {
            m_mutualAuthentication = false;
        }
        m_factory = null;
        m_sslPort = sslPort;
        m_tcpPort = tcpIpPort;
    }

    public Boolean getSocketRunning() {
        return m_socketRunning;
    }

    /**
     * Passing false also interrupts the thread so that any sleep in run or createSslServerSocket
     * ends at once; accept and read waits instead end through their socket timeouts of 1 s and 5
     * s.
     */
    public void setSocketRunning(Boolean socketRunning) {
        m_socketRunning = socketRunning;
        if (socketRunning == false) {
            interrupt();
        }
    }

    /**
     * initialises the SSL engine
     * Sets up SSL certificates based on keystore and truststore parameters
     *
     * @return True on successful initialisation
     */
    private boolean initSslContext() {
        try {
            // When there is no truststore, trustManagers stays null, and SSLContext.init then uses
            // the platform's default trust managers.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager[] trustManagers = null;
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            FileInputStream fis = null;
            FileInputStream tfis = null;

            try {
                String storePath = null;
                // Get keystore parameter
                storePath = m_sslKeyStore.getPath();
                // A non-null path opens the file directly; otherwise the file of that name is read
                // from the private files of the named package, reached through
                // createPackageContext.
                if (storePath != null) {
                    fis = new FileInputStream(storePath);
                } else {

                    Context packageContext = null;
                    packageContext = m_context.createPackageContext(m_sslKeyStore.getPackage(), 0);
                    fis = packageContext.openFileInput(m_sslKeyStore.getName());
                }
                // The same password unlocks the store and the private keys in it.
                keyStore.load(fis, m_sslKeyStore.getPassword().toCharArray());
                kmf.init(keyStore, m_sslKeyStore.getPassword().toCharArray());
                // The do-while calls nextElement before it checks hasMoreElements, so an empty
                // keystore throws NoSuchElementException, which lands in the generic catch and
                // sends no INVALID_LOAD; an expired, not yet valid or null certificate is reported
                // as INVALID_LOAD.
                Enumeration<String> aliases = keyStore.aliases();
                do {
                    X509Certificate cert = (X509Certificate) keyStore.getCertificate(aliases.nextElement());
                    cert.checkValidity();
                } while (aliases.hasMoreElements());
            } catch (FileNotFoundException | KeyStoreException | CertificateNotYetValidException | CertificateExpiredException | NullPointerException e) {
                notifySSL(SslState.INVALID_LOAD);
                throw new Exception(e);
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                // The keystore stream is closed whether loading succeeded or failed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        PclLog.w(TAG, e);
                    }
                }
            }

            if (m_sslTrustStore != null) {
                try {
                    String trustStorePath = null;
                    // Get truststore parameter
                    trustStorePath = m_sslTrustStore.getPath();
                    if (trustStorePath != null) {
                        tfis = new FileInputStream(trustStorePath);
                    } else {

                        Context packageContext = null;
                        packageContext = m_context.createPackageContext(m_sslTrustStore.getPackage(), 0);
                        tfis = packageContext.openFileInput(m_sslTrustStore.getName());
                    }
                    //Create a TrustManager constructed with the trustStore received
                    trustManagers = new X509TrustManager[1];
                    // tfis is closed in the finally block right after this constructor returns, so
                    // PCLTrustManager can only use the stream while it is being constructed.
                    trustManagers[0] = new PCLTrustManager(tfis);
                } catch (FileNotFoundException | KeyStoreException | CertificateNotYetValidException | CertificateExpiredException | NullPointerException | NoSuchAlgorithmException e) {
                    notifySSL(SslState.INVALID_LOAD);
                    throw new Exception(e);
                } catch (Exception e) {
                    PclLog.w(TAG, e);
                    throw new Exception(e);
                } finally {
                    if (tfis != null) {
                        try {
                            tfis.close();
                        } catch (IOException e) {
                            PclLog.w(TAG, e);
                        }
                    }
                }
            }

            // The key managers come from the keystore loaded above; the trust managers are the
            // single PCLTrustManager, or null for the defaults.
            sslContext.init(kmf.getKeyManagers(), trustManagers, new SecureRandom());
            m_factory = sslContext.getServerSocketFactory();
        } catch (Exception e) {
            // Any failure returns false, and run then ends the thread without retrying.
            PclLog.w(TAG, getClass().getName() + String.format("(%d) initSslContext Exception: ", m_sslPort) + Log.getStackTraceString(e));
            return false;
        }
        // TO_CONNECT marks the certificates as loaded and the handshake as not yet done, so after
        // a rebuild the combined state reads false until the next client connects.
        notifySSL(SslState.TO_CONNECT);
        return true;
    }


    /**
     * Records the certificate load / handshake state and broadcasts the SSL state when it changes
     *
     * @param state new SSL state
     */
    public void notifySSL(SslState state) {
        // The flags are updated on local copies first so the new combined state can be compared
        // with the old one. Example: after TO_CONNECT (cert true, hand false), CONNECTED sets hand
        // to true, so sslState becomes true against a previous false, and SSL_STATE=true is
        // broadcast. A following HANDSHAKE_INVALID gives false against true and broadcasts false.
        PclLog.w(TAG, getClass().getName() + String.format("(%d) notifySSL %s", m_sslPort, state.toString()));

        Intent statusIntent = new Intent();
        statusIntent.setAction("com.alnolix.pclservice.intent.action.SSL_NOTIFY");
        boolean cert = mSslLoadValid;
        boolean hand = mSslHandShakeValid;

        switch (state) {
            case CONNECTED:
                hand = true;
                break;
            case TO_CONNECT:
                cert = true;
                hand = false;
                break;
            case HANDSHAKE_INVALID:
                hand = false;
                break;
            default:
                cert = false;
                hand = false;
                break;
        }
        boolean sslState = cert && hand;
        // Both flags start false, so the first broadcast happens on the first CONNECTED that
        // follows a successful load.
        if (sslState != (mSslLoadValid && mSslHandShakeValid)) {
            statusIntent.putExtra("SSL_STATE", sslState);
            m_context.sendBroadcast(statusIntent);
        }
        mSslLoadValid = cert;
        mSslHandShakeValid = hand;
    }

    /**
     * Creates the SSLServerSocket to listen to the eProtect device on the SSL port
     *
     * @return True on successful socket creation
     */
    private boolean createSslServerSocket() {
        // A BindException, for example when the port is still held, is retried every second for as
        // long as the thread runs; any other exception gives up at once.
        while (m_socketRunning) {
            PclLog.d(TAG, getClass().getName() + String.format("(%d) CREATE sslServerSocket", m_sslPort));
            try {
                m_sslServerSocket = (SSLServerSocket) m_factory.createServerSocket();
                // Connections are limited to TLSv1, TLSv1.1 and TLSv1.2.
                m_sslServerSocket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
                m_sslServerSocket.setNeedClientAuth(m_mutualAuthentication); // Define client authentication policy
                // Set before bind so that the port can be bound again right after the previous
                // server socket closes, while old connections may still be in TIME_WAIT.
                m_sslServerSocket.setReuseAddress(true);
                // The 1000 ms accept timeout lets run re-check m_socketRunning about once a second
                // while no client connects.
                m_sslServerSocket.setSoTimeout(1000);
                // A port-only address binds on all local interfaces.
                InetSocketAddress localAddress = new InetSocketAddress(m_sslPort);
                m_sslServerSocket.bind(localAddress);
                return true;
            } catch (BindException e) {
                PclLog.e(TAG, getClass().getName() + String.format("(%d) createSslServerSocket BindException: ", m_sslPort) + Log.getStackTraceString(e));
                try {
                    // The unbound socket is closed before the retry, because the next pass creates
                    // a new one.
                    if (null != m_sslServerSocket) {
                        m_sslServerSocket.close();
                    }
                } catch (IOException e1) {
                    PclLog.e(TAG, getClass().getName() + String.format("(%d) IOException: ", m_sslPort) + Log.getStackTraceString(e1));
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    // An interrupt during this sleep is only logged; the loop condition then
                    // decides whether to retry.
                    PclLog.i(TAG, e1.getMessage());
                }
            } catch (Exception e) {
                PclLog.e(TAG, getClass().getName() + String.format("(%d) createSslServerSocket Exception: ", m_sslPort) + Log.getStackTraceString(e));
                return false;
            }
        }
        // Reached only once m_socketRunning has become false.
        PclLog.w(TAG, getClass().getName() + String.format("(%d) createSslServerSocket aborted", m_sslPort));
        return false;
    }

    /**
     * Closes the SSL socket to the eProtect device
     */
    private void closeSocket() {
        // The field is not cleared, so a later call closes the same socket again.
        try {
            if (null != m_sslSocket) {
                PclLog.d(TAG, getClass().getName() + String.format("(%d) CLOSE sslSocket", m_sslPort));
                m_sslSocket.close();
            }
        } catch (IOException e) {
            PclLog.e(TAG, getClass().getName() + String.format("(%d) IOException: ", m_sslPort) + Log.getStackTraceString(e));
        }
    }

    /**
     * Closes the SSL inputs and outputs to the eProtect device
     */
    private void closeStreams() {
        // Each stream is closed in its own try, so a failure on the output does not leave the
        // input open.
        try {
            if (null != m_os) {
                PclLog.d(TAG, getClass().getName() + String.format("(%d) CLOSE os", m_sslPort));
                m_os.close();
            }
        } catch (IOException e) {
            PclLog.e(TAG, getClass().getName() + String.format("(%d) IOException: ", m_sslPort) + Log.getStackTraceString(e));
        }
        try {
            if (null != m_is) {
                PclLog.d(TAG, getClass().getName() + String.format("(%d) CLOSE is", m_sslPort));
                m_is.close();
            }
        } catch (IOException e) {
            PclLog.e(TAG, getClass().getName() + String.format("(%d) IOException", m_sslPort) + Log.getStackTraceString(e));
        }

    }

    /**
     * Whenever a thread restarts, closes the server SSL socket, SSL inputs and outputs
     */
    private void clean() {
        // The client streams and socket are closed before the server socket; because run calls
        // this at the end of each outer pass, the next pass can bind the port again.
        closeStreams();
        closeSocket();
        try {
            if (null != m_sslServerSocket) {
                PclLog.d(TAG, getClass().getName() + String.format("(%d) CLOSE sslServerSocket", m_sslPort));
                m_sslServerSocket.close();
            }
        } catch (IOException e) {
            PclLog.e(TAG, getClass().getName() + String.format("(%d) IOException", m_sslPort) + Log.getStackTraceString(e));
        }
    }

    @Override
    public void run() {
        PclLog.d(TAG, getClass().getName() + String.format("(%d) START THREAD", m_sslPort));
        // Each pass of this outer loop rebuilds the SSL context and the server socket; the inner
        // loop serves clients one after another.
        while (m_socketRunning) {
            // INITIALISES SSL CONTEXT AND CERT LOADING OR EXIT
            if (!initSslContext()) {
                // A failed context setup or bind ends the thread straight away, without calling
                // clean.
                return;
            }
            // CREATES SSL SOCKET OR EXIT
            if (!createSslServerSocket()) {
                return;
            }
            while (m_socketRunning) {
                int len;
                // Data is relayed in reads of at most 1024 bytes.
                byte[] buff = new byte[1024];

                // Waits for incoming SSL connection request from eProtect device
                if (m_socketRunning) {
                    try {
                        m_sslSocket = (SSLSocket) m_sslServerSocket.accept();
                    } catch (SocketTimeoutException e) {
                        // An accept timeout only loops back to check the running flag.
                        continue;
                    } catch (Exception e) {
                        PclLog.w(TAG, getClass().getName() + String.format("(%d) Exception: ", m_sslPort) + Log.getStackTraceString(e));
                        // Any other accept error leaves the inner loop, which leads to clean, a
                        // 500 ms pause and a rebuild of context and socket.
                        break;
                    }
                    PclLog.d(TAG, getClass().getName() + String.format("(%d) ACCEPTED", m_sslPort));
                    try {
                        // Sets inputs and outputs to / from the eProtect device
                        m_sslSocket.setSoTimeout(5000);
                        m_os = new DataOutputStream(m_sslSocket.getOutputStream());
                        m_is = new DataInputStream(m_sslSocket.getInputStream());
                    } catch (SSLHandshakeException e) {
                        PclLog.w(TAG, getClass().getName() + String.format("(%d) Exception: ", m_sslPort) + Log.getStackTraceString(e));
                        notifySSL(SslState.HANDSHAKE_INVALID);
                        closeStreams();
                        closeSocket();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            Log.i(TAG, getClass().getName() + String.format("(%d) Exception", m_sslPort), e1);
                        }
                        break;
                    } catch (Exception e) {
                        PclLog.i(TAG, getClass().getName() + String.format("(%d) Exception: ", m_sslPort) + Log.getStackTraceString(e));
                        closeStreams();
                        closeSocket();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            Log.w(TAG, getClass().getName() + String.format("(%d) Exception", m_sslPort), e1);
                        }
                        continue;
                    }

                    if (null != m_sslSocket) {
                        notifySSL(SslState.CONNECTED);
                    }

                    // Starts SslToIpBridgeThread thread
                    PclLog.d(TAG, getClass().getName() + String.format("(%d) START BRIDGE on port %d", m_sslPort, m_tcpPort));
                    // The bridge receives the TCP port and this thread instance, whose public
                    // streams m_is and m_os lead to the TLS client.
                    SslToIpBridgeThread bridgeThread = new SslToIpBridgeThread(m_tcpPort, this);
                    bridgeThread.start();

                    // Relaying stops when the thread is told to stop, when the bridge thread ends,
                    // or on a read or write error.
                    while (m_socketRunning && (null != m_sslSocket) && bridgeThread.isAlive()) {
                        try {
                            // Reads inputs from eProtect device
                            if ((len = m_is.read(buff)) < 0) {
                                PclLog.d(TAG, getClass().getName() + String.format("(%d) READ len=%d", m_sslPort, len));
                                throw new Exception();
                            } else {
                                // Writes inputs to the bridge thread TCPIP socket
                                if ((null != bridgeThread.m_os) && (len > 0)) {
                                    bridgeThread.m_os.write(buff, 0, len);
                                }
                            }
                        } catch (SocketTimeoutException e) {
                            continue;
                        } catch (Exception e) {
                            PclLog.i(TAG, getClass().getName() + String.format("(%d) Exception: ", m_sslPort) + Log.getStackTraceString(e));
                            try {
                                // The bridge's input stream is closed and the bridge is
                                // interrupted, to signal it to end before this client's streams
                                // and socket are closed.
                                if (bridgeThread.m_is != null) {
                                    bridgeThread.m_is.close();
                                }
                            } catch (Exception e1) {
                                PclLog.e(TAG, getClass().getName() + String.format("(%d) Exception: ", m_sslPort) + Log.getStackTraceString(e1));
                            }
                            PclLog.d(TAG, getClass().getName() + String.format("(%d) INTERRUPT bridgeThread", m_sslPort));
                            bridgeThread.interrupt();
                            closeStreams();
                            closeSocket();
                            break;
                        }
                    }
                    PclLog.d(TAG, getClass().getName() + String.format("(%d) STOP BRIDGE", m_sslPort));
                    // After a session ends, the same server socket goes back to accepting the next
                    // client.
                    continue;
                }
                // Reached only when m_socketRunning is false, which ends the inner loop.
                break;
            }
            clean();
            try {
                // The short pause before rebuilding keeps a failing setup from looping at full
                // speed.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                PclLog.d(TAG, getClass().getName() + String.format("(%d) %s", m_sslPort, e.getMessage()));
                // Catching InterruptedException clears the thread's interrupt status, so it is set
                // again here.
                interrupt();
            }
        }
        PclLog.d(TAG, getClass().getName() + String.format("(%d) STOP THREAD", m_sslPort));
    }
}
