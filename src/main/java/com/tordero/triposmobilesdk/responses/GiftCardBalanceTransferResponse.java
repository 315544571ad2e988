/*
 * Holds the result of a gift card balance transfer as a mutable bean: a caller creates it with the
 * no-argument constructor, fills it through setters, and readers get the same values through the
 * amount, card, host, gift and merchant-supplied-ID interfaces it implements. No method checks or
 * converts its input, so each getter returns exactly what the last setter stored, or null if that
 * setter was never called.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class GiftCardBalanceTransferResponse  extends FinancialResponseBase
		implements FinancialResponseAmounts,FinancialResponseCard, FinancialResponseHost, FinancialValutecLoyaltyGiftCardResponse,MerchantSuppliedTransactionIDResponse {

	/**
	 * Amounts are BigDecimal so decimal values keep their exact scale; both start as null, not
	 * zero.
	 */
	private BigDecimal approvedAmount;
	private BigDecimal balanceAmount;
	private FinancialCardData cardData;
	private HostResponseData hostResponseData;
	/**
	 * Reward level and points balance are kept as strings, so no numeric parsing or range check
	 * happens here.
	 */
	private String giftRewardLevel;
	private String giftPointsBalance;
	private String merchantSuppliedTransactionID;

	public GiftCardBalanceTransferResponse() {
		super();
	}
	
	@Override
	public BigDecimal getApprovedAmount() {
		return approvedAmount;
	}
	@Override
	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}

	
	@Override
	public FinancialCardData getCard() {
		return cardData;
	}

	
	@Override
	public HostResponseData getHost() {
		return hostResponseData;
	}
	public void setApprovedAmount(BigDecimal approvedAmount) {
		this.approvedAmount = approvedAmount;
	}
	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public void setCardData(FinancialCardData cardData) {
		this.cardData = cardData;
	}
	public void setHostResponseData(HostResponseData hostResponseData) {
		this.hostResponseData = hostResponseData;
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
