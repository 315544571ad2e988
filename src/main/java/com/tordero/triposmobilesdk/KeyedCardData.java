/*
 * Holds card details typed in by hand; the getters are public while the setters are
 * package-private, so only code in this package fills them in.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;

/**
 * Clear (unencrypted) keyed card data.
 */
public class KeyedCardData extends CardData
{
    private String accountNumber = null;

    public String getAccountNumber()
    {
        return accountNumber;
    }

    void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    private String expirationDate = null;

    public String getExpirationDate()
    {
        return expirationDate;
    }

    void setExpirationDate(String expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    private String securityCode = null;

    public String getSecurityCode()
    {
        return securityCode;
    }

    void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }

    /**
     * Starts as NotProvided rather than null, so callers get a status even if the setter was never
     * called.
     */
    private SecurityCodeStatus securityCodeStatus = SecurityCodeStatus.NotProvided;

    public SecurityCodeStatus getSecurityCodeStatus()
    {
        return securityCodeStatus;
    }

    void setSecurityCodeStatus(SecurityCodeStatus securityCodeStatus)
    {
        this.securityCodeStatus = securityCodeStatus;
    }

    /**
     * Fixed: every instance reports keyed entry whatever its fields hold.
     */
    @Override
    public CardDataEntryMode getEntryMode()
    {
        return CardDataEntryMode.Keyed;
    }
}
