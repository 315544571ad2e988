/*
 * Holds a return result that readers may see as a host, conversion-indicator, gift, card,
 * merchant-ID or transaction response. Host data, card data, the approved amount, the conversion
 * indicator, the gift values and the ID are stored and set through unchecked setters. Card
 * verification, cashback, EMV and tip have no fields and always return null, and PIN verification
 * is always false.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class ReturnResponse extends FinancialResponseBase
                            implements FinancialResponseHost,
                                       FinancialResponsePinLessPosConversionIndicator,
                                       FinancialValutecLoyaltyGiftCardResponse,
                                       FinancialResponseCard,
                                       MerchantSuppliedTransactionIDResponse,
                                       TransactionResponse {

    private HostResponseData hostResponseData;
    /**
     * The approved amount is the only amount field, and it is returned through an overriding
     * getter.
     */
    private BigDecimal approvedAmount;
    /**
     * The Boolean wrapper allows null, so an unset indicator reads as null, not false.
     */
    private Boolean pinLessposConversionIndicator;
    /**
     * Gift values are plain strings, stored without parsing.
     */
    private String giftRewardLevel;
    private String giftPointsBalance;
    private String merchantSuppliedTransactionID;
    private FinancialCardData card;

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    @Override
    public HostResponseData getHost() {
        return hostResponseData;
    }

    /**
     * The setter is named setHostResponseData, while readers use getHost.
     */
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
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

	/**
	 * No backing fields exist for verification, cashback, EMV or tip, so these getters return
	 * constant nulls.
	 */
	@Override
	public CardVerificationData getCardVerification() {
		return null;
	}

	@Override
	public BigDecimal getCashbackAmount() {
		return null;
	}

	@Override
	public EmvData getEmv() {
		return null;
	}

	@Override
	public BigDecimal getTipAmount() {
		return null;
	}

	/**
	 * Always returns false rather than consulting any stored PIN state.
	 */
	@Override
	public boolean isPinVerified() {
		return false;
	}
}
