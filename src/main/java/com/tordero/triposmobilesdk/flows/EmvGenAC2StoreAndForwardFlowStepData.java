/*
 * Data the store-and-forward step reads: the offline processing result and the stored transaction
 * ID, plus everything the four extended step-data interfaces require.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;

interface EmvGenAC2StoreAndForwardFlowStepData extends ExpressCreditCardForceCreatorFlowStepData,
        ExpressCardBuilderFlowStepData, ExpressMessageDataProviderFlowStepData, ExpressRequestSenderFlowStepData {

    OfflineProcessingResult getEmvOfflineProcessingResult();
    String getStoredTransactionId();

}
