package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.PaymentType;

import java.util.EnumSet;

/**
 * This interface contains all data that are needed by EmvSaleExpressMessageSelectorFlowStep.
 * The implementer of this inteface must also implement all contained interfaces' requirements.
 */
interface EmvSaleExpressMessageSelectorFlowStepData
        extends ExpressCreditCardSaleCreatorFlowStepData,
        ExpressDebitCardSaleCreatorFlowStepData,
        ExpressEbtCardSaleCreatorFlowStepData{
    EnumSet<CvmPerformed> getCvmPerformed();
    CardData getCardData();
    PaymentType getPaymentType();
    /**
     * Writable because the debit check may change Debit to Credit before a sale creator is chosen.
     */
    void setPaymentType(PaymentType paymentType);
    String getPinBlock();
    /**
     * The PIN block and KSN are settable so that both can be cleared together when a debit
     * switches to credit.
     */
    void setPinBlock(String pinBlock);
    String getKeySerialNumber();
    void setKeySerialNumber(String keySerialNumber);

    EmvProcessor getEmvProcessor();
}
