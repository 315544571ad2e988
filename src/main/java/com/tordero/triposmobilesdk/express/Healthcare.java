/*
 * Carries healthcare amount data as XML: a flag plus four numbered slots, First through Fourth.
 * Each slot holds an account type, an amount type, a currency code, a sign and a BigDecimal
 * amount. The slots are independent fields with no check tying them together, so a caller may fill
 * any subset. Every field starts null and is optional, so unset fields are omitted on write and
 * absent elements stay null on read.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Healthcare extends Base {

    /**
     * These enums declare no getValue, so EnumTransform sends each constant as its ordinal:
     * NotSpecified 0, Savings 1, Checking 2, up to FoodStampsAccount 7. Inserting or reordering a
     * constant shifts every number after it and changes how existing messages decode.
     */
    public enum AccountType {
        NotSpecified,
        Savings,
        Checking,
        CreditCard,
        Universal,
        StoredValueAccount,
        CashBenefitsAccount,
        FoodStampsAccount
    }

    /**
     * Ordinals run from LedgerBalance 0 to OriginalCashOver 12. For example, Copayment is written
     * as 4, and a read of 13 returns null because it is past the last index.
     */
    public enum AmountType {
        LedgerBalance,
        AvailableBalance,
        Healthcare,
        Transit,
        Copayment,
        OriginalAmount,
        PartialAuthorizedAmount,
        Prescription,
        Vision,
        Clinic,
        Dental,
        CashOver,
        OriginalCashOver
    }

    /**
     * By ordinal, Positive is 0 and Negative is 1.
     */
    public enum AmountSign {
        Positive,
        Negative
    }

    /**
     * The flag's enum is declared in Express, and this class only stores and returns it.
     */
    @Element(name = "HealthcareFlag", required = false)
    private Express.BooleanType HealthcareFlag = null;

    public Express.BooleanType getHealthcareFlag() {
        return this.HealthcareFlag;
    }

    public void setHealthcareFlag(Express.BooleanType HealthcareFlag) {
        this.HealthcareFlag = HealthcareFlag;
    }

    /**
     * This field opens the First slot. The same five-field pattern repeats for Second, Third and
     * Fourth. Nothing requires a slot's amount to be set when its type is set, or the reverse.
     */
    @Element(name = "HealthcareFirstAccountType", required = false)
    private AccountType HealthcareFirstAccountType = null;

    public AccountType getHealthcareFirstAccountType() {
        return this.HealthcareFirstAccountType;
    }

    public void setHealthcareFirstAccountType(AccountType HealthcareFirstAccountType) {
        this.HealthcareFirstAccountType = HealthcareFirstAccountType;
    }

    @Element(name = "HealthcareFirstAmountType", required = false)
    private AmountType HealthcareFirstAmountType = null;

    public AmountType getHealthcareFirstAmountType() {
        return this.HealthcareFirstAmountType;
    }

    public void setHealthcareFirstAmountType(AmountType HealthcareFirstAmountType) {
        this.HealthcareFirstAmountType = HealthcareFirstAmountType;
    }

    /**
     * Currency codes are plain strings with no format check, and whatever is set is written as
     * given.
     */
    @Element(name = "HealthcareFirstCurrencyCode", required = false)
    private String HealthcareFirstCurrencyCode = null;

    public String getHealthcareFirstCurrencyCode() {
        return this.HealthcareFirstCurrencyCode;
    }

    public void setHealthcareFirstCurrencyCode(String HealthcareFirstCurrencyCode) {
        this.HealthcareFirstCurrencyCode = HealthcareFirstCurrencyCode;
    }

    /**
     * The sign is held apart from the amount, so a reader must combine this sign with
     * HealthcareFirstAmount; a minus sign inside the BigDecimal is not compared with it.
     */
    @Element(name = "HealthcareFirstAmountSign", required = false)
    private AmountSign HealthcareFirstAmountSign = null;

    public AmountSign getHealthcareFirstAmountSign() {
        return this.HealthcareFirstAmountSign;
    }

    public void setHealthcareFirstAmountSign(AmountSign HealthcareFirstAmountSign) {
        this.HealthcareFirstAmountSign = HealthcareFirstAmountSign;
    }

    /**
     * BigDecimal keeps scale, so 12.50 and 12.5 are unequal under equals but equal under
     * compareTo. Under ExpressMatcher the text form goes through BigDecimalTransform.
     */
    @Element(name = "HealthcareFirstAmount", required = false)
    private BigDecimal HealthcareFirstAmount = null;

    public BigDecimal getHealthcareFirstAmount() {
        return this.HealthcareFirstAmount;
    }

    public void setHealthcareFirstAmount(BigDecimal HealthcareFirstAmount) {
        this.HealthcareFirstAmount = HealthcareFirstAmount;
    }

    /**
     * Starts the Second slot, with the same layout and rules as the First.
     */
    @Element(name = "HealthcareSecondAccountType", required = false)
    private AccountType HealthcareSecondAccountType = null;

    public AccountType getHealthcareSecondAccountType() {
        return this.HealthcareSecondAccountType;
    }

    public void setHealthcareSecondAccountType(AccountType HealthcareSecondAccountType) {
        this.HealthcareSecondAccountType = HealthcareSecondAccountType;
    }

    @Element(name = "HealthcareSecondAmountType", required = false)
    private AmountType HealthcareSecondAmountType = null;

    public AmountType getHealthcareSecondAmountType() {
        return this.HealthcareSecondAmountType;
    }

    public void setHealthcareSecondAmountType(AmountType HealthcareSecondAmountType) {
        this.HealthcareSecondAmountType = HealthcareSecondAmountType;
    }

    @Element(name = "HealthcareSecondCurrencyCode", required = false)
    private String HealthcareSecondCurrencyCode = null;

    public String getHealthcareSecondCurrencyCode() {
        return this.HealthcareSecondCurrencyCode;
    }

    public void setHealthcareSecondCurrencyCode(String HealthcareSecondCurrencyCode) {
        this.HealthcareSecondCurrencyCode = HealthcareSecondCurrencyCode;
    }

    @Element(name = "HealthcareSecondAmountSign", required = false)
    private AmountSign HealthcareSecondAmountSign = null;

    public AmountSign getHealthcareSecondAmountSign() {
        return this.HealthcareSecondAmountSign;
    }

    public void setHealthcareSecondAmountSign(AmountSign HealthcareSecondAmountSign) {
        this.HealthcareSecondAmountSign = HealthcareSecondAmountSign;
    }

    /**
     * The Second slot's sign and amount are separate fields in the same way as the First slot's.
     */
    @Element(name = "HealthcareSecondAmount", required = false)
    private BigDecimal HealthcareSecondAmount = null;

    public BigDecimal getHealthcareSecondAmount() {
        return this.HealthcareSecondAmount;
    }

    public void setHealthcareSecondAmount(BigDecimal HealthcareSecondAmount) {
        this.HealthcareSecondAmount = HealthcareSecondAmount;
    }

    /**
     * Starts the Third slot, written and read only under the HealthcareThird element names.
     */
    @Element(name = "HealthcareThirdAccountType", required = false)
    private AccountType HealthcareThirdAccountType = null;

    public AccountType getHealthcareThirdAccountType() {
        return this.HealthcareThirdAccountType;
    }

    public void setHealthcareThirdAccountType(AccountType HealthcareThirdAccountType) {
        this.HealthcareThirdAccountType = HealthcareThirdAccountType;
    }

    @Element(name = "HealthcareThirdAmountType", required = false)
    private AmountType HealthcareThirdAmountType = null;

    public AmountType getHealthcareThirdAmountType() {
        return this.HealthcareThirdAmountType;
    }

    public void setHealthcareThirdAmountType(AmountType HealthcareThirdAmountType) {
        this.HealthcareThirdAmountType = HealthcareThirdAmountType;
    }

    @Element(name = "HealthcareThirdCurrencyCode", required = false)
    private String HealthcareThirdCurrencyCode = null;

    public String getHealthcareThirdCurrencyCode() {
        return this.HealthcareThirdCurrencyCode;
    }

    public void setHealthcareThirdCurrencyCode(String HealthcareThirdCurrencyCode) {
        this.HealthcareThirdCurrencyCode = HealthcareThirdCurrencyCode;
    }

    @Element(name = "HealthcareThirdAmountSign", required = false)
    private AmountSign HealthcareThirdAmountSign = null;

    public AmountSign getHealthcareThirdAmountSign() {
        return this.HealthcareThirdAmountSign;
    }

    public void setHealthcareThirdAmountSign(AmountSign HealthcareThirdAmountSign) {
        this.HealthcareThirdAmountSign = HealthcareThirdAmountSign;
    }

    @Element(name = "HealthcareThirdAmount", required = false)
    private BigDecimal HealthcareThirdAmount = null;

    public BigDecimal getHealthcareThirdAmount() {
        return this.HealthcareThirdAmount;
    }

    public void setHealthcareThirdAmount(BigDecimal HealthcareThirdAmount) {
        this.HealthcareThirdAmount = HealthcareThirdAmount;
    }

    /**
     * Starts the Fourth and last slot; a fifth amount would need new fields here.
     */
    @Element(name = "HealthcareFourthAccountType", required = false)
    private AccountType HealthcareFourthAccountType = null;

    public AccountType getHealthcareFourthAccountType() {
        return this.HealthcareFourthAccountType;
    }

    public void setHealthcareFourthAccountType(AccountType HealthcareFourthAccountType) {
        this.HealthcareFourthAccountType = HealthcareFourthAccountType;
    }

    @Element(name = "HealthcareFourthAmountType", required = false)
    private AmountType HealthcareFourthAmountType = null;

    public AmountType getHealthcareFourthAmountType() {
        return this.HealthcareFourthAmountType;
    }

    public void setHealthcareFourthAmountType(AmountType HealthcareFourthAmountType) {
        this.HealthcareFourthAmountType = HealthcareFourthAmountType;
    }

    @Element(name = "HealthcareFourthCurrencyCode", required = false)
    private String HealthcareFourthCurrencyCode = null;

    public String getHealthcareFourthCurrencyCode() {
        return this.HealthcareFourthCurrencyCode;
    }

    public void setHealthcareFourthCurrencyCode(String HealthcareFourthCurrencyCode) {
        this.HealthcareFourthCurrencyCode = HealthcareFourthCurrencyCode;
    }

    @Element(name = "HealthcareFourthAmountSign", required = false)
    private AmountSign HealthcareFourthAmountSign = null;

    public AmountSign getHealthcareFourthAmountSign() {
        return this.HealthcareFourthAmountSign;
    }

    public void setHealthcareFourthAmountSign(AmountSign HealthcareFourthAmountSign) {
        this.HealthcareFourthAmountSign = HealthcareFourthAmountSign;
    }

    /**
     * Like the other amounts, this stays null unless set, and the getter returns that null
     * unchanged.
     */
    @Element(name = "HealthcareFourthAmount", required = false)
    private BigDecimal HealthcareFourthAmount = null;

    public BigDecimal getHealthcareFourthAmount() {
        return this.HealthcareFourthAmount;
    }

    public void setHealthcareFourthAmount(BigDecimal HealthcareFourthAmount) {
        this.HealthcareFourthAmount = HealthcareFourthAmount;
    }

}
