/*
 * Declares read and write access to a gift reward level and a points balance, both typed as
 * Strings.
 */
package com.tordero.triposmobilesdk.responses;

public interface FinancialValutecLoyaltyGiftCardResponse {
    public String getGiftRewardLevel();
    public void setGiftRewardLevel(String giftRewardLevel) ;

    public String getGiftPointsBalance();
    public void setGiftPointsBalance(String giftPointsBalance);

}
