/*
 * Plain data holder for billing and shipping contact details, which the Simple XML framework maps
 * to and from elements of the same names. Each of the sixteen string fields is optional and starts
 * as null. The root is non-strict, so unknown elements in incoming XML are skipped rather than
 * failing the read. The getters and setters only read and write the fields, with no trimming,
 * length or format checks.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Holds cardholder's billing and shipping addresses.
 */
@Root(strict=false)
public final class Address extends Base {

    /**
     * Field names start with a capital letter and match the element names given in the
     * annotations, while the accessors below use the usual bean form; the annotation name, not the
     * field name, decides the XML element.
     */
    @Element(name= "BillingName", required = false)
    private String BillingName = null;

    @Element(name= "BillingAddress1", required = false)
    private String BillingAddress1 = null;

    @Element(name= "BillingAddress2", required = false)
    private String BillingAddress2 = null;

    @Element(name= "BillingCity", required = false)
    private String BillingCity = null;

    @Element(name= "BillingState", required = false)
    private String BillingState = null;

    @Element(name= "BillingZipcode", required = false)
    private String BillingZipcode = null;

    /**
     * Stored exactly as given; nothing here checks that the value looks like an email address.
     */
    @Element(name= "BillingEmail", required = false)
    private String BillingEmail = null;

    /**
     * Phone is kept as text, so leading zeros, spaces or punctuation pass through unchanged.
     */
    @Element(name= "BillingPhone", required = false)
    private String BillingPhone = null;

    /**
     * Shipping fields mirror the billing ones one for one; nothing copies billing values into
     * shipping when these are left null.
     */
    @Element(name= "ShippingName", required = false)
    private String ShippingName = null;

    @Element(name= "ShippingAddress1", required = false)
    private String ShippingAddress1 = null;

    @Element(name= "ShippingAddress2", required = false)
    private String ShippingAddress2 = null;

    @Element(name= "ShippingCity", required = false)
    private String ShippingCity = null;

    @Element(name= "ShippingState", required = false)
    private String ShippingState = null;

    @Element(name= "ShippingZipcode", required = false)
    private String ShippingZipcode = null;

    @Element(name= "ShippingEmail", required = false)
    private String ShippingEmail = null;

    @Element(name= "ShippingPhone", required = false)
    private String ShippingPhone = null;

    /**
     * Returns null until a setter or an XML read has filled the field.
     */
    public String getBillingName() {
        return BillingName;
    }

    /**
     * Setting null clears the value, so the optional element is left out of any XML written
     * afterwards.
     */
    public void setBillingName(String billingName) {
        BillingName = billingName;
    }

    public String getBillingAddress1() {
        return BillingAddress1;
    }

    public void setBillingAddress1(String billingAddress1) {
        BillingAddress1 = billingAddress1;
    }

    public String getBillingAddress2() {
        return BillingAddress2;
    }

    public void setBillingAddress2(String billingAddress2) {
        BillingAddress2 = billingAddress2;
    }

    public String getBillingCity() {
        return BillingCity;
    }

    public void setBillingCity(String billingCity) {
        BillingCity = billingCity;
    }

    public String getBillingState() {
        return BillingState;
    }

    public void setBillingState(String billingState) {
        BillingState = billingState;
    }

    /**
     * Zip code is a string, so leading zeros and extended forms survive unchanged.
     */
    public String getBillingZipcode() {
        return BillingZipcode;
    }

    public void setBillingZipcode(String billingZipcode) {
        BillingZipcode = billingZipcode;
    }

    public String getBillingEmail() {
        return BillingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        BillingEmail = billingEmail;
    }

    public String getBillingPhone() {
        return BillingPhone;
    }

    public void setBillingPhone(String billingPhone) {
        BillingPhone = billingPhone;
    }

    public String getShippingName() {
        return ShippingName;
    }

    public void setShippingName(String shippingName) {
        ShippingName = shippingName;
    }

    public String getShippingAddress1() {
        return ShippingAddress1;
    }

    public void setShippingAddress1(String shippingAddress1) {
        ShippingAddress1 = shippingAddress1;
    }

    public String getShippingAddress2() {
        return ShippingAddress2;
    }

    public void setShippingAddress2(String shippingAddress2) {
        ShippingAddress2 = shippingAddress2;
    }

    public String getShippingCity() {
        return ShippingCity;
    }

    public void setShippingCity(String shippingCity) {
        ShippingCity = shippingCity;
    }

    public String getShippingState() {
        return ShippingState;
    }

    public void setShippingState(String shippingState) {
        ShippingState = shippingState;
    }

    public String getShippingZipcode() {
        return ShippingZipcode;
    }

    public void setShippingZipcode(String shippingZipcode) {
        ShippingZipcode = shippingZipcode;
    }

    public String getShippingEmail() {
        return ShippingEmail;
    }

    public void setShippingEmail(String shippingEmail) {
        ShippingEmail = shippingEmail;
    }

    public String getShippingPhone() {
        return ShippingPhone;
    }

    /**
     * Last of the shipping setters; like the others it overwrites the field with no validation.
     */
    public void setShippingPhone(String shippingPhone) {
        ShippingPhone = shippingPhone;
    }

}
