package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.HostResponseData;

/**
 * Interface for the Gen AC2 decline flow representing the data requirements for that collection of steps.
 */
public interface EmvGenAC2DeclineSelectorFlowStepData extends EmvGenAC2ReversalParentFlowStepData {
    OfflineProcessingResult getEmvOfflineProcessingResult();
    TransactionStatus getTransactionStatus();
    TransactionStatus getHostTransactionStatus();
    
    /**
     * The reversal path passes null here and sets the transaction status to Declined, so
     * implementations must accept a null host response.
     */
    void setHostResponseData(HostResponseData hostResponseData);
    void setTransactionStatus(TransactionStatus transactionStatus);
}
