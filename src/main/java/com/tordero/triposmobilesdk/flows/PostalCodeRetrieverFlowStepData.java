/*
 * Supplies the address verification condition and card data that a postal code step reads, and
 * takes the resulting postal code back.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.AddressVerificationCondition;

/**
 * Data of PostalCodeRetrieverFlowStep
 */
public interface PostalCodeRetrieverFlowStepData extends FlowStepData {
    AddressVerificationCondition getAddressVerification();

    CardData getCardData();

    void setPostalCode(String value);
}
