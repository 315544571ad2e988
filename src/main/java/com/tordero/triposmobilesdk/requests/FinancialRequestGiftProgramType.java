package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

/**
 * Gift program type of a request.
 */
public interface FinancialRequestGiftProgramType {
    GiftProgramType getGiftProgramType();

    void setGiftProgramType(GiftProgramType giftProgramType);
}
