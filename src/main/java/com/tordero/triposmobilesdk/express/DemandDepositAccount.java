/*
 * Describes a bank checking account for Simple XML: an account type, the full and truncated
 * account and routing numbers, a check number and a check type, each behind a plain getter and
 * setter. Every field starts null and is optional, so unset fields are left out when written and
 * absent elements stay null when read. strict = false lets unknown elements in the input pass
 * without error.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class DemandDepositAccount extends Base {

    /**
     * This enum has a single constant, so when EnumTransform converts it by ordinal, Checking is
     * always 0.
     */
    public enum DDAAccountType {
        Checking
    }

    /**
     * These constants declare no getValue, so under EnumTransform Personal is 0 and Business is 1;
     * reordering them changes the numbers on the wire.
     */
    public enum CheckType {
        Personal,
        Business
    }

    /**
     * The field shares its name with its enum type. Java prefers a variable over a type, so a bare
     * DDAAccountType in an expression here means this field; CheckType below works the same way.
     */
    @Element(name = "DDAAccountType", required = false)
    private DDAAccountType DDAAccountType = null;

    public DDAAccountType getDDAAccountType() {
        return this.DDAAccountType;
    }

    public void setDDAAccountType(DDAAccountType DDAAccountType) {
        this.DDAAccountType = DDAAccountType;
    }

    @Element(name = "AccountNumber", required = false)
    private String AccountNumber = null;

    public String getAccountNumber() {
        return this.AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    @Element(name = "RoutingNumber", required = false)
    private String RoutingNumber = null;

    public String getRoutingNumber() {
        return this.RoutingNumber;
    }

    public void setRoutingNumber(String RoutingNumber) {
        this.RoutingNumber = RoutingNumber;
    }

    @Element(name = "CheckNumber", required = false)
    private String CheckNumber = null;

    public String getCheckNumber() {
        return this.CheckNumber;
    }

    public void setCheckNumber(String CheckNumber) {
        this.CheckNumber = CheckNumber;
    }


    @Element(name = "CheckType", required = false)
    private CheckType CheckType = null;

    public CheckType getCheckType() {
        return this.CheckType;
    }

    public void setCheckType(CheckType CheckType) {
        this.CheckType = CheckType;
    }


    /**
     * The truncated and full numbers are separate fields, and setting one never changes the other.
     */
    @Element(name = "TruncatedAccountNumber", required = false)
    private String TruncatedAccountNumber = null;

    public String getTruncatedAccountNumber() {
        return this.TruncatedAccountNumber;
    }

    public void setTruncatedAccountNumber(String TruncatedAccountNumber) {
        this.TruncatedAccountNumber = TruncatedAccountNumber;
    }

    @Element(name = "TruncatedRoutingNumber", required = false)
    private String TruncatedRoutingNumber = null;

    public String getTruncatedRoutingNumber() {
        return this.TruncatedRoutingNumber;
    }

    public void setTruncatedRoutingNumber(String TruncatedRoutingNumber) {
        this.TruncatedRoutingNumber = TruncatedRoutingNumber;
    }

}
