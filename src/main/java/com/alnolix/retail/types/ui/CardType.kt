package com.alnolix.retail.types.ui

/**
 * Card kinds offered to showStartTransaction as the accepted ways to present a card.
 */
enum class CardType {
    Magstripe,
    Chip,
    Contactless
}
