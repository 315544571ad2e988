/*
 * Holds the account identifiers and token sent in Express XML; AccountID, AccountToken and
 * AcceptorID are required and NewAccountToken is optional.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.utilities.ExcludeClassForLogging;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@ExcludeClassForLogging
@Root(strict=false)
public class Credentials extends Base {

    public Credentials() {}

    public Credentials(String accountID, String accountToken, String acceptorID) {
        this();
        this.AccountID = accountID;
        this.AccountToken = accountToken;
        this.AcceptorID = acceptorID;
    }

    /**
     * With required=true, Simple XML fails to read a Credentials element that lacks this child and
     * fails to write one whose field is null. An object from the no-argument constructor therefore
     * cannot be written until all three required fields are set.
     */
    @Element(name="AccountID", required=true)
    private String AccountID = null;

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String value) {
        this.AccountID = value;
    }

    @Element(name = "AccountToken", required = true)
    private String AccountToken = null;

    public String getAccountToken() {
        return AccountToken;
    }

    public void setAccountToken(String value) {
        this.AccountToken = value;
    }

    @Element(name="AcceptorID", required=true)
    private String AcceptorID = null;

    public String getAcceptorID() {
        return AcceptorID;
    }

    public void setAcceptorID(String value) {
        this.AcceptorID = value;
    }

    @Element(name = "NewAccountToken", required = false)
    private String NewAccountToken = null;

    public String getNewAccountToken() {
        return NewAccountToken;
    }

    public void setNewAccountToken(String value) {
        this.NewAccountToken = value;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds the copy through the setters instead of super.clone, so it never throws
        // CloneNotSupportedException even though the class does not implement Cloneable. The copy
        // shares the same immutable String values.
        Credentials expressCredentials = new Credentials();
        expressCredentials.setAcceptorID(getAcceptorID());
        expressCredentials.setAccountID(getAccountID());
        expressCredentials.setAccountToken(getAccountToken());
        expressCredentials.setNewAccountToken(getNewAccountToken());
        return expressCredentials;
    }
}
