package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by EbtSwipeBalanceInquiryParentFlowStep.
 */
public interface EbtSwipeBalanceInquiryParentFlowStepData
        extends EbtTypeRetrieverFlowStepData,
        PinInputRetrieverFlowStepData,
        ExpressEbtBalanceInquiryCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
