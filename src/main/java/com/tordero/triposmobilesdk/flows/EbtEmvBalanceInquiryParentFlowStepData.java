package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by EbtEmvBalanceInquiryParentFlowStep.
 */
public interface EbtEmvBalanceInquiryParentFlowStepData
        extends EmvPreHostProcessingFlowStepData,
        EbtTypeRetrieverFlowStepData,
        ExpressEbtBalanceInquiryCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData,
        EmvPostHostProcessingFlowStepData {
}
