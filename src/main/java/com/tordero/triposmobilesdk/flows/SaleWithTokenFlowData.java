/*
 * Holds the state of a sale paid with a stored card token while it passes between the flow steps
 * of that sale. The constructor takes the amount, card logo, token id, token provider, surcharge
 * and tip from the request and the vault id from the host configuration. It also switches the
 * terminal settings to a card-not-present, manually keyed entry. Steps then read and write the
 * remaining fields through the four step-data interfaces, such as the express message, the host
 * response and the final SaleWithTokenResponse. getTotalAmount is derived on each call rather than
 * stored.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.SaleWithTokenRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;

import java.math.BigDecimal;

/**
 * One object serves all four step-data interfaces, so every step of the flow works on the same
 * object.
 */
public class SaleWithTokenFlowData extends BaseFlowData implements
        ExpressSaleWithTokenMessageCreaterFlowStepData,
        ExpressRequestSenderFlowStepData, SaleWithTokenResponseBuilderFlowStepData, ExpressMessageDataProviderFlowStepData {

    private boolean pinVerified;
    private BigDecimal totalAmount;
    private BigDecimal balanceAmount;
    private CardData cardData;
    private String cardLogo;
    private CardVerificationData cardVerificationData;
    private TransactionStatus transactionStatus;
    private TransactionStatus hostTransactionStatus;

    /**
     * Starts at ZERO so getApprovedAmount returns a number, not null, before any step sets it.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    /**
     * Defaults to ZERO so getTotalAmount can add it even when the request gives no surcharge.
     */
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;
    /**
     * May stay null when the request has no tip; getTotalAmount skips it in that case.
     */
    private BigDecimal tipAmount;

    private boolean processedOnline;
    private boolean signatureRequired;
    private HostResponseData hostResponseData;

    private Message expressMessage;
    private Card expressCard;
    private Response expressResponse;

    private SaleWithTokenResponse saleWithTokenResponse;

    private String tokenId;
    private TokenProvider tokenProvider;

    private String vaultId;

    /**
     * Not set by the constructor; getPostalCode returns null unless setPostalCode has been called.
     */
    private String postalCode;

    public SaleWithTokenFlowData(SaleWithTokenRequest saleWithTokenRequest, Configuration configuration) {
        super(saleWithTokenRequest, configuration);
        // The terminal from the base class is rewritten with card-not-present codes and stored
        // back before any step runs.
        super.setTerminal(updateTerminal(super.getTerminal()));
        super.setTransactionAmount(saleWithTokenRequest.getTransactionAmount());
        this.setCardLogo(saleWithTokenRequest.getCardLogo());
        this.setTokenId(saleWithTokenRequest.getTokenId());
        this.setTokenProvider(saleWithTokenRequest.getTokenProvider());
        // Requires the configuration to carry a host configuration; a null one throws
        // NullPointerException here.
        this.setVaultId(configuration.getHostConfiguration().getVaultId());

        // Replaces the ZERO default only when the request supplies a value.
        if (saleWithTokenRequest.getSurchargeFeeAmount() != null) {
            this.setSurchargeFeeAmount(saleWithTokenRequest.getSurchargeFeeAmount());
        }
        // Unlike the surcharge, the tip is assigned even when null, leaving getTotalAmount to skip
        // it.
        this.setTipAmount(saleWithTokenRequest.getTipAmount());

    }

    /**
     * Sets six terminal codes for a keyed, card-absent entry, with defaults for CVV presence,
     * capability and environment and MOTO/ECI not used; it mutates the given Terminal and returns
     * that same object.
     */
    private Terminal updateTerminal(Terminal terminal) {
        terminal.setCardPresentCode(Terminal.CardPresentCode.NotPresent);
        terminal.setCardInputCode(Terminal.CardInputCode.ManualKeyed);
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);

        return terminal;
    }

    public SaleWithTokenResponse getSaleWithTokenResponse () {
        return saleWithTokenResponse;
    }
    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setSaleWithTokenResponse(SaleWithTokenResponse saleWithTokenResponse) {
        this.saleWithTokenResponse = saleWithTokenResponse;
    }

    @Override
    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }


    /**
     * Fixed at false for this flow, whatever the request or configuration holds.
     */
    @Override
    public boolean shouldDisplayMessageOnDevice() {
        return false;
    }

    @Override
    public CardData getCardData() {
        return cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public void setCardVerification(CardVerificationData cardVerificationData) {
        this.cardVerificationData = cardVerificationData;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return this.transactionStatus;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
    @Override
    public HostResponseData getHostResponseData(){
        return this.hostResponseData;
    }
    @Override
    public void setHostResponseData(HostResponseData hostResponseData){
        this.hostResponseData = hostResponseData;
    }
    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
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
    @Override
    public boolean getPinVerified() {
        return pinVerified;
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * Reads the flag kept by the base class rather than a field of its own.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    /**
     * Computed on every call from the transaction amount, the surcharge and the tip if set; the totalAmount field
     * is not read. For example, 10.00 plus a 0.50 surcharge gives 10.50.
     */
    @Override
    public BigDecimal getTotalAmount() {
        // Starting from ZERO leaves the result at the largest scale of the parts; for example,
        // 10.0 plus 0.50 gives 10.50.
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal amount = this.getTransactionAmount();
        BigDecimal surcharge = this.getSurchargeFeeAmount();

        // A null transaction amount makes add throw NullPointerException here.
        totalAmount = totalAmount.add(amount).add(surcharge);
        // A 2.00 tip on 10.00 with a 0.50 surcharge gives 12.50; with no tip the result stays
        // 10.50.
        if (this.getTipAmount() != null) {
            totalAmount = totalAmount.add(this.getTipAmount());
        }

        return totalAmount;
    }

    @Override
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response response) {
        this.expressResponse = response;
    }

    /**
     * Like isPartialApprovalAllowed, answers from the base class's setting.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    /**
     * getTokenId, getTokenProvider and getVaultId return the values the constructor stored, unless
     * a setter replaced them later.
     */
    @Override
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String getVaultId() { return vaultId; }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() { return surchargeFeeAmount; }

    /**
     * Stores the value as given; callers must pass non-null, since getTotalAmount adds it
     * unconditionally.
     */
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    @Override
    public BigDecimal getTipAmount() { return tipAmount; }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }
}
