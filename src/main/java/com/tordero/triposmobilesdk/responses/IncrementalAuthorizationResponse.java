/*
 * Describes an incremental authorization result: it stores host data, card data, an approved
 * amount and a merchant-supplied ID, and answers the remaining transaction-interface getters with
 * fixed values. Readers going through the generic interfaces get stored values for the card, host,
 * approved amount and ID, and constants for everything else.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class IncrementalAuthorizationResponse extends FinancialResponseBase
                                              implements FinancialResponseAmounts,
                                              FinancialResponseHost,
                                              FinancialResponseCard,
                                              MerchantSuppliedTransactionIDResponse, TransactionResponse {

    private HostResponseData hostResponseData;
    private FinancialCardData card;
    /**
     * Null until setApprovedAmount is called; there is no constructor default.
     */
    private BigDecimal approvedAmount;
    private String merchantSuppliedTransactionID;

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    /**
     * The setter is named setHostResponseData, while readers use getHost.
     */
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public HostResponseData getHost() {
        return hostResponseData;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

	/**
	 * Always returns BigDecimal.ZERO rather than null and has no setter, so interface code can add
	 * or compare the balance without a null check.
	 */
	@Override
	public BigDecimal getBalanceAmount() {
		return BigDecimal.ZERO;
	}

	/**
	 * Card verification, cashback, EMV and tip have no backing fields and always return null.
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
	 * Always false, whatever happened at the terminal, because no PIN state is stored here.
	 */
	@Override
	public boolean isPinVerified() {
		return false;
	}
}
