package com.tordero.triposmobilesdk.flows;

import java.math.BigDecimal;

/**
 * Amount verifier data of flows that also carry a tip
 */
public interface AmountVerifierWithTipFlowStepData extends AmountVerifierFlowStepData {
    BigDecimal getTipAmount();
}
