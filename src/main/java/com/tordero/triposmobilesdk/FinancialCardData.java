package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.DebitAccountType;

import org.apache.commons.lang3.StringUtils;

/**
 * Plain holder of card summary fields. Unlike the encrypted card types, every setter here is
 * public.
 */
public class FinancialCardData
{
    /**
     * Leaves every field null, including entry mode and debit account type.
     */
    public FinancialCardData()
    {
    }

    /**
     * Use this constructor to create an object from method parameters.
     * @param maskedAccountNumber Masked PAN (PCI compliant.)
     * @param expiration Expiration date as YYMM
     * @param binValue Bank Identification Number value.
     */
    public FinancialCardData(String maskedAccountNumber, String expiration, String binValue)
    {
        setMaskedAccountNumber(maskedAccountNumber);
        // Expiration is YYMM, so "2512" gives month "12" and year "25". StringUtils.substring does
        // not throw: null gives null, and a short string gives a shorter or empty value, so "25"
        // gives month "" and year "25".
        setExpirationMonth(StringUtils.substring(expiration, 2, 4));
        setExpirationYear(StringUtils.substring(expiration, 0, 2));
        setBinValue(binValue);
    }

    // Distinguishes contact ICC/swiped/keyed
    private CardDataEntryMode entryMode;
    public CardDataEntryMode getEntryMode()
    {
        return this.entryMode;
    }
    public void setEntryMode(CardDataEntryMode entryMode)
    {
        this.entryMode = entryMode;
    }

    // Masked card PAN (PCI compliant.)
    private String maskedAccountNumber;
    public String getMaskedAccountNumber()
    {
        return this.maskedAccountNumber;
    }
    /**
     * Nothing is masked here, so callers pass an already masked PAN.
     */
    public void setMaskedAccountNumber(String maskedAccountNumber)
    {
        this.maskedAccountNumber = maskedAccountNumber;
    }

    // Card type/logo display name (e.g. "Visa")
    private String cardLogo;
    public String getCardLogo()
    {
        return this.cardLogo;
    }
    public void setCardLogo(String cardLogo)
    {
        this.cardLogo = cardLogo;
    }

    // Card holder name
    private String cardHolderName;
    public String getCardHolderName()
    {
        return this.cardHolderName;
    }
    public void setCardHolderName(String cardHolderName)
    {
        this.cardHolderName = cardHolderName;
    }

    // Expiration month MM
    private String expirationMonth;
    public String getExpirationMonth()
    {
        return this.expirationMonth;
    }
    public void setExpirationMonth(String expirationMonth)
    {
        this.expirationMonth = expirationMonth;
    }

    // Expiration year YY
    private String expirationYear;
    public String getExpirationYear()
    {
        return this.expirationYear;
    }
    public void setExpirationYear(String expirationYear)
    {
        this.expirationYear = expirationYear;
    }

    // Bank Identification Number value
    private String binValue;
    public String getBinValue()
    {
        return this.binValue;
    }
    public void setBinValue(String binValue)
    {
        this.binValue = binValue;
    }

    // Debit account type
    private DebitAccountType debitAccountType;
    public DebitAccountType getDebitAccountType()
    {
        return debitAccountType;
    }
    public void setDebitAccountType(DebitAccountType debitAccountType)
    {
        this.debitAccountType = debitAccountType;
    }
}
