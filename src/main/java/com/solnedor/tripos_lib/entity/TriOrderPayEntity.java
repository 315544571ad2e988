/*
 * Describes one payment operation, with its kind, amounts and transaction identifiers, built from
 * the payment service's request types. Each request-based constructor sets the type and converts
 * request amounts, which are in hundredths, into decimal strings by dividing by 100. Each one also
 * copies the payment id into both paymentId and referenceNumber and draws a random ticket number.
 * Original transaction ids may arrive as a comma-joined pair, which the refund, adjust and void
 * constructors split. The result constructor instead pairs a type with a TransactionResult from
 * the service.
 */
package com.solnedor.tripos_lib.entity;

import com.welvelia.service.keyin.KeyinRequest;
import com.welvelia.service.refundpayment.RefundPaymentRequest;
import com.welvelia.service.sale.SaleAdjustRequest;
import com.welvelia.service.sale.SaleRequest;
import com.welvelia.service.sale.TransactionResult;
import com.welvelia.service.voidpayment.VoidPaymentRequest;

import java.math.BigDecimal;
import java.security.SecureRandom;

public class TriOrderPayEntity {


    private String orderId;//订单ID
    //金额相关
    private String total = "0"; //总金额
    /**
     * Amount fields are decimal strings such as "12.34", and they stay at "0" when a constructor
     * does not set them.
     */
    private String tips = "0";//小费
    private String tax = "0";//税
    private String token;
    private String transactionID;
    /**
     * Only the refund constructor fills this, so other kinds leave it at "0".
     */
    private String refundAmount = "0"; //退款金额
    private String originalSaleTransactionID;
    private String invoiceNumber;
    private String CardLogo;
    private String referenceNumber;
    private String ticketNumber;//票据号
    private TriOrderPayType type;//支付类型
    private String surchargeFeeAmount = "0";//附加费
    /**
     * Set only by the type-and-result constructor or by setResponeData, so request-based entities
     * leave it null.
     */
    private TransactionResult responeData;//其他信息
    /**
     * Starts as an empty string, so entities from the no-argument or result constructors return ""
     * here.
     */
    private String paymentId = "";//支付相关ID，用来标记支付相关信息的
    /**
     * Each entity owns its own SecureRandom, which the ticket and reference generators draw from.
     */
    private SecureRandom random=new SecureRandom();


    public TriOrderPayEntity() {

    }


    /**
     * 按订单和金额创建
     */
    public TriOrderPayEntity(String orderId, String total, String tips, String tax, String surchargeFeeAmount) {

        // Stores the amounts exactly as given, with no conversion from hundredths, so callers pass
        // decimal strings here. The type stays null.
        this.orderId = orderId;
        this.total = total;//总金额
        this.tips = tips;//小费
        this.tax = tax;//税
        this.surchargeFeeAmount = surchargeFeeAmount;//附加费

    }

    public TriOrderPayType getType() {
        return type;
    }

    public void setType(TriOrderPayType type) {
        this.type = type;
    }


    public String getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    public String getCardLogo() {
        return CardLogo;
    }

    public void setCardLogo(String cardLogo) {
        CardLogo = cardLogo;
    }


    /**
     * 销售类型
     */
    public enum TriOrderPayType {
        Sale,
        SaleAdjust,
        RefundPayment,
        VoidPayment,
        SaleByToken,
        ChargeByToken,
        RefundByToken,
        CancelByToken,
        Keyin;
    }

    public void setSurchargeFeeAmount(String surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }


    public String getOriginalSaleTransactionID() {
        return originalSaleTransactionID;
    }

    public void setOriginalSaleTransactionID(String originalSaleTransactionID) {
        this.originalSaleTransactionID = originalSaleTransactionID;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String  invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public TriOrderPayEntity(TriOrderPayType triOrderPayType, TransactionResult respone ) {



        // Leaves every amount at its default and paymentId empty, keeping only the type and the
        // service result.
        this.type = triOrderPayType;
        this.responeData = respone;



    }

    public TriOrderPayEntity(KeyinRequest request) {

        this.type = TriOrderPayType.Keyin;
        // Keyed-in amounts arrive in hundredths, so a total of 1234 becomes "12.34". Dividing by
        // 100 always terminates, so this BigDecimal division never throws for lack of an exact
        // result.
        this.total = new BigDecimal(request.getKeyinAmount().getTotal()).divide(BigDecimal.valueOf(100)).toPlainString();

        this.tips = new BigDecimal(request.getKeyinAmount().getTip()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.tax = new BigDecimal(request.getKeyinAmount().getTax()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.surchargeFeeAmount = new BigDecimal(request.getKeyinAmount().getSurcharge()).divide(BigDecimal.valueOf(100)).toPlainString();
        // The payment id doubles as the reference number, so both fields hold the same value.
        this.referenceNumber = request.getPaymentId();
        this.ticketNumber = generateTicketNumber();
        this.paymentId = request.getPaymentId();

    }

    public TriOrderPayEntity(RefundPaymentRequest request) {

        this.type = TriOrderPayType.RefundPayment;
        // An original id like "S1,T9" keeps only "S1", while a value without a comma is used
        // whole.
        if(request.getOriginalSaleTransactionID().contains(",")){
            this.originalSaleTransactionID = request.getOriginalSaleTransactionID().split(",")[0];
        }else{
            this.originalSaleTransactionID = request.getOriginalSaleTransactionID();
        }
        // The refund amount comes from the sale total in hundredths, and total, tips and tax stay
        // at "0".
        this.refundAmount = new BigDecimal(request.getSaleAmount().getTotal()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.invoiceNumber = request.getMerchantInvoiceID();
        this.paymentId = request.getPaymentId();
        this.referenceNumber = request.getPaymentId();
        this.ticketNumber = generateTicketNumber();

    }

    public TriOrderPayEntity(SaleRequest request) {

        this.type = TriOrderPayType.Sale;
        // Only the total is converted, so tips, tax and surcharge keep their "0" defaults.
        this.total = new BigDecimal(request.getSaleAmount().getTotal()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.referenceNumber = request.getPaymentId();
        this.ticketNumber = generateTicketNumber();
        this.paymentId = request.getPaymentId();

    }

    public TriOrderPayEntity(SaleAdjustRequest request) {

        this.type = TriOrderPayType.SaleAdjust;
        // Splits a comma-joined pair the same way as the refund constructor, keeping the first
        // part.
        if(request.getOriginalSaleTransactionId().contains(",")){
            this.originalSaleTransactionID = request.getOriginalSaleTransactionId().split(",")[0];
        }else {
            this.originalSaleTransactionID = request.getOriginalSaleTransactionId();
        }

        this.paymentId = request.getPaymentId();
        this.total = new BigDecimal(request.getSaleInfo().getSaleAmount().getTotal()).divide(BigDecimal.valueOf(100)).toPlainString();
        // The tip is converted like the total, so a tip of 250 becomes "2.5".
        this.tips = new BigDecimal(request.getSaleInfo().getSaleAmount().getTip()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.referenceNumber = request.getPaymentId();
        this.ticketNumber = generateTicketNumber();

    }

    public TriOrderPayEntity(VoidPaymentRequest request) {

        this.type = TriOrderPayType.VoidPayment;
        // Here the pair fills two fields: "S1,T9" puts S1 in originalSaleTransactionID and T9 in
        // transactionID. A plain id goes only to transactionID and leaves the original id null.
        if(request.getOriginalSaleTransactionID().contains(",")){
            String[] splitResults = request.getOriginalSaleTransactionID().split(",");
            this.originalSaleTransactionID = splitResults[0];
            this.transactionID = splitResults[1];
        }else{
            this.transactionID = request.getOriginalSaleTransactionID();
        }
        this.paymentId = request.getPaymentId();
        // The void total is read straight from the request rather than from a nested sale amount.
        this.total = new BigDecimal(request.getTotal()).divide(BigDecimal.valueOf(100)).toPlainString();
        this.referenceNumber = request.getPaymentId();
        this.ticketNumber = generateTicketNumber();

    }




    /**
     * Builds a 15-character string, drawing each character independently from the 62 letters and
     * digits with SecureRandom.
     */
    private String generateReferenceNumber() {
        String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        // 生成 15 位数乱数字符串
        StringBuilder sb = new StringBuilder(15);
        for (int i = 0; i < 15; i++) {
            char randomChar = CHARACTERS.charAt(random.nextInt(CHARACTERS.length()));
            sb.append(randomChar);
        }

        return sb.toString();
    }

    /**
     * Picks a digit count first and then a number of that length, so each count from 1 to 6 is
     * equally likely. For example, an exponent of 2 gives min 100 and max 999, a three-digit
     * ticket.
     */
    private String generateTicketNumber() {
        // 生成一个 0 到 5 之间的随机指数
        int exponent = random.nextInt(6);

        // 计算这个范围内的最小值和最大值
        int min = (int) Math.pow(10, exponent);
        int max = (int) Math.pow(10, exponent + 1) - 1;

        // 生成随机数
        int randomNumber = random.nextInt((max - min) + 1) + min;
        // The result has no leading zeros, because each range starts at a power of ten. An
        // exponent of 0 gives 1 to 9, and an exponent of 5 reaches at most 999999.
        return String.valueOf(randomNumber);
    }
    public TransactionResult getResponeData() {
        return responeData;
    }

    public void setResponeData(TransactionResult responeData) {
        this.responeData = responeData;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
