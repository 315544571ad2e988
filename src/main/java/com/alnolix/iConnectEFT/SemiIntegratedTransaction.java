package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.RBA_API;

import java.util.Objects;

/**
 * Used by EFT Client application to process a semi-integrated transaction using
 * {@link SemiIntegrated} messages.
 * <p>
 * Available functions:
 * <ul>
 * <li>The EFT Client sends a request to the device to respond back with the EFT Client's payment type
 * choice.</li>
 * <li>The EFT Client application receives a request asking if the host transaction should be accepted or
 * declined.</li>
 * <li>The EFT Client sends a notification to the device to update the transaction information.</li>
 * <li>The EFT Client application receives a notification from the device, letting it know the cashback amount
 * entered by user.</li>
 * </ul>
 * </p>
 */
public class SemiIntegratedTransaction
{
    /**
     * Interface to receive notifications of a semi-integrated transaction.
     */
    public interface Delegate
    {
        /**
         * This event indicated that Getting information about the transaction has completed
         */
        public void TransactionCompleted(Tags tags);

        /**
         * This event indicates the user has entered cashback amount.
         * 
         * @param tags
         *            Information about the cashback amount
         */
        public void CashbackNotification(Tags tags);

        /**
         * This event indicated that The user has selected a payment type.
         */
        public void PaymantTypeNotification(Tags tags);

        /**
         * This method is called when an Underlying error occurred.
         *
         * @param command
         *            Command to in-process when error occurs
         * @param status
         *            Status of command
         * @param tags
         *            Data associated with command
         */
        public void Failed(SemiIntegrated.Command command, SemiIntegrated.Status status, Tags tags);

        /**
         * This method is called when an Underlying exception occurred.
         *
         * @param exception
         *            Exception thrown
         * @param command
         *            Command to in-process when error occurs
         * @param status
         *            Status of command
         * @param tags
         *            Data associated with command
         */
        public void Exception(Exception exception, SemiIntegrated.Command command, SemiIntegrated.Status status,
                Tags tags);
    }

    /**
     * Object to parse multiple tags
     */
    private class SemiIntegratedDelegate implements SemiIntegratedProcess.Delegate
    {
        /**
         * Accumulated tags for multi-tag feature use case.
         */
        private MultipleTags m_tags;

        SemiIntegratedDelegate()
        {
        }

        /**
         * Map delegate.
         *
         * @param header
         *            Request header
         * @param tags
         *            Associated tag data
         */
        @Override
        public void Delegate(SemiIntegrated.Header header, Tags tags)
        {
            // Reads the outer field, which only Initialize sets; until then every callback is
            // logged as unhandled.
            final Delegate delegate = m_delegate;
            if (delegate == null)
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" +
                        m_eft.GetRbaSdkInstance().GetInstanceName() + ">");
            else if (header.status != SemiIntegrated.Status.Success)
            {
                // Any status other than Success, Unknown included, goes to Failed with that
                // packet's tags. Nothing is accumulated or requested.
                delegate.Failed(header.command, header.status, tags);
            } else
                try
                {
                    // Packets arrive either as Single, or as Multiple followed by zero or more
                    // Continue and then Last. An Unknown type matches no case and is dropped.
                    switch (header.type)
                    {
                        case Single:
                            callDelegate(header.command, tags);
                            break;

                        case Multiple:
                            // A Multiple packet starts a new accumulator, discarding any earlier
                            // unfinished one, and asks the device for the next packet.
                            m_tags = new MultipleTags(tags);
                            requestPendingData();
                            break;

                        case Continue:
                            // Continue and Last append to the set started by the latest Multiple.
                            m_tags.append(tags);
                            requestPendingData();
                            break;

                        case Last:
                            m_tags.append(tags);
                            // The merged tags are delivered under the Last packet's command.
                            callDelegate(header.command, m_tags.get());
                            break;
                    }
                } catch (Exception e)
                {
                    // Errors from requesting more data or from the client's callbacks land here,
                    // with the current packet's tags rather than the accumulated set.
                    delegate.Exception(e, header.command, header.status, tags);
                }
        }

        /**
         * Callback for delegate
         *
         * @param command
         *            Command to perform
         * @param tags
         *            Associated data
         */
        private void callDelegate(SemiIntegrated.Command command, Tags tags)
        {
            // Only Response, PaymentType and Cashback reach the client. Init, UpdateTransaction,
            // GetPendingData and Unknown are dropped without notice.
            switch (command)
            {
                case Response:
                    m_delegate.TransactionCompleted(tags);
                    break;
                case PaymentType:
                    m_delegate.PaymantTypeNotification(tags);
                    break;
                case Cashback:
                    m_delegate.CashbackNotification(tags);
                    break;
            }
        }

        /**
         * Request additional data on the last command from semi-integrated application.
         * 
         * @throws RbaSdkException
         */
        private void requestPendingData() throws RbaSdkException
        {
            // Passes this same delegate so the reply to GetPendingData comes back here, where
            // m_tags holds the data so far.
            m_eft.SemiIntegrated().Process(SemiIntegrated.Command.GetPendingData, m_semiIntegratedDelegate);
        }

        /**
         * Utility class to handle multiple data tag transactions.
         */
        private class MultipleTags
        {
            /**
             * Multiple tags to process in send.
             */
            private Tags m_tags;

            /**
             * Constructor
             *
             * @param tags
             *            Set of tags to process. Use {@link #append} to append additional tags.
             */
            MultipleTags(Tags tags)
            {
                m_tags = tags;
            }

            /**
             * Retrieves currently associated tag set.
             *
             * @return
             *             Associated tag set.
             */
            public Tags get()
            {
                return m_tags;
            }

            /**
             * Append another tag set to existing tag set.
             *
             * @param tags
             *            Tag set to append
             */
            public void append(Tags tags)
            {
                // Merges by tag id. A repeated id has the new bytes appended after the stored
                // ones, so 3 stored bytes plus 2 new give 5. A new id is added with its own flags.
                for (Integer key : tags.keySet())
                {
                    boolean isFound = true;
                    for (Integer tag : m_tags.keySet())
                    {
                        // Objects.equals compares the Integer keys by value; == would compare
                        // references and miss equal ids outside the small cached range.
                        if (Objects.equals(tag, key))
                        {
                            byte[] t = new byte[m_tags.get(tag).data.length + tags.get(key).data.length];
                            System.arraycopy(m_tags.get(tag).data, 0, t, 0, m_tags.get(tag).data.length);
                            System.arraycopy(tags.get(key).data, 0, t, m_tags.get(tag).data.length, tags
                                    .get(key).data.length);
                            m_tags.put(tag, t);
                            isFound = false;
                            break;
                        }
                    }
                    // isFound stays true only when no stored id matched.
                    if (isFound)
                    {
                        m_tags.put(key, tags.get(key).emvFlag, tags.get(key).originalEftFormat,
                                tags.get(key).data);
                    }
                }
            }
        }
    }

    /**
     * EFT parent of processing command.
     */
    private iConnectEFT m_eft = null;
    /**
     * Process transaction requests.
     */
    private SemiIntegratedProcess.Delegate m_semiIntegratedDelegate = null;
    /**
     * Callback to use to handle notification of transaction.
     */
    private Delegate m_delegate = null;

    /**
     * Constructor.
     *
     * @param eft
     *            iConnectEFT instance to provide context of request.
     * @see iConnectEFT
     */
    protected SemiIntegratedTransaction(iConnectEFT eft)
    {
        // The inner delegate reads m_eft when called, not when built, so this order is harmless.
        m_semiIntegratedDelegate = new SemiIntegratedDelegate();
        m_eft = eft;
    }

    /**
     * Starts a semi-integrated transaction.
     *
     * @param tags
     *            Tags to use for transaction.
     * @param delegate
     *            Callback to use on notification or failure
     * @throws RbaSdkException
     * @see Delegate
     */
    public synchronized void Initialize(Tags tags, Delegate delegate) throws RbaSdkException
    {
        // The client delegate is set before Init is sent, so every packet of the reply, including
        // multi-packet ones, reports to it.
        m_delegate = delegate;
        m_eft.SemiIntegrated().Process(SemiIntegrated.Command.Init, tags, m_semiIntegratedDelegate);
    }

    /**
     * Sends an update of the current transaction to the device.
     * 
     * @param tags
     *            Tags to use for update.
     * @throws RbaSdkException
     */
    public synchronized void Update(Tags tags) throws RbaSdkException
    {
        // Update, PaymentType, Cashback and Response keep the client delegate from the last
        // Initialize.
        m_eft.SemiIntegrated().Process(SemiIntegrated.Command.UpdateTransaction, tags, m_semiIntegratedDelegate);
    }

    /**
     * Sends the payment type to the device.
     * 
     * @param tags
     *            Tags to use for payment type.
     * @throws RbaSdkException
     */
    public synchronized void PaymentType(Tags tags) throws RbaSdkException
    {
        m_eft.SemiIntegrated().Process(SemiIntegrated.Command.PaymentType, tags, m_semiIntegratedDelegate);
    }

    /**
     * Sends the cashback information to the device.
     * 
     * @param tags
     *            Tags to use for cashback.
     * @throws RbaSdkException
     */
    public synchronized void Cashback(Tags tags) throws RbaSdkException
    {
        m_eft.SemiIntegrated().Process(SemiIntegrated.Command.Cashback, tags, m_semiIntegratedDelegate);
    }

    /**
     * Sends the response to accept or decline the host transaction to the device.
     * 
     * @param tags
     *            Tags to use for the response.
     * @throws RbaSdkException
     */
    public synchronized void Response(Tags tags) throws RbaSdkException
    {
        m_eft.SemiIntegrated().Process(SemiIntegrated.Command.Response, tags, m_semiIntegratedDelegate);
    }
}
