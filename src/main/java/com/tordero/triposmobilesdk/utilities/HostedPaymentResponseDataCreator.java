/*
 * Turns an Express hosted-payments Response into the SDK's result objects: host response data,
 * card data, CVV data, a parsed transaction date and the approved amount. All the work is done in
 * the constructor, which branches on the response code. A cancelled response yields only a
 * HostResponseData holding the code and message, and every other field stays null. Any other code
 * copies the transaction, card and date values. "%20" sequences in the card logo and date are
 * turned back into spaces. The date is parsed with a time zone suffix taken from the static
 * expressTransactionTimezone.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Logger;

public class HostedPaymentResponseDataCreator {
    private HostResponseData hostResponseData;
    private FinancialCardData financialCardData;
    private CardVerificationData cardVerificationData;
    private Date transactionDateTime;
    private BigDecimal approvedAmt;
    private static Logger logger = Log4jHelper.getLogger("HostedPaymentResponseDataCreator");
    /**
     * Shared by every instance and read on each date conversion. When it is null, "UTC-06:00:00"
     * is used. Characters 3 to 8 of the value are appended to the date, so a non-null value must
     * be at least nine characters long or substring throws.
     */
    public static String expressTransactionTimezone;

    /**
     * Callers read the results through the getters after construction.
     */
    public HostedPaymentResponseDataCreator(Response response) {
        if (response.getExpressResponseCode().equals(Response.Code.HostedPaymentsCancelled))
        {
            prepareResponseForCancelledTransaction(response);

        } else {
            prepareResponseData(response);
        }
    }

    /**
     * Only the code and message are read, so a cancelled response needs no transaction or card.
     */
    private void prepareResponseForCancelledTransaction(Response response){
        HostResponseData resData = new HostResponseData();
        resData.setExpressResponseCode(response.getExpressResponseCode().toString());
        resData.setExpressResponseMessage(response.getExpressResponseMessage());
        setHostResponseData(resData);
    }

    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    public FinancialCardData getFinancialCardData() {
        return financialCardData;
    }

    public void setFinancialCardData(FinancialCardData financialCardData) {
        this.financialCardData = financialCardData;
    }

    public CardVerificationData getCardVerificationData() {
        return cardVerificationData;
    }

    public void setCardVerificationData(CardVerificationData cardVerificationData) {
        this.cardVerificationData = cardVerificationData;
    }

    public BigDecimal getApprovedAmt() {
        return approvedAmt;
    }

    public void setApprovedAmt(BigDecimal approvedAmt) {
        this.approvedAmt = approvedAmt;
    }

    public Date getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(Date transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    /**
     * Reads getTransaction() and getCard() without null checks, so every non-cancelled response is
     * expected to carry both.
     */
    private void prepareResponseData(Response response) {
        HostResponseData resData = new HostResponseData();
        resData.setExpressResponseCode(response.getExpressResponseCode().toString());
        resData.setExpressResponseMessage(response.getExpressResponseMessage());
        resData.setTransactionID(response.getTransaction().getTransactionID());
        resData.setApprovalNumber(response.getTransaction().getApprovalNumber());
        setHostResponseData(resData);

        FinancialCardData finCardData = new FinancialCardData();
        // Card logos arrive with "%20" in place of spaces and are decoded here; the masked number
        // and BIN are copied as they are.
        finCardData.setCardLogo(decodeUrlSpaceValue(response.getCard().getCardLogo()));
        finCardData.setMaskedAccountNumber(response.getCard().getCardNumberMasked());
        finCardData.setBinValue(response.getCard().getBIN());
        setFinancialCardData(finCardData);

        CardVerificationData cardVerificationData = new CardVerificationData();
        cardVerificationData.setCvvResponseCode(response.getCard().getCVVResponseCode());
        setCardVerificationData(cardVerificationData);

        setTransactionDateTime(convertStringToDate(response.getHostTransactionDateTime()));

        setApprovedAmt(response.getTransaction().getApprovedAmount());

    }

    /**
     * Returns null when the input is null, has no "%20", or fails to parse; a ParseException is
     * logged rather than thrown.
     */
    private Date convertStringToDate(String dateInString) {
        Date date = null;
        String defaultTimeZone = "UTC-06:00:00";
        String esSN = HostedPaymentResponseDataCreator.expressTransactionTimezone;
        if (esSN == null) esSN = defaultTimeZone;
        try {
            if (null != dateInString && dateInString.contains("%20")) {
                 String modDateTime = decodeUrlSpaceValue(dateInString);
                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz");
                // With the default zone, substring(3, 9) of "UTC-06:00:00" is "-06:00", which is
                // appended straight after the seconds to match the trailing z pattern letter.
                date = formatter.parse(modDateTime + esSN.substring(3, 9));
            }
        } catch (ParseException e) {
            logger.error("ParseException : " + e.getLocalizedMessage());

        }
        return date;
    }

    /**
     * Replaces every "%20" with a single space. A null or a string without "%20" is returned
     * unchanged.
     */
    private String decodeUrlSpaceValue(String strToDecode){
       String value=null;
       if(strToDecode != null && strToDecode.contains("%20")){
           value = strToDecode.replace("%20" ," ");
       }else {
           value =  strToDecode;
       }
       return value;
    }

}
