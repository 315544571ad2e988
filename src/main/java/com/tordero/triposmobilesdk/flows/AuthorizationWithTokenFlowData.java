/*
 * Holds the state of one token-based authorization as it passes through the request creator,
 * sender and response builder steps, which see it through the step-data interfaces it implements.
 * The constructor copies the amount, card logo, token id and token provider from the request,
 * takes the vault id from the host configuration, and rewrites the base terminal for a keyed,
 * card-not-present entry. The steps then read and write this same instance: express message, card
 * and response, host data, both statuses, approved amount and PIN flag, and finally the built
 * response. Setters for balance, card verification, online processing and signature accept a value
 * but keep nothing.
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
import com.tordero.triposmobilesdk.requests.AuthorizationWithTokenRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationWithTokenResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class AuthorizationWithTokenFlowData extends BaseFlowData implements ExpressAuthorizationWithTokenRequestCreatorFlowStepData, AuthorizationWithTokenResponseBuilderFlowStepData, ExpressRequestSenderFlowStepData {
    /**
     * Set through setAuthorizationWithTokenResponse, which the response builder step calls as its
     * last action; null before that.
     */
    private AuthorizationWithTokenResponse authorizationWithTokenResponse;
    private CardData cardData;
    private String cardLogo;
    private Card expressCard;
    private Message expressMessage;
    private Response expressResponse;
    private HostResponseData hostResponseData;
    private TransactionStatus hostTransactionStatus;
    /**
     * Defaults to false until setPinVerified is called; the response builder copies whatever value
     * is here into the response.
     */
    private boolean pinVerified;
    private String tokenId;
    private TokenProvider tokenProvider;
    private TransactionStatus transactionStatus;
    /**
     * Taken from the host configuration rather than the request, so every flow built with the same
     * configuration carries the same vault id.
     */
    private String vaultId;
    /**
     * Starts at zero; the constructor replaces it only when the request supplies a value.
     */
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;
    /**
     * Starts at zero rather than null, so the builder copies zero into the response when no step
     * sets an approved amount.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;

    public AuthorizationWithTokenFlowData(AuthorizationWithTokenRequest request, Configuration configuration) {
        super(request, configuration);
        // The terminal from the base class is changed in place and set back, so later steps see
        // the keyed, card-not-present codes instead of the base defaults.
        setTerminal(addTerminalValues(getTerminal()));
        setTransactionAmount(request.getTransactionAmount());
        setCardLogo(request.getCardLogo());
        setTokenId(request.getTokenId());
        setTokenProvider(request.getTokenProvider());
        setVaultId(configuration.getHostConfiguration().getVaultId());
        // A null surcharge on the request keeps the zero default, so getTotalAmount always has a
        // non-null surcharge to add.
        if (request.getSurchargeFeeAmount() != null) {
            setSurchargeFeeAmount(request.getSurchargeFeeAmount());
        }
    }

    /**
     * Sets six entry codes for a token payment with no card present: not present, manually keyed,
     * default CVV presence, default capability and environment, and MotoECI not used. It mutates
     * the terminal it is given and returns that same object.
     */
    private Terminal addTerminalValues(Terminal terminal) {
        terminal.setCardPresentCode(Terminal.CardPresentCode.NotPresent);
        terminal.setCardInputCode(Terminal.CardInputCode.ManualKeyed);
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
        return terminal;
    }

    @Override
    public String getCardLogo() {
        return this.cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    @Override
    public CardData getCardData() {
        return this.cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return this.approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public AuthorizationWithTokenResponse getAuthorizationWithTokenResponse() {
        return this.authorizationWithTokenResponse;
    }

    @Override
    public void setAuthorizationWithTokenResponse(AuthorizationWithTokenResponse authorizationWithTokenResponse) {
        this.authorizationWithTokenResponse = authorizationWithTokenResponse;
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
    public HostResponseData getHostResponseData() {
        return this.hostResponseData;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public Message getExpressMessage() {
        return this.expressMessage;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }

    @Override
    public Card getExpressCard() {
        return this.expressCard;
    }

    @Override
    public void setExpressCard(Card expressCard) {
        this.expressCard = expressCard;
    }

    @Override
    public boolean getPinVerified() {
        return this.pinVerified;
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * Adapts the base class getter to the name the step-data interface expects; no value is held
     * here.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    /**
     * Adds the surcharge to the transaction amount, e.g. 10.00 plus 1.50 gives 11.50. With no
     * surcharge on the request the total equals the transaction amount. A non-null transaction
     * amount is required, since BigDecimal.add throws on null.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return BigDecimal.ZERO.add(getTransactionAmount()).add(getSurchargeFeeAmount());
    }

    @Override
    public TransactionStatus getHostTransactionStatus() {
        return this.hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public Response getExpressResponse() {
        return this.expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    /**
     * Same adapter as isPartialApprovalAllowed, delegating to the base class getter under the
     * interface's name.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return this.tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public String getVaultId() {
        return this.vaultId;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return this.surchargeFeeAmount;
    }

    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    /**
     * This flow keeps no balance; the value is discarded.
     */
    @Override
    public void setBalanceAmount(BigDecimal value) {
    }

    /**
     * Card verification data is discarded; no field stores it.
     */
    @Override
    public void setCardVerification(CardVerificationData value) {
    }

    /**
     * Whether the transaction went online is not recorded here.
     */
    @Override
    public void setProcessedOnline(boolean value) {
    }

    /**
     * The signature flag is ignored; the built response gets no signature value from this class.
     */
    @Override
    public void setSignatureRequired(boolean value) {
    }
}
