/*
 * Carries the result of closing a gift card as a plain bean: the no-argument constructor leaves
 * every field null, setters fill them, and the implemented interfaces expose the amounts, card,
 * host data, gift values and merchant-supplied ID to readers. Nothing is validated or derived, so
 * a getter returns whatever was last set, or null.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class GiftCardCloseResponse  extends FinancialResponseBase
		implements FinancialResponseAmounts,FinancialResponseCard, FinancialResponseHost, FinancialValutecLoyaltyGiftCardResponse,MerchantSuppliedTransactionIDResponse {

	/**
	 * Amounts are BigDecimal so values keep their exact scale; an unset amount reads as null, not
	 * zero.
	 */
	private BigDecimal approvedAmount;
	private BigDecimal balanceAmount;
	private FinancialCardData cardData;
	private HostResponseData hostResponseData;
	/**
	 * Gift values stay as strings; nothing parses them or checks their range.
	 */
	private String giftRewardLevel;





	private String giftPointsBalance;
	private String merchantSuppliedTransactionID;

	public GiftCardCloseResponse() {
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
