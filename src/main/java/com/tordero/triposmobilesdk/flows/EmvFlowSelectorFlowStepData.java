package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.TransactionStatus;

import java.math.BigDecimal;

/**
 * Data of the selector between the online and the offline EMV processing steps
 */
public interface EmvFlowSelectorFlowStepData extends FlowStepData {
    CardData getCardData();

    OfflineProcessingResult getEmvOfflineProcessingResult();

    void setApprovedAmount(BigDecimal value);

    void setEmv(EmvData emv);

    void setTransactionStatus(TransactionStatus value);
}
