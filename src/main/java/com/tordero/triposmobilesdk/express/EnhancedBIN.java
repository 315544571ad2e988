/*
 * Holds BIN lookup results as "Y"/"N" text flags plus a status string and a BinSource. Helpers
 * read the flags to decide credit and debit capability. The constructor starts the object not
 * found, with every flag "N" and source BinSourceNone; enableAll turns every flag to "Y". The
 * helpers call equals on flags, so any flag they read must be non-null, which the constructor
 * defaults satisfy.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.enums.BinSource;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnhancedBIN extends Base {

    /**
     * Simple XML leaves a field untouched when its optional element is missing. So a parsed result
     * keeps "N" for any flag the input omits, and "NotFound" if Status is absent.
     */
    public EnhancedBIN() {
        setBinSource(BinSource.BinSourceNone);
        setStatus("NotFound");
        setCheckCard("N");
        setCommercialCard("N");
        setCreditCard("N");
        setDebitCard("N");
        setDurbinBINRegulation("N");
        setEBT("N");
        setFleetCard("N");
        setGiftCard("N");
        setHSAFSACard("N");
        setInternationalBIN("N");
        setPinLessBillPay("N");
        setPrepaidCard("N");
        setWIC("N");
    }

    // Properties
    private BinSource binSource;

    public void setBinSource(BinSource binSource) {
        this.binSource = binSource;
    }

    public BinSource getBinSource() {
        return this.binSource;
    }

    /**
     * Status is free text. Nothing here changes it after the constructor, and enableAll leaves it
     * alone.
     */
    @Element(name = "Status", required = false)
    private String Status = null;

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    @Element(name = "CheckCard", required = false)
    private String CheckCard = null;

    public String getCheckCard() {
        return this.CheckCard;
    }

    public void setCheckCard(String CheckCard) {
        this.CheckCard = CheckCard;
    }

    @Element(name = "CommercialCard", required = false)
    private String CommercialCard = null;

    public String getCommercialCard() {
        return this.CommercialCard;
    }

    public void setCommercialCard(String CommercialCard) {
        this.CommercialCard = CommercialCard;
    }

    @Element(name = "CreditCard", required = false)
    private String CreditCard = null;

    public String getCreditCard() {
        return this.CreditCard;
    }

    public void setCreditCard(String CreditCard) {
        this.CreditCard = CreditCard;
    }

    @Element(name = "DebitCard", required = false)
    private String DebitCard = null;

    public String getDebitCard() {
        return this.DebitCard;
    }

    public void setDebitCard(String DebitCard) {
        this.DebitCard = DebitCard;
    }

    @Element(name = "DurbinBINRegulation", required = false)
    private String DurbinBINRegulation = null;

    public String getDurbinBINRegulation() {
        return this.DurbinBINRegulation;
    }

    public void setDurbinBINRegulation(String DurbinBINRegulation) {
        this.DurbinBINRegulation = DurbinBINRegulation;
    }

    @Element(name = "EBT", required = false)
    private String EBT = null;

    public String getEBT() {
        return this.EBT;
    }

    public void setEBT(String EBT) {
        this.EBT = EBT;
    }

    @Element(name = "FleetCard", required = false)
    private String FleetCard = null;

    public String getFleetCard() {
        return this.FleetCard;
    }

    public void setFleetCard(String FleetCard) {
        this.FleetCard = FleetCard;
    }

    @Element(name = "GiftCard", required = false)
    private String GiftCard =  null;

    public String getGiftCard() {
        return this.GiftCard;
    }

    public void setGiftCard(String GiftCard) {
        this.GiftCard = GiftCard;
    }

    @Element(name = "HSAFSACard", required = false)
    private String HSAFSACard =  null;

    public String getHSAFSACard() {
        return this.HSAFSACard;
    }

    public void setHSAFSACard(String HSAFSACard) {
        this.HSAFSACard = HSAFSACard;
    }

    @Element(name = "InternationalBIN", required = false)
    private String InternationalBIN =  null;

    public String getInternationalBIN() {
        return this.InternationalBIN;
    }

    public void setInternationalBIN(String InternationalBIN) {
        this.InternationalBIN = InternationalBIN;
    }

    @Element(name = "PinLessBillPay", required = false)
    private String PinLessBillPay =  null;

    public String getPinLessBillPay() {
        return this.PinLessBillPay;
    }

    public void setPinLessBillPay(String PinLessBillPay) {
        this.PinLessBillPay = PinLessBillPay;
    }

    @Element(name = "PrepaidCard", required = false)
    private String PrepaidCard =  null;

    public String getPrepaidCard() {
        return this.PrepaidCard;
    }

    public void setPrepaidCard(String PrepaidCard) {
        this.PrepaidCard = PrepaidCard;
    }

    @Element(name = "WIC", required = false)
    private String WIC =  null;

    public String getWIC() {
        return this.WIC;
    }

    public void setWIC(String WIC) {
        this.WIC = WIC;
    }

    // Helpers

    public boolean isCreditCapable() {
        // Returns true when CreditCard or CheckCard is exactly "Y". The test is case-sensitive, so
        // "y" counts as no. CheckCard is read only when CreditCard is not "Y".
        if (getCreditCard().equals("Y") || getCheckCard().equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCredit() {
        // This looks only at CreditCard and ignores case, so "y" also returns true. A card with
        // only CheckCard "Y" is credit capable here but not credit.
        if (getCreditCard().equalsIgnoreCase("Y")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDebitCapable() {
        // Tests DebitCard, CheckCard, PrepaidCard and PinLessBillPay left to right and stops at
        // the first exact "Y". For example, DebitCard "N" and CheckCard "Y" returns true without
        // reading the last two.
        if (getDebitCard().equals("Y") || getCheckCard().equals("Y") || getPrepaidCard().equals("Y") || getPinLessBillPay().equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets all thirteen flags to "Y", so all three helpers then return true; Status and binSource
     * are unchanged.
     */
    public void enableAll(){
        setCheckCard("Y");
        setCommercialCard("Y");
        setCreditCard("Y");
        setDebitCard("Y");
        setDurbinBINRegulation("Y");
        setEBT("Y");
        setFleetCard("Y");
        setGiftCard("Y");
        setHSAFSACard("Y");
        setInternationalBIN("Y");
        setPinLessBillPay("Y");
        setPrepaidCard("Y");
        setWIC("Y");
    }
}
