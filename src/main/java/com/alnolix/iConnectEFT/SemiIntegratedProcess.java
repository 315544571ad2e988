package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.io.ByteArrayOutputStream;

/**
 * Used to process the SemiIntegrated feature.
 */
public class SemiIntegratedProcess extends SemiIntegrated
{
    /**
     * The delegate that the device uses to update a pending command or both unsolicited command or
     * response.
     */
    private Delegate m_delegate = null;
    /**
     * Used to synchronize delegate.
     */
    private final Object m_delegateLock = new Object();
    /**
     * RBA_SDK driver to complete request.
     */
    private RBASDK m_rbasdk = null;

    /**
     * Constructor
     *
     * @param rbasdk
     */
    protected SemiIntegratedProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    /**
     * Process request from device for notification
     *
     * @param command
     *            Command to process
     * @param delegate
     *            Method to call on notification of command processing
     * @throws RbaSdkException
     */
    public synchronized void Process(SemiIntegrated.Command command, Delegate delegate) throws RbaSdkException
    {
        Process(new Header(command), null, delegate);
    }

    /**
     * Process request from device for notification
     *
     * @param command
     *            Command to process
     * @param tags
     *            Data to use in processing the command
     * @param delegate
     *            Method to call on notification of command processing
     * @throws RbaSdkException
     * @see Tags
     */
    public synchronized void Process(SemiIntegrated.Command command, Tags tags, Delegate delegate)
            throws RbaSdkException
    {
        Process(new Header(command), tags, delegate);
    }

    /**
     * This message is used to process a command from device.
     * <ul>
     * <li>The device sends a request to EFT Client asking to accept or decline the host transaction.</li>
     * <li>The device sends a request to EFT Client to let it know the type of transaction that the user has
     * entered.</li>
     * <li>The device sends a request to EFT Client to update the EFT Client application about the current
     * transaction.</li>
     * <li>The device sends a request to EFT Client to let it know the cashback amount entered by user.</li>
     * </ul>
     * 
     * @param header
     *            Command to process
     * @param tags
     *            Data for request
     * @param delegate
     *            Callback method to use in notification
     * @throws RbaSdkException
     */
    public synchronized void Process(SemiIntegrated.Header header, Tags tags, Delegate delegate) throws RbaSdkException
    {
        // Only the delegate swap is guarded by m_delegateLock; doCallback reads the delegate under
        // the same lock and delivers the notification to that copy.
        synchronized (m_delegateLock)
        {
            m_delegate = delegate;
        }

        // Version and reserved are always sent as "0".
        m_rbasdk.SetParam(PARAMETER_ID.P77_REQ_VERSION, "0");

        // A null header.command, type or status throws NullPointerException from toRbaString.
        // Unknown values are sent as empty strings.
        m_rbasdk.SetParam(PARAMETER_ID.P77_REQ_SUB_MESSAGE, header.command.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P77_REQ_RESERVED, "0");
        m_rbasdk.SetParam(PARAMETER_ID.P77_REQ_PACKET_TYPE, header.type.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P77_REQ_STATUS, header.status.toRbaString());

        // A null tags sends the header fields only.
        if (tags != null)
        {
            for (Integer key : tags.keySet())
            {
                addTagParam(MESSAGE_ID.M77_SLINGSHOT, key, tags.get(key));
            }
        }
        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M77_SLINGSHOT);

        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);
    }

    /**
     * Adapter to based on requested handling in iConnectEFT.
     *
     * @param messageId
     *            Message id to adapt
     * @param tagId
     *            Tag id to adapt
     * @param tag
     *            Tag to adapt and add
     * @throws RbaSdkException
     * @see Tag
     */
    private void addTagParam(MESSAGE_ID messageId, Integer tagId, Tag tag) throws RbaSdkException
    {
        // AutoTag uses the AddTagParam overload without an EMV flag; EmvTag and CustomTag pass
        // true and false. A null emvFlag throws NullPointerException.
        switch (tag.emvFlag)
        {
            case AutoTag:
                m_rbasdk.AddTagParam(messageId, tagId, tag.data);
                break;
            case EmvTag:
                m_rbasdk.AddTagParam(messageId, tagId, true, tag.data);
                break;
            case CustomTag:
                m_rbasdk.AddTagParam(messageId, tagId, false, tag.data);
        }
    }

    /**
     * Map device response to delegate
     * <ul>
     * <li>If delegate exists, attempt map call to delegate.</li>
     * <li>Otherwise, log call.</li>
     * </ul>
     * 
     * @param responseId
     *            The message id associated with response
     */
    protected void doCallback(MESSAGE_ID responseId)
    {
        // The lock is held only while m_delegate is read and is released before the delegate
        // runs, so the delegate may call Process and other threads may replace m_delegate
        // meanwhile.
        final Delegate delegate;
        synchronized (m_delegateLock)
        {
            delegate = m_delegate;
        }
        {
            if (delegate != null)
            {
                // Version and reserved fields are read but not used
                m_rbasdk.GetParam(PARAMETER_ID.P77_RES_VERSION);
                // The Header constructor's Success and Single defaults are replaced just below
                // with the received packet type and status.
                final Header header = new Header(SemiIntegrated.Command
                        .fromString(m_rbasdk.GetParam(PARAMETER_ID.P77_RES_SUB_MESSAGE)));
                m_rbasdk.GetParam(PARAMETER_ID.P77_RES_RESERVED);
                final Type type = Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P77_RES_PACKET_TYPE));
                final Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P77_RES_STATUS));
                header.type = type;
                header.status = status;

                final Tags tags = new Tags();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // GetTag writes each tag's bytes into data; a tag id of zero or less ends the
                // list.
                for (RBA_API.Tag tag = m_rbasdk.GetTag(MESSAGE_ID.M77_SLINGSHOT, data); tag.id > 0; tag = m_rbasdk
                        .GetTag(MESSAGE_ID.M77_SLINGSHOT, data))
                {
                    // Only emvTag equal to 1 means EMV. Any other value is treated as custom, so
                    // received tags are never AutoTag.
                    final Tag.EmvFlag emv = tag.emvTag == 1 ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    final Tag.OriginalEftFormat format = Tag.OriginalEftFormat.fromInt(tag.originEftFormatFlag);
                    tags.put(tag.id, emv, format, data.toByteArray());
                    // A fresh stream per tag keeps the next tag's bytes from being appended to
                    // this tag's.
                    data = new ByteArrayOutputStream();
                }

                // The delegate gets one packet's tags; joining multi-packet data is left to the
                // delegate.
                delegate.Delegate(header, tags);
            } else
            {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING,
                        "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
            }
        }
    }

    /**
     * This interface is used by EFT Client to subscribe to asynchronous notifications from the RBA_SDK.
     */
    public interface Delegate
    {
        /**
         * Method is called by the SDK in an attempt to inform the client when notifications related to
         * semi-integrated merchants occur.
         * 
         * @param header
         *            Semi-integrated command to be completed
         * @param tags
         *            Data associated with header and data done.
         * @see Tags
         */
        public void Delegate(SemiIntegrated.Header header, Tags tags);
    }
}
