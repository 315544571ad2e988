/*
 * Holds the most complete refund result in this package: stored fields back the amount, card,
 * verification, EMV, host, store-and-forward, gift, conversion-indicator, token and merchant-ID
 * interfaces. Readers usually see it through one of those interfaces, so each getter there must
 * keep returning its own field. A few values come from elsewhere: cashback and tip always return
 * null, and PIN verification is delegated to an inherited method. Setters accept any value without
 * checks, and a getter whose setter was never called returns null or false.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.TokenType;

import java.math.BigDecimal;

public class RefundResponse extends FinancialResponseBase
		implements FinancialResponseAmounts,FinancialResponseCard,FinancialResponseCardVerification,FinancialResponseEmv, 
		FinancialResponseHost, StoreAndForwardResponse,FinancialValutecLoyaltyGiftCardResponse,
		FinancialResponsePinLessPosConversionIndicator, TokenResponse, MerchantSuppliedTransactionIDResponse, TransactionResponse{
	private EbtType ebtType; // Not included in the interfaces
	/**
	 * Exposed through an overriding getter while its setter is plain; it is stored without checks.
	 */
	private String tpId;
	private String giftPointsBalance;
	private String giftRewardLevel;
	private CardVerificationData cardVerification;
	private EmvData emv;

	/**
	 * Read through wasTransactionStored, not a get or is name; it defaults to false when never
	 * set.
	 */
	private boolean transactionStored;

	/**
	 * EMV fallback has plain accessors with no interface behind them, and it is set independently
	 * of the emv field, so the two can disagree.
	 */
	private boolean emvFallback;
	private BigDecimal approvedAmount;
	private BigDecimal balanceAmount;

	/**
	 * A Boolean wrapper, so null can mean the value was never reported, which is distinct from
	 * false.
	 */
	private Boolean pinLessposConversionIndicator;
	private FinancialCardData card;
	private HostResponseData host;
	/**
	 * Token type and token id are set separately, and nothing requires both to be present.
	 */
	private TokenType tokenType;
	private String tokenId;
	private String merchantSuppliedTransactionID;

	public boolean isEmvFallback() {
		return emvFallback;
	}

	public void setEmvFallback(boolean emvFallback) {
		this.emvFallback = emvFallback;
	}

	@Override
	public EmvData getEmv() {
		return emv;
	}

	@Override
	public FinancialCardData getCard() {
		return card;
	}

	@Override
	public HostResponseData getHost() {
		return host;
	}

	@Override
	public CardVerificationData getCardVerification() {
		return cardVerification;
	}

	@Override
	public BigDecimal getApprovedAmount() {
		return approvedAmount;
	}

	@Override
	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}


	/**
	 * Setters for the interface-backed fields sit apart from their getters; setHost and setCard
	 * match the getHost and getCard names.
	 */
	public void setHost(HostResponseData host) {
		this.host = host;
	}
	public void setEmv(EmvData emv) {
		this.emv = emv;
	}
	public void setCard(FinancialCardData card) {
		this.card = card;
	}
	public void setCardVerification(CardVerificationData cardVerification) {
		this.cardVerification = cardVerification;
	}
	public void setApprovedAmount(BigDecimal approvedAmount) {
		this.approvedAmount = approvedAmount;
	}
	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * Returns the flag set through setTransactionStored, false by default.
	 */
	@Override
	public boolean wasTransactionStored() {
		return transactionStored;
	}

	public void setTransactionStored(boolean transactionStored) {
		this.transactionStored = transactionStored;
	}

	@Override
	public String getTpId() {
		return tpId;
	}
	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public EbtType getEbtType() {
		return ebtType;
	}

	public void setEbtType(EbtType ebtType) {
		this.ebtType = ebtType;
	}


	@Override
	public String getGiftPointsBalance() {
		return giftPointsBalance;
	}
	@Override
	public void setGiftPointsBalance(String giftPointsBalance) {
		this.giftPointsBalance = giftPointsBalance;
	}
	@Override
	public String getGiftRewardLevel() {
		return giftRewardLevel;
	}
	@Override
	public void setGiftRewardLevel(String giftRewardLevel) {
		this.giftRewardLevel = giftRewardLevel;
	}
	@Override
	public Boolean getPinLessposConversionIndicator() {
		return pinLessposConversionIndicator;
	}

	@Override
	public void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator) {
		this.pinLessposConversionIndicator = pinLessposConversionIndicator;
	}

	@Override
	public String getTokenId() {
		return tokenId;
	}

	@Override
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	@Override
	public TokenType getTokenType() {
		return tokenType;
	}

	@Override
	public void setTokenType(TokenType tokenType) {
		this.tokenType = tokenType;

	}

	@Override
	public String getMerchantSuppliedTransactionID() {
		return merchantSuppliedTransactionID;
	}

	@Override
	public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
		this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
	}

    /**
     * Delegates to the inherited wasPinVerified, so this result depends on state held outside this
     * class; no PIN field is kept here.
     */
    @Override
    public boolean isPinVerified() {
        return wasPinVerified();
    }

	/**
	 * Cashback and tip have no backing fields and always return null for a refund.
	 */
	@Override
	public BigDecimal getCashbackAmount() {
		return null;
	}

	@Override
	public BigDecimal getTipAmount() {
		return null;
	}
}
