package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;

/**
 * Combines the data of the swiped and the EMV EBT balance inquiry sub-flows.
 */
public interface EbtBalanceInquirySelectorFlowStepData
        extends EbtSwipeBalanceInquiryParentFlowStepData,
        EbtEmvBalanceInquiryParentFlowStepData {

    CardData getCardData();
}
