package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.enums.DccRequested;
import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

import javax.annotation.Nullable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict root: XML elements in a response that have no matching field here are skipped, so a
 * response carrying extra elements still loads.
 */
@Root(strict = false)
public class Transaction extends Base {

    /**
     * Express-side reversal kinds. Simple XML reads and writes an enum by its constant name, so
     * renaming a constant changes the text in the ReversalType element.
     */
    public enum ReversalType {
        System,
        Full,
        Partial;
        /**
         * Maps the SDK-level reversal type onto this enum by matching names. A null argument
         * throws NullPointerException at the switch, because switching on an enum dereferences it.
         */
        public static Transaction.ReversalType getExpressReversalType(com.tordero.triposmobilesdk.enums.ReversalType reversalType) {
            switch (reversalType) {
                case System:
                    return ReversalType.System;
                case Full:
                    return ReversalType.Full;
                case Partial:
                    return ReversalType.Partial;
            }
            // Reached for any SDK constant without a case above. Such a value is sent as Full
            // rather than rejected.
            return ReversalType.Full;//default
        }

    }

    /**
     * Market codes as carried in the MarketCode element. The constant name is the element text, so
     * QSR is written in capitals.
     */
    public enum MarketCode {
        Default,
        AutoRental,
        DirectMarketing,
        ECommerce,
        FoodRestaurant,
        HotelLodging,
        Petroleum,
        Retail,
        QSR;
        /**
         * Maps the SDK market code onto this enum. The SDK's Default and any constant without a
         * case below both become Default here. A null argument throws NullPointerException.
         */
        public static Transaction.MarketCode getExpressMarketCode(com.tordero.triposmobilesdk.enums.MarketCode marketCode) {
            switch (marketCode) {
                case AutoRental:
                    return Transaction.MarketCode.AutoRental;
                case DirectMarketing:
                    return Transaction.MarketCode.DirectMarketing;
                case ECommerce:
                    return Transaction.MarketCode.ECommerce;
                case FoodRestaurant:
                    return Transaction.MarketCode.FoodRestaurant;
                case HotelLodging:
                    return Transaction.MarketCode.HotelLodging;
                case Petroleum:
                    return Transaction.MarketCode.Petroleum;
                case Retail:
                    return Transaction.MarketCode.Retail;
                // The spelling differs between the two enums. The SDK constant Qsr maps to QSR, so
                // a lookup by name such as valueOf would not find it.
                case Qsr:
                    return Transaction.MarketCode.QSR;
            }
            return Transaction.MarketCode.Default;//default
        }

    }

    /**
     * Status values read from TransactionStatusCode. Parsing matches the element text against
     * these constant names exactly, so text that matches no constant here cannot be turned into a
     * value.
     */
    public enum StatusCode {
        InProcess,
        Approved,
        Declined,
        Duplicate,
        Voided,
        Authorized,
        AuthComplete,
        Reversed,
        Success,
        Returned,
        Pending,
        Queued,
        Unknown,
        Error,
        Originated,
        Settled,
        PartialApproved,
        Rejected
    }

    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    public String getGiftPointsBalance() {
        return GiftPointsBalance;
    }

    public void setGiftPointsBalance(String giftPointsBalance) {
        this.GiftPointsBalance = giftPointsBalance;
    }

    public String getGiftRewardLevel() {
        return GiftRewardLevel;
    }

    public void setGiftRewardLevel(String giftRewardLevel) {
        this.GiftRewardLevel = giftRewardLevel;
    }

    public DccRequested getDccRequested() {
        return dccRequested;
    }

    public void setDccRequested(DccRequested dccRequested) {
        this.dccRequested = dccRequested;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    public String getForeignTransactionAmount() {
        return foreignTransactionAmount;
    }

    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        this.foreignTransactionAmount = foreignTransactionAmount;
    }

    /**
     * Gift and currency-conversion values are kept as plain strings. No numeric parsing or
     * rounding happens here, and the text the gateway sent is returned unchanged.
     */
    @Element(name = "GiftPointsBalance", required = false)
    private String GiftPointsBalance;
    @Element(name="GiftRewardLevel", required=false)
    private String GiftRewardLevel;
    /**
     * Null means "not set" for every optional element in this class. With required=false, Simple
     * XML leaves a null field out of the written XML, and the field stays null when the element is
     * absent on read.
     */
    @Element(name="GiftProgramType", required=false)
    private GiftProgramType giftProgramType = null;
    @Element(name="DCCRequested", required=false)
    private DccRequested dccRequested = null;
    @Element(name="ConversionRate", required=false)
    private String conversionRate = null;
    @Element(name="ForeignCurrencyCode", required=false)
    private String foreignCurrencyCode = null;
    @Element(name="ForeignTransactionAmount", required=false)
    private String foreignTransactionAmount = null;

    /**
     * @return TransactionID generated by the Express Gateway. It is unique for each transaction.
     */
    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }
    @Element(name="TransactionID", required=false)
    private String TransactionID = null;
    /**
     * @param merchantSuppliedTransactionID Optional. A merchant provided identifier for this Transaction. It is similar to ClerkNumber and ShiftID, but it is meant to be meaningful to the merchant to identify the transaction later. You may perhaps use this as a PONumber of a total receipt number.
     */
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        MerchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    /**
     * @return Optional. A merchant provided identifier for this Transaction. It is similar to ClerkNumber and ShiftID, but it is meant to be meaningful to the merchant to identify the transaction later. You may perhaps use this as a PONumber of a total receipt number.
     */
    public String getMerchantSuppliedTransactionID() {
        return MerchantSuppliedTransactionID;
    }
    @Element(name="MerchantSuppliedTransactionID", required=false)
    private String MerchantSuppliedTransactionID = null;
    /**
     * @return Optional. A merchant provided ClerkNumber that can be associated with Transactions. ClerkNumber is useful in tying transactions executed by a particular Clerk.
     */
    public String getClerkNumber() {
        return ClerkNumber;
    }

    public void setClerkNumber(String clerkNumber) {
        ClerkNumber = clerkNumber;
    }
    @Element(name="ClerkNumber", required=false)
    private String ClerkNumber = null;
    /**
     * @return Optional. A merchant provided ShiftID that can be associated with Transactions. ShiftId is useful in tying transactions executed by a particular Shift
     */
    public String getShiftID() {
        return ShiftID;
    }

    public void setShiftID(String shiftID) {
        ShiftID = shiftID;
    }
    @Element(name="ShiftID", required=false)
    private String ShiftID = null;
    /**
     * @return Required. A grand total of sales in the current Transaction. This amount should NOT be less than sum of SalesTaxAmount, TipAmount, ConvenienceFeeAmount and SurchargeAmount
     */
    public BigDecimal getTransactionAmount() {
        return TransactionAmount;
    }

    /**
     * BigDecimal is immutable, so later use of the caller's reference cannot alter the stored
     * amount.
     */
    public void setTransactionAmount(BigDecimal transactionAmount) {
        TransactionAmount = transactionAmount;
    }
    /**
     * required=false, so presence is not enforced on write or read, and a null amount is simply
     * left out. Nothing here checks the rule in the getter's comment either. With SalesTaxAmount
     * 1.00, TipAmount 2.00, ConvenienceFeeAmount 0.50 and SurchargeAmount 0.25 the total must be
     * at least 3.75, yet setTransactionAmount accepts any value.
     */
    @Element(name="TransactionAmount", required=false)
    private BigDecimal TransactionAmount = null;
    /**
     * Optional. The amount that is currently approved against an authorization. For a Sale, this amount should be in sync with TransactionAmount.
     *
     * @return OriginalAuthorizedAmount
     */
    public BigDecimal getOriginalAuthorizedAmount() {
        return OriginalAuthorizedAmount;
    }

    public void setOriginalAuthorizedAmount(BigDecimal amount) {
        OriginalAuthorizedAmount = amount;
    }
    @Element(name="OriginalAuthorizedAmount", required=false)
    private BigDecimal OriginalAuthorizedAmount = null;
    /**
     * @return Optional. The total amount that was authorized against an authorization.
     */
    public BigDecimal getTotalAuthorizedAmount() {
        return TotalAuthorizedAmount;
    }

    public void setTotalAuthorizedAmount(BigDecimal totalAuthorizedAmount) {
        TotalAuthorizedAmount = totalAuthorizedAmount;
    }
    /**
     * Independent of OriginalAuthorizedAmount. Nothing in this class keeps the two, or
     * ApprovedAmount, in any relation to each other.
     */
    @Element(name="TotalAuthorizedAmount", required=false)
    private BigDecimal TotalAuthorizedAmount = null;
    /**
     * @return Optional. Amount of the TransactionAmount that is applicable to sales tax. When specified, this amount should be added on to the TransactionAmount
     */
    public BigDecimal getSalesTaxAmount() {
        return SalesTaxAmount;
    }

    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        SalesTaxAmount = salesTaxAmount;
    }
    @Element(name="SalesTaxAmount", required=false)
    private BigDecimal SalesTaxAmount = null;
    /**
     * @return Optional. Amount of the TransactionAmount that is applicable to a Tip payment. When specified, this amount should be added on to the TransactionAmount
     */
    public BigDecimal getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        TipAmount = tipAmount;
    }
    @Element(name="TipAmount", required=false)
    private BigDecimal TipAmount = null;
    /**
     * @return Optional. Amount of the TransactionAmount that is applicable to a ConvenienceFee. When specified, this amount should be added on to the TransactionAmount
     */
    public BigDecimal getConvenienceFeeAmount() {
        return ConvenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        ConvenienceFeeAmount = convenienceFeeAmount;
    }
    @Element(name="ConvenienceFeeAmount", required=false)
    private BigDecimal ConvenienceFeeAmount = null;
    /**
     * @return Optional. Amount of the TransactionAmount that is applicable to a SurchargeAmount. When specified, this amount should be added on to the TransactionAmount
     */
    public BigDecimal getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(BigDecimal surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }
    @Element(name="SurchargeAmount", required=false)
    private BigDecimal SurchargeAmount = null;
    /**
     * @return Optional. This number is supplied by the Gateway when an Approval message is returned. This number may then be provided while forcing a Sale
     */
    public String getApprovalNumber() {
        return ApprovalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {
        ApprovalNumber = approvalNumber;
    }
    @Element(name="ApprovalNumber", required=false)
    private String ApprovalNumber = null;

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }
    @Element(name="ReferenceNumber", required=false)
    private String ReferenceNumber = null;

    public String getTicketNumber() {
        return TicketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        TicketNumber = ticketNumber;
    }
    @Element(name="TicketNumber", required=false)
    private String TicketNumber = null;
    /**
     * @return Optional. This value indicates how a PIN-less Debit/Prepaid transaction was initiated. (i.e. - was it a PIN-less Debit/Prepaid transaction that needed a forced sale, or a PIN-less Debit/Prepaid sale that was later switched to a ForcePINLess transaction by a POS).
     */
    public String getPinLessposConversionIndicator() {
        return PINlessPOSConversionIndicator;
    }

    public void setPinLessposConversionIndicator(String pinLessposConversionIndicator) {
        PINlessPOSConversionIndicator = pinLessposConversionIndicator;
    }
    /**
     * The element name PINlessPOSConversionIndicator differs in casing from the accessor names.
     * The annotation's name, not the method name, is what appears in the XML.
     */
    @Element(name="PINlessPOSConversionIndicator", required=false)
    private String PINlessPOSConversionIndicator = null;

    public Transaction.ReversalType getReversalType() {
        return reversalType;
    }

    public void setReversalType(Transaction.ReversalType reversalType) {
        this.reversalType = reversalType;
    }

    /**
     * Holds this class's ReversalType, not the SDK enum. Convert an SDK value with
     * ReversalType.getExpressReversalType before setting it.
     */
    @Element(name="ReversalType", required=false)
    private Transaction.ReversalType reversalType = null;

    public Transaction.MarketCode getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(Transaction.MarketCode marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * Holds this class's MarketCode. Convert an SDK value with MarketCode.getExpressMarketCode,
     * which turns unmatched codes into Default.
     */
    @Element(name="MarketCode", required=false)
    private Transaction.MarketCode marketCode = null;
    /**
     * @ Optional. Acquirer Specific Data, used when transaction is pushed to Recurring Billing
     */
    public String getAcquirerData() {
        return AcquirerData;
    }

    public void setAcquirerData(String acquirerData) {
        AcquirerData = acquirerData;
    }
    @Element(name="AcquirerData", required=false)
    private String AcquirerData = null;
    /**
     * @return Optional. The amount of cash back for the transaction
     */
    public BigDecimal getCashBackAmount() {
        return CashBackAmount;
    }

    public void setCashBackAmount(BigDecimal amount) {
        CashBackAmount = amount;
    }
    @Element(name="CashBackAmount", required=false)
    private BigDecimal CashBackAmount = null;
    /**
     * @return Optional. A flag that notifies the host to process this transaction as a Bill Payment. It is mandatory for First Data North Host and QuickRoute Host for Bill Payment transactions only.
     */
    public Express.BooleanType getBillPaymentFlag() {
        return BillPaymentFlag;
    }

    public void setBillPaymentFlag(Express.BooleanType billPaymentFlag) {
        BillPaymentFlag = billPaymentFlag;
    }
    /**
     * For every Express.BooleanType flag, null leaves the element out of the XML entirely. That is
     * distinct from sending an explicit value.
     */
    @Element(name="BillPaymentFlag", required=false)
    private Express.BooleanType BillPaymentFlag = null;
    /**
     * DuplicateCheckDisableFlag and DuplicateOverrideFlag are separate elements. Setting one never
     * sets the other.
     */
    @Element(name="DuplicateCheckDisableFlag", required=false)
    private Express.BooleanType DuplicateCheckDisableFlag = null;

    public Express.BooleanType getDuplicateCheckDisableFlag() {
        return DuplicateCheckDisableFlag;
    }

    public void setDuplicateCheckDisableFlag(Express.BooleanType duplicateCheckDisableFlag) {
        this.DuplicateCheckDisableFlag = duplicateCheckDisableFlag;
    }

    public Express.BooleanType getDuplicateOverrideFlag() {
        return DuplicateOverrideFlag;
    }

    public void setDuplicateOverrideFlag(Express.BooleanType duplicateOverrideFlag) {
        this.DuplicateOverrideFlag = duplicateOverrideFlag;
    }

    @Element(name="DuplicateOverrideFlag", required=false)
    private Express.BooleanType DuplicateOverrideFlag = null;

    public Express.BooleanType getRecurringFlag() {
        return RecurringFlag;
    }

    public void setRecurringFlag(Express.BooleanType recurringFlag) {
        this.RecurringFlag = recurringFlag;
    }

    @Element(name="RecurringFlag", required=false)
    private Express.BooleanType RecurringFlag = null;
    /**
     * @ Optional. The Customer Code is returned by the Host when a CommercialCard BIN is available. This is not supported by TorrentPay and so is only returned on Host transactions
     */
    public String getCommercialCardCustomerCode() {
        return CommercialCardCustomerCode;
    }

    public void setCommercialCardCustomerCode(String commercialCardCustomerCode) {
        CommercialCardCustomerCode = commercialCardCustomerCode;
    }
    @Element(name="CommercialCardCustomerCode", required=false)
    private String CommercialCardCustomerCode = null;

    public String getProcessorName() {
        return ProcessorName;
    }

    public void setProcessorName(String value) {
        ProcessorName = value;
    }
    @Element(name="ProcessorName", required=false)
    private String ProcessorName = null;

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }
    /**
     * Free-text status kept apart from the typed TransactionStatusCode. The two are set
     * independently, and nothing here keeps them in agreement.
     */
    @Element(name="TransactionStatus", required=false)
    private String TransactionStatus = null;
    /**
     * Required. The final status of the Transaction. This is a time/status of when the inquiry for
     * the Transaction was processed
     *
     * @return TransactionStatusCode
     */
    public Transaction.StatusCode getTransactionStatusCode() {
        return TransactionStatusCode;
    }

    public void setTransactionStatusCode(Transaction.StatusCode transactionStatusCode) {
        TransactionStatusCode = transactionStatusCode;
    }
    @Element(name="TransactionStatusCode", required=false)
    private Transaction.StatusCode TransactionStatusCode = null;

    public String getHostTransactionID() {
        return HostTransactionID;
    }

    public void setHostTransactionID(String value) {
        HostTransactionID = value;
    }
    @Element(name="HostTransactionID", required=false)
    private String HostTransactionID = null;

    public String getTransactionSetupID() {
        return TransactionSetupID;
    }

    public void setTransactionSetupID(String value) {
        TransactionSetupID = value;
    }
    @Element(name="TransactionSetupID", required=false)
    private String TransactionSetupID = null;

    public String getMerchantVerificationValue() {
        return MerchantVerificationValue;
    }

    public void setMerchantVerificationValue(String value) {
        MerchantVerificationValue = value;
    }
    @Element(name="MerchantVerificationValue", required=false)
    private String MerchantVerificationValue = null;

    public Express.BooleanType getPartialApprovedFlag() {
        return PartialApprovedFlag;
    }

    public void setPartialApprovedFlag(Express.BooleanType value) {
        PartialApprovedFlag = value;
    }
    @Element(name="PartialApprovedFlag", required=false)
    private Express.BooleanType PartialApprovedFlag = null;

    public BigDecimal getApprovedAmount() {
        return ApprovedAmount;
    }

    public void setApprovedAmount(BigDecimal amount) {
        ApprovedAmount = amount;
    }
    /**
     * Stored as received. It is not compared with TransactionAmount or tied to PartialApprovedFlag
     * in this class.
     */
    @Element(name="ApprovedAmount", required=false)
    private BigDecimal ApprovedAmount = null;

    public String getCommercialCardResponseCode() {
        return CommercialCardResponseCode;
    }

    public void setCommercialCardResponseCode(String commercialCardResponseCode) {
        CommercialCardResponseCode = commercialCardResponseCode;
    }
    @Element(name="CommercialCardResponseCode", required=false)
    private String CommercialCardResponseCode = null;

    public BigDecimal getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        BalanceAmount = balanceAmount;
    }
    @Element(name="BalanceAmount", required=false)
    private BigDecimal BalanceAmount = null;

    public String getBalanceCurrencyCode() {
        return BalanceCurrencyCode;
    }

    public void setBalanceCurrencyCode(String balanceCurrencyCode) {
        BalanceCurrencyCode = balanceCurrencyCode;
    }
    @Element(name="BalanceCurrencyCode", required=false)
    private String BalanceCurrencyCode = null;

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }
    @Element(name="CurrencyCode", required=false)
    private String CurrencyCode = null;
    /**
     * @ Optional. Indicator to drive deferred auth logic in ApplyAuthV4, ReturnV4, and CaptureAll
     */
    public Express.BooleanType getDeferredAuthIndicator() {
        return DeferredAuthIndicator;
    }

    public void setDeferredAuthIndicator(Express.BooleanType deferredAuthIndicator) {
        DeferredAuthIndicator = deferredAuthIndicator;
    }
    @Element(name="DeferredAuthIndicator", required=false)
    private Express.BooleanType DeferredAuthIndicator = null;
    /**
     * Write-only from the outside: the class has a setter but no getter. This value leaves a
     * Transaction only through XML serialization.
     */
    @Element(name = "DebitAccountType", required = false)
    private DebitAccountType debitAccountType = null;

    /**
     * Null is accepted and clears the value, which leaves DebitAccountType out of the XML. None is
     * a distinct, explicit choice that is written.
     */
    public void setDebitAccountType(@Nullable DebitAccountType debitAccountType) {
        this.debitAccountType = debitAccountType;
    }

    /**
     * Constant names are the element text for DebitAccountType, so renaming one changes what is
     * sent.
     */
    public enum DebitAccountType {
        None, Checking, Savings
    }
}
