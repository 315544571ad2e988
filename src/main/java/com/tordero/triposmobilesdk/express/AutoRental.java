/*
 * Carries auto rental details for a transaction as optional XML elements read and written by the
 * Simple XML framework. Coded values such as the no-show flag, vehicle class, distance unit and
 * audit adjustment code use the nested enums. Dates, times, distance and duration are held as free
 * text, and the adjustment amount is a BigDecimal. Every field starts unset, and the non-strict
 * root lets incoming XML carry elements this class does not map. The accessors only read and write
 * fields, and no check ties related fields together, such as a distance to its unit.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class AutoRental extends Base {

    /**
     * Simple writes enum values by constant name, so the XML text is the constant name, for
     * example NoShow; renaming a constant changes what is sent and what can be read back.
     */
    public enum NoShowIndicator{
        NotApplicable,
        NoShow
    }
    /**
     * Vehicle classes as named constants; an incoming value that matches no constant name cannot
     * be turned into this type.
     */
    public enum VehicleClassCode{
        Unused,
        Mini,
        Subcompact,
        Economy,
        Compact,
        Midsize,
        Intermediate,
        Standard,
        Fullsize,
        Luxury,
        Premium,
        Minivan,
        Van12Passenger,
        MovingVan,
        Van15Passenger,
        CargoVan,
        Truck12Foot,
        Truck20Foot,
        Truck24Foot,
        Truck26Foot,
        Moped,
        Stretch,
        Regular,
        Unique,
        Exotic,
        TruckSmallMedium,
        TruckLarge,
        SUVSmall,
        SUVMedium,
        SUVLarge,
        SUVExotic,
        FourWheelDrive,
        Special,
        Miscellaneous
    }
    /**
     * Unit for AutoRentalDistance, which is itself a string, so the pair only makes sense when
     * both are set.
     */
    public enum DistanceUnit{
        Miles,
        Kilometers
    }
    /**
     * Distinguishes no adjustment, several adjustments, and a single adjustment with or without
     * the cardmember notified; the amount itself is kept in AutoRentalAuditAdjustmentAmount.
     */
    public enum AuditAdjustmentCode{
        NoAdjustments,
        MultipleAdjustments,
        OneAdjustmentCardmemberNotified,
        OneAdjustmentCardmemberNotNotified
    }

    @Element(name = "", required = false)
    private String AutoRentalAgreementNumber;

    @Element(name = "AutoRentalNoShowIndicator", required = false)
    private NoShowIndicator AutoRentalNoShowIndicator = null;

    @Element(name = "AutoRentalExtraChargesDetail", required = false)
    private String AutoRentalExtraChargesDetail = null;

    /**
     * Dates are free-form strings; no format is parsed or enforced here, so the caller must supply
     * what the receiving side expects.
     */
    @Element(name = "AutoRentalPickupDate", required = false)
    private String AutoRentalPickupDate = null;

    /**
     * Kept separately from AutoRentalReturnDate; nothing here keeps the two in step.
     */
    @Element(name = "AutoRentalDropoffDate", required = false)
    private String AutoRentalDropoffDate = null;

    @Element(name = "AutoRentalCustomerName", required = false)
    private String AutoRentalCustomerName = null;

    @Element(name = "AutoRentalReturnCity", required = false)
    private String AutoRentalReturnCity = null;

    @Element(name = "AutoRentalReturnState", required = false)
    private String AutoRentalReturnState = null;

    @Element(name = "AutoRentalReturnLocationID", required = false)
    private String AutoRentalReturnLocationID = null;

    /**
     * Duration is text, so no unit or numeric range is checked.
     */
    @Element(name = "AutoRentalDuration", required = false)
    private String AutoRentalDuration = null;

    @Element(name = "AutoRentalPickupLocation", required = false)
    private String AutoRentalPickupLocation = null;

    @Element(name = "AutoRentalPickupCity", required = false)
    private String AutoRentalPickupCity = null;

    @Element(name = "AutoRentalPickupState", required = false)
    private String AutoRentalPickupState = null;

    /**
     * Country codes are plain strings without length or case checks.
     */
    @Element(name = "AutoRentalPickupCountryCode", required = false)
    private String AutoRentalPickupCountryCode = null;

    /**
     * Time fields are kept apart from their date fields, and neither is combined or validated.
     */
    @Element(name = "AutoRentalPickupTime", required = false)
    private String AutoRentalPickupTime = null;

    @Element(name = "AutoRentalReturnCountryCode", required = false)
    private String AutoRentalReturnCountryCode = null;

    @Element(name = "AutoRentalReturnDate", required = false)
    private String AutoRentalReturnDate = null;

    @Element(name = "AutoRentalReturnTime", required = false)
    private String AutoRentalReturnTime = null;

    @Element(name = "AutoRentalVehicleClassCode", required = false)
    private VehicleClassCode AutoRentalVehicleClassCode = null;

    /**
     * Distance is a string rather than a number, so decimals or leading zeros are sent exactly as
     * set.
     */
    @Element(name = "AutoRentalDistance", required = false)
    private String AutoRentalDistance = null;

    @Element(name = "AutoRentalDistanceUnit", required = false)
    private DistanceUnit AutoRentalDistanceUnit = null;

    @Element(name = "AutoRentalAuditAdjustmentCode", required = false)
    private AuditAdjustmentCode AutoRentalAuditAdjustmentCode = null;

    /**
     * BigDecimal keeps the decimal amount exact, without binary floating-point rounding; its scale
     * is whatever the caller supplies.
     */
    @Element(name = "AutoRentalAuditAdjustmentAmount", required = false)
    private BigDecimal AutoRentalAuditAdjustmentAmount = null;


    /**
     * The accessors below return or replace the stored value directly; getters return null for
     * anything never set or absent from the XML that was read.
     */
    public String getAutoRentalAgreementNumber() {
        return AutoRentalAgreementNumber;
    }

    public void setAutoRentalAgreementNumber(String autoRentalAgreementNumber) {
        AutoRentalAgreementNumber = autoRentalAgreementNumber;
    }

    /**
     * Null means no indicator was set or read, which differs from NotApplicable.
     */
    public NoShowIndicator getAutoRentalNoShowIndicator() {
        return AutoRentalNoShowIndicator;
    }

    public void setAutoRentalNoShowIndicator(NoShowIndicator autoRentalNoShowIndicator) {
        AutoRentalNoShowIndicator = autoRentalNoShowIndicator;
    }

    public String getAutoRentalExtraChargesDetail() {
        return AutoRentalExtraChargesDetail;
    }

    public void setAutoRentalExtraChargesDetail(String autoRentalExtraChargesDetail) {
        AutoRentalExtraChargesDetail = autoRentalExtraChargesDetail;
    }

    public String getAutoRentalPickupDate() {
        return AutoRentalPickupDate;
    }

    public void setAutoRentalPickupDate(String autoRentalPickupDate) {
        AutoRentalPickupDate = autoRentalPickupDate;
    }

    public String getAutoRentalDropoffDate() {
        return AutoRentalDropoffDate;
    }

    public void setAutoRentalDropoffDate(String autoRentalDropoffDate) {
        AutoRentalDropoffDate = autoRentalDropoffDate;
    }

    public String getAutoRentalCustomerName() {
        return AutoRentalCustomerName;
    }

    public void setAutoRentalCustomerName(String autoRentalCustomerName) {
        AutoRentalCustomerName = autoRentalCustomerName;
    }

    public String getAutoRentalReturnCity() {
        return AutoRentalReturnCity;
    }

    public void setAutoRentalReturnCity(String autoRentalReturnCity) {
        AutoRentalReturnCity = autoRentalReturnCity;
    }

    public String getAutoRentalReturnState() {
        return AutoRentalReturnState;
    }

    public void setAutoRentalReturnState(String autoRentalReturnState) {
        AutoRentalReturnState = autoRentalReturnState;
    }

    public String getAutoRentalReturnLocationID() {
        return AutoRentalReturnLocationID;
    }

    public void setAutoRentalReturnLocationID(String autoRentalReturnLocationID) {
        AutoRentalReturnLocationID = autoRentalReturnLocationID;
    }

    public String getAutoRentalDuration() {
        return AutoRentalDuration;
    }

    public void setAutoRentalDuration(String autoRentalDuration) {
        AutoRentalDuration = autoRentalDuration;
    }

    public String getAutoRentalPickupLocation() {
        return AutoRentalPickupLocation;
    }

    public void setAutoRentalPickupLocation(String autoRentalPickupLocation) {
        AutoRentalPickupLocation = autoRentalPickupLocation;
    }

    public String getAutoRentalPickupCity() {
        return AutoRentalPickupCity;
    }

    public void setAutoRentalPickupCity(String autoRentalPickupCity) {
        AutoRentalPickupCity = autoRentalPickupCity;
    }

    public String getAutoRentalPickupState() {
        return AutoRentalPickupState;
    }

    public void setAutoRentalPickupState(String autoRentalPickupState) {
        AutoRentalPickupState = autoRentalPickupState;
    }

    public String getAutoRentalPickupCountryCode() {
        return AutoRentalPickupCountryCode;
    }

    public void setAutoRentalPickupCountryCode(String autoRentalPickupCountryCode) {
        AutoRentalPickupCountryCode = autoRentalPickupCountryCode;
    }

    public String getAutoRentalPickupTime() {
        return AutoRentalPickupTime;
    }

    public void setAutoRentalPickupTime(String autoRentalPickupTime) {
        AutoRentalPickupTime = autoRentalPickupTime;
    }

    public String getAutoRentalReturnCountryCode() {
        return AutoRentalReturnCountryCode;
    }

    public void setAutoRentalReturnCountryCode(String autoRentalReturnCountryCode) {
        AutoRentalReturnCountryCode = autoRentalReturnCountryCode;
    }

    public String getAutoRentalReturnDate() {
        return AutoRentalReturnDate;
    }

    public void setAutoRentalReturnDate(String autoRentalReturnDate) {
        AutoRentalReturnDate = autoRentalReturnDate;
    }

    public String getAutoRentalReturnTime() {
        return AutoRentalReturnTime;
    }

    public void setAutoRentalReturnTime(String autoRentalReturnTime) {
        AutoRentalReturnTime = autoRentalReturnTime;
    }

    public VehicleClassCode getAutoRentalVehicleClassCode() {
        return AutoRentalVehicleClassCode;
    }

    /**
     * Passing null clears the class code, so the element is omitted on write.
     */
    public void setAutoRentalVehicleClassCode(VehicleClassCode autoRentalVehicleClassCode) {
        AutoRentalVehicleClassCode = autoRentalVehicleClassCode;
    }

    public String getAutoRentalDistance() {
        return AutoRentalDistance;
    }

    public void setAutoRentalDistance(String autoRentalDistance) {
        AutoRentalDistance = autoRentalDistance;
    }

    /**
     * Nothing here requires a distance to be set alongside the unit, or the other way round.
     */
    public DistanceUnit getAutoRentalDistanceUnit() {
        return AutoRentalDistanceUnit;
    }

    public void setAutoRentalDistanceUnit(DistanceUnit autoRentalDistanceUnit) {
        AutoRentalDistanceUnit = autoRentalDistanceUnit;
    }

    public AuditAdjustmentCode getAutoRentalAuditAdjustmentCode() {
        return AutoRentalAuditAdjustmentCode;
    }

    public void setAutoRentalAuditAdjustmentCode(AuditAdjustmentCode autoRentalAuditAdjustmentCode) {
        AutoRentalAuditAdjustmentCode = autoRentalAuditAdjustmentCode;
    }

    public BigDecimal getAutoRentalAuditAdjustmentAmount() {
        return AutoRentalAuditAdjustmentAmount;
    }

    /**
     * Stores the BigDecimal reference as given; BigDecimal is immutable, so the caller cannot
     * later alter the stored amount through that reference.
     */
    public void setAutoRentalAuditAdjustmentAmount(BigDecimal autoRentalAuditAdjustmentAmount) {
        AutoRentalAuditAdjustmentAmount = autoRentalAuditAdjustmentAmount;
    }
}
