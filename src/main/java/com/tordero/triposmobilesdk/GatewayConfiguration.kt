package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.enums.PaymentProcessor

/**
 * Gateway configuration
 */
interface GatewayConfiguration {
    /**
     * Payment processor
     */
    val paymentProcessor: PaymentProcessor?
}
