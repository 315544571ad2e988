/*
 * Relays bytes one way, from a socket on the local host to the output stream held by an
 * SslServerThread, for as long as that thread reports its socket as running. The run method first
 * connects to the local port, retrying once a second, then copies each chunk it reads into the SSL
 * side. Any end of stream, missing SSL output stream or I/O error ends the relay. The finally
 * block then closes this thread's streams, the SSL thread's input stream and SSL socket, and the
 * local socket.
 */
package com.alnolix.pclservice;

import android.util.Log;

import com.alnolix.pclutilities.PclLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class SslToIpBridgeThread extends Thread
{
    /**
     * Wraps the local socket's input; assigned only after the connection succeeds, so it stays
     * null if the connection never succeeds, and the finally block checks for that.
     */
    public DataInputStream m_is;
    public DataOutputStream m_os;
    /**
     * Port on the local host that the bridge connects to.
     */
    private int            m_port;
    /**
     * Peer thread whose running flag drives both loops, whose output stream receives the relayed
     * bytes and whose input stream and SSL socket are closed when this bridge ends.
     */
    public SslServerThread m_sslServerThread;

    public SslToIpBridgeThread (int port, SslServerThread sslServerThread)
    {
        m_port = port;
        m_sslServerThread = sslServerThread;
    }

    @Override
    public void run ()
    {
        PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) START THREAD", m_sslServerThread.m_sslPort, m_port ) );
        Socket s = null;
        try
        {
            // Retry the local connection while the SSL server is running; if it is not, s stays null
            while (s == null && m_sslServerThread.getSocketRunning ())
            {
                try
                {
                    s = new Socket ( InetAddress.getLocalHost (), m_port );
                    PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) CONNECTED", m_sslServerThread.m_sslPort, m_port ) );
                }
                catch (IOException e)
                {
                    PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( e ) );
                    try
                    {
                        // Waits one second between connection attempts; an interrupt is swallowed,
                        // so the retry loop simply continues.
                        sleep (1000 );
                    }
                    catch (InterruptedException e2)
                    {
                    }
                }
            }
            // If the retry loop ended because the SSL server stopped, s is still null here, the
            // call throws NullPointerException, and the matching catch below logs it before
            // cleanup.
            m_is = new DataInputStream ( s.getInputStream () );
            m_os = new DataOutputStream ( s.getOutputStream () );
            PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) START BRIDGE", m_sslServerThread.m_sslPort, m_port ) );
            // The running flag is only rechecked between reads, because the read below blocks
            // until data or end of stream arrives.
            while (m_sslServerThread.getSocketRunning () && s != null)
            {
                int len;
                byte buf[] = new byte [1024];
                // Reads up to 1024 bytes as soon as at least one is available; returns -1 once the
                // local peer closes its end.
                len = m_is.read ( buf );
                if (m_sslServerThread.m_os != null && len > 0)
                {
                    m_sslServerThread.m_os.write ( buf, 0, len );
                }
                else
                {
                    if (m_sslServerThread.m_os == null)
                        PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) BRIDGE EXCEPTION os == null", m_sslServerThread.m_sslPort,m_port ) );
                    else
                        PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) BRIDGE EXCEPTION len=%d", m_sslServerThread.m_sslPort,m_port,len ) );
                    // Turns end of stream or a missing SSL output stream into the IOException
                    // path, so the shared cleanup runs. For example, the local peer closes, read
                    // returns -1, "len=-1" is logged, then this throw exits the loop.
                    throw new IOException ();
                }
            }
            PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) STOP BRIDGE", m_sslServerThread.m_sslPort, m_port ) );
        }
        catch (IOException ioe)
        {
            PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( ioe ) );
        }
        catch (NullPointerException npe)
        {
            PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( npe ) );
        }
        finally
        {
            try
            {
                if (m_is != null)
                {
                    m_is.close ();
                }
            }
            catch (IOException ioe)
            {
                PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( ioe ) );
            }
            try
            {
                if (m_os != null)
                {
                    m_os.close ();
                }
            }
            catch (IOException e)
            {
                PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) Exception: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( e ) );
            }
            // Closing the SSL side here means ending this bridge also ends the SSL connection; it
            // has its own try so a failure still lets the local socket close below.
            try
            {
                if ( m_sslServerThread.m_is != null )
                	m_sslServerThread.m_is.close ();
                if ( m_sslServerThread.m_sslSocket != null  )
                	m_sslServerThread.m_sslSocket.close();
            }
            catch (Exception e)
            {
                PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) Exception: ", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( e ) );
            }
            try
            {
                if (s != null)
                {
                    s.close ();
                }
                PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) Socket closed", m_sslServerThread.m_sslPort, m_port ) );
            }
            catch (IOException e)
            {
                PclLog.e ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) Exception:", m_sslServerThread.m_sslPort, m_port ) + Log.getStackTraceString ( e ) );
            }
        }
        // Logged on every exit, whether the loop ended normally or through one of the catches.
        PclLog.d ( "PCLSERVICELIB_2.21.02", getClass ().getName () + String.format ( "(%d<->%d) STOP THREAD", m_sslServerThread.m_sslPort, m_port ) );
    }
}
