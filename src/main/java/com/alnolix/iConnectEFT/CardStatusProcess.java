package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * The class for the Card Status Delegate. The class cannot be constructed directly.
 */

public class CardStatusProcess extends CardStatus {

    protected CardStatusProcess(RBASDK rbasdk){
        m_rbasdk = rbasdk;
    }
    private RBASDK m_rbasdk = null;
    private Delegate m_delegate = null;
    private final String m_moduleName = this.getClass().getName();

    /**
     * Method to enable the delegate
     *
     * @param card_status_delegate The delegate to provide the protocol interface for callbacks.
     *
     */
    public synchronized void Subscribe(Delegate card_status_delegate){
        // Passing null turns callbacks off. A later call replaces the earlier delegate.
        m_delegate = card_status_delegate;
    }

    /**
     * Builds a Result from the card type, transaction type and status parameters of the current
     * response and hands it to the subscribed delegate. With no delegate, the event is only logged
     * as a warning and dropped.
     */
    protected void doCallback(MESSAGE_ID message_id){
        Delegate delegate = m_delegate;
        if (delegate != null) {
            Result result = new Result(CardType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P09_RES_CARD_TYPE)));
            result.transactionType = TransactionType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P09_RES_TRANSACTION_TYPE));
            result.cardAction = CardAction.fromString(m_rbasdk.GetParam(PARAMETER_ID.P09_RES_CARD_STATUS));
            delegate.Delegate(result);
        }else{
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName()+">");
        }
    }
}
