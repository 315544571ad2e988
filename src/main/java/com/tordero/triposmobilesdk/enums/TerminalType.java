package com.tordero.triposmobilesdk.enums;

/**
 * The kind of terminal.
 */
public enum TerminalType {
    Unspecified,
    PointOfSale,
    ECommerce,
    Moto,
    FuelPump,
    Atm,
    Voice,
    Mobile
}
