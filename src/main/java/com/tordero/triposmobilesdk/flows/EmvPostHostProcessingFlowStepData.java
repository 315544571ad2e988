/*
 * Describes the flow data that EmvPostHostProcessingFlowStep and its EmvProcessor work on. The
 * step itself reads the card data, the processor and the host response for its guards and its
 * restart check. The setters let post-host processing record EMV data, the offline result, whether
 * a signature is needed, the transaction status and the approved amount.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public interface EmvPostHostProcessingFlowStepData extends FlowStepData {

    CardData getCardData();

    EmvProcessor getEmvProcessor();

    /**
     * The host response returned here is what isPaymentFlowRestartRequired uses to decide whether
     * the payment flow is rerun.
     */
    HostResponseData getHostResponseData();

    TransactionStatus getTransactionStatus();

    boolean isQuickChipAllowed();

    EmvData getEmv();

    void setEmv(EmvData emv);

    void setEmvOfflineProcessingResult(OfflineProcessingResult emvOfflineProcessingResult);

    OfflineProcessingResult getEmvOfflineProcessingResult();

    void setSignatureRequired(boolean signatureRequired);

    void setHostResponseData(HostResponseData hostResponseData);

    void setTransactionStatus(TransactionStatus transactionStatus);

    void setApprovedAmount(BigDecimal approvedAmount);
}
