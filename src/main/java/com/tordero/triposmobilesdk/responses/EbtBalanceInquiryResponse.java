/*
 * Holds the result of an EBT balance inquiry: approved and balance amounts, card and host data, a
 * merchant-supplied ID and the EBT type. Unlike the authorization responses, whose
 * getBalanceAmount always returns zero, this class returns whatever balance was stored. All fields
 * start null and are set without checks.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.EbtType;

import java.math.BigDecimal;

public class EbtBalanceInquiryResponse extends FinancialResponseBase implements FinancialResponseAmounts, FinancialResponseCard, FinancialResponseHost,
                                                                                    MerchantSuppliedTransactionIDResponse {

    private BigDecimal approvedAmount;
    /**
     * No default, so getBalanceAmount returns null until setBalanceAmount runs; callers expecting
     * the zero that the authorization responses give must handle null.
     */
    private BigDecimal balanceAmount;
    private FinancialCardData card;
    private HostResponseData host;
    private String merchantSuppliedTransactionID;
    /**
     * Set and read only through the methods on this class; it is null until setEbtType is called.
     */
    private EbtType ebtType;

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

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public EbtType getEbtType() {
        return this.ebtType;
    }
    public void setEbtType(EbtType ebtType) {this.ebtType = ebtType;}

    @Override
    public String getMerchantSuppliedTransactionID() {
        return this.merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }
}
