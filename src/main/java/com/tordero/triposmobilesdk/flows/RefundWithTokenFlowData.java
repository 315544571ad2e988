/*
 * Holds the state of one refund made with a stored card token, and is shared by the steps of
 * RefundWithTokenFlowStepper through the narrow step-data interfaces it implements. The
 * constructor copies the token, vault, logo and amount from the request and adjusts the terminal
 * settings from the base class. The steps then write the express message, express response, host
 * data and statuses here, and the response builder reads them back to build the refund response.
 * Card-reader values such as PIN, signature, balance and card verification are accepted and
 * dropped, and several getters report null or false because this flow holds no card data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.RefundWithTokenRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;

import java.math.BigDecimal;

public class RefundWithTokenFlowData extends BaseFlowData implements ExpressRefundWithTokenMessageCreatorFlowStepData, ExpressRequestSenderFlowStepData, RefundWithTokenResponseBuilderFlowStepData {

    /**
     * Stays false until a step calls setProcessedOnline; the response builder copies it into the
     * refund response as is.
     */
    private boolean processedOnline;
    private RefundWithTokenResponse refundWithTokenResponse;
    private Message expressMessage;
    private Card expressCard;
    /**
     * Kept apart from transactionStatus; the response builder copies only transactionStatus into
     * the response, so this value never reaches it.
     */
    private TransactionStatus hostTransactionStatus;
    private String tokenId;
    private Response expressResponse;
    private String transactionId;
    private TokenProvider tokenProvider;
    private String vaultId;
    private String cardLogo;
    private HostResponseData hostResponseData;
    private TransactionStatus transactionStatus;

    public RefundWithTokenFlowData(
            RefundWithTokenRequest refundWithTokenRequest, Configuration torderoConfiguration) {
        // The base constructor runs first, so getTerminal() must already return a non-null
        // Terminal here; addTerminalValues dereferences it, edits it in place and hands the same
        // object back to setTerminal.
        super(refundWithTokenRequest, torderoConfiguration);
        setTerminal(addTerminalValues(refundWithTokenRequest, getTerminal()));

        setTokenProvider(refundWithTokenRequest.getTokenProvider());
        setVaultId(refundWithTokenRequest.getVaultId());
        setTokenId(refundWithTokenRequest.getTokenId());
        setCardLogo(refundWithTokenRequest.getCardLogo());
        setTransactionAmount(refundWithTokenRequest.getTransactionAmount());
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    @Override
    public void setRefundWithTokenResponse(RefundWithTokenResponse refundWithTokenResponse) {
        this.refundWithTokenResponse = refundWithTokenResponse;
    }

    /**
     * The value is discarded, so no later read from this flow data can see a card verification
     * result; approved amount, signature, PIN and balance below are dropped the same way.
     */
    @Override
    public void setCardVerification(CardVerificationData cardVerificationData) {
        // do nothing.
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        // do nothing.
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        // Do Nothing.
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        // do nothing
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        // do nothing
    }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    @Override
    public Message getExpressMessage() {
        return expressMessage;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }

    @Override
    public Card getExpressCard() {
        return expressCard;
    }

    @Override
    public void setExpressCard(Card expressCard) {
        this.expressCard = expressCard;
    }

    /**
     * Not part of any implemented interface, so the step interfaces cannot reach it; only code
     * holding the concrete class can read the host status.
     */
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    public RefundWithTokenResponse getRefundWithTokenResponse() {
        return refundWithTokenResponse;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public String getVaultId() {
        return vaultId;
    }

    @Override
    public String getCardLogo() {
        return cardLogo;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    /**
     * Always null, and the response builder copies this value unchanged, so every
     * refund-with-token response carries a null payment type.
     */
    @Override
    public PaymentType getPaymentType() {
        return null;
    }

    /**
     * Adapts the base class getter to the is-prefixed name that one of the step interfaces
     * expects, with no change to the value.
     */
    @Override
    public boolean isDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    /**
     * A token refund has no card read, so card data, total amount and sales tax amount are all
     * reported as null and PIN verification as false.
     */
    @Override
    public CardData getCardData() {
        return null;
    }

    @Override
    public boolean getPinVerified() {
        return false;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return null;
    }


    @Override
    public BigDecimal getSalesTaxAmount() {
        return null;
    }

    /**
     * Only the card present code and the card input code come from the request, each translated
     * through its enum lookup. CVV presence, capability and environment are forced to Default and
     * the MOTO/ECI code to NotUsed, whatever the request held. The same Terminal that was passed
     * in is returned.
     */
    Terminal addTerminalValues(
            RefundWithTokenRequest refundWithTokenRequest, Terminal terminal) {
        terminal.setCardPresentCode(
                Terminal.CardPresentCode.getTerminalCardPresentCode(
                        refundWithTokenRequest.getCardPresentCode()));

        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);

        terminal.setCardInputCode(
                Terminal.CardInputCode.getTerminalCardInputCode(
                        refundWithTokenRequest.getCardInputCode()));

        return terminal;
    }
}
