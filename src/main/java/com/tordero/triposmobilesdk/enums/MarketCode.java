/*
 * Merchant market segment. Default is a separate value from the named industry markets.
 */
package com.tordero.triposmobilesdk.enums;

/**
 * Market of the merchant.
 */
public enum MarketCode {
    Default,
    AutoRental,
    DirectMarketing,
    ECommerce,
    FoodRestaurant,
    HotelLodging,
    Petroleum,
    Retail,
    Qsr
}
