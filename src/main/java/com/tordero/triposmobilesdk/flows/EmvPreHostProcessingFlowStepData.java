/*
 * Describes the flow data that EmvPreHostProcessingFlowStep passes to its EmvProcessor. The step
 * itself reads only the card data and the processor. The remaining getters and setters cover
 * amounts, market code, payment type, PIN block and key serial number, CVM result, EMV data,
 * offline result, signature need and debit account type, and they are available to the processor,
 * which receives this object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;

import java.math.BigDecimal;
import java.util.EnumSet;

public interface EmvPreHostProcessingFlowStepData extends FlowStepData {

    EmvProcessor getEmvProcessor();

    CardData getCardData();

    BigDecimal getCashbackAmount();

    MarketCode getMarketCode();

    boolean isQuickChipAllowed();

    void setPaymentType(PaymentType paymentType);

    PaymentType getPaymentType();

    BigDecimal getTotalAmount();

    void setKeySerialNumber(String keySerialNumber);

    void setPinBlock(String pinBlock);

    void setCardData(CardData cardData);

    void setPinVerified(boolean pinVerified);

    /**
     * Takes an EnumSet, so more than one CvmPerformed value can be recorded at once.
     */
    void setCvmPerformed(EnumSet<CvmPerformed> cvmPerformed);

    boolean getPinVerified();

    String getPinBlock();

    String getKeySerialNumber();

    void setEmv(EmvData emv);

    void setEmvOfflineProcessingResult(OfflineProcessingResult emvOfflineProcessingResult);

    void setSignatureRequired(boolean signatureRequired);

    void setDebitAccountType(DebitAccountType debitAccountType);

    String getCertificationLogIpAddress();
}
