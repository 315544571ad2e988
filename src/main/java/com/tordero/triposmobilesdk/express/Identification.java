/*
 * Holds a person's identification details as four optional string XML elements, each with a plain
 * getter and setter.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Identification extends Base {

    /**
     * Each element is optional and starts as null. Simple leaves out null elements when writing
     * and keeps null for elements missing on reading.
     */
    @Element(name = "TaxIDNumber", required = false)
    private String TaxIDNumber = null;

    @Element(name = "DriversLicenseNumber", required = false)
    private String DriversLicenseNumber = null;

    @Element(name = "DriversLicenseState", required = false)
    private String DriversLicenseState = null;

    /**
     * The birth date is kept as plain text, and no date format is checked or converted in this
     * class.
     */
    @Element(name = "BirthDate", required = false)
    private String BirthDate = null;

    /**
     * The Tax ID Number
     */
    public String getTaxIDNumber() {

        return TaxIDNumber;
    }

    /**
     * The setters store the value exactly as given, with no trimming, validation or length limit.
     */
    public void setTaxIDNumber(String TaxIDNumber) {

        this.TaxIDNumber = TaxIDNumber;
    }

    /**
     * The Driver's License Number
     */
    public String getDriversLicenseNumber() {

        return DriversLicenseNumber;
    }

    public void setDriversLicenseNumber(String DriversLicenseNumber) {

        this.DriversLicenseNumber = DriversLicenseNumber;
    }

    /**
     * The State where the Driver's license was issued.
     */
    public String getDriversLicenseState() {

        return DriversLicenseState;
    }

    public void setDriversLicenseState(String DriversLicenseState) {

        this.DriversLicenseState = DriversLicenseState;
    }

    /**
     * The Date of birth
     */
    public String getBirthDate() {

        return BirthDate;
    }

    public void setBirthDate(String BirthDate) {

        this.BirthDate = BirthDate;
    }
}
