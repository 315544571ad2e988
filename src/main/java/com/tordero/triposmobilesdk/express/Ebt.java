/*
 * Maps the element named EBT to a benefit type index and a voucher number, both optional.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EBT", strict = false)
public class Ebt extends Base {

    /**
     * When converted by ordinal, NotSpecified is 0, FoodStamp is 1 and CashBenefit is 2.
     */
    public enum EbtTypeIndex {
        NotSpecified,
        FoodStamp,
        CashBenefit
    }

    @Element(name = "EBTTypeIndex", required = false)
    private EbtTypeIndex EbtTypeIndex = null;

    public EbtTypeIndex getEbtTypeIndex() {
        return this.EbtTypeIndex;
    }

    public void setEbtTypeIndex(EbtTypeIndex EbtTypeIndex) {
        this.EbtTypeIndex = EbtTypeIndex;
    }

    /**
     * This starts as an empty string, not null, so the getter never returns null unless a caller
     * sets null.
     */
    @Element(name = "VoucherNumber", required = false)
    private String VoucherNumber = "";

    public String getVoucherNumber() {
        return this.VoucherNumber;
    }

    public void setVoucherNumber(String VoucherNumber) {
        this.VoucherNumber = VoucherNumber;
    }

}
