package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.VoidTransactionResponse;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.A4pVoidFlowData;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.PreAuthVoidResponse;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.VoidResponse;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Transaction Details for a Void Transaction.  Contains original transaction authorization
 * details as well as amounts.
 */
public class VoidFlowData extends TransactionBaseFlowData 
        implements ExpressRequestSenderFlowStepData,
        VoidResponseBuilderFlowStepData, ExpressCreditCardVoidMessageCreatorFlowStepData, ExpressMessageDataProviderFlowStepData,
                                        A4pVoidFlowData
                                         {

    private VoidRequest voidRequest;     
    private Message voidMessage;
    private BigDecimal totalAmount;
    private Response response;
    private TransactionStatus transactionStatus;
    private boolean processedOnline;
    private String postalCode;
    private boolean pinVerified;
    private BigDecimal approvedAmount;
    private HostResponseData hostResponseData;
    private VoidResponse voidResponse;
    private BigDecimal balanceAmount;
    private CardVerificationData cardVerificationData;
    private String cardLogo;
    private String batchNumber;
    private boolean signatureRequired;
    private VoidTransactionResponse voidTransactionResponse;
    private CardData cardData;
    private AuthorizationRequest a4PAuthorizationRequest;
    private PreAuthVoidResponse a4pPreVoidAuthResponse;
    private Date hostDateTime;

    /**
     * Sets the below details in the flow data.
     *
     * @param voidRequest Void request from the merchant/POS.
     * @param configuration VTP configuration.
     */
    public VoidFlowData(VoidRequest voidRequest, Configuration configuration) {
        super(voidRequest, configuration);
        // A null request fails no later than getTransactionAmount below with a
        // NullPointerException.
        this.voidRequest = voidRequest;

        // set terminal values
        setTerminal(addTerminalValues(getTerminal()));

        // set the transaction amount
        setTransactionAmount(voidRequest.getTransactionAmount());

    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * Sets transaction status.
     * @param transactionStatus Transaction status.
     */
    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Sets hostResponseData.
     * @param hostResponseData Host Response data.
     */
    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData =hostResponseData;
    }

    /**
     * Sets cvvData
     * @param cardVerificationData cvvData
     */
    @Override
    public void setCardVerification(CardVerificationData cardVerificationData) {
        this.cardVerificationData = cardVerificationData;
    }

    /**
     * Get postal code.
     * @return Postal Code.
     */
    @Override
    public String getPostalCode() {return postalCode;}

    /**
     * Are partial approvals allowed.
     * @return True if partial approvals allowed.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        // Both permission flags come from the base class, not from fields of this class.
        return super.getPartialApprovalAllowed();
    }

    /**
     * Allow duplicates.
     * @return True if duplicate allowed.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {return super.getDuplicateTransactionsAllowed();}

    /**
     *  Gets ProcessedOnline
     */
    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    /**
     *  Sets ProcessedOnline.
     * @param processedOnline True for processed online.
     */
    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    /**
     * Gets Express Message.
     * @return Express Message.
     */
    @Override
    public Message getExpressMessage() {
        // Null until setVoidMessage is called.
        return voidMessage;
    }

    /**
     * Get Express Card Data
     * @return Express Card
     */
    @Override
    public Card getExpressCard(){
        // Throws NullPointerException if called before setVoidMessage.
        return voidMessage.getCard();
    }

    /**
     * Set Pin Verified
     * @param pinVerified Is Pin verfied
     */
    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * Get Total Amount
     * @return Total Amount.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }


    /**
     * Sets the transactionStatus code
     *
     * @param transactionStatus Transaction status .
     */
    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus) {
        // Writes the same field as setTransactionStatus, so whichever setter runs last decides
        // what getTransactionStatus returns.
        this.transactionStatus = transactionStatus;
    }

    /**
     * Set the balance amount
     * @param balanceAmount Balance amount.
     */
    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {this.balanceAmount = balanceAmount;}

    /**
     * Set Express Response
     * @param response Express Response.
     */
    @Override
    public void setExpressResponse(Response response) {
        this.response = response;
    }

    /**
     * Sets the signature required
     *
     * @param signatureRequired signature required.
     */
    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    /**
     * Set brand.
     *
     * @param cardLogo Brand.
     */
    @Override
    public void setCardLogo(String cardLogo){
        this.cardLogo = cardLogo;
    }

    /**
     * Get Express response.
     *
     * @return Express response
     */
    @Override
    public Response getExpressResponse(){
        return response;
    }

    /**
     * Get Void Response
     * @return Void Response
     */
    public VoidResponse getVoidResponse(){
        return voidResponse;
    }

    /**
     * Set voidResponse
     * @param voidResponse The response built for the merchant.
     */
    @Override
    public void setVoidResponse(VoidResponse voidResponse){
        this.voidResponse = voidResponse;
    }

    /**
     * Get hostResponseData
     * @return hostResponseData
     */
    @Override
    public  HostResponseData getHostResponseData(){
        return hostResponseData;

    }

    /**
     * Get transactionStatus
     * @return transactionStatus
     */
    @Override
    public TransactionStatus getTransactionStatus(){
        return transactionStatus;
    }

    /**
     * Get voidRequest
     * @return voidRequest
     */
    @Override
    public VoidRequest getVoidRequest(){
        return voidRequest;
    }

    /**
     * Set the void message.
     *
     * @param voidMessage Void Message.
     */
    @Override
    public void setVoidMessage(Message voidMessage)
    {
        this.voidMessage = voidMessage;
    }

    /**
     *  Set Postal Code
     * @param postalCode Postal Code
     */
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    /**
     * Adds terminal values to terminal data
     * @param terminal Terminal.
     * @return Terminal.
     */
    Terminal addTerminalValues(Terminal terminal) {
        // Changes the given terminal in place and returns the same instance. A void defaults to
        // card present, magstripe read, default CVV, capability and environment codes, and no
        // MOTO/ECI indicator.
        terminal.setCardPresentCode(Terminal.CardPresentCode.Present);
        terminal.setCardInputCode(Terminal.CardInputCode.MagstripeRead);
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);

        return terminal;
    }

    /**
     * Gets VoidTransactionResponse details
     * @return VoidTransactionResponse
     */
    @Override
    public VoidTransactionResponse getVoidTransactionResponse() {
        return voidTransactionResponse;
    }

    /**
     * Sets VoidTransactionResponse details
     * @param voidTransactionResponse To set.
     */
    @Override
    public void setVoidTransactionResponse(VoidTransactionResponse voidTransactionResponse) {
        this.voidTransactionResponse= voidTransactionResponse;
    }

    /**
     * Set Batch number
     * @param batchNumber Batch number
     */
    @Override
    public void setBatchNumber(String batchNumber) {
        this.batchNumber=batchNumber;
    }

    /**
     * Gets batch number.
     *
     * @return Batch number
     */
    @Override
    public String getBatchNumber() {
        return batchNumber;
    }

    @Override
    public boolean shouldDisplayMessageOnDevice() {
        // A void never asks for a message to be shown on the device.
        return false;
    }

    /**
     * Gets CVVData details
     * @return CVVData
     */
    @Override
    public CardVerificationData getCardVerification() {
        return cardVerificationData;
    }

    @Override
    public BigDecimal getApprovedAmount(){
        return approvedAmount;
    };

    /**
     * Gets tip amount
     * @return tip amount
     */
    @Override
    public BigDecimal getTipAmount(){
        // A void carries no tip or cashback, so both amounts are always zero, never null.
        return BigDecimal.ZERO;
    };

    /**
     * Gets cash back amount
     * @return cash back amount
     */
    @Override
    public BigDecimal getCashbackAmount(){
        return BigDecimal.ZERO;
    };


    /**
     * Gets Balance amount
     * @return balance
     */
    @Override
    public BigDecimal getBalanceAmount(){
        return balanceAmount;
    };

    /**
     * A void is never taken from store-and-forward, so there is no stored transaction ID to
     * report.
     */
    @Override
    public String getStoredTransactionId(){
        return "";
    };
    /**
     * Get Brand
     * @return Brand
     */
    @Override
    public String getCardLogo() {return cardLogo;}

    /**
     * Get Signature Required
     * @return Signature Required
     */
    @Override
    public boolean getSignatureRequired() {return signatureRequired;}

    /**
     * These two A4p holders are null until the A4pVoidFlowData side of the flow sets them.
     */
    @Override
    public AuthorizationRequest getA4pAuthorizationRequest() {
        return a4PAuthorizationRequest;
    }

    @Override
    public void setA4pAuthorizationRequest(AuthorizationRequest a4PAuthorizationRequest) {
        this.a4PAuthorizationRequest = a4PAuthorizationRequest;
    }

    @Override
    public PreAuthVoidResponse getPreAuthVoidResponse() {
        return a4pPreVoidAuthResponse;
    }

    @Override
    public void setPreAuthVoidResponse(PreAuthVoidResponse a4pPreVoidAuthResponse) {
        this.a4pPreVoidAuthResponse = a4pPreVoidAuthResponse;
    }


    /**
     * Null until the host reply supplies a date and time.
     */
    @Override
    public void setHostDateTime(Date hostDateTime) {
        this.hostDateTime =hostDateTime;
    }
    @Override
    public Date getHostDateTime() {
        return hostDateTime;
    }

    /**
     * The fixed answers that follow describe a void as never stored, with no EMV data, no PIN
     * verification and no EMV fallback, whatever the setters were given.
     */
    @Override
    public boolean wasTransactionStored() {
        return false;
    }

    @Override
    public EmvData getEmv() {
        return null;
    }

    @Override
    public TransactionStatus getHostTransactionStatus() {
        return null;
    }

    @Override
    public boolean getPinVerified() {
        return false;
    }

    @Override
    public boolean isEmvFallback() {
        return false;
    }
}
