/*
 * Stores the outcome of a gift card reload for callers that read it through the amount, card,
 * host, gift and merchant-supplied-ID interfaces. The object is filled field by field through
 * setters after the no-argument constructor runs. No setter validates its input, and a getter
 * whose setter was never called returns null.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class GiftCardReloadResponse  extends FinancialResponseBase
		implements FinancialResponseAmounts,FinancialResponseCard, FinancialResponseHost, FinancialValutecLoyaltyGiftCardResponse,MerchantSuppliedTransactionIDResponse {

	private BigDecimal approvedAmount;
	private BigDecimal balanceAmount;
	/**
	 * Unlike the balance-transfer and close responses, the card and host setters here are named
	 * setCard and setHost, matching the field names.
	 */
	private FinancialCardData card;
	private HostResponseData host;
	/**
	 * Reward level and points balance are kept as raw strings, with no parsing.
	 */
	private String giftRewardLevel;
	private String giftPointsBalance;
	private String merchantSuppliedTransactionID;
	//above fields are needed to implement the interfaces

	public GiftCardReloadResponse() {
		super();
	}
	
	@Override
	public BigDecimal getApprovedAmount() {
		return approvedAmount;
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
	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}

	public void setHost(HostResponseData host) {
		this.host = host;
	}
	public void setApprovedAmount(BigDecimal approvedAmount) {
		this.approvedAmount = approvedAmount;
	}
	public void setCard(FinancialCardData card) {
		this.card = card;
	}

	/**
	 * Balance and approved amount are set independently; nothing checks that they agree.
	 */
	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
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
	public String getGiftPointsBalance() {
		return giftPointsBalance;
	}


	@Override
	public void setGiftPointsBalance(String giftPointsBalance) {
		this.giftPointsBalance = giftPointsBalance;
	}

	@Override
	public String getMerchantSuppliedTransactionID() {
		return merchantSuppliedTransactionID;
	}

	@Override
	public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
		this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
	}
}
