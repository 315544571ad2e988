/*
 * Builds the payment SDK request objects for card sales, token creation, token sales, refunds,
 * voids, adjustments and reversals, each from a TriOrderPayEntity or from a raw amount and
 * transaction ID. Every method is a stateless static factory: it copies amounts, reference and
 * ticket numbers and transaction IDs from its input, and fills the rest with fixed values such as
 * lane "1", clerk "123456" and shift "9876". The total is a string parsed with new BigDecimal, so
 * an empty or non-numeric total throws NumberFormatException; only the adjustment and reversal
 * builders guard against an empty total. The token sale runs in two steps: the request from
 * setupCreateOmniTokenRequest yields a CreateTokenResponse, which setupSaleWithTokenRequest then
 * takes as input.
 */
package com.solnedor.tripos_lib.utils;

import com.google.gson.Gson;
import com.solnedor.tripos_lib.config.TriPOSConfig;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.ReversalType;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.CreateTokenRequest;
import com.tordero.triposmobilesdk.requests.CreateTokenWithTransactionIdRequest;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.requests.RefundRequest;
import com.tordero.triposmobilesdk.requests.RefundWithTokenRequest;
import com.tordero.triposmobilesdk.requests.ReversalRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.requests.SaleWithTokenRequest;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import com.tordero.triposmobilesdk.responses.CreateTokenResponse;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state; each call allocates a fresh request, so requests can be built and sent
 * independently of one another.
 */
public class TriParamsUtil {
    /**
     * Card-present sale. Total and tips go into separate fields and are not summed here: total
     * "25.00" with tips "3.00" gives a transaction amount of 25.00 and a tip amount of 3.00.
     */
    public static SaleRequest setupSaleRequest(TriOrderPayEntity triOrderPayEntity){
        SaleRequest mRequest = new SaleRequest();
        mRequest.setTransactionAmount(new BigDecimal(triOrderPayEntity.getTotal()));//交易金额
        mRequest.setTipAmount(new BigDecimal(triOrderPayEntity.getTips()));//小费金额
        mRequest.setLaneNumber("1");// lane number, default "1"
        mRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        mRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());//订单小票号
        mRequest.setCardholderPresentCode(CardHolderPresentCode.Present);//用户是否在终端上
        mRequest.setClerkNumber("123456");// Cashier ID / Waiter ID / Employee ID
        mRequest.setShiftID("9876");
        mRequest.setPinLessposConversionIndicator(false);
        return mRequest;
    }

    /**
     * Requests an OmniToken for a card read at the terminal. No amount is set on this request. Its
     * response is the input that setupSaleWithTokenRequest expects, and the logged JSON shows
     * exactly what is sent.
     */
    public static CreateTokenRequest setupCreateOmniTokenRequest(TriOrderPayEntity orderPayEntity) {

        CreateTokenRequest mRequest = new CreateTokenRequest();
        mRequest.setLaneNumber("1");
        mRequest.setReferenceNumber(orderPayEntity.getReferenceNumber());
        mRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        mRequest.setClerkNumber("123456");
        mRequest.setShiftID("9876");
        mRequest.setTicketNumber(orderPayEntity.getTicketNumber());
        mRequest.setTokenType(TokenType.OmniToken);
        Logger.i("onCreateTokenRequestCompleted，刷卡获取token参数：", new Gson().toJson(mRequest));
        return mRequest;
    }

    /**
     * Charges a previously created OmniToken. The token ID comes from the create-token response,
     * not the entity, while amount, tip, reference and ticket come from the entity. Unlike the
     * card-present sale, the cardholder is marked NotPresent and no PINless flag is set.
     */
    public static SaleWithTokenRequest setupSaleWithTokenRequest(CreateTokenResponse tempCreateTokenResponse, TriOrderPayEntity triOrderPayEntity) {
        SaleWithTokenRequest saleWithTokenRequest = new SaleWithTokenRequest();
        saleWithTokenRequest.setTokenId(tempCreateTokenResponse.getTokenId());//从token获取支付接口中传递过来
        saleWithTokenRequest.setTokenProvider(TokenProvider.OmniToken);
        saleWithTokenRequest.setTransactionAmount(new BigDecimal(triOrderPayEntity.getTotal()));//交易金额
        saleWithTokenRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        // The card logo is copied only when the response carries a card with a logo. A response
        // without card details still produces a request, just without a logo.
        if (tempCreateTokenResponse.getCard() !=null && tempCreateTokenResponse.getCard().getCardLogo() != null) {
            saleWithTokenRequest.setCardLogo(tempCreateTokenResponse.getCard().getCardLogo());
        }
        saleWithTokenRequest.setCardholderPresentCode(CardHolderPresentCode.NotPresent);
        saleWithTokenRequest.setTipAmount(new BigDecimal(triOrderPayEntity.getTips()));//小费金额
        saleWithTokenRequest.setLaneNumber("1");// lane number, default "1"
        saleWithTokenRequest.setClerkNumber("123456");
        saleWithTokenRequest.setShiftID("9876");
        saleWithTokenRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());
        Logger.i("request:" + new Gson().toJson(saleWithTokenRequest));
        return  saleWithTokenRequest;
    }

    /**
     * Card-present refund that carries the total, the tax, and the entity's refund amount in the
     * convenience-fee field. Unlike setupRefundRequests, it uses the total rather than the refund
     * amount as the transaction amount and sets no lane, clerk or shift values.
     */
    public static RefundRequest setupRequest(TriOrderPayEntity triOrderPayEntity) {
        RefundRequest refundRequest = new RefundRequest();
        refundRequest.setTransactionAmount(new BigDecimal(triOrderPayEntity.getTotal()));
        refundRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        refundRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        refundRequest.setConvenienceFeeAmount(new BigDecimal(triOrderPayEntity.getRefundAmount()));//手续费
        refundRequest.setSalesTaxAmount(new BigDecimal(triOrderPayEntity.getTax()));
        refundRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());
        refundRequest.setPinLessposConversionIndicator(false);
        return refundRequest;
    }

    /**
     * Voids a sale by the transaction ID the sale returned. The ID is trimmed, so whitespace
     * around the stored value does not reach the request, and a null ID throws
     * NullPointerException here. Unlike setupVoidRequestRequest, the total is not made absolute
     * and no lane, clerk or shift values are set.
     */
    public static VoidRequest setupVoidRequest(TriOrderPayEntity triOrderPayEntity) {//Void
        VoidRequest vreq = new VoidRequest();
        vreq.setTransactionAmount(new BigDecimal(triOrderPayEntity.getTotal()));//交易金额
        vreq.setTransactionID(triOrderPayEntity.getTransactionID().trim());//销售返回的tID
        vreq.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        vreq.setMarketCode(MarketCode.FoodRestaurant);//餐馆
        vreq.setTicketNumber(triOrderPayEntity.getTicketNumber());//订单号
        vreq.setPinLessposConversionIndicator(false);
        vreq.setCardholderPresentCode(CardHolderPresentCode.Present);
        return vreq;
    }



    /**
     * Adjusts an earlier sale, so the transaction ID is the original sale's ID rather than the
     * entity's own. A null or empty total is replaced by "0.00" before parsing, so an adjustment
     * without a total sends 0.00 instead of throwing.
     */
    public static CreditCardAdjustmentRequest setupAdjustRequest(TriOrderPayEntity triOrderPayEntity) {
        CreditCardAdjustmentRequest request = new CreditCardAdjustmentRequest();
        BigDecimal transactionAmount = new BigDecimal(StringUtils.isEmpty(triOrderPayEntity.getTotal())?"0.00":triOrderPayEntity.getTotal());
        request.setTransactionAmount(transactionAmount);//交易金额
        // A null original sale ID throws NullPointerException at toString(), before the request is
        // returned.
        request.setTransactionId(triOrderPayEntity.getOriginalSaleTransactionID().toString().trim());//变更的是原来交易的金额或者tips，此时的ID选择的是OriginalSaleTransactionID
        request.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        request.setTicketNumber(triOrderPayEntity.getTicketNumber());
        request.setLaneNumber("1");// lane number, default "1"
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        request.setClerkNumber("123456");
        request.setShiftID("9876");

        Logger.i("调整信用卡交易参数", new Gson().toJson(request));
        return request;
    }

    /**
     * Card-present refund whose transaction amount is the entity's refund amount: a 40.00 sale
     * with a refund amount of "15.00" sends 15.00. No transaction ID is set on this request.
     */
    public static RefundRequest setupRefundRequests(TriOrderPayEntity triOrderPayEntity) {

        RefundRequest request = new RefundRequest();

        request.setTransactionAmount(new BigDecimal(triOrderPayEntity.getRefundAmount()));//退款金额
        request.setLaneNumber("1");// lane number, default "1"
        request.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        request.setClerkNumber("123456");//Cashier ID / Waiter ID / Employee ID
        request.setShiftID("9876");
        request.setTicketNumber(triOrderPayEntity.getTicketNumber());//订单号
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        return request;
    }

    /**
     * Refunds to a stored OmniToken. The token ID and card logo come from the entity, and the
     * vault ID comes from the shared TriPOSConfig host configuration, which must therefore be set
     * up before this is called. Card and cardholder are both marked present, with the default card
     * input code.
     */
    public static RefundWithTokenRequest setupRefundRequest(TriOrderPayEntity triOrderPayEntity) {//退款Refund with token
        RefundWithTokenRequest refundRequest = new RefundWithTokenRequest();
        refundRequest.setTokenId(triOrderPayEntity.getToken());
        refundRequest.setTokenProvider(TokenProvider.OmniToken);
        refundRequest.setCardLogo(triOrderPayEntity.getCardLogo());
        refundRequest.setVaultId(TriPOSConfig.getSharedConfig().getHostConfiguration().getVaultId());
        refundRequest.setTransactionAmount(new BigDecimal(triOrderPayEntity.getRefundAmount()));//退款金额
        refundRequest.setLaneNumber("1"); // lane number, default "1"
        refundRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        refundRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());
        refundRequest.setCardInputCode(CardInputCode.Default);
        refundRequest.setCardPresentCode(CardPresentCode.Present);
        refundRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        return refundRequest;
    }

    /**
     * Void that also carries lane, clerk and shift values. The total is made absolute, so a total
     * stored as "-12.50" is sent as 12.50. Unlike setupVoidRequest, the transaction ID is passed
     * through without trimming.
     */
    public static VoidRequest setupVoidRequestRequest(TriOrderPayEntity triOrderPayEntity) {
        VoidRequest voidRequest = new VoidRequest();
        BigDecimal transactionAmount = new BigDecimal(triOrderPayEntity.getTotal()).abs();
        voidRequest.setTransactionAmount(transactionAmount);//交易金额
        voidRequest.setTransactionID(triOrderPayEntity.getTransactionID());
        voidRequest.setMarketCode(MarketCode.FoodRestaurant);
        voidRequest.setLaneNumber("1");
        voidRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        voidRequest.setClerkNumber("123456");
        voidRequest.setShiftID("9876");
        voidRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());
        voidRequest.setPinLessposConversionIndicator(false);
        voidRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        Logger.i("Void交易开始参数" , new Gson().toJson(voidRequest));
        return voidRequest;
    }

    /**
     * Creates an OmniToken from an already completed transaction, in the vault read from
     * TriPOSConfig. The whole entity is logged first, and then the transaction ID is chosen by
     * order type.
     */
    public static CreateTokenWithTransactionIdRequest setupCreateOmniTokenWithTransactionIdRequest(TriOrderPayEntity triOrderPayEntity) {
        Logger.i("triOrderPayEntity,", new Gson().toJson(triOrderPayEntity));
        CreateTokenWithTransactionIdRequest mRequest = new CreateTokenWithTransactionIdRequest();

        // Sale adjustments and both refund types point back to the sale, so they use the original
        // sale's transaction ID. Every other type uses the entity's own transaction ID.
        if (triOrderPayEntity.getType() == TriOrderPayEntity.TriOrderPayType.SaleAdjust
                ||triOrderPayEntity.getType() == TriOrderPayEntity.TriOrderPayType.RefundByToken
                ||triOrderPayEntity.getType() == TriOrderPayEntity.TriOrderPayType.RefundPayment){
            mRequest.setTransactionId(triOrderPayEntity.getOriginalSaleTransactionID());//TransactionId which returned from sale response.
        }else {
            mRequest.setTransactionId(triOrderPayEntity.getTransactionID());//TransactionId which returned from sale response.
        }
        mRequest.setTokenProvider(TokenProvider.OmniToken);
        mRequest.setVaultId(TriPOSConfig.getSharedConfig().getHostConfiguration().getVaultId());
        mRequest.setLaneNumber("1");// lane number, default "1"
        mRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());//交易参考号
        mRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        mRequest.setClerkNumber("123456");
        mRequest.setShiftID("9876");
        mRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());
        mRequest.setKeyedOnly(false);
        return mRequest;
    }

    /**
     * Builds a system reversal of a credit transaction from a raw amount and ID, for callers that
     * hold no order entity. A null or empty amount leaves the amount unset rather than parsing it,
     * so no NumberFormatException is thrown for it.
     */
    public static ReversalRequest setUpCreditCardReversalRequest(String amount, String transactionId){
        ReversalRequest reversalRequest = new ReversalRequest();
        reversalRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        reversalRequest.setCardPresentCode(CardPresentCode.Present);
        reversalRequest.setCardInputCode(CardInputCode.Default);
        reversalRequest.setLaneNumber("1");
        reversalRequest.setMarketCode(MarketCode.FoodRestaurant);
        reversalRequest.setReversalType(ReversalType.System);
        reversalRequest.setPaymentType(PaymentType.Credit);
        if(!StringUtils.isEmpty(amount)){
            reversalRequest.setTransactionAmount(new BigDecimal(amount));
        }
        reversalRequest.setTransactionId(transactionId);
        return reversalRequest;
    }

    /**
     * The same reversal built from an order entity. It differs from the string overload in its
     * input source and in using the Unknown card input code instead of Default. The amount is
     * likewise skipped when the total is empty.
     */
    public static ReversalRequest setUpCreditCardReversalRequest(TriOrderPayEntity orderPayEntity){
        ReversalRequest reversalRequest = new ReversalRequest();
        reversalRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        reversalRequest.setCardPresentCode(CardPresentCode.Present);
        reversalRequest.setCardInputCode(CardInputCode.Unknown);
        reversalRequest.setLaneNumber("1");
        reversalRequest.setMarketCode(MarketCode.FoodRestaurant);
        reversalRequest.setReversalType(ReversalType.System);
        reversalRequest.setPaymentType(PaymentType.Credit);
        if(!StringUtils.isEmpty(orderPayEntity.getTotal())){
            reversalRequest.setTransactionAmount(new BigDecimal(orderPayEntity.getTotal()));
        }
        reversalRequest.setTransactionId(orderPayEntity.getTransactionID());
        return reversalRequest;
    }

    /**
     * Void built from a ready BigDecimal amount and an ID, with no reference or ticket number. The
     * amount is passed as given, so unlike setupVoidRequestRequest a negative amount is not made
     * absolute.
     */
    public static VoidRequest setVoidRequest(BigDecimal totalAmount,String transactionId) {
        VoidRequest voidRequest= new VoidRequest();
        voidRequest.setTransactionAmount(totalAmount);
        voidRequest.setTransactionID(transactionId);

        voidRequest.setMarketCode(MarketCode.FoodRestaurant);
        voidRequest.setLaneNumber("1");
        voidRequest.setClerkNumber("123456");
        voidRequest.setShiftID("9876");
        voidRequest.setPinLessposConversionIndicator(false);
        voidRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        Logger.i("Void交易开始参数-和POS断开连接：" , new Gson().toJson(voidRequest));
        return voidRequest;
    }
}
