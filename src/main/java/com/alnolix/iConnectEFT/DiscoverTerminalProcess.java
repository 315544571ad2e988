package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Perform the DISCOVER TERMINAL process.
 */
public class DiscoverTerminalProcess extends DiscoverTerminal {
    
    private RBASDK m_rbasdk = null;
    private Delegate m_delegate = null;
    
    protected DiscoverTerminalProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }
    
    /**
     * Start the service and send the request.
     * @param udpPort the iConnectEFTs UDP/IP port.
     * @param delegate the destination delegate.
     * @throws RbaSdkException if the broadcast failed sending request.
     */
    public synchronized void StartServiceAndSendRequest(Integer udpPort, Delegate delegate) 
            throws RbaSdkException {
        
        // The port attribute is set before the start request is processed, so that request sees
        // the new port. A null udpPort throws NullPointerException when it is unboxed, before any
        // state changes.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.DISCOVER_SERVICE_UDP_PORT, Integer.toString(udpPort));
        
        StartServiceAndSendRequest(delegate);
    }
    
    /**
     * Start the service and send the request.
     * @param delegate the destination delegate.
     * @throws RbaSdkException if the broadcast failed sending request.
     */
    public synchronized void StartServiceAndSendRequest(Delegate delegate) 
            throws RbaSdkException {
        
        // The delegate is stored only here. SendRequest and StopService keep whichever delegate
        // the last start supplied.
        m_delegate = delegate;
        
        process(DiscoverTerminal.Action.StartServiceSendRequest);
    }
        
    /**
     * Send the UDP/IP broadcast request.
     * @throws RbaSdkException if the broadcast failed sending request.
     */
    public synchronized void SendRequest() throws RbaSdkException {
        
        process(DiscoverTerminal.Action.SendRequest);
    }

    /**
     * Stop the broadcast listener service.
     * @throws RbaSdkException if the broadcast failed sending request.
     */
    public synchronized void StopService() throws RbaSdkException {
        
        process(DiscoverTerminal.Action.StopService);
    }
    
    private void process(Action request) throws RbaSdkException {
    
        // Setting the parameter and processing the message must run back to back on the shared
        // SDK. The public callers are synchronized so another action cannot replace P58_REQ_ACTION
        // in between.
        m_rbasdk.SetParam(PARAMETER_ID.P58_REQ_ACTION, request.toRbaString());
        
        // Any result other than RESULT_SUCCESS is raised as an RbaSdkException carrying that
        // error.
        ERROR_ID retError = m_rbasdk.ProcessMessage(MESSAGE_ID.M58_DISCOVER_DEVICES);
        if (retError != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(retError);
        }        
    }    

    protected void doCallback(MESSAGE_ID messageId) {
        
        // This method is not synchronized. A result that arrives while no delegate is stored is
        // logged as a warning and dropped.
        if (m_delegate != null) {
            
            Result result = new Result();
            result.macAddress = m_rbasdk.GetParam(PARAMETER_ID.P58_RES_MAC_ADDRESS);
            result.serialNumber = m_rbasdk.GetParam(PARAMETER_ID.P58_RES_SERIAL_NUMBER);
            result.ipAddress = m_rbasdk.GetParam(PARAMETER_ID.P58_RES_IP_ADDRESS);

            m_delegate.Delegate(result);
            
        }  else {
            RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, 
                "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");    
        }
    }
}
