/*
 * Exposes the convenience fee amount and whether it must be confirmed, both as read-only values.
 */
package com.tordero.triposmobilesdk.flows;

import java.math.BigDecimal;

/**
 * Data of ConvenienceFeeVerifierFlowStep
 */
public interface ConvenienceFeeVerifierFlowStepData extends FlowStepData {
    BigDecimal getConvenienceFeeAmount();

    boolean isConfirmConvenienceFee();
}
