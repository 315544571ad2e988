/*
 * Gift card close request. It adds only a gift program type to the base request fields.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

/**
 * The gift program type defaults to Gift.
 */
public class GiftCardCloseRequest extends FinancialRequestBase implements FinancialRequestGiftProgramType {
    private GiftProgramType giftProgramType = GiftProgramType.Gift;

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        // The value is stored as given, so passing null replaces the Gift default with null.
        this.giftProgramType = giftProgramType;
    }
}
