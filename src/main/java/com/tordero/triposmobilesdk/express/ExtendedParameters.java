/*
 * Groups six optional nested XML elements, each its own object type: payment account, scheduled
 * task, healthcare, auto rental, lodging and token. Each starts null and is not required, so only
 * the sections that were set are written, and a section missing from the input stays null. strict
 * = false lets unknown elements pass when reading.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ExtendedParameters extends Base {

    /**
     * Each field reuses its type's name, so inside this class a bare PaymentAccount in an
     * expression means the field, not the type; the five fields below follow the same pattern.
     */
    @Element(name = "PaymentAccount", required = false)
    private PaymentAccount PaymentAccount = null;

    public PaymentAccount getPaymentAccount() {
        return this.PaymentAccount;
    }

    public void setPaymentAccount(PaymentAccount PaymentAccount) {
        this.PaymentAccount = PaymentAccount;
    }

    @Element(name = "ScheduledTask", required = false)
    private ScheduledTask ScheduledTask = null;

    public ScheduledTask getScheduledTask() {
        return this.ScheduledTask;
    }

    public void setScheduledTask(ScheduledTask ScheduledTask) {
        this.ScheduledTask = ScheduledTask;
    }

    @Element(name = "Healthcare", required = false)
    private Healthcare Healthcare = null;

    public Healthcare getHealthcare() {
        return this.Healthcare;
    }

    public void setHealthcare(Healthcare Healthcare) {
        this.Healthcare = Healthcare;
    }

    @Element(name = "AutoRental", required = false)
    private AutoRental AutoRental = null;

    public AutoRental getAutoRental() {
        return this.AutoRental;
    }

    public void setAutoRental(AutoRental AutoRental) {
        this.AutoRental = AutoRental;
    }

    @Element(name = "Lodging", required = false)
    private Lodging Lodging = null;

    public Lodging getLodging() {
        return this.Lodging;
    }

    public void setLodging(Lodging Lodging) {
        this.Lodging = Lodging;
    }

    @Element(name = "Token", required = false)
    private Token Token = null;

    public Token getToken() {
        return this.Token;
    }

    public void setToken(Token Token) {
        this.Token = Token;
    }
}
