/*
 * Declares what the card-builder step reads from and writes to its flow data: the PIN key serial
 * number and block, the market and payment type, the EMV flags and processor, the incoming message
 * and card data, plus a setter for the built card.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;

public interface ExpressCardBuilderFlowStepData extends FlowStepData {
    String getKeySerialNumber();
    String getPinBlock();
    MarketCode getMarketCode();
    PaymentType getPaymentType();
    boolean isEmvFallback();
    boolean isEmvAllowed();

    void setEmvFallback(boolean emvFallback);
    EmvData getEmv();
    boolean isEmvNonTechnicalFallback();
    EmvProcessor getEmvProcessor();
    Message getExpressMessage();
    void setExpressCard(Card card);
    void setPaymentType(PaymentType paymentType);
    CardData getCardData();
}
