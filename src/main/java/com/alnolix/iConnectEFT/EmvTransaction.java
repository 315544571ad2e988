package com.alnolix.iConnectEFT;

import java.util.ArrayList;

/**
 * Perform the full EMV transaction process.
 */
public class EmvTransaction {
    
    private iConnectEFT m_eft = null;
    private final String m_moduleName = this.getClass().getName();

    private CardReadDelegate m_cardReadDelegate = new CardReadDelegate();
    private Delegate m_delegate = new Delegate();
    private Notifications m_notifications = null;

    private Integer m_amount = 0;
    private PaymentType.Type m_paymentType = PaymentType.Type.A;
    private Boolean m_authorizationConfirmed = false;
    private TransactionType.Type m_transactionType = TransactionType.Type.Sale;
    /**
     * Kept across transactions. Only the Initiation overload that takes statusTimeout changes it,
     * so the other overload reuses the last value, which is 5000 at first.
     */
    private Integer m_statusTimeout = 5000;
    
    protected EmvTransaction(iConnectEFT eft) {
        m_eft = eft;
    }
    
    /**
     * Perform a full EMV transaction process.
     * @param cardReadOptions the card read options
     * @param amount the amount
     * @param paymentType the payment type
     * @param transactionType the transaction type
     * @param notifications handler for events
     * @throws RbaSdkException
     * @throws EmvProcess.Exception if an EMV transaction is in progress
     */
    public void Initiation(String cardReadOptions, Integer amount, 
            PaymentType.Type paymentType, 
            TransactionType.Type transactionType, 
            Notifications notifications) throws RbaSdkException, EmvProcess.Exception {

        // A new transaction is refused unless the EMV step reads Unchanged. The check runs before
        // any field is overwritten, so a refused call leaves the running transaction's state
        // intact.
        if (m_eft.Emv().GetStatus().flags.f28_currentStep != 
                Emv.Step.Unchanged) {    
            throw new EmvProcess.Exception(Emv.Status.Fail, "EMV transaction in progress");
        }
        
        // Notifications are stored before subscribing and starting the card read, because the
        // callbacks use them. Resetting the confirmation flag keeps an earlier transaction's
        // confirmation from turning a card removal into EMV_Finished.
        m_notifications = notifications;
        m_authorizationConfirmed = false;

        m_amount = amount;
        m_paymentType = paymentType;
        m_transactionType = transactionType;
        
        m_eft.CardStatus().Subscribe(m_delegate);
        m_eft.CardRead().Process(cardReadOptions, m_cardReadDelegate);
        
        // Sent only after both the subscription and the card read request returned. If either call
        // throws, EMV_Started is not sent.
        m_notifications.EMV_Started();
    }
        
    /**
     * Perform a full EMV transaction process.
     * @param cardReadOptions the card read options
     * @param amount the amount
     * @param paymentType PaymentType.Type.A
     * @param transactionType TransactionType.Type.Sale
     * @param statusTimeout the status timeout
     * @param notifications (handler for events)
     * @throws RbaSdkException
     * @throws EmvProcess.Exception if an EMV transaction is in progress
     */
    public void Initiation(String cardReadOptions, Integer amount, 
            PaymentType.Type paymentType,            
            TransactionType.Type transactionType,
            Integer statusTimeout, Notifications notifications) 
                throws RbaSdkException, EmvProcess.Exception {
        
        // Same guard and order as the overload without statusTimeout. This one also replaces the
        // stored status timeout.
        if (m_eft.Emv().GetStatus().flags.f28_currentStep != 
                Emv.Step.Unchanged) {    
            throw new EmvProcess.Exception(Emv.Status.Fail, "EMV transaction in progress");
        }
        
        m_notifications = notifications;
        m_authorizationConfirmed = false;

        m_statusTimeout = statusTimeout;
        
        m_amount = amount;
        m_paymentType = paymentType;
        m_transactionType = transactionType;
        
        m_eft.CardStatus().Subscribe(m_delegate);
        m_eft.CardRead().Process(cardReadOptions, m_cardReadDelegate);
        
        m_notifications.EMV_Started();
    }

    /**
     * @param amount the amount
     * @throws RbaSdkException 
     */
    public void SetAmount(int amount) throws RbaSdkException {

        // The stored amount is sent again by the card read and preparation data callbacks, so it
        // must be updated here as well as on the terminal.
        m_amount = amount;
        m_eft.Amount().Set(m_amount);
    }
        
    /**
     * @param amount the amount
     * @param amountOriginal the original amount
     */
    public void SetAmount(int amount, int amountOriginal) throws RbaSdkException {

        // The original amount is forwarded only by this call. The later automatic Amount().Set
        // calls send m_amount alone.
        m_amount = amount;
        m_eft.Amount().Set(m_amount, Integer.valueOf(amountOriginal));
    }
    
    /**
     * Cancels the current EMV process if in progress.
     * @throws RbaSdkException 
     */
    public void Cancel() throws RbaSdkException {
        
        // Cancellation goes through the offline request with a null argument. No local state, such
        // as the stored amount or the confirmation flag, is reset here.
        m_eft.Offline().Process(null);
    }
    
    /**
     * Complete the authorization.
     * @param extraTags the extra authorization response tags
     * @throws RbaSdkException
     * @throws Exception 
     */
    public void AuthorizationResponse(Tags extraTags) throws RbaSdkException, Exception {
        
        // No confirmation delegate is passed. Use the two-argument overload to receive the
        // confirmation directly.
        m_eft.Emv().AuthorizationResponse(extraTags, null);
    }

    public void AuthorizationResponse(Tags extraTags, EmvProcess.DelegateAuthorizationConfirmation delegate) 
            throws RbaSdkException, Exception {
        
        m_eft.Emv().AuthorizationResponse(extraTags, delegate);
    }
     
    /**
     * Private class for CardStatus and Emv callbacks.
     */
    private class Delegate implements CardStatus.Delegate, EmvProcess.Delegate {

        @Override
        public void Delegate(CardStatus.Result result) {
                        
            // Only the removal of an EMV card after a confirmed authorization counts as finished,
            // and only a card problem reports EMV_Failed with empty tags. Every other card status,
            // such as an insertion or a removal before confirmation, leaves the transaction running:
            // its EMV messages report how it ends.
            if (result.cardAction == CardStatus.CardAction.Removed && 
                result.cardType == CardStatus.CardType.EMV && 
                m_authorizationConfirmed) {
                
                m_notifications.EMV_Finished();
                
            } else if (result.cardAction == CardStatus.CardAction.Problem) {
                
                m_notifications.EMV_Failed(Emv.Status.Fail, new Tags());
  
            } else {                
                // An ordinary card event during the transaction: nothing to report.
            }
        }
        
        @Override
        public void EMV_Status(Emv.Status status, Emv.Result result) {
            m_notifications.EMV_Status(status, result);
        } 
        
        @Override
        public void EMV_AuthorizationRequest(Emv.Status status, Tags tags) {

            // A non-OK status ends the flow as a failure and passes along the tags received with
            // it.
            if (status == Emv.Status.OK) {
                m_notifications.EMV_AuthorizationRequest(tags);
            } else {
                m_notifications.EMV_Failed(status, tags);
            }
        }
        
        @Override
        public void EMV_AuthorizationConfirmation(Emv.Status status, Tags tags) {

            // Only an OK confirmation sets the flag that lets a later EMV card removal report
            // EMV_Finished.
            if (status == Emv.Status.OK) {
                m_authorizationConfirmed = true;
                m_notifications.EMV_AuthorizationConfirmation(tags);
            } else {
                m_notifications.EMV_Failed(status, tags);
            }
        }

        @Override
        public void EMV_ExternalAidSelectRequest(Emv.Status status, ArrayList<Tags> tagsList) {

            if (status == Emv.Status.OK) {
                m_notifications.EMV_ExternalAidSelectRequest(tagsList);
            } else {
                // EMV_Failed takes a single Tags, so the candidate sets are combined into one in
                // list order.
                Tags tags = new Tags();
                for (Tags candidateTags : tagsList) {
                    tags.putAll(candidateTags);
                }
                m_notifications.EMV_Failed(status, tags);
            }
        }
        
        @Override
        public void EMV_TerminalCapabilitiesRequest(Emv.Status status, Tags tags) {

        }
        
        @Override
        public void EMV_TransactionPreparationData(Emv.Status status, Tags tags) {
            
            // The callback declares no checked exceptions, so SDK errors are handed to
            // EMV_Exception instead of being thrown.
            try {
                if (status == Emv.Status.OK) {
                    
                    // The payment type is forced unconditionally with the stored amount, and then
                    // the amount is sent again. Both happen before the application is told the
                    // preparation data arrived.
                    m_eft.PaymentType().Set(
                        PaymentType.ForceType.Unconditional, 
                        m_paymentType, m_amount);
                    m_eft.Amount().Set(m_amount);                                        

                    m_notifications.EMV_TransactionPreperationData(tags);
                    
                } else {
                    m_notifications.EMV_Failed(status, tags);
                }
            } catch (Exception ex) {
                m_notifications.EMV_Exception(ex);
            }
        }    
    }
    
    /**
     * Private class for CardRead callbacks.
     */
    private class CardReadDelegate implements CardReadProcess.Delegate {

        @Override
        public void Delegate(CardRead.Result result) {
            
            // All three card read result kinds are handled the same way: any exit other than Good
            // fails with empty tags.
            if (result.exitType != CardRead.ExitType.Good) {
                m_notifications.EMV_Failed(Emv.Status.Fail, new Tags());
            } else {
                startEmvTransaction(result.source);
            }
        }
                
        @Override
        public void Delegate(CardRead.ResultEnableDevice result) {
            
            if (result.exitType != CardRead.ExitType.Good) {
                m_notifications.EMV_Failed(Emv.Status.Fail, new Tags());
            } else {
                startEmvTransaction(result.source);
            }
        }
    
        @Override
        public void Delegate(CardRead.ResultEncrypted result) {
            
            if (result.exitType != CardRead.ExitType.Good) {
                m_notifications.EMV_Failed(Emv.Status.Fail, new Tags());
            } else {
                startEmvTransaction(result.source);
            }
        }
        
        private void startEmvTransaction(CardRead.Source source) {
            
            // Only chip sources, contact or contactless, continue to EMV. Any other source reports
            // failure with empty tags.
            if (source == CardRead.Source.SCR || 
                source == CardRead.Source.ContactQuickChip ||
                source == CardRead.Source.ContactlessQuickChip ||
                source == CardRead.Source.EMVContactless) {
                
                try {
                    // Only a contact read (SCR) starts the EMV transaction explicitly with the
                    // status timeout. The other chip sources only subscribe for EMV callbacks.
                    if (source == CardRead.Source.SCR) {
                        m_eft.Emv().TransactionInitiation(m_statusTimeout, m_delegate);
                    } else {
                        m_eft.Emv().Subscribe(m_delegate);
                    }
                    // Transaction type and amount are sent after EMV is started or subscribed. An
                    // exception from any of these steps goes to EMV_Exception, and EMV_Initialized
                    // is not sent.
                    m_eft.TransactionType().Set(m_transactionType);
                    m_eft.Amount().Set(m_amount);                                        

                    m_notifications.EMV_Initialized();

                } catch (Exception ex) {

                    m_notifications.EMV_Exception(ex);
                }
                
            } else {
                m_notifications.EMV_Failed(Emv.Status.Fail, new Tags());
            }
        }
    }

    /**
     * EMV process handler interface for the EMV transaction.
     */
    public static interface Notifications extends EmvProcess.DelegateStatus {
        
        /**
         * EMV Transaction initiated and ready for card.
         */
        public void EMV_Started();
        
        /**
         * EMV Transaction started.
         */
        public void EMV_Initialized();
        
        /**
         * EMV authorization request delegate.
         * @param tags the host data request tags.
         */
        public void EMV_AuthorizationRequest(Tags tags);
                
        /**
         * After successfully completing authorization response.
         * @param tags the confirmation tags
         */
        public void EMV_AuthorizationConfirmation(Tags tags);

        /**
         * Delegate to ask for an external AID selection.
         * @param tagsList the host data request tags.
         */
        public void EMV_ExternalAidSelectRequest(ArrayList<Tags> tagsList);

        /**
         * If card was invalid and transaction failed.
         * @param status the failure status
         * @param tags the available tags
         */
        public void EMV_Failed(Emv.Status status, Tags tags);
        
        /**
         * The EMV transaction preparation data was received.
         */
        public void EMV_TransactionPreperationData(Tags tags);
        
        /**
         * The EMV transaction was finished removing the card from the terminal.
         */
        public void EMV_Finished();
        
        /**
         * Exception handler
         */
        public void EMV_Exception(Exception ex);
    }
}
