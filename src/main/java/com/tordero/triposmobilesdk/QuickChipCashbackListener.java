/*
 * Reports the end of a quick-chip cashback process, either with card data or with an exception.
 */
package com.tordero.triposmobilesdk;

public interface QuickChipCashbackListener extends DeviceListener {
    void onQuickChipCashbackProcessCompleted(CardData cardData);

    void onQuickChipCashbackProcessError(Exception e);
}
