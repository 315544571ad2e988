/*
 * Carries the lodging details of a transaction as optional XML elements. Most are strings, with
 * one BigDecimal amount and four enum-typed fields. Each field has a getter and setter that store
 * and return the value unchanged. Nothing is checked between fields and nothing is derived from
 * other fields.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Lodging extends Base {

    /**
     * Every element defaults to null and is optional. Simple leaves out any unset element when
     * writing, and keeps null for any element missing on reading.
     */
    @Element(name = "LodgingAgreementNumber", required = false)
    private String LodgingAgreementNumber = null;

    @Element(name = "LodgingChargeType", required = false)
    private ChargeType LodgingChargeType = null;

    /**
     * Check-in and check-out dates are free text here, and neither their format nor their order is
     * checked. LodgingDuration is stored on its own rather than computed from them.
     */
    @Element(name = "LodgingCheckInDate", required = false)
    private String LodgingCheckInDate = null;

    @Element(name = "LodgingCheckOutDate", required = false)
    private String LodgingCheckOutDate = null;

    @Element(name = "LodgingClientCode", required = false)
    private String LodgingClientCode = null;

    @Element(name = "LodgingCustomerName", required = false)
    private String LodgingCustomerName = null;

    /**
     * The duration is a string, so no numeric range applies to it.
     */
    @Element(name = "LodgingDuration", required = false)
    private String LodgingDuration = null;

    /**
     * The extra charge amounts and the detail are both kept as strings and are never parsed here.
     */
    @Element(name = "LodgingExtraChargesAmounts", required = false)
    private String LodgingExtraChargesAmounts = null;

    @Element(name = "LodgingExtraChargesDetail", required = false)
    private String LodgingExtraChargesDetail = null;

    @Element(name = "LodgingNoShowIndicator", required = false)
    private NoShowIndicator LodgingNoShowIndicator = null;

    @Element(name = "LodgingPrestigiousPropertyCode", required = false)
    private PrestigiousPropertyCode LodgingPrestigiousPropertyCode = null;

    /**
     * The room amount is a BigDecimal, while the room tax below is a String, so the tax is sent
     * exactly as set and is never parsed as a number.
     */
    @Element(name = "LodgingRoomAmount", required = false)
    private BigDecimal LodgingRoomAmount = null;

    @Element(name = "LodgingRoomTax", required = false)
    private String LodgingRoomTax = null;

    @Element(name = "LodgingSpecialProgramCode", required = false)
    private SpecialProgramCode LodgingSpecialProgramCode = null;

    /**
     * Each of the enums below is a closed set: a field typed with one can hold only its constants
     * or null.
     */
    public enum NoShowIndicator {

        NotApplicable,
        NoShow
    }

    public enum PrestigiousPropertyCode {

        NonParticipant,
        DollarLimit500,
        DollarLimit1000,
        DollarLimit1500
    }

    /**
     * NoShow also appears in NoShowIndicator. The two are separate types, and one cannot be
     * assigned to the other's field.
     */
    public enum SpecialProgramCode {

        Sale,
        NoShow,
        AdvanceDeposit
    }

    /**
     * Used only by the LodgingChargeType field.
     */
    public enum ChargeType {

        Default,
        Restaurant,
        GiftShop
    }

    /**
     * Agreement Number
     */
    public String getLodgingAgreementNumber() {

        return LodgingAgreementNumber;
    }

    public void setLodgingAgreementNumber(String LodgingAgreementNumber) {

        this.LodgingAgreementNumber = LodgingAgreementNumber;
    }

    public String getLodgingCheckInDate() {

        return LodgingCheckInDate;
    }

    public void setLodgingCheckInDate(String LodgingCheckInDate) {

        this.LodgingCheckInDate = LodgingCheckInDate;
    }

    public String getLodgingCheckOutDate() {

        return LodgingCheckOutDate;
    }

    public void setLodgingCheckOutDate(String LodgingCheckOutDate) {

        this.LodgingCheckOutDate = LodgingCheckOutDate;
    }

    /**
     * Room Charges portion of the lodging bill
     */
    public BigDecimal getLodgingRoomAmount() {

        return LodgingRoomAmount;
    }

    public void setLodgingRoomAmount(BigDecimal LodgingRoomAmount) {

        this.LodgingRoomAmount = LodgingRoomAmount;
    }

    /**
     * Room Tax portion of the Lodging Room Amount
     */
    public String getLodgingRoomTax() {

        return LodgingRoomTax;
    }

    public void setLodgingRoomTax(String LodgingRoomTax) {

        this.LodgingRoomTax = LodgingRoomTax;
    }

    /**
     * Specifies if the transaction is related to a reservation that was not cancelled before the specified time.
     */
    public NoShowIndicator getLodgingNoShowIndicator() {

        return LodgingNoShowIndicator;
    }

    public void setLodgingNoShowIndicator(NoShowIndicator LodgingNoShowIndicator) {

        this.LodgingNoShowIndicator = LodgingNoShowIndicator;
    }

    /**
     * The length of stay
     */
    public String getLodgingDuration() {

        return LodgingDuration;
    }

    public void setLodgingDuration(String LodgingDuration) {

        this.LodgingDuration = LodgingDuration;
    }

    /**
     * Name of the customer
     */
    public String getLodgingCustomerName() {

        return LodgingCustomerName;
    }

    public void setLodgingCustomerName(String LodgingCustomerName) {

        this.LodgingCustomerName = LodgingCustomerName;
    }

    public String getLodgingClientCode() {

        return LodgingClientCode;
    }

    public void setLodgingClientCode(String LodgingClientCode) {

        this.LodgingClientCode = LodgingClientCode;
    }

    /**
     * Detailed description for the extra charges
     */
    public String getLodgingExtraChargesDetail() {

        return LodgingExtraChargesDetail;
    }

    public void setLodgingExtraChargesDetail(String LodgingExtraChargesDetail) {

        this.LodgingExtraChargesDetail = LodgingExtraChargesDetail;
    }

    /**
     * Amount for the extra charges
     */
    public String getLodgingExtraChargesAmounts() {

        return LodgingExtraChargesAmounts;
    }

    public void setLodgingExtraChargesAmounts(String LodgingExtraChargesAmounts) {

        this.LodgingExtraChargesAmounts = LodgingExtraChargesAmounts;
    }

    /**
     * Defines if the business is participating in a prestigious property program
     */
    public PrestigiousPropertyCode getLodgingPrestigiousPropertyCode() {

        return LodgingPrestigiousPropertyCode;
    }

    /**
     * The parameter shares its name with the nested enum type, and inside the method that name
     * refers to the parameter value.
     */
    public void setLodgingPrestigiousPropertyCode(PrestigiousPropertyCode PrestigiousPropertyCode) {

        this.LodgingPrestigiousPropertyCode = PrestigiousPropertyCode;
    }

    /**
     * The program through which the transaction is being processed
     */
    public SpecialProgramCode getLodgingSpecialProgramCode() {

        return LodgingSpecialProgramCode;
    }

    public void setLodgingSpecialProgramCode(SpecialProgramCode LodgingSpecialProgramCode) {

        this.LodgingSpecialProgramCode = LodgingSpecialProgramCode;
    }

    /**
     * The type of the lodging charge
     */
    public ChargeType getLodgingChargeType() {

        return LodgingChargeType;
    }

    public void setLodgingChargeType(ChargeType LodgingChargeType) {

        this.LodgingChargeType = LodgingChargeType;
    }
}
