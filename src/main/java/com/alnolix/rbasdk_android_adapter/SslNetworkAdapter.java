/*
 * Opens a TLS client connection and exchanges raw bytes over it on behalf of the adapter base
 * class. Either Connect overload builds a BKS key store holding the client key, optionally adds a
 * CA certificate for trust, and then connects, handshakes and stores the socket and its data
 * streams in fields. SendByte, Send and Receive then use those shared streams, so Connect must
 * succeed before any of them is called. Receive keeps its last result in a field that
 * GetReceivedData hands back, and Disconnect closes the socket.
 */
package com.alnolix.rbasdk_android_adapter;

import android.content.res.AssetManager;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslNetworkAdapter
	extends RBASDKAdapter
{
	final private String	strTAG	                    = "SslNetworkAdapter";
	/**
	 * Set as soon as the socket is created, so Disconnect can close it even if connecting later
	 * fails.
	 */
	private SSLSocket       socket                      = null;
	private DataOutputStream ostream                    = null;
	private DataInputStream istream                     = null;
	/**
	 * Holds the bytes from the latest successful Receive; until then it is a single zero byte.
	 */
	private byte[]          recvdData                   = new byte[1];
	/**
	 * Read buffer for Receive; its 512-byte size caps how much one Receive call can return.
	 */
	private byte[]          data                       = new byte[512];

	public SslNetworkAdapter()
	{
	}

	//!< Example implementation of Connect() method
	public int Connect(String strHostname, int iPort, int iTimeout)
	{
		Log.i(strTAG, "Connect to " + strHostname + ":" + iPort + " (" + iTimeout + " msec)");
		
		// The key store stream and passphrase are inherited settings that this overload reads and
		// never opens itself, so both must be set beforehand; the CA stream is optional.
		if ((m_LocalCertKeyFile == null) || (m_keystorepass == null)) {
			Log.e(strTAG, "KeyStore for SSL connection is not available");
			Log.e(strTAG, "Set SSL Certificates" );
			Log.e(strTAG, "  InputStream caCertFile            = getAssets().open(\"CA_SERVER_CERT.PEM\");");
			Log.e(strTAG, "  char keystorepass[]               = \"passphrase\".toCharArray();");
			Log.e(strTAG, "  InputStream clientCertFile        = getAssets().open(\"CLIENT.bks\");");
			Log.e(strTAG, "  RBASDKAdapter.SetKeyStore(ks);" );
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
		}

		SSLSocket newSocket = null;
		try {
			Log.i(strTAG, "Create Key Store with Local Certificate");
			//!< Create Key Store and add local client certificate
			KeyStore keyStore = KeyStore.getInstance("BKS");
			// The key store stream is consumed by this load, so a second call to this overload
			// with the same stream would read from wherever the first call left it.
			keyStore.load(m_LocalCertKeyFile, m_keystorepass);
			// When no CA certificate is given, trustManagers stays null, and SSLContext.init then
			// uses the platform's default trust managers.
			TrustManager[] trustManagers = null;
			if (m_caCertFile != null) {
				Log.i(strTAG, "Add CA certificate to Key Store");
				//!< Add CA Certificate to Key Store
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate ca = cf.generateCertificate(m_caCertFile);
				// The CA goes into the same store as the client key, so the trust manager built
				// from it trusts the client entries as well as the CA.
				keyStore.setCertificateEntry("ca", ca);

				Log.i(strTAG, "Create Trust Manager Factory");
				//!< Create a Trusted Authority using Key Store
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
				tmf.init(keyStore);
				trustManagers = tmf.getTrustManagers();
			}

			Log.i(strTAG, "Create Key Manager Factory");
			//!< Create a Key Manager using Key Store
			String kmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(kmfAlgorithm);
			kmf.init(keyStore, m_keystorepass);

			Log.i(strTAG, "Create SSL Context");
			//!< Create the secure socket context
			SSLContext sslContext = SSLContext.getInstance("TLS");

			Log.i(strTAG, "Initialize SSL Context");
			//!< Initialize the socket context with trusted facotry and key manager
			sslContext.init(kmf.getKeyManagers(), trustManagers, null);

			Log.i(strTAG, "Get Socket Factory");
			//!< Create the socket factory
			SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			Log.i(strTAG, "Create SSL Socket");
			//!< Create the SSL socket
			newSocket = (SSLSocket)sslSocketFactory.createSocket();
			socket = newSocket;

			Log.i(strTAG, "Connecting with + " + iTimeout + " msec timeout");
			//!< Connect to the server
			socket.connect(new InetSocketAddress(strHostname,iPort), iTimeout);
			// Limits the socket to TLS 1.2; this has to happen before startHandshake to affect the
			// negotiated protocol.
			socket.setEnabledProtocols(new String[]{"TLSv1.2"});

			Log.i(strTAG, "Start Handshake with " + iTimeout + " msec timeout");
			// The existing read timeout is saved so the handshake can use iTimeout and later reads
			// go back to the earlier setting.
			int _to = socket.getSoTimeout();
			socket.setSoTimeout(iTimeout);
			socket.startHandshake();
			
			Log.i(strTAG, "Get Streams from SSL Socket");
			//!< Get abstract streams for communication
			ostream = new DataOutputStream(socket.getOutputStream());
			istream = new DataInputStream(socket.getInputStream());
			// Restores the saved timeout; if the handshake throws, this line is skipped and the
			// socket is closed in the catch anyway.
			socket.setSoTimeout(_to);			
		}
		catch (Exception e) {
			Log.e(strTAG, "Exception=" + e.toString());
			e.printStackTrace();
			// Closes the half-built socket; the socket field still refers to it, and the stream
			// fields keep whatever they held before.
			if (newSocket != null) {
				try {
					newSocket.close();
				}
				catch (IOException ex2) {
				}
			}
			// Calling from the UI thread is reported as the same I/O error code as a network
			// failure.
			if (e instanceof NetworkOnMainThreadException) {
				return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
			}
			if (e instanceof IOException) {
				return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
			}
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
		}

		return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
	}

	//!< Example implementation of Connect(, cert) method
	public int Connect(String strHostname, int iPort, int iTimeout, String strCaFile, String strCertFile, String strPassword) {
	    Log.i(strTAG, "Connect to " + strHostname + ":" + iPort + " (" + iTimeout + " msec) with certificate " + strCertFile);
	    
	    // The activity supplies the AssetManager, so both file names in this overload are asset
	    // paths, not file system paths.
	    if (m_act == null) {
	      Log.e(strTAG, "Application Activity is not available");
	      Log.e(strTAG, "Set Activity by RBASDKAdapter.SetActivity(Activity act)");
	      return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
	    }

	    // strPassword must be non-null, because it is converted before the try block and a null
	    // would throw out of the method.
	    char[] keyStorePasscode = strPassword.toCharArray();
	    InputStream caCertificateStream = null;
	    InputStream clientCertificateStream = null;
	    SSLSocket newSocket = null;

	    try {
	      Log.i(strTAG, "Create Key Store with Local Certificate");
	      //!< Create Key Store and add local client certificate
	      //!< open the local certificate file
	      if (strCaFile != null && !strCaFile.isEmpty()) {
	        Log.i(strTAG, "Open CA file " + strCaFile);
	        try {
	          AssetManager assetManager = m_act.getAssets();
	          caCertificateStream = assetManager.open(strCaFile);
	        }
	        catch (IOException e) {
	          Log.e(strTAG, "Failed to open CA file");
	          // This return is inside the outer try, so the finally block still runs; it finds no
	          // stream to close.
	          return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_PARAMETER);
	        }
	      }
	      Log.i(strTAG,"Open Certificate file with private key: " + strCertFile);
	      try {
	        AssetManager assetManager = m_act.getAssets();
	        clientCertificateStream = assetManager.open(strCertFile);
	      }
	      catch (IOException e) {
	        Log.e(strTAG,"Open Certificate file with exeption: " + e.toString());
	        try {
	          // The CA stream is closed here because the early return skips the key store code;
	          // the finally block closes it again, and that second close is harmless.
	          if (caCertificateStream != null) {
	            caCertificateStream.close();
	          }
	        }
	        catch (IOException ex2) {
	        }
	        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_PARAMETER);
	      }

	      KeyStore keyStore = KeyStore.getInstance("BKS");
	      keyStore.load(clientCertificateStream, keyStorePasscode);

	      TrustManager[] trustManagers = null;
	      if (caCertificateStream != null) {
	        Log.i(strTAG, "Add CA certificate to Key Store");
	        //!< Add CA Certificate to Key Store
	        CertificateFactory cf = CertificateFactory.getInstance("X.509");
	        java.security.cert.Certificate ca = cf.generateCertificate(caCertificateStream);
	        keyStore.setCertificateEntry("ca", ca);

	        Log.i(strTAG, "Create Trust Manager Factory");
	        //!< Create a Trusted Authority using Key Store
	        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
	        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
	        tmf.init(keyStore);
	        trustManagers = tmf.getTrustManagers();
	      }

	      Log.i(strTAG, "Create Key Manager Factory");
	      //!< Create a Key Manager using Key Store
	      String kmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
	      KeyManagerFactory kmf = KeyManagerFactory.getInstance(kmfAlgorithm);
	      // Uses the same password for the private key as for the key store, so both must match in
	      // the asset file.
	      kmf.init(keyStore,strPassword.toCharArray());

	      Log.i(strTAG, "Create SSL Context");
	      //!< Create the secure socket context
	      SSLContext sslContext = SSLContext.getInstance("TLS");

	      Log.i(strTAG, "Initialize SSL Context");
	      //!< Initialize the socket context with trusted facotry and key manager
	      sslContext.init(kmf.getKeyManagers(), trustManagers, null);

	      Log.i(strTAG, "Get Socket Factory");
	      //!< Create the socket factory
	      SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

	      Log.i(strTAG, "Create SSL Socket");
	      //!< Create the SSL socket
	      newSocket = (SSLSocket) sslSocketFactory.createSocket();
	      socket = newSocket;

	      Log.i(strTAG, "Connecting with + " + iTimeout + " msec timeout");
	      //!< Connect to the server
	      socket.connect(new InetSocketAddress(strHostname, iPort), iTimeout);
	      socket.setEnabledProtocols(new String[]{"TLSv1.2"});

	      Log.i(strTAG, "Start Handshake with " + iTimeout + " msec timeout");
	      int _to = socket.getSoTimeout();
	      socket.setSoTimeout(iTimeout);
	      socket.startHandshake();

	      Log.i(strTAG, "Get Streams from SSL Socket");
	      //!< Get abstract streams for communication
	      ostream = new DataOutputStream(socket.getOutputStream());
	      istream = new DataInputStream(socket.getInputStream());
	      socket.setSoTimeout(_to);
	    }
	    catch (Exception e) {
	      Log.e(strTAG, "Exception=" + e.toString());
	      e.printStackTrace();
	      if (newSocket != null) {
	        try {
	          newSocket.close();
	        }
	        catch (IOException ex2) {
	        }
	      }
	      if (e instanceof NetworkOnMainThreadException) {
	        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
	      }
	      if (e instanceof IOException) {
	        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
	      }
	      return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
	    }
	    finally {
	      // Both asset streams are closed here after success and after every failure path, because
	      // the key store and certificate are fully loaded by then.
	      try {
	        if (caCertificateStream != null) {
	          caCertificateStream.close();
	        }
	      }
	      catch (IOException ex2) {
	      }
	      try {
	        if (clientCertificateStream != null) {
	          clientCertificateStream.close();
	        }
	      }
	      catch (IOException ex2) {
	      }
	    }

	    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
	  }

	//!< Example implementation for Disconnect
	public int Disconnect()
	{
		// Closes the socket, which also closes its streams; the fields are left set, so later Send
		// or Receive calls fail with the I/O error code.
		Log.i(strTAG, "Disconnecting ...");
		try {
			if (socket != null) {
				socket.close();
			}
			
		} catch (Exception e) {
			Log.e(strTAG, "Exception:" + e.toString());
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
		Log.i(strTAG, "Disconnected");
		// Success is returned even when no socket was ever created.
		return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
	}

	//!< Example nothing other than sending a byte to the host
	public int SendByte(byte b)
	{
		try {
			// If Connect never succeeded, ostream is null and the resulting exception is reported
			// as the I/O error code.
			ostream.write(b);
		} catch (Exception e) {
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
		// On success, returns the count of bytes written, which is always 1 here.
		return 1;
	}

	//!< Example implementation to send buffer to the host
	public int Send( byte[] _bytes)
	{
		try {
			ostream.write(_bytes);
		} catch (Exception e) {
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
		// Returns the full array length, because DataOutputStream.write writes the whole buffer or
		// throws.
		return _bytes.length;
	}

	//!< Example implementation to receive data from the host
	public int Receive()
	{
		try {
			// Blocks until at least one byte arrives or the socket's read timeout expires; for
			// example, with 700 bytes waiting, at most 512 come back on this call.
			int recv_size = istream.read(data);
			// At end of stream read returns -1, copyOf then throws, and the catch reports the I/O
			// error code instead of a negative size.
			recvdData = Arrays.copyOf(data, recv_size);
			return recv_size;
		} catch (Exception e) {
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
	}

	//!< Example implementation to recover received data
	public byte[] GetReceivedData()
	{
		// Returns the stored array itself, not a copy, so callers see the data from the most
		// recent Receive only.
		byte[] response = recvdData;

		return response;
	}
}
